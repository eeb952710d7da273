/*
 * Acts as a smoke run: it resolves the package's launcher activity as a home screen would and
 * builds it through Robolectric's full lifecycle up to resumed. It then walks the decor view,
 * printing what a user would see.
 */
package com.telriro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not part of the test suite): launches the app's launcher activity under Robolectric
 * as a launcher does and prints the texts the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.xmz.wq");
		System.out.println("Launching " + launch.getComponent().getClassName());
		// The class named in the launch intent is loaded by reflection, so the run follows the
		// manifest rather than a fixed class.
		View root = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class),
				launch).setup().get().getWindow().getDecorView();
		print(root);
	}

	/**
	 * Hidden views and their children are skipped. Adapter views print their items instead of
	 * their child views, a TextView prints only text that is not empty, and other groups are
	 * walked depth first.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  item: " + list.getItemAtPosition(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
