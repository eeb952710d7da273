/*
 * Runs the download on a background thread and reaches the screen only through the Handler, which
 * runs on the main thread: PROGRESS messages carry a percentage, DONE starts the install and
 * FAILED carries the error text. The file is named after the url's last path segment, and install
 * hands that same file to the system installer through a FileProvider url.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telriro.adapter.Constants;
import com.xmz.wq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the "url" extra into external storage GDTDOWNLOAD/apk/ (the folder User_Main's clear
 * empties), shows the progress and the result, then asks the system to install the file.
 */
public class DLoad_Game extends Activity {

	private static final int PROGRESS = 1;
	private static final int DONE = 2;
	/**
	 * Any code other than PROGRESS and DONE is shown as a failure.
	 */
	private static final int FAILED = -1;

	ProgressBar progress;
	TextView state;
	File apk;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dload_game);
		progress = (ProgressBar) findViewById(R.id.progress);
		state = (TextView) findViewById(R.id.state);
		final String url = getIntent().getStringExtra("url");
		// The name is what follows the last slash: ".../files/game-2.apk" is saved as game-2.apk,
		// and a url ending in a slash gives an empty name, so game.apk is used.
		String name = url.substring(url.lastIndexOf('/') + 1);
		apk = new File(Environment.getExternalStorageDirectory() + File.separator + "GDTDOWNLOAD"
				+ File.separator + "apk", name.equals("") ? "game.apk" : name);
		state.setText("正在下载...");
		// Created in onCreate on the main thread, so it delivers there and may touch the views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == PROGRESS) {
					progress.setProgress(msg.arg1);
					state.setText("正在下载 " + msg.arg1 + "%");
				} else if (msg.what == DONE) {
					progress.setProgress(100);
					state.setText("下载完成");
					install();
				} else {
					state.setText("下载失败：" + msg.obj);
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					download(url);
					// Sent only after download has returned, and download closes the file first,
					// so install never sees a file still being written.
					handler.sendEmptyMessage(DONE);
				} catch (Exception e) {
					e.printStackTrace();
					// getMessage may be null; the screen then shows the failure text followed by
					// "null".
					handler.obtainMessage(FAILED, e.getMessage()).sendToTarget();
				}
			}
		}.start();
	}

	private void download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(6000);
		conn.setReadTimeout(30000);
		// Any status other than 200 ends the download before the file is opened.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		// -1 when the server sends no length; then no progress is posted and the bar stays empty
		// until DONE sets 100.
		long total = conn.getContentLength();
		apk.getParentFile().mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(apk);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// done * 100 is computed as a long, so large files do not overflow: 3,000,000
					// of 12,000,000 bytes posts 25.
					handler.obtainMessage(PROGRESS, (int) (done * 100 / total), 0).sendToTarget();
				}
			}
		} finally {
			// Closed even when a read fails, so no handle stays open, though the partly written
			// file remains.
			out.close();
			in.close();
			conn.disconnect();
		}
	}

	private void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(this,
				Constants.APP_PACKAGENAME + ".fileprovider", apk),
				"application/vnd.android.package-archive");
		// The read grant lets the installer open the content url; NEW_TASK starts it in its own
		// task.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
