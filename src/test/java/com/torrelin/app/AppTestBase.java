package com.torrelin.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.torrelin.stub.MusicServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Starts the server stand-in and waits on the app's HTTP replies, which come on the main looper. */
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		MusicServer.startOnce();
	}

	/** Every song the host's MediaPlayer is given lasts 125 s. */
	@Before
	public void mediaLength() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(125000, 0));
	}

	/** Lets the loads that show a loading dialog answer, so none answers into the next test. */
	@After
	public void waitForLoads() {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the launcher, as the app does at start. */
	static AppContext login() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.setSessionID(null);
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> app.getSessionID() != null);
		return app;
	}

	static HomeActivity startHome() {
		return homeController().get();
	}

	static ActivityController<HomeActivity> homeController() {
		login();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		waitFor(() -> rows(home, R.id.pull_refresh_list).getAdapter() != null
				&& rows(home, R.id.pull_refresh_list).getAdapter().getCount() > 0);
		return controller;
	}

	static ListView rows(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	static void clickRow(Activity activity, int id, int position) {
		rows(activity, id).performItemClick(null, position, position);
	}

	/** What releasing a pull at the end of the list does: the list's refresh listener runs. */
	@SuppressWarnings("unchecked")
	static void pullUp(Activity activity, int id) {
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(id);
		((PullToRefreshBase.OnRefreshListener<ListView>) ReflectionHelpers.getField(list, "mOnRefreshListener")).onRefresh(list);
	}

	static ShadowMediaPlayer player(Object owner) {
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(owner, "mediaPlayer"));
	}

	/** Waits until the player of owner has prepared the given link. */
	static void waitForPlaying(Object owner, String link) {
		waitFor(() -> DataSource.toDataSource(link).equals(player(owner).getDataSource())
				&& player(owner).getState() == ShadowMediaPlayer.State.STARTED);
	}

	/** Closes the screen while it plays, once its progress poll has posted itself, then lets time pass. */
	static void destroyWhilePlaying(ActivityController<?> controller) throws InterruptedException {
		Thread.sleep(200);
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** From now on, records each thread that hands a song to the host's MediaPlayer. */
	static List<Thread> preparingThreads() {
		List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			threads.add(Thread.currentThread());
			return new MediaInfo(125000, 0);
		});
		return threads;
	}

	static String url(String path) {
		return "http://127.0.0.1:" + java.net.URI.create(System.getProperty("torrelin.server")).getPort() + path;
	}
}
