package com.torrelin.app;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonArrayHttpRequestCallback;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.torrelin.app.common.utils.CommonUtil;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.MusicListAdapter;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.common.utils.WeiboDialogUtils;
import com.torrelin.app.entity.MusicEntity;
import com.torrelin.app.entity.SongInfo;
import com.torrelin.app.entity.SongList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Inflated in onCreateView; initView looks every view up inside it, so it must be set before
	 * initView runs.
	 */
	private View contentView;
	private AppContext context;
	/**
	 * Rows backing the list, keyed by strings such as songname, author, imageurl and downloadurl.
	 * Background loaders append to it, each adapter is built over this same list, and row taps
	 * index it by position.
	 */
	private List<Map<String, String>> maps;
	private MusicListAdapter musicadapter;
	
	/**
	 * initView sets it to 1 before any load; getMiguChar sends it as the page number and advances
	 * it after each reply that carries a music list.
	 */
	private int page=0;// 当前页
	private Boolean isLastItem = false;
	/**
	 * Picks the list this page shows: 0 to 2 are the VIP sheets and raw files, 3 to 8 the numbered
	 * sheets and chart ids, and any other value loads nothing.
	 */
	private int position;
	private Resources res;
	private boolean isLoadImage;
	private Dialog mWeiboDialog;
	/**
	 * Created without a looper argument, so it binds to the thread that creates the fragment;
	 * loaders post view updates through it from their worker threads.
	 */
	private Handler mHandler = new Handler();
	 private FragmentActivity homeActivity;
	 private String songname;
	 private String imageurl;
	 private String copyrightid;
	 
	public SlideFragment(AppContext _context,int _position,boolean _isLoadImage) {
		this.context = _context;
		this.position = _position;
		this.isLoadImage = _isLoadImage;
		res = context.getResources();
	}

	/**
	 * Used when the system re-creates the page, after rotation or a process restore.
	 */
	public SlideFragment() {
		this(AppContext.getInstance(),0,true);
	}

	/**
	 * Last URL handed to the callback; a failed outer-link lookup sets it to null.
	 */
	private String downloadurl = "";

	
	private DisplayImageOptions options;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Receives the results of getMusicInfo posted from its worker thread.
	 */
	private UIHandler mUIHandler = new UIHandler();
	private List<MusicInfo> musicInfos;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.contentView = inflater.inflate(R.layout.activity_slide, container,false);
	   initView();
		
		return contentView;
	}

	/**
	 * maps and the loading dialog must exist before the loader thread starts, because the loader
	 * appends rows to maps and its callbacks close that dialog.
	 */
	private void initView() {
		
		page=1;
		homeActivity = getParentActivity();
		mPullRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.slidpull_refresh_list);
		// Only a pull at the bottom of the list triggers the refresh listener below, and that
		// listener loads nothing more.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new CircleBitmapDisplayer(Color.WHITE, 5))
		.build();
		
		maps = new ArrayList<Map<String,String>>();
		mWeiboDialog = WeiboDialogUtils.createLoadingDialog(homeActivity, "加载中...");
		// getSongSheet runs on this new thread; the HTTP callbacks then post their view changes
		// back through mHandler.
		new Thread(loadRunnable).start();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = CommonUtil.getCurrentTime(context);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(context, "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
					
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				context.setIsFirstPlay(false);
				// pos is used directly as the index into maps.
				Map<String,String> musicinfo = maps.get(pos);
				// Only server song-sheet rows set "isouterlink"; rows built from the raw files or
				// chart queries leave it null, and such rows are not outer links.
				String isouterlink = musicinfo.get("isouterlink");
				// A row without an image leaves none, rather than the previous song's.
				if(StringUtils.isNotEmpty(musicinfo.get("imageurl"), true)){
					imageurl = musicinfo.get("imageurl");
				}else{
					imageurl = null;
				}
				
					songname = musicinfo.get("songname");
					
				// Read for both branches; the outer-link path pairs it with the URL that comes
				// back from the network.
				copyrightid= musicinfo.get("copyrightid");
				// 外链歌曲需要先获取下载地址
				if("1".equals(isouterlink)){
					getSongDownLoadUrl(musicinfo.get("songid"));
				}else{
					// A row with no downloadurl does nothing: no callback and no message.
					if(StringUtils.isNotEmpty(musicinfo.get("downloadurl"), true)){
					downloadurl = musicinfo.get("downloadurl");
					songname = musicinfo.get("songname");
					frgcallback.ResultMusicUrl(downloadurl,imageurl,songname,copyrightid);
					}
				}
		
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				isLastItem=true;
				
			}
		});
	}

	private void getSongDownLoadUrl(String songid) {
		String BaiduMusicUrl = Constants.BaiduSong+songid;
		HttpRequest.get(BaiduMusicUrl, new StringHttpRequestCallback() {
			
			@Override
			public void onSuccess(String jsonArray) {
				
				Log.v("JSONMUSIC == >", jsonArray);
				if(StringUtils.isNotEmpty(jsonArray, true)){
				SongInfo songInfo = FromJsontoSongInfo(jsonArray);
				// songInfo is null when the reply failed to parse; an empty song list also ends
				// here with no callback.
				if(songInfo!=null && !songInfo.getData().getSongList().isEmpty()){
				SongList songList= songInfo.getData().getSongList().get(0);
						downloadurl = songList.getSongLink();
						songname = songList.getSongName();
						imageurl = songList.getSongPicBig();
						
						frgcallback.ResultMusicUrl(downloadurl,imageurl,songname,copyrightid);
				}
				}
				
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				// Cleared so that a URL from an earlier song is not kept after a failed lookup.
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
	 * Swallows any parse error and returns null, so callers only need a null check.
	 */
	public SongInfo FromJsontoSongInfo(String jsonstr) {
		try {
			return JSON.parseObject(jsonstr,SongInfo.class);
            
        }
        catch (Exception e) {
            return null;
        }
	}

	private void initMusicList() {
		getSongSheet();
	}
	
	

	Runnable loadRunnable = new Runnable() {
		public void run() {
			initMusicList();
		}
	};

	
	
	/**
	 * Repeats the same song-sheet request; its rows are appended after the existing ones in maps
	 * rather than replacing them.
	 */
	Runnable loadMoreRunnable = new Runnable() {
		public void run() {
			PulltoRefreshDown();
		}
	};
	
	private void PulltoRefreshDown() {
		getSongSheet();
	}
	
	
	 
	/**
	 * The query runs on its own thread, and its result goes out as a message with what 0 to
	 * UIHandler, which handles it on that handler's thread.
	 */
	private void getMusicInfo(final String musicid) {
		
		new Thread() {
            public void run() {
           
           MusicInfoResult mResult = MusicQueryInterface.getMusicInfoByMusicId(context, musicid);
           mUIHandler.obtainMessage(0, mResult).sendToTarget();
            	}
        	}.start();
           
		}
	
	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				readFile();
			}
		}).start();
	}

	/**
	 * Clears maps, then reads the raw file for position 0, 1 or 2. Each line is split on '#' into
	 * zid, songname and author: "a#b#c" gives zid=a, songname=b, author=c. A line with fewer than
	 * three fields throws inside the try, which stops reading and keeps the rows already added.
	 * Any other position leaves myFile null, so the reader throws and maps stays empty.
	 */
	private void readFile() {
		maps.clear();
		try {
			InputStream myFile = null;
			switch(position){
			case 0:
				myFile = res.openRawResource(R.raw.bap);
				break;
			case 1:
				myFile = res.openRawResource(R.raw.wsgs);
				break;
			case 2:
				myFile = res.openRawResource(R.raw.zgzx);
				break;
				default:
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(myFile,"utf-8"));// 构造一个BufferedReader类来读取文件
			String s = null;
			while ((s = br.readLine()) != null) {
				String[] items = s.split("\\#");
				Map<String, String> map = new HashMap<String, String>();
				map.put("zid", items[0]);
				map.put("songname",items[1]);
				map.put("author",items[2]);
				maps.add(map);
			}
			br.close();
			myFile.close();
		} catch (Exception e) {

		}
		mHandler.post(new Runnable()
		{
		@Override
		public void run()
				{
		musicadapter = new MusicListAdapter(maps,context,true);
		mPullRefreshListView.setAdapter(musicadapter);
		
		}
		});
		WeiboDialogUtils.closeDialog(mWeiboDialog);
		mPullRefreshListView.onRefreshComplete();
	}

