/*
 * Lets the user search songs on a server and hand the chosen song back to the activity that opened
 * this one. A search starts from the keyboard's search action, the search button (onSearch) or a
 * tapped history label (onItemSearch). Each of these sets searchText, shows a loading dialog,
 * starts a thread running searchRunnable, binds a new adapter to a fresh empty maps list and swaps
 * the history panel for the result list. SearchMusicInfo fills maps with one string map per song
 * and posts the adapter refresh through mHandler. Tapping a result stores its name in a five-slot
 * history kept in musicItems and SharedPreferences, then finishes with that song's map as the
 * result.
 */
package com.torrelin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonArrayHttpRequestCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.LocalMusicAdapter;
import com.torrelin.app.common.utils.SharedPreferencesHelper;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.common.utils.WeiboDialogUtils;
import com.torrelin.app.entity.MusicEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐查询
 */
public class SearchActivity extends Activity {

	private EditText searchedit;
	private ListView mListView;
	private RelativeLayout listsearch;
	private LocalMusicAdapter musicadapter;
	private String searchText;
	private Dialog mWeiboDialog;
	private RelativeLayout flowLayout;
	/**
	 * Created with the activity, so the Runnables posted to it from the HTTP callback run on the
	 * main thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Rows behind the result list. Every search replaces it with a new empty list before building
	 * the adapter, and the callback clears and refills that same list in place rather than
	 * assigning a new one.
	 */
	private List<Map<String, String>> maps;
	private AppContext context;
	private TextView item1Text;
	private TextView item2Text;
	private TextView item3Text;
	private TextView item4Text;
	private TextView item5Text;
	private TextView itemTextView;
	private SharedPreferencesHelper spHelper;
	/**
	 * History slots keyed "item1" to "item5". Only non-empty slots are put here, so size() counts
	 * filled slots, and item5 is the newest once all five are full.
	 */
	private HashMap<String, String> musicItems;
	/**
	 * Becomes true in getSearchItems when any stored slot is non-empty, which picks the history
	 * panel over the result list.
	 */
	private Boolean isMusicItem = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = (AppContext) getApplication();
		context.addActivity(this);
		searchedit = (EditText) findViewById(R.id.et_search);
		mListView = (ListView) findViewById(R.id.mlist);
		listsearch = (RelativeLayout) findViewById(R.id.listsearch);
		flowLayout = (RelativeLayout) findViewById(R.id.flowlayout);
		item1Text = (TextView) findViewById(R.id.item1);
		item2Text = (TextView) findViewById(R.id.item2);
		item3Text = (TextView) findViewById(R.id.item3);
		item4Text = (TextView) findViewById(R.id.item4);
		item5Text = (TextView) findViewById(R.id.item5);
		// All five history labels start hidden; getSearchItems shows only those with stored text.
		item1Text.setVisibility(View.GONE);
		item2Text.setVisibility(View.GONE);
		item3Text.setVisibility(View.GONE);
		item4Text.setVisibility(View.GONE);
		item5Text.setVisibility(View.GONE);
		
