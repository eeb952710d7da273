/*
 * Checks the main screen's startup and its bottom row of buttons, and the login table created the
 * first time the database is opened. A tab click either swaps the fragment in R.id.container or
 * starts another activity. A swap is checked only after the main looper has run, while a started
 * activity is read from the shadow.
 */
package com.telriro.dqmrsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;

import com.telriro.adapter.DBManager;
import com.telriro.funtion.Funtion_Comment_list;
import com.xmz.wq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheArticleGridAndTheRowSwitchesScreens() {
		// Uses the manifest's launcher intent for the package, so the activity receives its real
		// entry intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.xmz.wq");
		MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch)
				.setup().get();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WP_Frame_List);
		GridView grid = (GridView) activity.findViewById(R.id.contentgridview);
		// The first fragment's grid holds two entries.
		assertEquals(2, grid.getAdapter().getCount());

		activity.findViewById(R.id.tab_list2).performClick();
		// The fragment swap is posted, so the looper is drained before the fragment is looked up.
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WP_Frame_List2);

		activity.findViewById(R.id.tab_board).performClick();
		assertEquals(Funtion_Comment_list.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tab_compare).performClick();
		Intent compare = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Compare_qz.class.getName(), compare.getComponent().getClassName());
		// The compare tab sends an empty query, which opens the comparison with both sides blank.
		assertEquals("", compare.getStringExtra("sql"));
	}

	@Test
	public void firstOpenCreatesOneEmptyLoginRow() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.openDatabase();
		Cursor cursor = db.getDatabase().rawQuery("select * from login_user", null);
		// A fresh database holds exactly one login row, whose name and uid are empty strings.
		assertEquals(1, cursor.getCount());
		cursor.moveToNext();
		assertEquals("", cursor.getString(cursor.getColumnIndex("name")));
		assertEquals("", cursor.getString(cursor.getColumnIndex("uid")));
		db.closeDatabase();
		// Closing the database a second time must not throw.
		db.closeDatabase();
	}
}