/**
 * Positions 3 to 8 each map to a chart id and request ten songs of the current page. The query
 * returns its response directly, so it blocks the calling thread.
 */
private void getMiguChar() {
	MusicListRsp m = null;
	switch (position) {
	case 3:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"114",page,10);
		break;
	case 4:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"113",page,10);
		break;
	case 5:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"117",page,10);
		break;
	case 6:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"100000010",page,10);
		break;
	case 7:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"100000001",page,10);
		break;
	case 8:
		m = MusicQueryInterface.getMusicsByChartId(context,
				"116",page,10);
		break;
	default:

	}
	Log.e("tag", "====>a===");
	// There are three outcomes. A null response shows a fixed failure message; a null music list
	// shows the server's message; otherwise the rows are appended and the adapter is rebuilt.
	if (m != null) {
		Log.e("tag", "---->" + m.toString());
		musicInfos = m.getMusics();
		final String message = m.getResMsg();
		
		if(musicInfos!=null){
			int i = 0;
			int len = musicInfos.size();
			// page advances whenever the list is non-null, even when it is empty.
			page++;
			for (; i < len; i++) {
				Map<String,String> map = new HashMap<String,String>();
				MusicInfo mu = musicInfos.get(i);
				map.put("zid", mu.getMusicId());
				map.put("count",mu.getCount());
				map.put("price", mu.getPrice());
				map.put("songname",mu.getSongName());
				map.put("author",mu.getSingerName());
				map.put("singerId", mu.getSingerId());
				// The album picture is stored as imageurl, which is the key a row tap reads.
				map.put("imageurl",mu.getAlbumPicDir());
				map.put("singerPicDir", mu.getSingerPicDir());
				map.put("crbtListenDir", mu.getCrbtListenDir());
				map.put("ringListenDir",mu.getRingListenDir());
				map.put("songListenDir",mu.getSongListenDir());
				map.put("lrcDir", mu.getLrcDir());
				maps.add(map);
			}
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
						{
					musicadapter = new MusicListAdapter(maps,context,true);
					mPullRefreshListView.setAdapter(musicadapter);
					WeiboDialogUtils.closeDialog(mWeiboDialog);
					mPullRefreshListView.onRefreshComplete();
					if(maps.size()==0){
						Toast.makeText(context,  "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
					}
						}
			});
			}
			else{
				mHandler.post(new Runnable()
						{
							@Override
							public void run()
									{
								WeiboDialogUtils.closeDialog(mWeiboDialog);
								mPullRefreshListView.onRefreshComplete();
								Toast.makeText(context,  message, Toast.LENGTH_SHORT).show();
									}
						});
				
			}
		
		
	}else{
		mHandler.post(new Runnable()
				{
					@Override
					public void run()
							{
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						mPullRefreshListView.onRefreshComplete();
						Toast.makeText(context,  "获取失败", Toast.LENGTH_SHORT).show();
							}
				});
	}
}

