package com.torrelin.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import com.torrelin.app.common.utils.CommonUtil;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.MusicListAdapter;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.common.utils.WeiboDialogUtils;
import com.torrelin.app.entity.MusicEntity;
import com.torrelin.app.entity.SongInfo;
import com.torrelin.app.entity.SongList;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MainFragment
 * 首页
 */
public class MainFragment extends LazyLoadFragment{

    private AppContext context;
    private View contentView;

    private FragmentActivity homeActivity;

    private MusicListAdapter musicadapter;

    private PullToRefreshListView mPullRefreshListView;

    /**
     * Rows shown by the list; the adapter is built over this same list object, so the loaders
     * change it in place and call notifyDataSetChanged rather than handing over a new list.
     */
    private List<Map<String, String>> maps;
    /**
     * Row offset sent as beginRow; reset to 0 in requestData and raised by 15 after each reply
     * that parses to a non-empty list, whatever its real size. For example the first load asks for
     * beginRow=0, the next pull for 15, then 30.
     */
    private int page = 0;
    private Boolean isLastItem = false;

    /**
     * Bound to the looper of the thread that creates the fragment; the HTTP callbacks post their
     * adapter and toast work through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Link of the song last chosen; taken from a row or from the lookup reply, and set to null
     * when the lookup fails.
     */
    private String downloadurl = "";

    //微博加载框
    private Dialog mWeiboDialog;

    /**
     * Keeps the app context used for the session id, the toasts and the adapter.
     */
    public MainFragment(AppContext _context){
        context = _context;
    }

