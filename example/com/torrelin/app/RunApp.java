/*
 * Drives the app screen by screen under Robolectric and prints what each one shows. It starts
 * MusicServer once and builds LoginActivity. It then loops: it runs the main looper for about two
 * seconds so replies can land, prints the visible text of the window and the latest toast, and
 * builds the activity the current one started, passing that intent along. The loop stops when a
 * screen starts nothing.
 */
package com.torrelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrelin.stub.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way its host does: the server stand-in, then the launcher, then each
 * activity it starts, printing what each screen shows. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		MusicServer.startOnce();
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		while (activity != null) {
			// 100 rounds of idling plus a 20 ms sleep give HTTP replies, which arrive on the main
			// looper, roughly two seconds to land before the screen is printed.
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Only one started intent is followed per screen. Its class is loaded by name and
			// built with that same intent, so its extras reach onCreate.
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	/**
	 * Walks the tree depth first and prints each non-empty TextView, skipping any subtree that is
	 * not VISIBLE.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An AdapterView that has an adapter gets its rows built fresh from the adapter, so rows
		// that are not laid out still print.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
	}
}