/**
 * Sheet names by position are VIP1, VIP2 and VIP3 for 0 to 2, then "12", "13", "14", "11", "15"
 * and "16" for 3 to 8. Any other position sends no request, so nothing closes the loading dialog.
 */
private void getSongSheet() {
	switch (position) {
		case 0:
			getMusicSongSheet("VIP1");
			break;
		case 1:
			getMusicSongSheet("VIP2");
			break;
		case 2:
			getMusicSongSheet("VIP3");
			break;
		case 3:
			getMusicSongSheet("12");
			break;
		case 4:
			getMusicSongSheet("13");
			break;
		case 5:
			getMusicSongSheet("14");
			break;
		case 6:
			getMusicSongSheet("11");
			break;
		case 7:
			getMusicSongSheet("15");
			break;
		case 8:
			getMusicSongSheet("16");
			break;
		default:
	}

}

private void getMusicSongSheet(String songsheet) {
	String sessionID = context.getSessionID();
	String url;
	// VIP names go to the VIP-info endpoint with a vipinfo parameter, and all others go to the
	// song-sheet endpoint. For "12" the URL is getMusicSongSheet() followed by
	// "JSESSIONID=<id>?_ajax=true&songsheet=12".
	if(songsheet.equals("VIP1")||songsheet.equals("VIP2")||songsheet.equals("VIP3")){
	url = Constants.getMusicVipInfo()+"JSESSIONID="+sessionID+"?_ajax=true"+"&vipinfo="+songsheet;
	}else{
	url = Constants.getMusicSongSheet()+"JSESSIONID="+sessionID+"?_ajax=true"+"&songsheet="+songsheet;
	}
	HttpRequest.get(url, new JsonArrayHttpRequestCallback() {
 
		@Override
		public void onSuccess(JSONArray jsonArray) {
			
			// Starts empty, so an empty reply still reaches the adapter path and shows the
			// no-songs message.
			List<MusicEntity> musics= new ArrayList<MusicEntity>();
			// A reply that does not map onto MusicEntity is handled as a failure.
			if(StringUtils.isNotEmpty(jsonArray.toJSONString(), true)){
				try{
				musics = JSONObject.parseArray(jsonArray.toJSONString(), MusicEntity.class);
				}catch(Exception e){
					onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
					return;
				}
			}

			// parseArray can return null, which shows the no-songs message without touching the
			// adapter.
			if(musics!=null){
				Log.e("tag", "---->" + musics.toString());
					for(MusicEntity entity:musics){
					Map<String,String> musicMap = new HashMap<String, String>();
					musicMap.put("author", entity.getSingername());
					musicMap.put("imageurl", entity.getImageurl());
					musicMap.put("downloadurl", entity.getDownloadurl());
					musicMap.put("id", entity.getId());
					musicMap.put("songname", entity.getMusicname());
					musicMap.put("songid", entity.getSongid());
					musicMap.put("stick", entity.getStick());
					musicMap.put("copyrightid", entity.getCopyrightid());
					musicMap.put("isouterlink",entity.getIsouterlink());
					maps.add(musicMap);
					}
					
					// Each success rebuilds the adapter over all of maps, earlier rows included.
					mHandler.post(new Runnable()
							{
								@Override
								public void run()
										{
									musicadapter = new MusicListAdapter(maps,context,true);
		
									mPullRefreshListView.setAdapter(musicadapter);
									WeiboDialogUtils.closeDialog(mWeiboDialog);
									mPullRefreshListView.onRefreshComplete();
									if(maps.size()==0){
										Toast.makeText(context,  "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
									}
										}
							});
					}
					else{
						mHandler.post(new Runnable()
								{
									@Override
									public void run()
											{
										WeiboDialogUtils.closeDialog(mWeiboDialog);
										mPullRefreshListView.onRefreshComplete();
										Toast.makeText(context,  "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
											}
								});
						
					}
				
				
			
		}
		
		@Override
		public void onFailure(int errorCode, String msg) {
			super.onFailure(errorCode, msg);
			Toast.makeText(context, "获取服务器歌曲失败", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after success and failure alike, so the dialog is closed even when parsing
			// fails.
			WeiboDialogUtils.closeDialog(mWeiboDialog);
		}
	});

}
/**
 * Row taps are handled by the anonymous listener set in initView, not by this method.
 */
@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
}


/**
 *  接收子线程的消息,并在UI线程中进行处理
 */
private class UIHandler extends Handler {
          @Override
          public void handleMessage(Message msg) {
              super.handleMessage(msg);
              switch (msg.what) {
              case 0:
                  // A null result is ignored without any message; only a result with no MusicInfo
                  // shows one.
                  if (msg.obj != null ) {
                      MusicInfoResult mResult = (MusicInfoResult)msg.obj;
                      if (mResult != null) {
                   	   MusicInfo musicInfo = mResult.getMusicInfo();
               	   if(musicInfo==null){
               		   
               		 Toast.makeText(context, "未获得歌曲信息", Toast.LENGTH_SHORT).show();
               	   }else{
     	   frgcallback.ResultMusicUrl(musicInfo.getSongListenDir(), musicInfo.getAlbumPicDir(), musicInfo.getSongName(), musicInfo.getMusicId());
               	          }
                          
                          
                      }
                  }
                  break;
              default:
                  break;
              }
          }
 
      }

}
