/*
 * Feeds a GridView from a list of row maps, inflating gridview_item only when no recycled cell is
 * given and filling its picture and caption from the row.
 */
package com.telriro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmz.wq.R;

import java.util.List;
import java.util.Map;

/**
 * Grid adapter over rows of maps: each cell shows the row's "name" under the drawable named by
 * its "img". getItem returns the row itself, which the grids' click listeners read.
 */
public class gridviewPicAdapterL extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> data;

	public gridviewPicAdapterL(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the adapter's own map, so click listeners reading getItemAtPosition see the same
		// object the cell was built from.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		Map<String, Object> row = data.get(position);
		// The drawable is found by name at run time: img "icon1" shows R.drawable.icon1. An
		// unknown name gives 0, and setImageResource(0) leaves the cell without a picture.
		int img = context.getResources().getIdentifier(String.valueOf(row.get("img")), "drawable",
				context.getPackageName());
		((ImageView) convertView.findViewById(R.id.gridimg)).setImageResource(img);
		((TextView) convertView.findViewById(R.id.gridname)).setText(String.valueOf(row.get("name")));
		return convertView;
	}
}
