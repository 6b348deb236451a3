/*
 * Robolectric tests of HomeActivity against MusicServer. They cover page titles, loading the
 * hot-song list and paging it, empty and failed loads, playing a tapped row or a search result,
 * restoring the last song on the next start, pause, resume and seek, recreation, and exiting with
 * a double back press. Each test logs in first and waits on the main looper for replies. Tests
 * that change MusicServer's data restore it in finally, so later tests see the usual songs.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrelin.stub.MusicServer;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

	/**
	 * Returns the TextView's current text as a String so it can be compared with assertEquals.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstRunPromptsAndTitlesSwitchPages() {
		HomeActivity home = startHome();
		assertEquals("选择歌曲开始播放", text(home, R.id.musicname));
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_vp);
		TextView main = (TextView) home.findViewById(R.id.maintext);
		TextView migu = (TextView) home.findViewById(R.id.migutext);
		migu.performClick();
		assertEquals(1, pager.getCurrentItem());
		// The selected title is opaque white and the other is white at alpha 0x77. Setting the
		// pager back to 0 swaps them, so the colours follow the page, not only the click.
		assertEquals(0xffffffff, migu.getCurrentTextColor());
		assertEquals(0x77ffffff, main.getCurrentTextColor());
		pager.setCurrentItem(0);
		assertEquals(0xffffffff, main.getCurrentTextColor());
	}

	@Test
	public void hotListLoadsFifteenRowsAndPagesOnByFifteen() {
		HomeActivity home = startHome();
		// The loading dialog from the first load must already be closed once rows have appeared.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(15, rows(home, R.id.pull_refresh_list).getAdapter().getCount());
		// pullUp calls the refresh listener directly. The next page adds 5 rows here, taking the
		// count from 15 to 20, so index 19 is its last row.
		pullUp(home, R.id.pull_refresh_list);
		waitFor(() -> rows(home, R.id.pull_refresh_list).getAdapter().getCount() == 20);
		HashMap<?, ?> last = (HashMap<?, ?>) rows(home, R.id.pull_refresh_list).getAdapter().getItem(19);
		assertEquals("梦里水乡", last.get("songname"));
	}

	@Test
	public void emptyOrFailedHotListShowsItsMessage() throws Exception {
		// Swaps the songs for an empty array, so the list shows its empty-list toast; finally puts
		// the songs back.
		Object songs = MusicServer.instance.data.remove("songs");
		try {
			MusicServer.instance.data.put("songs", new JSONArray());
			login();
			Robolectric.buildActivity(HomeActivity.class).setup();
			waitFor(() -> "暂无榜单歌曲".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			MusicServer.instance.data.put("songs", songs);
		}
		// With a session ID the server doesn't hold, the list request fails and the network-error
		// toast appears.
		login().setSessionID("expired");
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tappedRowPlaysAndIsSavedForNextStart() {
		HomeActivity home = startHome();
		clickRow(home, R.id.pull_refresh_list, 0);
		// Row 0 plays song id 1. The 125 s length set in the base class shows as 02:05 and sets
		// the seek bar's max to 125000.
		waitForPlaying(home, url("/files/song.mp3?id=1"));
		assertEquals("春风十里舞", text(home, R.id.musicname));
		assertEquals("02:05", text(home, R.id.duration_tv2));
		assertEquals(125000, ((SeekBar) home.findViewById(R.id.setting_view_bright_seekbar)).getMax());

		// A second HomeActivity shows the same song without a tap, so the last played song is kept
		// for the next start.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("春风十里舞", text(again, R.id.musicname));
		again.findViewById(R.id.search).performClick();
		// Cancelling the search result leaves the restored song as the current one.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		View play = again.findViewById(R.id.btn_play2);
		// The first click starts the restored song; the next two pause and resume it, so it ends
		// STARTED.
		play.performClick();
		waitForPlaying(again, url("/files/song.mp3?id=1"));
		play.performClick();
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(again).getState());
	}

	@Test
	public void outerLinkRowIsLookedUpBySongIdAndARowWithoutTheFlagPlaysItsLink() {
		JSONObject first = MusicServer.instance.data.getJSONArray("songs").getJSONObject(0);
		// With isouterlink removed, row 0 plays its own link, while row 3 keeps its flag and is
		// resolved by song id to id 4.
		Object flag = first.remove("isouterlink");
		try {
			HomeActivity home = startHome();
			clickRow(home, R.id.pull_refresh_list, 3);
			waitForPlaying(home, url("/files/song.mp3?id=4"));
			assertEquals("月光小路", text(home, R.id.musicname));
			clickRow(home, R.id.pull_refresh_list, 0);
			waitForPlaying(home, url("/files/song.mp3?id=1"));
		} finally {
			first.put("isouterlink", flag);
		}
	}

	@Test
	public void playButtonPausesAndResumesAndSeekBarSeeks() throws Exception {
		ActivityController<HomeActivity> controller = homeController();
		HomeActivity home = controller.get();
		clickRow(home, R.id.pull_refresh_list, 1);
		waitForPlaying(home, url("/files/song.mp3?id=2"));
		View play = home.findViewById(R.id.btn_play2);
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player(home).getState());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(home).getState());
		SeekBar seekBar = (SeekBar) home.findViewById(R.id.setting_view_bright_seekbar);
		Thread.sleep(200); // the progress poll that resuming starts has run once
		seekBar.setProgress(60000);
		// Called by hand, as releasing a drag would, to apply the 60000 ms position set just
		// before.
		home.onStopTrackingTouch(seekBar);
		waitFor(() -> player(home).getCurrentPositionRaw() >= 60000);
		// Ends with the screen destroyed while the song plays, then lets a second of looper time
		// pass.
		destroyWhilePlaying(controller);
	}

	@Test
	public void searchResultPlaysInHome() {
		HomeActivity home = startHome();
		home.findViewById(R.id.search).performClick();
		Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
		HashMap<String, String> song = new HashMap<String, String>();
		song.put("musicname", "快乐节拍");
		song.put("isouterlink", "0");
		song.put("downloadurl", url("/files/song.mp3?id=10"));
		shadowOf(home).receiveResult(search, Activity.RESULT_OK,
				new Intent().putExtra("songinfo", song));
		waitForPlaying(home, url("/files/song.mp3?id=10"));
		assertEquals("快乐节拍", text(home, R.id.musicname));

		// From here, every thread that prepares a song is recorded. With isouterlink "1" and
		// songid 1004, the song is looked up as id 4 and must not be prepared on the test thread.
		List<Thread> preparing = preparingThreads();
		song.put("isouterlink", "1");
		song.put("songid", "1004");
		shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("songinfo", song));
		waitForPlaying(home, url("/files/song.mp3?id=4"));
		assertFalse(preparing.contains(Thread.currentThread()));
	}

	@Test
	public void recreatedHomeRestoresItsPages() {
		ActivityController<HomeActivity> controller = homeController();
		controller.get().findViewById(R.id.migutext).performClick();
		// Opens the third page and waits for its load, so recreate happens with all three pages
		// created.
		controller.get().findViewById(R.id.home_new).performClick();
		waitForLoads();
		// The recreated screen must still reach the first page with its 15 rows and the third page
		// by its title.
		HomeActivity home = controller.recreate().get();
		home.findViewById(R.id.maintext).performClick();
		waitFor(() -> rows(home, R.id.pull_refresh_list).getAdapter() != null
				&& rows(home, R.id.pull_refresh_list).getAdapter().getCount() == 15);
		home.findViewById(R.id.migutext).performClick();
		home.findViewById(R.id.home_new).performClick();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.id_vp)).getCurrentItem());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		HomeActivity home = startHome();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		// Backdates exitTime. 2500 ms ago is outside the two-second window, so the press counts as
		// a first press and toasts again. 1500 ms ago is inside it, so the next press finishes the
		// screen and kills the process.
		ReflectionHelpers.setField(home, "exitTime", System.currentTimeMillis() - 2500);
		ShadowToast.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		ReflectionHelpers.setField(home, "exitTime", System.currentTimeMillis() - 1500);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
