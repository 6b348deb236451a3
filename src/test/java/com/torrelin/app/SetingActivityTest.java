/*
 * Checks the settings screen. Back, about and local music start their screens, and exit asks in a
 * dialog before finishing the screens and killing the process. The update row reads the server's
 * version entry: if it is not newer, a toast says so; otherwise a dialog offers the package, which
 * is saved under external storage and then opened with the package installer. The tests edit
 * MusicServer.instance.data, which every test in the JVM shares, so the @After restores the
 * version entry.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelin.app.common.utils.FileManager;
import com.torrelin.stub.MusicServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest extends AppTestBase {

	/**
	 * Logs in first because the screen's update check goes to a session path.
	 */
	private static SetingActivity open() {
		login();
		SetingActivity seting = Robolectric.buildActivity(SetingActivity.class).setup().get();
		// The login's start of the home screen is not one of this screen's.
		shadowOf(seting).clearNextStartedActivities();
		return seting;
	}

	/**
	 * Pops the next started intent, so each call consumes one start and the calls must follow the
	 * order of the clicks.
	 */
	private static String started(SetingActivity seting) {
		return shadowOf(seting).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Sets vercode back to 2 and downloadurl back to /files/TorreLin.apk, undoing any test's edits
	 * to the shared server data.
	 */
	@After
	public void serverVersion() {
		MusicServer.instance.data.getJSONObject("version").put("vercode", "2");
		MusicServer.instance.data.getJSONObject("version").put("downloadurl", "/files/TorreLin.apk");
	}

	/**
	 * The dialog opens only after the version reply, so this waits for the latest dialog to be
	 * showing before returning it.
	 */
	private static AlertDialog updateDialog(SetingActivity seting) {
		seting.findViewById(R.id.rl_upload).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backAboutAndLocalMusicOpenTheirScreens() throws Exception {
		SetingActivity seting = open();
		seting.findViewById(R.id.back).performClick();
		assertEquals(HomeActivity.class.getName(), started(seting));
		seting.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutUsActivity.class.getName(), started(seting));
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The about text is the second child of the content view's root layout.
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about), ((TextView) page.getChildAt(1)).getText().toString());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());

		// Files are placed in the save folder before LocalMusic opens: only the .mp3 is listed,
		// shown without its extension and with 未知歌手 as its singer.
		File downloads = new File(FileManager.getSaveFilePath());
		downloads.mkdirs();
		new File(downloads, "春风十里舞.mp3").createNewFile();
		new File(downloads, "notes.txt").createNewFile();
		seting.findViewById(R.id.rl_localmusic).performClick();
		assertEquals(LocalMusic.class.getName(), started(seting));
		LocalMusic local = Robolectric.buildActivity(LocalMusic.class).setup().get();
		ListView list = (ListView) local.findViewById(R.id.mlist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春风十里舞", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
		assertEquals("未知歌手", ((TextView) row.findViewById(R.id.singer_name)).getText().toString());
	}

	@Test
	public void exitAsksFirstThenClosesTheApp() {
		HomeActivity home = startHome();
		// Home is started first so that a confirmed exit can be seen to finish it too.
		SetingActivity seting = Robolectric.buildActivity(SetingActivity.class).setup().get();
		seting.findViewById(R.id.rl_exit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button only closes the dialog; the settings screen stays open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertTrue(!seting.isFinishing());
		seting.findViewById(R.id.rl_exit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> seting.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void versionNotNewerSaysSo() {
		// A vercode of 1 is not newer, so no dialog is expected, only the toast.
		MusicServer.instance.data.getJSONObject("version").put("vercode", "1");
		SetingActivity seting = open();
		seting.findViewById(R.id.rl_upload).performClick();
		waitFor(() -> "没有检测到新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionDownloadsThePackageAndOpensTheInstaller() {
		// External storage is set to mounted, since the package is saved under its download
		// folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetingActivity seting = open();
		AlertDialog dialog = updateDialog(seting);
		assertEquals("新版本：修复已知问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(seting).peekNextStartedActivity() != null);
		Intent install = shadowOf(seting).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/TorreLin.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved file must be exactly 22 bytes long, so a partly written file fails the test.
		assertEquals(22, apk.length());
	}

	@Test
	public void updateFinishesAfterAnEarlierDownloadWasCancelled() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// No such file exists, so the server answers 404 and this download fails.
		MusicServer.instance.data.getJSONObject("version").put("downloadurl", "/files/missing.apk");
		SetingActivity seting = open();
		AlertDialog update = updateDialog(seting);
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the yes, a new dialog replaces the update dialog; cancelling it is followed by the
		// 网络异常 toast.
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != update);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));

		// With the file back in place, the same screen must complete a second update, so nothing
		// left from the cancelled one may block it.
		MusicServer.instance.data.getJSONObject("version").put("downloadurl", "/files/TorreLin.apk");
		updateDialog(seting).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(seting).peekNextStartedActivity() != null);
		assertEquals(22, new File(Environment.getExternalStorageDirectory(), "download/TorreLin.apk").length());
	}
}
