/*
 * Drives the home screen's pager through its Migu page. A tile (home_new) or the first slide opens
 * a song list as a third pager page, and a row of that list plays its song. Back, or the main tab,
 * then closes the list again. Both tests end by checking that the pager is back to two pages, so
 * each opened list must be removed and not merely left behind.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiguPageTest extends AppTestBase {

	/**
	 * Adapter items are Maps, and the title is read under key songname; an item without that key
	 * makes toString throw NullPointerException.
	 */
	private static String row(HomeActivity home, int position) {
		return ((Map<?, ?>) rows(home, R.id.slidpull_refresh_list).getAdapter().getItem(position)).get("songname").toString();
	}

	/**
	 * The view and adapter are null-checked first because the list page does not exist until it is
	 * opened. The count must match exactly, so a half-filled list is never read.
	 */
	private static void waitForSlideRows(HomeActivity home, int count) {
		waitFor(() -> home.findViewById(R.id.slidpull_refresh_list) != null
				&& rows(home, R.id.slidpull_refresh_list).getAdapter() != null
				&& rows(home, R.id.slidpull_refresh_list).getAdapter().getCount() == count);
	}

	@Test
	public void tileOpensItsSongSheetRowPlaysBackCloses() {
		HomeActivity home = startHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_vp);
		home.findViewById(R.id.migutext).performClick();
		home.findViewById(R.id.home_new).performClick();
		// The opened list is added and shown as page index 2.
		assertEquals(2, pager.getCurrentItem());
		waitForSlideRows(home, 4);
		assertEquals("草原晨曦", row(home, 1));
		clickRow(home, R.id.slidpull_refresh_list, 1);
		waitForPlaying(home, url("/files/song.mp3?id=7"));

		// The expected toast is the resMsg that MusicQueryInterface.getMusicsByChartId sets on its
		// chart answer with no songs.
		pullUp(home, R.id.slidpull_refresh_list);
		assertEquals("暂无榜单歌曲", ShadowToast.getTextOfLatestToast());
		// Back from the opened list lands on page 1, not page 0, and still drops the third page.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void slideOpensItsVipListAndFirstTitleCloses() {
		HomeActivity home = startHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_vp);
		home.findViewById(R.id.migutext).performClick();
		ViewGroup slides = (ViewGroup) home.findViewById(R.id.viewPager);
		slides.getChildAt(0).performClick();
		assertEquals(2, pager.getCurrentItem());
		waitForSlideRows(home, 3);
		assertEquals("月光小路", row(home, 1));
		clickRow(home, R.id.slidpull_refresh_list, 1);
		waitForPlaying(home, url("/files/song.mp3?id=4"));

		// The main tab closes the list as well but lands on page 0.
		home.findViewById(R.id.maintext).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
	}
}
