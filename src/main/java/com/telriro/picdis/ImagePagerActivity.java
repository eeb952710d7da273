/*
 * Shows a swipeable set of pictures: a PagerAdapter builds one NetworkImageView per page on
 * demand. All pages share one ImageLoader and BitmapCache, so paging back reuses decoded bitmaps.
 * The pager opens at the requested index, or at 0 if none is given.
 */
package com.telriro.picdis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.xmz.wq.R;

import java.util.List;

/**
 * Full-size pictures: pages through the "image_urls" extra, starting at "image_index", each
 * loaded through Volley.
 */
public class ImagePagerActivity extends Activity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		final List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		final ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(this),
				new BitmapCache());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are keyed by the view itself, since instantiateItem returns the view it
				// added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				NetworkImageView image = (NetworkImageView) LayoutInflater.from(
						ImagePagerActivity.this).inflate(R.layout.image_detail_item, container, false);
				image.setDefaultImageResId(R.drawable.loading);
				image.setImageUrl(urls.get(position), imageLoader);
				// The page must be added to the container here; ViewPager only lays out views that
				// instantiateItem added.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Lets the pager drop pages far from the current one; they are rebuilt when swiped
				// back, with the bitmap taken from the cache if it is still there.
				container.removeView((View) object);
			}
		});
		// Set after the adapter, since without one the pager has no pages to move to.
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0));
	}
}
