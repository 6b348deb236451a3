package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.init.InitCmmInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	private static MainActivity start(String simOperator) {
		AppContext app = login();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> rows(main, R.id.pull_refresh_list).getAdapter().getCount() > 0);
		return main;
	}

	@Test
	public void sdkIsSetUpOnlyOnAChinaMobileSim() {
		InitCmmInterface.initializedActivity = null;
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
		View sixteenth = list.getAdapter().getView(15, null, list);
		assertEquals("喜洋洋", ((TextView) sixteenth.findViewById(R.id.music_name)).getText().toString());

		clickRow(main, R.id.pull_refresh_list, 2);
		waitForPlaying(main, url("/files/song.mp3?id=3"));
		assertEquals("欢乐广场", ((TextView) main.findViewById(R.id.musicname)).getText().toString());
	}
}
