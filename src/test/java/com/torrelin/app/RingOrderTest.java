/*
 * Checks ringback, 振铃 (BuySomeRing) and full-song orders, from the home screen and from the hot
 * list's adapter. Empty or blank ids are refused before any order is made. With the default
 * Billing, every order fails with its resMsg and no download is queued. Once a PaidBilling is in
 * place, ring and full-song orders queue a DownloadManager request titled with the song name and
 * kind, using the order's URL. Billing.current is static, so the @After puts the default back.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.cmsc.cmmusic.common.Billing;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.torrelin.app.common.utils.MusicListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingOrderTest extends AppTestBase {

	/** A paid order, which only a test can make. */
	static class PaidBilling extends Billing {
		/**
		 * Answers success with resultCode 1 and resCode 000000, and builds the download URL from
		 * musicId. For example, 6001 gives url("/files/song.mp3?id=6001"), which lets the queued
		 * request's URI be checked.
		 */
		@Override
		public OrderResult order(String kind, String musicId) {
			OrderResult result = new OrderResult();
			result.setResultCode(1);
			result.setResCode("000000");
			result.setDownUrl(url("/files/song.mp3?id=" + musicId));
			return result;
		}
	}

	/**
	 * Billing.current is a static field shared by every test in the JVM; without this reset, a
	 * PaidBilling would make later tests' orders succeed.
	 */
	@After
	public void unpaid() {
		Billing.current = new Billing();
	}

	/**
	 * Counts the requests the shadow DownloadManager has recorded; in these tests only paid ring
	 * or full-song orders add one.
	 */
	private static int queued(Context context) {
		return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
	}

	@Test
	public void homeOrdersNeedAnIdAndPayment() {
		HomeActivity home = startHome();
		// A single space is refused like an empty id, before Billing is asked.
		home.BuyRingBack(" ");
		assertEquals("彩铃ID为空", ShadowToast.getTextOfLatestToast());
		home.BuyFullRing("", "春风十里舞");
		assertEquals("歌曲ID为空", ShadowToast.getTextOfLatestToast());
		home.BuyRingBack("6001");
		// The text in brackets is the failed order's resMsg, which the default Billing sets to
		// 用户未付费.
		assertEquals("订购彩铃失败【用户未付费】", ShadowToast.getTextOfLatestToast());
		home.BuySomeRing("6001", "春风十里舞");
		assertEquals("订购振铃失败【用户未付费】", ShadowToast.getTextOfLatestToast());
		home.BuyFullRing("6001", "春风十里舞");
		assertEquals("订购全曲失败【用户未付费】", ShadowToast.getTextOfLatestToast());
		// None of the failed orders queues a download.
		assertEquals(0, queued(home));

		Billing.current = new PaidBilling();
		home.BuyRingBack("6001");
		assertEquals("订购彩铃成功", ShadowToast.getTextOfLatestToast());
		home.BuyFullRing("6001", "春风十里舞");
		waitFor(() -> queued(home) == 1);
		DownloadManager.Request request = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
		// The title is the song name, the kind in brackets, then .mp3: 全曲 for BuyFullRing, 振铃 for
		// BuySomeRing.
		assertEquals("春风十里舞(全曲).mp3", shadowOf(request).getTitle());
		assertEquals(url("/files/song.mp3?id=6001"), shadowOf(request).getUri().toString());
	}

	@Test
	public void listOrdersNeedAnIdAndPayment() {
		HomeActivity home = startHome();
		// The hot list's adapter carries its own Buy methods, checked here apart from the home
		// screen's.
		MusicListAdapter adapter = (MusicListAdapter) rows(home, R.id.pull_refresh_list).getAdapter();
		adapter.BuySomeRing("", "山水情歌");
		assertEquals("歌曲ID为空", ShadowToast.getTextOfLatestToast());
		adapter.BuyRingBack("6002");
		assertEquals("订购彩铃失败【用户未付费】", ShadowToast.getTextOfLatestToast());
		adapter.BuyFullRing("6002", "山水情歌");
		assertEquals("订购全曲失败【用户未付费】", ShadowToast.getTextOfLatestToast());

		Billing.current = new PaidBilling();
		adapter.BuySomeRing("6002", "山水情歌");
		waitFor(() -> queued(home) == 1);
		DownloadManager.Request request = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
		assertEquals("山水情歌(振铃).mp3", shadowOf(request).getTitle());
		adapter.BuyFullRing("6002", "山水情歌");
		// Requests accumulate in the shadow, so the second paid order is index 1.
		waitFor(() -> queued(home) == 2);
		request = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(1);
		assertEquals("山水情歌(全曲).mp3", shadowOf(request).getTitle());
	}
}
