/*
 * Tests MainActivity after logging in with a chosen SIM operator. The music SDK is set up only for
 * a China Mobile code. The list shows song and singer names, grows from 15 to 20 rows and plays a
 * tapped row. An outer-link row is prepared off the test thread, and the restored song can be
 * started, paused, resumed and left playing when the screen is destroyed.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.init.InitCmmInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	/**
	 * Sets the SIM operator before the activity is built, so onCreate already sees it.
	 */
	private static MainActivity start(String simOperator) {
		AppContext app = login();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return shown(Robolectric.buildActivity(MainActivity.class).setup()).get();
	}

	/**
	 * Waits until the list has at least one row, so callers get a loaded screen.
	 */
	private static ActivityController<MainActivity> shown(ActivityController<MainActivity> controller) {
		waitFor(() -> rows(controller.get(), R.id.pull_refresh_list).getAdapter().getCount() > 0);
		return controller;
	}

	@Test
	public void sdkIsSetUpOnlyOnAChinaMobileSim() {
		// Clears the record of which activity set up the SDK, so results from earlier tests can't
		// leak into this one.
		InitCmmInterface.initializedActivity = null;
		// 46001 is not among the China Mobile codes that getTeleState maps, so nothing is
		// recorded. 46000 is, so the new activity is recorded and the environment init count rises
		// by exactly one.
		start("46001");
		assertNull(InitCmmInterface.initializedActivity);
		int envCount = InitCmmInterface.envInitCount;
		MainActivity main = start("46000");
		assertSame(main, InitCmmInterface.initializedActivity);
		waitFor(() -> InitCmmInterface.envInitCount == envCount + 1);
	}

	@Test
	public void rowsShowTheirNamesPageOnAndPlay() {
		MainActivity main = start("46001");
		ListView list = rows(main, R.id.pull_refresh_list);
		assertEquals(15, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春风十里舞", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
		assertEquals("王芳", ((TextView) row.findViewById(R.id.singer_name)).getText().toString());

		pullUp(main, R.id.pull_refresh_list);
		waitFor(() -> list.getAdapter().getCount() == 20);
		// Index 15 is the first row of the second page.
		View sixteenth = list.getAdapter().getView(15, null, list);
		assertEquals("喜洋洋", ((TextView) sixteenth.findViewById(R.id.music_name)).getText().toString());

		clickRow(main, R.id.pull_refresh_list, 2);
		waitForPlaying(main, url("/files/song.mp3?id=3"));
		assertEquals("欢乐广场", ((TextView) main.findViewById(R.id.musicname)).getText().toString());
	}

	@Test
	public void outerLinkRowPlaysOffTheMainThreadAndSavedSongPausesResumesAndStops() throws Exception {
		MainActivity main = start("46001");
		List<Thread> preparing = preparingThreads();
		clickRow(main, R.id.pull_refresh_list, 3);
		waitForPlaying(main, url("/files/song.mp3?id=4"));
		// The outer-link song must be prepared on a thread other than the one running the test.
		assertFalse(preparing.contains(Thread.currentThread()));

		// A new MainActivity restores song id 4 as the last one played. After search is cancelled,
		// play, pause and play leave it STARTED.
		ActivityController<MainActivity> again = shown(Robolectric.buildActivity(MainActivity.class).setup());
		again.get().findViewById(R.id.search).performClick();
		shadowOf(again.get()).receiveResult(shadowOf(again.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		View play = again.get().findViewById(R.id.btn_play2);
		play.performClick();
		waitForPlaying(again.get(), url("/files/song.mp3?id=4"));
		play.performClick();
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(again.get()).getState());
		destroyWhilePlaying(again);
	}
}