		maps = new ArrayList<Map<String, String>>();
		musicItems = new HashMap<String, String>();
		// History persists in the "searchItems" preference store under the same keys as
		// musicItems, so it survives restarts.
		spHelper = new SharedPreferencesHelper(this.context, "searchItems");
		getSearchItems();
		searchedit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchedit.setHint("");
				}
			}
		});
		searchedit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action triggers a search: it hides the keyboard, then runs
				// the same steps as onSearch. The listener returns true for every action, so the
				// editor's default handling is skipped for all of them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchText = searchedit.getText().toString();
					if (StringUtils.isNotEmpty(searchText, true)) {
						// A new list per search keeps rows from the previous search off screen
						// while the request runs.
						maps = new ArrayList<Map<String, String>>();
						mWeiboDialog = WeiboDialogUtils.createLoadingDialog(SearchActivity.this, "加载中...");
						// The thread reads searchText when it runs, so the keyword is whatever was
						// set just above.
						new Thread(searchRunnable).start();
						musicadapter = new LocalMusicAdapter(maps, context,true);
						mListView.setAdapter(musicadapter);
						// Swaps the history panel for the result list; the list stays empty until
						// the callback notifies the adapter.
						flowLayout.setVisibility(View.GONE);
						listsearch.setVisibility(View.VISIBLE);
					}
				}
				return true;
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes maps, the same list the adapter was built from.
				Map<String, String> musicinfo = maps.get(position);
				// The name is added to the history before finishing, so the next visit lists it.
				setSearchItems(musicinfo.get("musicname"));
				Intent intent = new Intent();
				// The cast holds because every row is a HashMap built in SearchMusicInfo, and
				// HashMap is Serializable.
				intent.putExtra("songinfo", (Serializable) musicinfo);
				// The caller receives RESULT_OK and reads the song's fields from the "songinfo"
				// extra.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Layout click handler for the search button. It runs the same steps as the keyboard action,
	 * but without hiding the keyboard.
	 */
	public void onSearch(View v) {
		searchText = searchedit.getText().toString();
		if (StringUtils.isNotEmpty(searchText, true)) {
			maps = new ArrayList<Map<String, String>>();
			mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
			new Thread(searchRunnable).start();
			musicadapter = new LocalMusicAdapter(maps, context,true);
			mListView.setAdapter(musicadapter);
			flowLayout.setVisibility(View.GONE);
			listsearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Goes to HomeActivity with a slide-out animation instead of returning a result.
	 */
	public void onBack(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * Shared click handler for the five history labels. Each case looks up the same label that was
	 * clicked, and its text becomes the keyword.
	 */
	public void onItemSearch(View v) {
		switch (v.getId()) {
		case R.id.item1:
			itemTextView = (TextView) findViewById(R.id.item1);
			break;
		case R.id.item2:
			itemTextView = (TextView) findViewById(R.id.item2);
			break;
		case R.id.item3:
			itemTextView = (TextView) findViewById(R.id.item3);
			break;
		case R.id.item4:
			itemTextView = (TextView) findViewById(R.id.item4);
			break;
		case R.id.item5:
			itemTextView = (TextView) findViewById(R.id.item5);
			break;
		}
		searchText = itemTextView.getText().toString();
		if (StringUtils.isNotEmpty(searchText, true)) {
			maps = new ArrayList<Map<String, String>>();
			mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
			new Thread(searchRunnable).start();
			musicadapter = new LocalMusicAdapter(maps, context,true);
			mListView.setAdapter(musicadapter);
			flowLayout.setVisibility(View.GONE);
			listsearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads each stored slot that StringUtils.isNotEmpty accepts into musicItems and onto its
	 * label. The panel that ends up visible depends on whether any slot was loaded. With no stored
	 * history, musicItems stays empty, so setSearchItems starts filling at item1.
	 */
	public void getSearchItems() {
		isMusicItem = false;
		if (StringUtils.isNotEmpty(spHelper.getString("item1", ""), true)) {
			isMusicItem = true;
			musicItems.put("item1", spHelper.getString("item1", ""));
			item1Text.setVisibility(View.VISIBLE);
			item1Text.setText(spHelper.getString("item1", ""));
		}
		if (StringUtils.isNotEmpty(spHelper.getString("item2", ""), true)) {
			isMusicItem = true;
			musicItems.put("item2", spHelper.getString("item2", ""));
			item2Text.setVisibility(View.VISIBLE);
			item2Text.setText(spHelper.getString("item2", ""));
		}
		if (StringUtils.isNotEmpty(spHelper.getString("item3", ""), true)) {
			isMusicItem = true;
			musicItems.put("item3", spHelper.getString("item3", ""));
			item3Text.setVisibility(View.VISIBLE);
			item3Text.setText(spHelper.getString("item3", ""));
		}
		if (StringUtils.isNotEmpty(spHelper.getString("item4", ""), true)) {
			isMusicItem = true;
			musicItems.put("item4", spHelper.getString("item4", ""));
			item4Text.setVisibility(View.VISIBLE);
			item4Text.setText(spHelper.getString("item4", ""));
		}
		if (StringUtils.isNotEmpty(spHelper.getString("item5", ""), true)) {
			isMusicItem = true;
			musicItems.put("item5", spHelper.getString("item5", ""));
			item5Text.setVisibility(View.VISIBLE);
			item5Text.setText(spHelper.getString("item5", ""));
		}
		if (isMusicItem) {
			flowLayout.setVisibility(View.VISIBLE);
			listsearch.setVisibility(View.GONE);
		} else {
			flowLayout.setVisibility(View.GONE);
			listsearch.setVisibility(View.VISIBLE);
		}
	}

	// Keeps up to five distinct recent song names; when full, the oldest is dropped
	public void setSearchItems(String songname) {
		// Set only when item5 is filled in the size<5 branch. Because that branch and the size==5
		// branch are exclusive, the flag is always false when the full-history branch is tested.
		Boolean isLastItem = false;
		// Example: with history {A,B,C}, item4 is the first empty slot, so D goes to item4, while
		// a repeated B is skipped. The duplicate checks compare only with the slots below the one
		// being filled.
		if (musicItems.size() == 0) {
			musicItems.put("item1", songname);
		} else if (musicItems.size() < 5) {
			if (StringUtils.isEmpty(musicItems.get("item1"), true)) {
				musicItems.put("item1", songname);
			} else if (StringUtils.isEmpty(musicItems.get("item2"), true)) {
				if (!songname.equals(musicItems.get("item1"))) {
					musicItems.put("item2", songname);
				}
			} else if (StringUtils.isEmpty(musicItems.get("item3"), true)) {
				if (!songname.equals(musicItems.get("item2"))
						&& !songname.equals(musicItems.get("item1"))) {
					musicItems.put("item3", songname);
				}
			} else if (StringUtils.isEmpty(musicItems.get("item4"), true)) {
				if (!songname.equals(musicItems.get("item3"))
						&& !songname.equals(musicItems.get("item2"))
						&& !songname.equals(musicItems.get("item1"))) {
					musicItems.put("item4", songname);
				}
			} else if (StringUtils.isEmpty(musicItems.get("item5"), true)) {
				if (!songname.equals(musicItems.get("item4"))
						&& !songname.equals(musicItems.get("item3"))
						&& !songname.equals(musicItems.get("item2"))
						&& !songname.equals(musicItems.get("item1"))) {
					musicItems.put("item5", songname);
					isLastItem = true;
				}
			}
		} else if (musicItems.size() == 5 && !isLastItem) {
			if (!songname.equals(musicItems.get("item1"))
					&& !songname.equals(musicItems.get("item2"))
					&& !songname.equals(musicItems.get("item3"))
					&& !songname.equals(musicItems.get("item4"))
					&& !songname.equals(musicItems.get("item5"))) {
				musicItems.put("item1", musicItems.get("item2"));
				musicItems.put("item2", musicItems.get("item3"));
				musicItems.put("item3", musicItems.get("item4"));
				musicItems.put("item4", musicItems.get("item5"));
				musicItems.put("item5", songname);
			}
		}
		// All five keys are rewritten from musicItems on every call; get returns null for slots
		// that were never filled.
		spHelper.putString("item1", musicItems.get("item1"));
		spHelper.putString("item2", musicItems.get("item2"));
		spHelper.putString("item3", musicItems.get("item3"));
		spHelper.putString("item4", musicItems.get("item4"));
		spHelper.putString("item5", musicItems.get("item5"));
	}
	
	/**
	 * Runs the search off the main thread with the current searchText.
	 */
	Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			SearchMusicInfo(searchText);
		}
	};
	
	/**
	 * The URL is the Constants.getSomeMusic() base followed by "JSESSIONID=" and the session id,
	 * then "?_ajax=true&musicinfo=" and the keyword passed through Uri.encode. For example, "a b"
	 * becomes "a%20b".
	 */
	private void SearchMusicInfo(String keyword) {
		String sessionID = context.getSessionID();
		String url = Constants.getSomeMusic() + "JSESSIONID=" + sessionID + "?_ajax=true" + "&musicinfo=" + Uri.encode(keyword);
		// The reply is handled in the callback methods below; the worker thread only issues the
		// request.
		HttpRequest.get(url, new JsonArrayHttpRequestCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				Log.v("JSONMUSIC == >", jsonArray.toJSONString());
				if(StringUtils.isNotEmpty(jsonArray.toJSONString(), true)) {
					List<MusicEntity> musics = new ArrayList<MusicEntity>();
					try {
						// fastjson turns the array's JSON text into MusicEntity objects.
						musics = JSONObject.parseArray(jsonArray.toJSONString(), MusicEntity.class);
					} catch (Exception e) {
						// A parse error is routed to this callback's own onFailure, which closes
						// the dialog and shows the network toast; the return skips the list
						// refresh.
						onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
						return;
					}
					// An empty reply leaves maps as the empty list created for this search, so the
					// toast below fires.
					if (musics.size() != 0) {
						maps.clear();
						for (MusicEntity musicentity : musics) {
							// Each song becomes eight string entries. "musicname" is read by the
							// item click handler; the other keys travel to the caller in the
							// result.
							Map<String, String> map = new HashMap<String, String>();
							map.put("singername", musicentity.getSingername());
							map.put("imageurl", musicentity.getImageurl());
							map.put("downloadurl", musicentity.getDownloadurl());
							map.put("id", musicentity.getId());
							map.put("musicname", musicentity.getMusicname());
							map.put("songid", musicentity.getSongid());
							map.put("stick", musicentity.getStick());
							map.put("isouterlink", musicentity.getIsouterlink());
							maps.add(map);
						}
					}
				}
				// Dialog and list updates go through mHandler so they run on the main thread after
				// maps is filled.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						musicadapter.notifyDataSetChanged();
						if (maps.size() == 0) {
							Toast.makeText(context, "暂无查询歌曲", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				// Failure closes the dialog and shows a toast directly, without posting to
				// mHandler.
				WeiboDialogUtils.closeDialog(mWeiboDialog);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish closes the loading dialog as well, so it is dismissed on every path
				// that reaches onFinish.
				WeiboDialogUtils.closeDialog(mWeiboDialog);
			}
		});
	}
}