    /**
     * Used when the system re-creates the page, after rotation or a process restore.
     */
    public MainFragment(){
        this(AppContext.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView=inflater.inflate(R.layout.activity_frmain, container, false);
        return contentView;
    }

    /**
     * Loads the first page. A non-empty reply clears maps before refilling it, so a repeated call
     * replaces rows rather than adding to them, while an empty array leaves both rows and page
     * unchanged.
     */
    private void initMusicList(){

        //首页请求参数
        String musicUrl = Constants.getMusicUrl();
        String sessionID = context.getSessionID();

        // 组装url
        String url = musicUrl+"JSESSIONID="+sessionID+"?_ajax=true"+"&beginRow="+Integer.toString(page);

        HttpRequest.get(url, new JsonArrayHttpRequestCallback() {
            @Override
            public void onSuccess(JSONArray music) {
                // 判断返回数据不为空
                if (StringUtils.isNotEmpty(music.toJSONString(),true)) {
                    List<MusicEntity> musics = new ArrayList<MusicEntity>();
                    // A reply that does not map onto MusicEntity is handled as a failure.
                    try {
                        musics = JSONObject.parseArray(music.toJSONString(), MusicEntity.class);
                    } catch (Exception e) {
                        // onFailure closes the dialog and shows the network toast; returning here
                        // skips the post below, so the list is not refreshed after a bad reply.
                        onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
                        return;
                    }
                    if (musics.size() != 0) {
                        maps.clear();

                        for (MusicEntity m : musics) {
                            // Null elements are skipped, so maps can end up with fewer rows than
                            // the reply had.
                            if (m != null) {
                                Map<String, String> musicItem = new HashMap<String, String>();

                                musicItem.put("author", m.getSingername());
                                musicItem.put("imageurl", m.getImageurl());
                                musicItem.put("downloadurl", m.getDownloadurl());
                                musicItem.put("zid", m.getId());
                                musicItem.put("songname", m.getMusicname());
                                musicItem.put("songid", m.getSongid());
                                musicItem.put("stick", m.getStick());
                                musicItem.put("copyrightid", m.getCopyrightid());
                                musicItem.put("isouterlink", m.getIsouterlink());

                                maps.add(musicItem);

                            }
                        }

                        Log.v("MAPS ==> ", maps.toString());

                        page = page + 15;


                    }
                }
                // Adapter and toast calls are posted to mHandler so they run on its thread rather
                // than in the callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭动画
                        WeiboDialogUtils.closeDialog(mWeiboDialog);

                        // 通知ListView刷新数据
                        musicadapter.notifyDataSetChanged();

                        // True after an empty or all-null first reply, which is when the no-songs
                        // toast appears.
                        if (maps.size() == 0) {
                            Toast.makeText(context, "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }

            // The dialog is also closed here, so it goes away however the request ends.
            @Override
            public void onFinish() {
                super.onFinish();
                // 关闭动画
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Loads the next page for a pull at the list end. Unlike initMusicList it never clears maps,
     * so each non-empty reply is appended after the rows already shown.
     */
    private void PulltoRefreshDown() {
        //首页请求参数
        String musicUrl = Constants.getMusicUrl();
        String sessionID = context.getSessionID();

        // 组装url
        String url = musicUrl+"JSESSIONID="+sessionID+"?_ajax=true"+"&beginRow="+Integer.toString(page);

        HttpRequest.get(url, new JsonArrayHttpRequestCallback() {
            @Override
            public void onSuccess(JSONArray music) {
                // 判断返回数据不为空
                if (StringUtils.isNotEmpty(music.toJSONString(),true)) {
                    List<MusicEntity> musics = new ArrayList<MusicEntity>();
                    try {
                        musics = JSONObject.parseArray(music.toJSONString(), MusicEntity.class);
                    } catch (Exception e) {
                        onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
                        return;
                    }
                    if (musics.size() != 0) {

                        for (MusicEntity m : musics) {
                            if (m != null) {
                                Map<String, String> musicItem = new HashMap<String, String>();

                                musicItem.put("author", m.getSingername());
                                musicItem.put("imageurl", m.getImageurl());
                                musicItem.put("downloadurl", m.getDownloadurl());
                                musicItem.put("zid", m.getId());
                                musicItem.put("songname", m.getMusicname());
                                musicItem.put("songid", m.getSongid());
                                musicItem.put("stick", m.getStick());
                                musicItem.put("copyrightid", m.getCopyrightid());
                                musicItem.put("isouterlink", m.getIsouterlink());

                                maps.add(musicItem);


                            }
                        }

                        page = page + 15;


                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // 通知ListView刷新数据
                        musicadapter.notifyDataSetChanged();

                        // 刷新结束后，通知上拉下拉控件不刷新
                        mPullRefreshListView.onRefreshComplete();

                        if (maps.size() == 0) {
                            Toast.makeText(context, "暂无榜单歌曲", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // 刷新结束后，通知上拉下拉控件不刷新
                mPullRefreshListView.onRefreshComplete();
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 刷新结束后，通知上拉下拉控件不刷新
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    private void getSongDownLoadUrl(String songid) {
        // 组装url
        String BaiduMusicUrl = Constants.BaiduSong + songid;

        HttpRequest.get(BaiduMusicUrl, new StringHttpRequestCallback() {

            @Override
            public void onSuccess(String jsonstr) {

                Log.v("JSONMUSIC == >", jsonstr);

                if (StringUtils.isNotEmpty(jsonstr,true)) {
                    SongInfo songinfo = FromJsontoSongInfo(jsonstr);
                    if (songinfo != null && songinfo.getData() != null && !songinfo.getData().getSongList().isEmpty()) {
                        SongList songList = songinfo.getData().getSongList().get(0);

                        downloadurl = songList.getSongLink();
                        songname = songList.getSongName();
                        imageurl = songList.getSongPicBig();

                        frgcallback.ResultMusicUrl(downloadurl, imageurl, songname, copyrightid);

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Clearing the link leaves no stale value from an earlier song after a failed
                // lookup.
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
     * Returns null instead of throwing when jsonstr does not parse as SongInfo; getSongDownLoadUrl
     * checks for that null before reading the data.
     */
    public SongInfo FromJsontoSongInfo(String jsonstr) {
        SongInfo songInfo = null;
        try {
            songInfo = JSON.parseObject(jsonstr, SongInfo.class);
        } catch (Exception e) {

        }
        return songInfo;
    }

    private String songname;
    private String copyrightid;
    private String imageurl;


    /**
     * Sets up the list and starts the first load. Setting page to 0 before the thread starts makes
     * initMusicList ask for beginRow=0, and the adapter is given the maps list created here, so
     * rows added by either loader reach the view.
     */
    @Override
    public void requestData() {

        page = 0;

        homeActivity = getParentActivity();

        mPullRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // 设置PullRefreshListView上提加载时的加载提示
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // A new list on each call, so rows from an earlier call are dropped.
        maps = new ArrayList<Map<String, String>>();


        // 弹出加载动画
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(homeActivity, "加载中...");
        //开启新的线程获取网络数据
        new Thread(loadRunnable).start();

        //数据适配器与listview绑定
        musicadapter = new MusicListAdapter(maps, context, true);
        mPullRefreshListView.setAdapter(musicadapter);

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Each pull starts a new loader thread; the pull indicator stays until
            // PulltoRefreshDown reports success, failure or finish.
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //设置上拉刷新文本
                //获取系统当前时间
                String date = CommonUtil.getCurrentTime(context);
                //获取刷新文本(可自定义)
                ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy();
                //设置刷新完成后显示的日期文本
                startLabels.setLastUpdatedLabel(date);
                //开启新的线程获取网络数据
                new Thread(loadMoreRunnable).start();
            }
        });

        // 给listview添加点击事件
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                context.setIsFirstPlay(false);

                Map<String, String> musicinfo = maps.get(pos);

                String songid = musicinfo.get("songid");

                String isouterlink = musicinfo.get("isouterlink");

                // A row without a picture leaves none, rather than the previous song's.
                if (StringUtils.isNotEmpty(musicinfo.get("imageurl"), true)) {
                    imageurl = musicinfo.get("imageurl");
                } else {
                    imageurl = null;
                }

                songname = musicinfo.get("songname");

                copyrightid = musicinfo.get("copyrightid");
                // A row without an isouterlink value is not an outer link.
                if("1".equals(isouterlink))//是外链网址（指百度音乐库，需要上网从网络读取）
                {
                    getSongDownLoadUrl(songid);
                }
                else{//非外链，从平台获取数据
                    // A platform row with no downloadurl produces no callback and no message.
                    if (StringUtils.isNotEmpty(musicinfo.get("downloadurl"), true)) {
                        downloadurl = musicinfo.get("downloadurl");
                        songname = musicinfo.get("songname");
                        frgcallback.ResultMusicUrl(downloadurl, imageurl, songname, copyrightid);
                    }
                }
            }
        });

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only records that the last row has come into view; loading more is started by
                // the refresh listener above.
                isLastItem = true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        Log.i("MainFragment State", "is DestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i("MainFragment State", "is Destroy");
        super.onDestroy();
    }

    /**
     * Both loaders are started through these Runnables on new threads, and their HTTP callbacks
     * post UI work back through mHandler.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            initMusicList();
        }
    };


    Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            PulltoRefreshDown();
        }
    };

}
