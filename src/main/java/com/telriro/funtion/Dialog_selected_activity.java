/*
 * Shows a title-less picker window that lists rows of the qz table in a grid and returns the
 * tapped row to the activity that started it. Every loading path follows the same flow: the
 * initial full list, the name search and the five type buttons each open a DBManager, run a query
 * and turn each cursor row into a map with the same seventeen keys. Each then closes the database
 * and hands the shared contentresult list to a new gridviewPicAdapterL2. Tapping a grid cell
 * copies that cell's map into Intent extras under the same keys, sets RESULT_OK and finishes. The
 * caller can only read those extras if it started this activity for a result.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.DBManager;
import com.telriro.adapter.gridviewPicAdapterL2;
import com.xmz.wq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;

public class Dialog_selected_activity extends Activity {

	private String html;
	private Document doc;

	private String body = "";
	private String title = "";
	private String image = null;
	/**
	 * Reassigned to a new DBManager on every query, so the catch blocks and the later
	 * closeDatabase calls act on whichever instance was assigned most recently.
	 */
	private DBManager dbHelper;

	/**
	 * Rows currently backing the grid. Each loader clears this same list or appends to it, then
	 * wraps it in a new adapter, so it holds whatever the last query produced.
	 */
	List<Map<String, Object>> contentresult = new ArrayList<Map<String, Object>>();
	private gridviewPicAdapterL2 contentadapter;
	GridView contentgridview;
	private Context contx;
	ProgressDialog pd;
	Handler handler;
	/**
	 * Used only by initListview for the unfiltered first load. Each click handler declares its own
	 * local sql, which shadows this field.
	 */
	String sql = "select * from qz ";
	private String stranswer;
	private EditText et;
	private Button search,gy,gc,ylc,mt,js;
	private TextView answer;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_selected_activity_ly);
		getIntent();
		et = (EditText)this.findViewById(R.id.myet);
		// The hint asks for a gun name, matching the name column that the search button filters
		// on.
		et.setHint("按枪支名称查询");
		gy = (Button) this.findViewById(R.id.gy);
		gc = (Button) this.findViewById(R.id.gc);
		ylc = (Button) this.findViewById(R.id.ylc);
		mt = (Button) this.findViewById(R.id.mt);
		js = (Button) this.findViewById(R.id.js);
		search = (Button) this.findViewById(R.id.search);
		contentgridview = (GridView) this.findViewById(R.id.contentgridview);
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String etstr = et.getText().toString();
					// Blank input skips the query and shows a toast asking for a gun name. The
					// grid then keeps its previous rows, because contentresult is cleared only
					// inside this branch.
					if (!etstr.equals("") && !etstr.equals(null)) {
						contentresult.clear();

						// the search text is bound as an argument, not spliced into the SQL
						String sql = "select * from qz  where name like ? ";
						// A fresh DBManager is opened for each search and closed after the cursor
						// is read, so no connection is held between clicks.
						dbHelper = new DBManager(Dialog_selected_activity.this);
						dbHelper.openDatabase();
						// Wrapping the text in % gives a substring match: typing AK matches any
						// name that contains AK anywhere. SQLite LIKE also ignores ASCII letter
						// case.
						Cursor cursor = dbHelper.getDatabase().rawQuery(
								sql, new String[] { "%" + etstr + "%" });
						
						while (cursor.moveToNext()) {

							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", cursor.getString(cursor
									.getColumnIndex("name")));
							// An s is appended to imgname before it is stored under img, so a
							// stored imgname of abc is kept as abcs. Both the adapter and, after a
							// tap, the caller receive the suffixed form.
							map.put("img", cursor.getString(cursor
									.getColumnIndex("imgname")) + "s");
							map.put("type", cursor.getString(cursor
									.getColumnIndex("type")));
							map.put("wl", cursor.getString(cursor
									.getColumnIndex("wl")));
							map.put("sc", cursor.getString(cursor
									.getColumnIndex("sc")));
							map.put("ss", cursor.getString(cursor
									.getColumnIndex("ss")));
							map.put("dy", cursor.getString(cursor
									.getColumnIndex("dy")));
							map.put("dj", cursor.getString(cursor
									.getColumnIndex("dj")));
							map.put("jq", cursor.getString(cursor
									.getColumnIndex("jq")));
							map.put("wfdy", cursor.getString(cursor
									.getColumnIndex("wfdy")));
							map.put("fdy1", cursor.getString(cursor
									.getColumnIndex("fdy1")));
							map.put("fdy2", cursor.getString(cursor
									.getColumnIndex("fdy2")));
							map.put("fdy3", cursor.getString(cursor
									.getColumnIndex("fdy3")));
							map.put("wtk", cursor.getString(cursor
									.getColumnIndex("wtk")));
							map.put("tk1", cursor.getString(cursor
									.getColumnIndex("tk1")));
							map.put("tk2", cursor.getString(cursor
									.getColumnIndex("tk2")));
							map.put("tk3", cursor.getString(cursor
									.getColumnIndex("tk3")));

							// One map is added per row, in the order the cursor returns them;
							// duplicate rows produce duplicate grid cells.
							contentresult.add(map);
						}
						// The cursor is closed before its database, since it reads from that open
						// connection.
						cursor.close();
						dbHelper.closeDatabase();
						// A new adapter is built over the refilled list instead of notifying the
						// old one, so the grid redraws from scratch.
						contentadapter = new gridviewPicAdapterL2(
								Dialog_selected_activity.this, contentresult);

						contentgridview.setAdapter(contentadapter);
					} else {
						Toast.makeText(Dialog_selected_activity.this,
								"请输入要搜索的枪支名称", Toast.LENGTH_SHORT).show();
					}
					// The input is cleared after every normal click, including the blank-input
					// toast branch. An exception skips this line, because control jumps straight
					// to the catch.
					et.setText("");
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the database is closed. Rows added before the error stay in
					// contentresult, but the grid is not re-adapted, because the adapter lines
					// were skipped.
					dbHelper.closeDatabase();
				}
			}
		});
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Height and width are fractions of the display size. On a 1080 by 1920 portrait display
		// the window becomes 1248 high and 1026 wide; the int cast drops any fraction.
		p.height = (int) (d.getHeight() * 0.65);

		p.width = (int) (d.getWidth() * 0.95);


		// The edited attributes only take effect once they are written back to the window here.
		getWindow().setAttributes(p);

		// The list is still empty at this point, because no click can be dispatched while onCreate
		// is running. initListview below appends to it without clearing.
		contentresult.clear();
		
		// Shows only rows whose type is 狙击枪 (sniper rifle). The five type handlers differ only in
		// this literal and in the button they highlight.
		gc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Highlighting happens first, so the pressed button turns red even if the
					// query then fails.
					highlight(gc);
					// Because the list is cleared before querying, a failure partway through
					// leaves only the rows read before the error.
					contentresult.clear();
					String sql = "select * from qz where type = '狙击枪'";
					dbHelper = new DBManager(
							Dialog_selected_activity.this);
					dbHelper.openDatabase();
					// No bind arguments are passed, because the type filter is a fixed literal
					// inside the SQL.
					Cursor cursor = dbHelper.getDatabase().rawQuery(
							sql, null);

					while (cursor.moveToNext()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", cursor.getString(cursor
								.getColumnIndex("imgname")) + "s");
						map.put("type", cursor.getString(cursor
								.getColumnIndex("type")));
						map.put("wl", cursor.getString(cursor
								.getColumnIndex("wl")));
						map.put("sc", cursor.getString(cursor
								.getColumnIndex("sc")));
						map.put("ss", cursor.getString(cursor
								.getColumnIndex("ss")));
						map.put("dy", cursor.getString(cursor
								.getColumnIndex("dy")));
						map.put("dj", cursor.getString(cursor
								.getColumnIndex("dj")));
						map.put("jq", cursor.getString(cursor
								.getColumnIndex("jq")));
						map.put("wfdy", cursor.getString(cursor
								.getColumnIndex("wfdy")));
						map.put("fdy1", cursor.getString(cursor
								.getColumnIndex("fdy1")));
						map.put("fdy2", cursor.getString(cursor
								.getColumnIndex("fdy2")));
						map.put("fdy3", cursor.getString(cursor
								.getColumnIndex("fdy3")));
						map.put("wtk", cursor.getString(cursor
								.getColumnIndex("wtk")));
						map.put("tk1", cursor.getString(cursor
								.getColumnIndex("tk1")));
						map.put("tk2", cursor.getString(cursor
								.getColumnIndex("tk2")));
						map.put("tk3", cursor.getString(cursor
								.getColumnIndex("tk3")));

						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This close runs after the try, so it also happens when the query threw. On
				// success it is a second close on the same instance.
				dbHelper.closeDatabase();

				// The adapter is built outside the try, so the grid refreshes even after a failure
				// and shows whatever was collected, possibly nothing.
				contentadapter = new gridviewPicAdapterL2(
						Dialog_selected_activity.this, contentresult);
				contentgridview.setAdapter(contentadapter);
			}
		});

		
		gy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(gy);
					contentresult.clear();
					// Filters on 步枪 (rifle); otherwise this handler is identical to the gc
					// handler.
					String sql = "select * from qz where type = '步枪'";
					dbHelper = new DBManager(
							Dialog_selected_activity.this);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(
							sql, null);

					while (cursor.moveToNext()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", cursor.getString(cursor
								.getColumnIndex("imgname")) + "s");
						map.put("type", cursor.getString(cursor
								.getColumnIndex("type")));
						map.put("wl", cursor.getString(cursor
								.getColumnIndex("wl")));
						map.put("sc", cursor.getString(cursor
								.getColumnIndex("sc")));
						map.put("ss", cursor.getString(cursor
								.getColumnIndex("ss")));
						map.put("dy", cursor.getString(cursor
								.getColumnIndex("dy")));
						map.put("dj", cursor.getString(cursor
								.getColumnIndex("dj")));
						map.put("jq", cursor.getString(cursor
								.getColumnIndex("jq")));
						map.put("wfdy", cursor.getString(cursor
								.getColumnIndex("wfdy")));
						map.put("fdy1", cursor.getString(cursor
								.getColumnIndex("fdy1")));
						map.put("fdy2", cursor.getString(cursor
								.getColumnIndex("fdy2")));
						map.put("fdy3", cursor.getString(cursor
								.getColumnIndex("fdy3")));
						map.put("wtk", cursor.getString(cursor
								.getColumnIndex("wtk")));
						map.put("tk1", cursor.getString(cursor
								.getColumnIndex("tk1")));
						map.put("tk2", cursor.getString(cursor
								.getColumnIndex("tk2")));
						map.put("tk3", cursor.getString(cursor
								.getColumnIndex("tk3")));

						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbHelper.closeDatabase();

				contentadapter = new gridviewPicAdapterL2(
						Dialog_selected_activity.this, contentresult);
				contentgridview.setAdapter(contentadapter);
			}
		});

		ylc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(ylc);
					contentresult.clear();
					// Filters on 手枪 (pistol) and highlights ylc.
					String sql = "select * from qz where type = '手枪'";
					dbHelper = new DBManager(
							Dialog_selected_activity.this);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(
							sql, null);

					while (cursor.moveToNext()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", cursor.getString(cursor
								.getColumnIndex("imgname")) + "s");
						map.put("type", cursor.getString(cursor
								.getColumnIndex("type")));
						map.put("wl", cursor.getString(cursor
								.getColumnIndex("wl")));
						map.put("sc", cursor.getString(cursor
								.getColumnIndex("sc")));
						map.put("ss", cursor.getString(cursor
								.getColumnIndex("ss")));
						map.put("dy", cursor.getString(cursor
								.getColumnIndex("dy")));
						map.put("dj", cursor.getString(cursor
								.getColumnIndex("dj")));
						map.put("jq", cursor.getString(cursor
								.getColumnIndex("jq")));
						map.put("wfdy", cursor.getString(cursor
								.getColumnIndex("wfdy")));
						map.put("fdy1", cursor.getString(cursor
								.getColumnIndex("fdy1")));
						map.put("fdy2", cursor.getString(cursor
								.getColumnIndex("fdy2")));
						map.put("fdy3", cursor.getString(cursor
								.getColumnIndex("fdy3")));
						map.put("wtk", cursor.getString(cursor
								.getColumnIndex("wtk")));
						map.put("tk1", cursor.getString(cursor
								.getColumnIndex("tk1")));
						map.put("tk2", cursor.getString(cursor
								.getColumnIndex("tk2")));
						map.put("tk3", cursor.getString(cursor
								.getColumnIndex("tk3")));

						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbHelper.closeDatabase();

				contentadapter = new gridviewPicAdapterL2(
						Dialog_selected_activity.this, contentresult);
				contentgridview.setAdapter(contentadapter);
			}
		});

		js.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(js);
					contentresult.clear();
					// Filters on 霰弹枪 (shotgun) and highlights js.
					String sql = "select * from qz where type = '霰弹枪'";
					dbHelper = new DBManager(
							Dialog_selected_activity.this);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(
							sql, null);

					while (cursor.moveToNext()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", cursor.getString(cursor
								.getColumnIndex("imgname")) + "s");
						map.put("type", cursor.getString(cursor
								.getColumnIndex("type")));
						map.put("wl", cursor.getString(cursor
								.getColumnIndex("wl")));
						map.put("sc", cursor.getString(cursor
								.getColumnIndex("sc")));
						map.put("ss", cursor.getString(cursor
								.getColumnIndex("ss")));
						map.put("dy", cursor.getString(cursor
								.getColumnIndex("dy")));
						map.put("dj", cursor.getString(cursor
								.getColumnIndex("dj")));
						map.put("jq", cursor.getString(cursor
								.getColumnIndex("jq")));
						map.put("wfdy", cursor.getString(cursor
								.getColumnIndex("wfdy")));
						map.put("fdy1", cursor.getString(cursor
								.getColumnIndex("fdy1")));
						map.put("fdy2", cursor.getString(cursor
								.getColumnIndex("fdy2")));
						map.put("fdy3", cursor.getString(cursor
								.getColumnIndex("fdy3")));
						map.put("wtk", cursor.getString(cursor
								.getColumnIndex("wtk")));
						map.put("tk1", cursor.getString(cursor
								.getColumnIndex("tk1")));
						map.put("tk2", cursor.getString(cursor
								.getColumnIndex("tk2")));
						map.put("tk3", cursor.getString(cursor
								.getColumnIndex("tk3")));

						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbHelper.closeDatabase();

				contentadapter = new gridviewPicAdapterL2(
						Dialog_selected_activity.this, contentresult);
				contentgridview.setAdapter(contentadapter);
			}
		});

		mt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					highlight(mt);
					contentresult.clear();
					// Filters on 冲锋枪 (submachine gun) and highlights mt.
					String sql = "select * from qz where type = '冲锋枪'";
					dbHelper = new DBManager(
							Dialog_selected_activity.this);
					dbHelper.openDatabase();
					Cursor cursor = dbHelper.getDatabase().rawQuery(
							sql, null);

					while (cursor.moveToNext()) {

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						map.put("img", cursor.getString(cursor
								.getColumnIndex("imgname")) + "s");
						map.put("type", cursor.getString(cursor
								.getColumnIndex("type")));
						map.put("wl", cursor.getString(cursor
								.getColumnIndex("wl")));
						map.put("sc", cursor.getString(cursor
								.getColumnIndex("sc")));
						map.put("ss", cursor.getString(cursor
								.getColumnIndex("ss")));
						map.put("dy", cursor.getString(cursor
								.getColumnIndex("dy")));
						map.put("dj", cursor.getString(cursor
								.getColumnIndex("dj")));
						map.put("jq", cursor.getString(cursor
								.getColumnIndex("jq")));
						map.put("wfdy", cursor.getString(cursor
								.getColumnIndex("wfdy")));
						map.put("fdy1", cursor.getString(cursor
								.getColumnIndex("fdy1")));
						map.put("fdy2", cursor.getString(cursor
								.getColumnIndex("fdy2")));
						map.put("fdy3", cursor.getString(cursor
								.getColumnIndex("fdy3")));
						map.put("wtk", cursor.getString(cursor
								.getColumnIndex("wtk")));
						map.put("tk1", cursor.getString(cursor
								.getColumnIndex("tk1")));
						map.put("tk2", cursor.getString(cursor
								.getColumnIndex("tk2")));
						map.put("tk3", cursor.getString(cursor
								.getColumnIndex("tk3")));

						contentresult.add(map);
					}
					cursor.close();
					dbHelper.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbHelper.closeDatabase();

				contentadapter = new gridviewPicAdapterL2(
						Dialog_selected_activity.this, contentresult);
				contentgridview.setAdapter(contentadapter);
			}
		});

		
		// Runs last in onCreate. It fills the grid with every row and installs the tap handler
		// that returns a selection.
		initListview();

	}

	/**
	 * Loads every qz row into contentresult and shows it. Its item listener reads from whichever
	 * adapter is current, so it also returns rows chosen from search or type results.
	 */
	private void initListview() {
		try {
			dbHelper = new DBManager(this);
			dbHelper.openDatabase();
			// Runs the field sql, which has no where clause, so every row of qz is listed.
			Cursor cursor = dbHelper.getDatabase().rawQuery(sql,
					null);

			while (cursor.moveToNext()) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", cursor.getString(cursor
						.getColumnIndex("name")));
				map.put("img",
						cursor.getString(cursor.getColumnIndex("imgname"))
								+ "s");
				map.put("type",
						cursor.getString(cursor.getColumnIndex("type")));
				map.put("wl",
						cursor.getString(cursor.getColumnIndex("wl")));
				map.put("sc",
						cursor.getString(cursor.getColumnIndex("sc")));
				map.put("ss",
						cursor.getString(cursor.getColumnIndex("ss")));
				map.put("dy",
						cursor.getString(cursor.getColumnIndex("dy")));
				map.put("dj",
						cursor.getString(cursor.getColumnIndex("dj")));
				map.put("jq",
						cursor.getString(cursor.getColumnIndex("jq")));
				map.put("wfdy",
						cursor.getString(cursor.getColumnIndex("wfdy")));
				map.put("fdy1",
						cursor.getString(cursor.getColumnIndex("fdy1")));
				map.put("fdy2",
						cursor.getString(cursor.getColumnIndex("fdy2")));
				map.put("fdy3",
						cursor.getString(cursor.getColumnIndex("fdy3")));
				map.put("wtk",
						cursor.getString(cursor.getColumnIndex("wtk")));
				map.put("tk1",
						cursor.getString(cursor.getColumnIndex("tk1")));
				map.put("tk2",
						cursor.getString(cursor.getColumnIndex("tk2")));
				map.put("tk3",
						cursor.getString(cursor.getColumnIndex("tk3")));

				contentresult.add(map);
			}
			cursor.close();
			dbHelper.closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			// The database is closed on failure. The adapter and listener below are still
			// installed, over whatever rows were read.
			dbHelper.closeDatabase();
		}
		// This adapter gets the application context, while the click handlers pass the activity
		// itself.
		contentadapter = new gridviewPicAdapterL2(
				getApplicationContext(), contentresult);
		contentgridview.setAdapter(contentadapter);

		// The listener is registered once. Later setAdapter calls replace the grid's adapter but
		// keep this listener.
		contentgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The unchecked cast expects each grid item to be a row map. An item of any other
				// type throws ClassCastException here.
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				// Every value was stored via cursor.getString, so these String casts hold; a NULL
				// column simply comes through as null.
				String imgname = (String) map.get("img");
				String storedname = (String) map.get("name");
				String storedtype = (String) map.get("type");
				String storedwl = (String) map.get("wl");
				String storedsc = (String) map.get("sc");
				String storedss = (String) map.get("ss");
				String storeddy = (String) map.get("dy");
				String storeddj = (String) map.get("dj");
				String storedjq = (String) map.get("jq");
				String storedwfdy = (String) map.get("wfdy");
				String storedfdyone = (String) map.get("fdy1");
				String storedfdytwo = (String) map.get("fdy2");
				String storedfdythree = (String) map.get("fdy3");
				String storedwtk = (String) map.get("wtk");
				String storedtkone = (String) map.get("tk1");
				String storedtktwo = (String) map.get("tk2");
				String storedtkthree = (String) map.get("tk3");
				
				
				
				// The result is recorded before finish, so it is delivered to the caller when the
				// activity closes.
				setResult(storedname, imgname, storedtype, storedwl, storedsc,storedss, storeddy, storeddj, storedjq, storedwfdy, storedfdyone, storedfdytwo, storedfdythree, storedwtk, storedtkone, storedtktwo, storedtkthree);
				finish();
			}
		});
	}

	/**
	 * Packs the seventeen values into extras whose keys match the row map keys, so the caller
	 * reads img, name, type and so on by the same names. Note that name comes before imgname in
	 * the parameters, while img is put first.
	 */
	private void setResult(String storedname, String imgname,
			String storedtype, String storedwl, String storedsc,
			String storedss, String storeddy, String storeddj,
			String storedjq, String storedwfdy, String storedfdyone,
			String storedfdytwo, String storedfdythree,
			String storedwtk, String storedtkone,
			String storedtktwo, String storedtkthree) {

		Intent data = new Intent();
		data.putExtra("img", imgname);
		data.putExtra("name", storedname);
		data.putExtra("type", storedtype);
		data.putExtra("wl", storedwl);
		data.putExtra("sc", storedsc);
		data.putExtra("ss", storedss);
		data.putExtra("dy", storeddy);
		data.putExtra("dj", storeddj);
		data.putExtra("jq", storedjq);
		data.putExtra("wfdy", storedwfdy);
		data.putExtra("fdy1", storedfdyone);
		data.putExtra("fdy2", storedfdytwo);
		data.putExtra("fdy3", storedfdythree);
		data.putExtra("wtk", storedwtk);
		data.putExtra("tk1", storedtkone);
		data.putExtra("tk2", storedtktwo);
		data.putExtra("tk3", storedtkthree);
		
		// Delegates to Activity.setResult, which only records the result; the finish call in the
		// tap handler is what delivers it.
		setResult(RESULT_OK, data);
		

	}


	/**
	 * All five type buttons are reset to grey, then the pressed one turns red.
	 */
	private void highlight(Button btn) {
		// The buttons are looked up by id again here rather than reusing the fields. They resolve
		// to the same views that onCreate found.
		gc = (Button) this.findViewById(R.id.gc);
		ylc = (Button) this.findViewById(R.id.ylc);
		gy = (Button) this.findViewById(R.id.gy);
		js = (Button) this.findViewById(R.id.js);
		mt = (Button) this.findViewById(R.id.mt);
		// The array has a fixed order, and the loop bound of 4 covers exactly its five entries.
		// Adding a type button means growing both the array and the bound.
		Button btn_arr[] = { gc, ylc, gy, js, mt };
		for (int i = 0; i <= 4; i++) {
			btn_arr[i].setTextColor(Color.parseColor("#8fa5af"));
		}

		// The pressed button is coloured last, so its red overrides the grey set in the loop.
		btn.setTextColor(Color.parseColor("#FF0000"));
	}
}
