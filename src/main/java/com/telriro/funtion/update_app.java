/*
 * Offers the update: one button starts DLoad_Game with the download url and closes this screen,
 * the other only closes it.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telriro.adapter.Constants;
import com.xmz.wq.R;

/**
 * Says that a new version is out: one button downloads it from Constants.APP_DOWNLOAD, one
 * closes.
 */
public class update_app extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_app);
		findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(update_app.this, DLoad_Game.class);
				// Read at click time, so the url is whatever Constants.APP_DOWNLOAD holds then,
				// such as a value copied from the online parameters.
				intent.putExtra("url", Constants.APP_DOWNLOAD);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
