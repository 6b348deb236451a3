/*
 * Shows a paged chart of songs fetched as JSON and streams a chosen song through one MediaPlayer,
 * with its controls on the same screen. The rows are string maps held in maps. Both fetch
 * callbacks fill maps and the list adapter reads it. page is the row offset sent with each
 * request. A song picked from the list or returned from the search screen plays its own link, or,
 * when isouterlink is "1", has its link looked up first. Once a link is known, playNet prepares it
 * on a worker thread and onPrepared starts playback. The fields imageurl, songname and downloadurl
 * carry the current track between these steps and are saved to preferences for the next launch.
 */
package com.torrelin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonArrayHttpRequestCallback;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.torrelin.app.common.utils.CommonUtil;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.MusicListAdapter;
import com.torrelin.app.common.utils.SharedPreferencesHelper;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.common.utils.WeiboDialogUtils;
import com.torrelin.app.entity.MusicEntity;
import com.torrelin.app.entity.SongInfo;
import com.torrelin.app.entity.SongList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for buffering, completion, preparation and seek bar events, so
 * every player and seek bar callback lands in this class.
 */
public class MainActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
	private ImageButton btn_play2;
	private TextView musicname;
	private TextView line;
	private TextView duration_tv2;
	private MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	/**
	 * Created while the activity is constructed, so it posts to the main thread; network and
	 * worker code use it to touch views and show toasts.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Re-posts updateThread every 100 ms while the track plays; onDestroy removes it.
	 */
	private Handler progressHandler = new Handler();// 内部循环使用
	private TextView position_tv2;
	/**
	 * Link of the current track, either picked, looked up or restored from preferences; a press of
	 * the play button before any pick prepares this link.
	 */
	private String downloadurl = "";
	private Boolean isLastItem = false;
	/**
	 * Stays true until a song is picked or prepared; while it is true the play button prepares
	 * downloadurl instead of resuming the player.
	 */
	private Boolean isFirstPlay = true;
	private DisplayImageOptions options;
	private ImageView headicon_iv;
	private String imageurl;
	private String songname;
	private ImageLoader mImageLoader;
	private List<Map<String, String>> maps;
	private PullToRefreshListView mPullRefreshListView;
	private MusicListAdapter musicadapter;
	private AppContext context;
	private Dialog mWeiboDialog;
	/**
	 * Row offset sent as beginRow; it grows by 15 after each non-empty batch, so the requests go
	 * 0, 15, 30 and so on.
	 */
	private int page = 0;
	/**
	 * Time of the last back press that showed the exit hint; 0 means the first press always shows
	 * the hint.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The application object must be an AppContext, or this cast throws.
		context = (AppContext) getApplication();
		btn_play2 = (ImageButton) findViewById(R.id.btn_play2);
		musicname = (TextView) findViewById(R.id.musicname);
		line = (TextView) findViewById(R.id.line);
		duration_tv2 = (TextView) findViewById(R.id.duration_tv2);
		seekBar = (SeekBar) findViewById(R.id.setting_view_bright_seekbar);
		position_tv2 = (TextView) findViewById(R.id.position_tv2);
		headicon_iv = (ImageView) findViewById(R.id.headicon_iv);

		// Needs context, set above, because the check reads its tele state.
		initMiguSDK();

		context.addActivity(this);

		// Sets the visibility and text of the views found above, so it must run after the
		// findViewById calls.
		getMusicInitState();

		seekBar.setOnSeekBarChangeListener(this);

		// Loading, empty-URI and failed images all use the launcher icon; images are cached in
		// memory and on disk and drawn as circles with a white stroke of width 5.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, 5))
				.build();

		// One player is created here and reused for every track; if anything in this block throws,
		// the failure is only logged.
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}

		// When the player is playing, a press pauses it. Otherwise, before any track has been
		// picked, the press prepares downloadurl on a worker thread and onPrepared starts it.
		// After a pick, the press resumes the player and restarts the progress poll.
		btn_play2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						btn_play2.setImageResource(R.drawable.ic_pause);
						mediaPlayer.pause();
					} else {
						btn_play2.setImageResource(R.drawable.ic_play);
						if (isFirstPlay) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									playNet(downloadurl);
								}
							}).start();
						} else {
							mediaPlayer.start();
							// The poll has to be restarted here because updateThread stops
							// re-posting itself once playback pauses.
							new Thread(updateThread).start();
						}
					}
				}
			}
		});

		// 设置上拉加载
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only a pull past the end of the list fires onRefresh, which appends the next batch.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		maps = new ArrayList<Map<String, String>>();

		// This dialog is closed by the first load's success, failure or finish callbacks.
		mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MainActivity.this,
				"加载中...");

		// 启动线程加载数据
		new Thread(loadRunnable).start();

		// The adapter shares the maps list, so rows added by either fetch appear after
		// notifyDataSetChanged.
		musicadapter = new MusicListAdapter(maps, this, true);
		mPullRefreshListView.setAdapter(musicadapter);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The current time becomes the pull label, then the next batch is fetched
						// on a new thread.
						String label = CommonUtil
								.getCurrentTime(context);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						new Thread(loadMoreRunnable).start();
					}
				});

		// position indexes maps directly. The image and name are copied first, and then the link
		// is either looked up or played, as in onActivityResult.
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Cleared at once, so a later play press resumes the player instead of
				// re-preparing downloadurl.
				isFirstPlay = false;
				Map<String, String> musicinfo = maps.get(position);
				String isouterlink = musicinfo.get("isouterlink");
				if (StringUtils.isNotEmpty(musicinfo.get("imageurl"), true)) {
					imageurl = musicinfo.get("imageurl");
				} else {
					// A null URL makes the image loader show the empty-URI placeholder when the
					// track starts.
					imageurl = null;
				}
				songname = musicinfo.get("songname");
				if ("1".equals(isouterlink)) {
					getSongDownLoadUrl(musicinfo.get("songid"));
				} else {
					if (StringUtils
							.isNotEmpty(musicinfo.get("downloadurl"), true)) {
						downloadurl = musicinfo.get("downloadurl");
						// With an empty link for a non-external row, no thread is started and
						// nothing plays.
						new Thread(new Runnable() {
							@Override
							public void run() {
								playNet(downloadurl);
							}
						}).start();
					}
				}
			}
		});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						isLastItem = true;
					}
				});
	}

	/**
	 * Opens the settings screen with the left-to-right slide animation.
	 */
	public void onSeting(View v) {
		Intent intent = new Intent(MainActivity.this, SetingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * Wraps the first fetch so onCreate can start it on a new thread.
	 */
	Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			initMusicList();
		}
	};

	/**
	 * Wraps the page fetch so the pull listener can start it on a new thread.
	 */
	Runnable loadMoreRunnable = new Runnable() {
		@Override
		public void run() {
			PulltoRefreshDown();
		}
	};

	// 初始化数据
	private void initMusicList() {
		String musicUrl = Constants.getMusicUrl();
		String sessionID = context.getSessionID();
		// The session id and the current offset go into the query; for example, the first call
		// sends beginRow=0.
		musicUrl = musicUrl + "JSESSIONID=" + sessionID + "?_ajax=true"
				+ "&beginRow=" + Integer.toString(page);
		// The array is serialised again and parsed into MusicEntity objects; a parse error is
		// passed to onFailure and returns before the UI update is posted.
		HttpRequest.get(musicUrl, new JsonArrayHttpRequestCallback() {
			public void onSuccess(JSONArray jsonArray) {
				// An empty array serialises to "[]", which passes this check and then parses to
				// zero entities.
				if (StringUtils.isNotEmpty(jsonArray.toJSONString(), true)) {
					List<MusicEntity> musics = new ArrayList<MusicEntity>();
					try {
						musics = JSONObject.parseArray(
								jsonArray.toJSONString(), MusicEntity.class);
					} catch (Exception e) {
						onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
						return;
					}
					// An empty response leaves the list and the offset as they were.
					if (musics.size() != 0) {
						// The first load replaces all rows. Each entity becomes a map under the
						// keys that the click handler and the adapter read.
						maps.clear();
						for (MusicEntity musicEntity : musics) {
							Map<String, String> musicMap = new HashMap<String, String>();
							musicMap.put("author",
									musicEntity.getSingername());
							musicMap.put("imageurl", musicEntity.getImageurl());
							musicMap.put("downloadurl",
									musicEntity.getDownloadurl());
							musicMap.put("id", musicEntity.getId());
							musicMap.put("songname",
									musicEntity.getMusicname());
							musicMap.put("songid", musicEntity.getSongid());
							musicMap.put("stick", musicEntity.getStick());
							musicMap.put("copyrightid",
									musicEntity.getCopyrightid());
							musicMap.put("isouterlink",
									musicEntity.getIsouterlink());
							maps.add(musicMap);
						}
						Log.v("MAPS ==> ", maps.toString());
						// The offset grows by 15 whatever the batch size, so a batch of 8 rows
						// still moves it from 0 to 15.
						page = page + 15;
					}
				}
				// Posted through mHandler, so the dialog and the adapter are touched on the main
				// thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						musicadapter.notifyDataSetChanged();
						// An empty list after the load shows a toast saying the chart has no
						// songs.
						if (maps.size() == 0) {
							Toast.makeText(context, "暂无榜单歌曲",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				// The dialog is closed here on failure and again in onFinish, so it closes on
				// either outcome.
				WeiboDialogUtils.closeDialog(mWeiboDialog);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				WeiboDialogUtils.closeDialog(mWeiboDialog);
			}
		});
	}

	// 加载更多数据
	private void PulltoRefreshDown() {
		String musicUrl = Constants.getMusicUrl();
		String sessionID = context.getSessionID();
		// The same URL as the first load, but with the current offset, so the request continues
		// after the rows already held.
		musicUrl = musicUrl + "JSESSIONID=" + sessionID + "?_ajax=true"
				+ "&beginRow=" + Integer.toString(page);
		HttpRequest.get(musicUrl, new JsonArrayHttpRequestCallback() {
			public void onSuccess(JSONArray jsonArray) {
				if (StringUtils.isNotEmpty(jsonArray.toJSONString(), true)) {
					List<MusicEntity> musics = new ArrayList<MusicEntity>();
					try {
						musics = JSONObject.parseArray(
								jsonArray.toJSONString(), MusicEntity.class);
					} catch (Exception e) {
						onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
						return;
					}
					if (musics.size() != 0) {
						// Appends to maps without clearing it, so earlier pages stay in the list.
						for (MusicEntity musicEntity : musics) {
							Map<String, String> musicMap = new HashMap<String, String>();
							musicMap.put("author",
									musicEntity.getSingername());
							musicMap.put("imageurl", musicEntity.getImageurl());
							musicMap.put("downloadurl",
									musicEntity.getDownloadurl());
							musicMap.put("id", musicEntity.getId());
							musicMap.put("songname",
									musicEntity.getMusicname());
							musicMap.put("songid", musicEntity.getSongid());
							musicMap.put("stick", musicEntity.getStick());
							musicMap.put("copyrightid",
									musicEntity.getCopyrightid());
							musicMap.put("isouterlink",
									musicEntity.getIsouterlink());
							maps.add(musicMap);
						}
						page = page + 15;
					}
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						musicadapter.notifyDataSetChanged();
						// Ends the pull indicator; onFailure and onFinish also end it, so it stops
						// on every outcome.
						mPullRefreshListView.onRefreshComplete();
						if (maps.size() == 0) {
							Toast.makeText(context, "暂无榜单歌曲",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	// 获取歌曲对应的下载地址
	private void getSongDownLoadUrl(String songid) {
		// The lookup URL is a constant prefix followed by the song id.
		String BaiduMusicUrl = Constants.BaiduSong + songid;
		HttpRequest.get(BaiduMusicUrl, new StringHttpRequestCallback() {
			public void onSuccess(String jsonArray) {
				Log.v("JSONMUSIC == >", jsonArray);
				if (StringUtils.isNotEmpty(jsonArray, true)) {
					SongInfo songInfo = FromJsontoSongInfo(jsonArray);
					// A null result from FromJsontoSongInfo or an empty song list leaves
					// downloadurl as it was and plays nothing.
					if (songInfo != null
							&& !songInfo.getData().getSongList().isEmpty()) {
						// Only the first entry's link is used.
						SongList songList = songInfo.getData().getSongList().get(0);
						downloadurl = songList.getSongLink();
						// The blocking prepare runs on a worker thread, as on every other path.
						new Thread(new Runnable() {
							@Override
							public void run() {
								playNet(downloadurl);
							}
						}).start();
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				// A failed lookup clears the current link as well as showing a network error.
				downloadurl = null;
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * On the first run, this shows a prompt to pick a song, hides the time labels and clears the
	 * flag. On later runs, it restores the image, name and link that putMusicInfo saved. An empty
	 * saved string counts as absent.
	 */
	public void getMusicInitState() {
		SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context,
				"musicinitdate");
		boolean isFirstRun = spHelper.getBoolean("isFirstRun", true);
		if (isFirstRun) {
			musicname.setVisibility(View.VISIBLE);
			musicname.setText("选择歌曲开始播放");
			position_tv2.setVisibility(View.INVISIBLE);
			duration_tv2.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
			// Written at once, so only the first launch shows the prompt.
			spHelper.putBoolean("isFirstRun", false);
		} else {
			if (StringUtils.isNotEmpty(spHelper.getString("imageUrl", ""), true)) {
				ImageLoader.getInstance().displayImage(
						spHelper.getString("imageUrl", ""), headicon_iv,
						options);
				imageurl = spHelper.getString("imageUrl", "");
			}
			if (StringUtils.isNotEmpty(spHelper.getString("songName", ""),
					true)) {
				musicname.setVisibility(View.VISIBLE);
				musicname.setText(spHelper.getString("songName", ""));
				songname = spHelper.getString("songName", "");
			} else {
				musicname.setVisibility(View.INVISIBLE);
				position_tv2.setVisibility(View.INVISIBLE);
				duration_tv2.setVisibility(View.INVISIBLE);
				line.setVisibility(View.INVISIBLE);
			}
			if (StringUtils
					.isNotEmpty(spHelper.getString("downloadurl", ""), true)) {
				downloadurl = spHelper.getString("downloadurl", "");
			} else {
				// With no saved link, downloadurl is null rather than empty.
				downloadurl = null;
			}
		}
	}

	/**
	 * Writes the three keys under the preferences name "musicinitdate", which getMusicInitState
	 * reads on the next launch; onPrepared calls this each time a track starts.
	 */
	public void putMusicInfo(String imageUrl, String songName, String downloadurl) {
		SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context,
				"musicinitdate");
		spHelper.putString("imageUrl", imageUrl);
		spHelper.putString("songName", songName);
		spHelper.putString("downloadurl", downloadurl);
	}

	// 播放网络音频
	private synchronized void playNet(String musicUrl) {
		try {
			// reset returns the player to its idle state, so setDataSource accepts the new link
			// whatever state the previous track left it in.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(musicUrl);// 多媒体文件的位置
			// This is the blocking prepare, which is why every caller runs this method on a new
			// thread rather than on the UI thread, one thread at a time; onPrepared then starts
			// playback.
			mediaPlayer.prepare();
			mediaPlayer.setLooping(false);
		} catch (Exception e) {
			// This runs on a worker thread, so the failure toast is posted to the main thread.
			mHandler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Nothing happens at the end of a track; the progress poll stops by itself because isPlaying
	 * turns false.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts only from this callback, after prepare() has finished, so first play ends
		// here; the track's image, name and link are saved each time so the next launch can show
		// the last song.
		isFirstPlay = false;
		mp.start();
		putMusicInfo(imageurl, songname, downloadurl);
		musicname.setVisibility(View.VISIBLE);
		position_tv2.setVisibility(View.VISIBLE);
		duration_tv2.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		btn_play2.setImageResource(R.drawable.ic_play);
		ImageLoader.getInstance().displayImage(imageurl, headicon_iv, options);
		musicname.setText(songname);
		// The duration is in milliseconds, and the seek bar's maximum uses the same unit. A 215000
		// ms track gives a maximum of 215000, so progress and seekTo positions line up.
		duration_tv2.setText(StringUtils.getDuration(mp.getDuration()));
		seekBar.setMax(mp.getDuration());
		new Thread(updateThread).start();
	}

	/**
	 * Copies the player position into the seek bar, then re-posts itself 100 ms later while
	 * playback continues. When the player is not playing it does nothing and does not re-post, so
	 * the play button and onPrepared start it again.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer.isPlaying()) {
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				progressHandler.postDelayed(updateThread, 100);
			}
		}
	};

	/**
	 * Buffering progress is ignored.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The position label follows every progress change, both from the poll and from the user's
		// drag.
		position_tv2.setText(StringUtils.getDuration(progress));
		seekBar.setProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The player seeks only when the drag ends, not on every step; the progress is in
		// milliseconds, as seekTo expects.
		mediaPlayer.seekTo(seekBar.getProgress());
	}

	@Override
	protected void onDestroy() {
		// The progress poll is dropped, and the player is released and set to null so its native
		// resources are freed and the play button's null check skips it afterwards.
		progressHandler.removeCallbacks(updateThread);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Opens search with request code 1; onActivityResult does not check the code.
	 */
	public void onSearch(View v) {
		Intent intent = new Intent(MainActivity.this, SearchActivity.class);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press shows the exit hint and records the time, and a second press within
		// 2000 ms calls context.exit. For example, presses at 10000 and 11500 ms exit, while
		// presses at 10000 and 12500 ms show the hint again. Returning true keeps the default back
		// handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(context, "再按一次返回键退出应用",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				context.exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any parse error is swallowed and gives null, which getSongDownLoadUrl checks before it reads
	 * the song list.
	 */
	public SongInfo FromJsontoSongInfo(String jsonstr) {
		SongInfo songInfo = null;
		try {
			songInfo = JSON.parseObject(jsonstr, SongInfo.class);
		} catch (Exception e) {
		}
		return songInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Map<String, String> songinfo = new HashMap<String, String>();
		// Only RESULT_OK carries the song map; any other result leaves the current track and the
		// first-play flag untouched.
		if (resultCode == Activity.RESULT_OK) {
			isFirstPlay = false;
			// With RESULT_OK the intent is expected to carry a serialisable HashMap under
			// "songinfo"; the name is read from "musicname" here, not from "songname" as in the
			// list rows.
			songinfo = (HashMap<String, String>) data
					.getSerializableExtra("songinfo");
			String isouterlink = songinfo.get("isouterlink");
			if (StringUtils.isNotEmpty(songinfo.get("imageurl"), true)) {
				imageurl = songinfo.get("imageurl");
			} else {
				imageurl = null;
			}
			songname = songinfo.get("musicname");
			// The same routing as a list click: an external link is looked up first, and otherwise
			// a non-empty link plays directly.
			if ("1".equals(isouterlink)) {
				getSongDownLoadUrl(songinfo.get("songid"));
			} else {
				if (StringUtils.isNotEmpty(songinfo.get("downloadurl"), true)) {
					downloadurl = songinfo.get("downloadurl");
					new Thread(new Runnable() {
						@Override
						public void run() {
							playNet(downloadurl);
						}
					}).start();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initMiguSDK() {
		// Both SDK steps run only when getTeleState equals this fixed string; otherwise neither
		// one runs.
		if (context.getTeleState().equals("10086")) {
			initCmcc();
			initCmccMusic();
		}
	}

	private void initCmcc() {
		Log.i("initCmcc begin", "Starting......");
		// The SDK is started on the main thread with this activity; the environment setup then
		// runs on its own thread.
		InitCmmInterface.initSDK(MainActivity.this);
		Log.i("initCmcc end", "End......");
	}

	private void initCmccMusic() {
		Log.i("initCmccMusic begin", "Starting......");
		// InitMusicThread is passed as a Runnable, so its run body executes on the new Thread
		// created here.
		new Thread(new InitMusicThread()).start();
		Log.i("initCmccMusic end", "End");
	}

	/**
	 * Gives its thread a looper before the environment call, and Looper.loop keeps the thread
	 * running until that looper is quit, which nothing here does.
	 */
	class InitMusicThread extends Thread {
		public void run() {
			super.run();
			Looper.prepare();
			Log.v("InitMusic ==>", InitCmmInterface.initCmmEnv(context)
					.toString());
			Looper.loop();
		}
	}

}
