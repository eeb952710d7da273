/*
 * Hosts the tab content in R.id.container: each tab button replaces the fragment there, while the
 * board and compare buttons start their own activities instead. The first list is added only on a
 * fresh start.
 */
package com.telriro.dqmrsc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telriro.funtion.Funtion_Comment_list;
import com.xmz.wq.R;

/**
 * The launcher. It shows one of the article lists or the user page at a time, switched by the
 * row of buttons, which also opens the picture board and the gun comparison.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.tab_list, R.id.tab_list2, R.id.tab_list3,
			R.id.tab_list4, R.id.tab_user, R.id.tab_board, R.id.tab_compare };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		// After a recreation the fragment manager restores the fragment that was showing; adding
		// one here as well would cover it with a fresh first list.
		if (savedInstanceState == null) {
			show(new WP_Frame_List());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_list:
			// Each switch builds a new fragment, so returning to a tab starts it from its initial
			// state.
			show(new WP_Frame_List());
			break;
		case R.id.tab_list2:
			show(new WP_Frame_List2());
			break;
		case R.id.tab_list3:
			show(new WP_Frame_List3());
			break;
		case R.id.tab_list4:
			show(new WP_Frame_List4());
			break;
		case R.id.tab_user:
			show(new User_Main());
			break;
		case R.id.tab_board:
			startActivity(new Intent(this, Funtion_Comment_list.class));
			break;
		case R.id.tab_compare:
			startActivity(new Intent(this, Activity_Compare_qz.class).putExtra("sql", ""));
			break;
		}
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
