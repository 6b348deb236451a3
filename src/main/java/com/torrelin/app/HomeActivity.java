/*
 * Hosts a ViewPager of song pages and a bottom player bar that streams songs through one
 * MediaPlayer. Fragments (through ResultMusicUrl) and the search screen (through onActivityResult)
 * set downloadurl, songname and imageurl, then call playNet on a worker thread. On first play the
 * play button instead reuses the values restored from preferences. Once prepare succeeds,
 * onPrepared starts playback, saves the song for the next launch and starts updateThread, the poll
 * that moves the seek bar. AppContext's first-play flag decides whether the play button prepares a
 * new source or resumes the current one. Two ordering methods fetch ring or full-song URLs from an
 * SDK and queue them in DownloadManager.
 */
package com.torrelin.app;

import android.app.DownloadManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.FullSongManagerInterface;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.FragPageAdapter;
import com.torrelin.app.common.utils.OnItemSelectedListener;
import com.torrelin.app.common.utils.SharedPreferencesHelper;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.entity.SongInfo;
import com.torrelin.app.entity.SongList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends FragmentActivity implements SeekBar.OnSeekBarChangeListener,MediaPlayer.OnBufferingUpdateListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, FragmentCallBack{
	
	// 设置被选中的字体颜色(同图片选中的颜色)    
    private static final int COLOR_TEXT_HIGHLIGHTCOLOR = 0xffffffff;    
    // 正常情况下，字体的颜色    
    private static final int COLOR_TEXT_NORMAL = 0x77ffffff;
    
    private ViewPager mViewPager;// Tab页面内容    
    /**
     * Fixed pages in order: index 0 is MainFragment and index 1 is MiguFragment. AddFragment may
     * add a third page at index 2, which onKeyDown and DelFragment look for.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();// Tab页面的Fragment列表
    private FragPageAdapter mAdapter;// Fragment适配器   
    private List<String> mFragmentTitle = new ArrayList<String>();
    private int mWidth;// 屏幕宽度    
    private TextView mMainText;   
    private TextView mMiguText;
    
    //多媒体接口
    private MediaPlayer mediaPlayer; // 媒体播放器 
    // 下载地址
    private String downloadurl = "";
    // 音乐海报Iamgeview
    private ImageView headicon_iv;
    // 播放控制按钮
    private ImageButton btn_play2;
    // 歌曲名称
    private TextView musicname;
    // 当前播放位置
    private TextView position_tv2;
    // 歌曲时长
    private TextView duration_tv2;
    // 分割线
    private TextView line;
    // 设置Menu
    private ImageButton btn_menu;  
    // 进度条
    private SeekBar seekBar;
    // 应用程序的上下文
    private AppContext context;
    // 判断用户是否按下返回键
    private long exitTime = 0;
    // 图片url
    private String imageurl;
    // 图片显示配置
    private DisplayImageOptions options;
    // 歌名
    private String songname;
    // songID;
    private String songID;
    
    
    // 上下文消息
  	 private Handler mHandler = new Handler();
  	// 上下文消息
   	 private Handler progressHandler = new Handler();
  	
  	// 违法音乐按钮内容
  	 private String[] items = new String[] {"订购彩铃","订购振铃","订购全曲"};
  	// 下载管理器
  	 private DownloadManager mgr = null;   

  	// 违法音乐按钮选择监听，各项暂未开放
  	 private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
  		@Override
  		public void getSelectedItem(String content, String musicID, String songName) {
  			// Each of the three entries in items only shows the same not-available toast. musicID
  			// and songName are not used, and any other content does nothing.
  			if (content.equals("订购彩铃")) {
  				Toast.makeText(context, "暂未提供", Toast.LENGTH_SHORT).show();
  			} else if (content.equals("订购振铃")) {
  				Toast.makeText(context, "暂未提供", Toast.LENGTH_SHORT).show();
  			} else if (content.equals("订购全曲")) {
  				Toast.makeText(context, "暂未提供", Toast.LENGTH_SHORT).show();
  			}
  		}
  	 };

  	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initView looks up views. initDatas needs those views and
		// AppContext, so initView must come first. initMusic runs last, and the play button's null
		// check covers a tap made before the player exists.
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		// 初始化view
		initView();
		// 初始化数据
		initDatas();
		// 初始化播放器
		initMusic();
		
	}
	
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.id_vp);
		mMainText = (TextView) findViewById(R.id.maintext);   
        mMiguText = (TextView) findViewById(R.id.migutext);
        headicon_iv = (ImageView) findViewById(R.id.headicon_iv);
        btn_play2 = (ImageButton) findViewById(R.id.btn_play2);
        musicname = (TextView) findViewById(R.id.musicname);
        position_tv2 = (TextView) findViewById(R.id.position_tv2);
        duration_tv2 = (TextView) findViewById(R.id.duration_tv2);
        line = (TextView) findViewById(R.id.line);
        seekBar = (SeekBar) findViewById(R.id.setting_view_bright_seekbar);
        context = (AppContext) getApplicationContext();
        context.addActivity(this);
        // Marks first play, so the first tap on the play button prepares the URL restored from
        // preferences instead of resuming a player that has no source.
        context.setIsFirstPlay(true);
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new SimpleBitmapDisplayer()) // SimpleBitmapDisplayer 正常显示一张图片
		.build(); // 创建配置过得DisplayImageOption对象
	}

	private void initDatas() {
		MainFragment mainFragment = new MainFragment(context);
		mTabContents.add(mainFragment);
		mFragmentTitle.add("mainFragment");
		MiguFragment miguFragment = new MiguFragment(context,this);
		mTabContents.add(miguFragment);
		mFragmentTitle.add("miguFragment");

		mAdapter = new FragPageAdapter(getSupportFragmentManager(), mTabContents,mFragmentTitle);  
		mViewPager.setAdapter(mAdapter);
		// 初始化下载管理器
		mgr = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();   
        mWidth = dm.widthPixels;   
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Page 0 highlights the main title; page 1, and also the optional page 2, highlight
			// the second title.
			@Override
			public void onPageSelected(int position) {
				// 设置点击后的颜色为高亮状态   
				if (position == 0) {
					highLightTextView(mMainText);
					resetTextViewColor(mMiguText);
				} else {
					highLightTextView(mMiguText);
					resetTextViewColor(mMainText);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		
		btn_play2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing happens until initMusic has built the player. When playing, it pauses
				// and shows the play icon. Otherwise it shows the pause icon. It then prepares
				// downloadurl on a worker thread when AppContext reports first play, because
				// prepare blocks on the network. If not first play, it resumes the current source
				// and restarts the progress poll.
				if(mediaPlayer != null){
					if(mediaPlayer.isPlaying()){
						btn_play2.setImageResource(R.drawable.ic_play);
						mediaPlayer.pause();
					} else {
						btn_play2.setImageResource(R.drawable.ic_pause);
						if(context.getIsFirstPlay()){
							new Thread(new Runnable() {
								 @Override
								 public void run() {
									 playNet(downloadurl);
								 }
							}).start();
						} else {
							mediaPlayer.start();
							// The poll ended when playback paused, because updateThread only
							// reschedules itself while isPlaying() is true.
							new Thread(updateThread).start();
						}
					}
				}
			}
		});

		// 初始化
        mViewPager.setCurrentItem(0); // 设置为第一个，切记写在设置Adapter下面      
        // The starting title colours are set directly to match page 0.
        highLightTextView(mMainText);      
        resetTextViewColor(mMiguText);
        // 获取初始化数据
        getMusicInitState();
	}
	
	private void initMusic(){
        // 拖动条监听器
  	    seekBar.setOnSeekBarChangeListener(this);
  	    // 实例化媒体播放器 
  	    try {
            // If new MediaPlayer() throws, the error is only logged and mediaPlayer stays null,
            // which the play button's null check tolerates. The activity itself serves as the
            // buffering, prepared and completion listener.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 音乐缓存监听器
            mediaPlayer.setOnBufferingUpdateListener(this);
            // 准备监听器
            mediaPlayer.setOnPreparedListener(this);
            // 播放完成监听器
            mediaPlayer.setOnCompletionListener(this);
  	    } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
  	    }
  	}
    
  	private void initMiguSDK(){
  		// SDK setup runs only when AppContext.getTeleState() returns "10086": initSDK runs on the
  		// calling thread, then the environment setup runs on a separate thread.
  		if(context.getTeleState().equals("10086")){
  	  		// 初始化CMCC资源
  	  		initCmcc();
  	  		// 初始化MusicSDK
  	  		initCmccMusic();
  		}
  	  	
  	}
  	
  	private void initCmcc(){
	  	 Log.i("initCmcc begin", "Starting......" );
	  	 InitCmmInterface.initSDK(this); 
		 Log.i("initCmcc end", "End......");
	}
  	
    private void initCmccMusic(){
    	 Log.i("initCmccMusic begin", "Starting......" );
	  	 new Thread(new InitMusicThread()).start();
	  	 Log.i("initCmccMusic end", "End" );
    }
    
    class InitMusicThread extends Thread{
  	   @Override
  	   public void run() {
  	         super.run();
  	         // The SDK environment setup runs on this thread with a Looper prepared. Looper.loop()
  	         // then keeps the thread alive, processing messages until its looper quits.
  	         // initCmccMusic passes this Thread subclass to new Thread as a plain Runnable.
  	         Looper.prepare();
  	         Log.v("InitMusic ==>", InitCmmInterface.initCmmEnv(context).toString());
  	         Looper.loop();
  	    }
  	}
    
    /** 
     * 重置颜色 
     */  
    private void resetTextViewColor(TextView mTextView)   
    {   
        // 0x77ffffff is white at alpha 0x77, about 47% opacity, against the fully opaque white of
        // the selected title.
        mTextView.setTextColor(COLOR_TEXT_NORMAL);   
        
    }  
  
    /** 
     * 高亮颜色 
     */  
    protected void highLightTextView(TextView mTextView)   
    {   
        mTextView.setTextColor(COLOR_TEXT_HIGHLIGHTCOLOR);   
        
    }   
  
    /** 
     * 顶部标题点击事件，切换页面 
     */   
    public void onTitleClick(View v){   
        // The main title drops any third page before showing page 0. Every other id, including the
        // second title, shows page 1.
        switch(v.getId()) {  
        case R.id.maintext:   
            DelFragment();
            mViewPager.setCurrentItem(0); 
        	break;
        default:
        	mViewPager.setCurrentItem(1);
            break;
        }
    }  
  
    /***
     * 
     * 点击打开设置页面
     *
     */
    public void onSeting(View v){
    	Intent intent = new Intent(this,SetingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    /*   
     * 点击搜索页面 
     */   
    public void onSearch(View v){   
        Intent intent = new Intent(HomeActivity.this,SearchActivity.class);    
        // Request code 1. onActivityResult does not check it, so any RESULT_OK result that carries
        // songinfo is treated as a song pick.
        startActivityForResult(intent,1);   
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);  
    }
    
    /***
     * 初始化从首选项读取数据
     *
     */
    public void getMusicInitState(){
    	// Reads the same "musicinitdate" preferences that putMusicInfo writes after each
    	// successful prepare.
    	SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context,"musicinitdate");
        boolean isFirstRun = spHelper.getBoolean("isFirstRun", true);
        // 判断是不是第一次运行
        if (isFirstRun){
        	// First launch shows a prompt in place of the song name and hides the time fields. It
        	// then stores false so later launches take the restore branch. downloadurl keeps its
        	// initial empty string.
        	musicname.setVisibility(View.VISIBLE);
        	musicname.setText("选择歌曲开始播放");
            position_tv2.setVisibility(View.INVISIBLE);
            duration_tv2.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
            // 将标志写回
            spHelper.putBoolean("isFirstRun", false);
        }else{
            // Later launches restore the cover, name and URL of the last prepared song, each only
            // when StringUtils.isNotEmpty(..., true) accepts the saved value.
            if(StringUtils.isNotEmpty(spHelper.getString("imageUrl", ""), true)){
            	ImageLoader.getInstance().displayImage(spHelper.getString("imageUrl", ""), headicon_iv, options);
            	imageurl = spHelper.getString("imageUrl", "");
            }
            if(StringUtils.isNotEmpty(spHelper.getString("songName", ""), true)){
            	musicname.setVisibility(View.VISIBLE);
            	musicname.setText(spHelper.getString("songName", ""));
            	songname = spHelper.getString("songName", "");
            } else {
            	// Without a saved name, the whole text area of the bar is hidden.
            	musicname.setVisibility(View.INVISIBLE);
            	position_tv2.setVisibility(View.INVISIBLE);
                duration_tv2.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
            }
            if(StringUtils.isNotEmpty(spHelper.getString("downloadurl", ""), true)){
            	downloadurl = spHelper.getString("downloadurl", "");
            } else {
            	// An empty saved URL becomes null, which the play button then passes to playNet on
            	// first play.
            	downloadurl = null;
            }
            
        }
    }
    
    /***
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    if ((keyCode == KeyEvent.KEYCODE_BACK)    
		     && event.getAction() == KeyEvent.ACTION_DOWN) {    
	        	// Back on the optional third page removes it and returns to page 1. Otherwise exit
	        	// needs two presses within 2000 ms. At t=10000 the first press shows the toast and
	        	// records exitTime. A press at 11500 (1500 ms later) calls context.exit(), while
	        	// one at 12500 shows the toast again. exitTime starts at 0, so the very first
	        	// press always toasts.
	        	if(mViewPager.getCurrentItem() == 2){
		        	DelFragment();
		        	mViewPager.setCurrentItem(1);
		        }else if((System.currentTimeMillis() - exitTime) > 2000) {  
		            Toast.makeText(context, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();  
		            exitTime = System.currentTimeMillis();  
		        } else { 
		        	context.exit();
		        } 
	        	// The back key is consumed in every branch, so super.onKeyDown never sees it.
	        	return true;    
	   } 
	   return super.onKeyDown(keyCode, event);    
    }
    
    /***
     * 
     * 释放资源
     *
     */
    @Override
	protected void onDestroy() {
    	// The progress poll is dropped, then the player is released before super.onDestroy and set
    	// to null.
    	progressHandler.removeCallbacks(updateThread);
    	if (mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
    
    
    /**
     * Stores the cover URL, name and stream URL for getMusicInitState to restore on the next
     * launch; it is called from onPrepared.
     */
    public void putMusicInfo(String imageUrl, String songName, String downloadurl){
    	SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context,"musicinitdate");
    	spHelper.putString("imageUrl", imageUrl);
    	spHelper.putString("songName", songName);
    	spHelper.putString("downloadurl", downloadurl);
    }
    
    /***
     * 处理拖动条改变后的时间
     */
    @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	    // 更新textView中的时间显示
	    position_tv2.setText(StringUtils.getDuration(progress));
	    // 设置拖动条的进度
	    seekBar.setProgress(progress);
    }
  
    /***
     * 处理拖动条按下时的时间
     */
    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	    // Progress is in milliseconds, because onPrepared sets the max to the track duration. A
	    // touch seeks to the thumb's position as the drag starts.
	    mediaPlayer.seekTo(seekBar.getProgress());
    }
  
    /***
     * 处理拖动条松开时的时间
     */
    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	    // Seeks again to where the thumb is released. While dragging, updateThread may still move
	    // the thumb every 100 ms during playback.
	    mediaPlayer.seekTo(seekBar.getProgress());
    }
    
    /***
     * 播放完成监听器
     */
    @Override
	public void onCompletion(MediaPlayer mp) {
	}
  
    /***
     * 缓冲监听器
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
  
    /*** 
     * 播放准备监听器 
     */  
    @Override
    public void onPrepared(MediaPlayer mp) {
    	// Runs after prepare() succeeds. It clears first play, so the play button resumes this
    	// source, and saves the current song so the next launch can restore its image, name and URL.
    	context.setIsFirstPlay(false);
    	mp.start(); // 开始播放  
    	// 把图片，音乐名称，以及播放地址保存到首选项中
		putMusicInfo(imageurl,songname,downloadurl);
        // The time fields hidden on first launch, or when no name was saved, become visible once a
        // song is ready.
        musicname.setVisibility(View.VISIBLE);
        position_tv2.setVisibility(View.VISIBLE);
        duration_tv2.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
	    btn_play2.setImageResource(R.drawable.ic_pause);
	    ImageLoader.getInstance().displayImage(imageurl, headicon_iv, options);
        musicname.setText(songname);
        // 设置音乐的总时间
        duration_tv2.setText(StringUtils.getDuration(mp.getDuration()));
        // 设置进度条的最大刻度
        seekBar.setMax(mp.getDuration());
	    // The seek bar max equals the duration in ms, for example 180000 for a 3-minute track, so
	    // a position of 90000 puts the thumb halfway. The poll started here keeps the thumb
	    // moving.
	    new Thread(updateThread).start();
    } 
    
	Runnable updateThread = new Runnable() {
	    @Override
	    public void run() {
	        // 获得歌曲现在播放位置并设置成播放进度条的值
		    if(mediaPlayer.isPlaying()){
			   // Runs once on the new thread, then reposts itself to progressHandler every 100 ms
			   // while playing. Later runs therefore happen on the looper progressHandler was
			   // created with. The chain ends as soon as isPlaying() is false, such as after a
			   // pause or at completion.
			   seekBar.setProgress(mediaPlayer.getCurrentPosition());
			   progressHandler.postDelayed(updateThread, 100);
		    }
		 }
	};
	
    @Override
    public void ResultMusicUrl(String musicUrl,String imageUrl,String songName,String songID) {
    	// Called by fragments through FragmentCallBack. First play is cleared before the prepare
    	// starts, so the play button then resumes instead of preparing again.
    	context.setIsFirstPlay(false);
    	downloadurl = musicUrl;
    	songname = songName;
    	imageurl = imageUrl;
    	this.songID = songID;
    	// The cover is shown at once when non-empty, and onPrepared shows it again once the song
    	// is ready.
    	if(!StringUtils.isEmpty(imageUrl, true))
        	ImageLoader.getInstance().displayImage(imageurl, headicon_iv, options);
    	new Thread(new Runnable() {
           @Override
           public void run() {
                 playNet(musicUrl);
           }
    	 }).start();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// First play is cleared only when a song was picked.
    	Map<String, String> songinfo = new HashMap<String, String>();
    	if (resultCode == RESULT_OK) {
    		context.setIsFirstPlay(false);
    		songinfo = (HashMap<String, String>) data.getSerializableExtra("songinfo");
    		// When isouterlink is "1", the stream URL is fetched by song ID in getSongDownLoadUrl.
    		// Otherwise the given downloadurl is played when non-empty. With no usable URL nothing
    		// plays, although the name and cover fields have already been replaced.
    		String isouterlink = songinfo.get("isouterlink");
    		if(StringUtils.isNotEmpty(songinfo.get("imageurl"),true))
    			imageurl = songinfo.get("imageurl");
    		else
    			imageurl = null;
    		songname = songinfo.get("musicname");
    		if("1".equals(isouterlink)){
    			getSongDownLoadUrl(songinfo.get("songid"));
    		}else{
    			if(StringUtils.isNotEmpty(songinfo.get("downloadurl"),true)){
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
    
    /***
     * 根据歌曲ID获取该歌曲的下载地址
     * @param songid
     */
    private void getSongDownLoadUrl(String songid){
    	// Sends a GET to Constants.BaiduSong with the song ID appended. The reply is parsed as
    	// SongInfo, and the link of the first entry in its song list is played. An empty body, a
    	// failed parse (null) or an empty list leaves downloadurl unchanged and plays nothing.
    	String BaiduMusicUrl = Constants.BaiduSong+songid;
    	HttpRequest.get(BaiduMusicUrl, new StringHttpRequestCallback() {
            @Override
            public void onSuccess(String jsonArray) {
            	SongInfo songInfo;
            	Log.v("JSONMUSIC == >",jsonArray);
                if(StringUtils.isNotEmpty(jsonArray,true)){
                	songInfo = FromJsontoSongInfo(jsonArray);
                    if(songInfo != null && (!songInfo.getData().getSongList().isEmpty())){
                    	SongList songList = songInfo.getData().getSongList().get(0);
                    	downloadurl = songList.getSongLink();
                    	// prepare() blocks on the network, so it runs on a worker thread.
                    	new Thread(new Runnable(){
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
                downloadurl = null;
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    
    public SongInfo FromJsontoSongInfo(String jsonstr){
    	SongInfo songInfo = null;
    	// Any parse exception is swallowed and null is returned; getSongDownLoadUrl checks for
    	// null before using the result.
    	try {
    		songInfo = JSON.parseObject(jsonstr, SongInfo.class);
    	} catch(Exception e){
    	
    	}
    	return songInfo;
    }
  
    /***
     * 播放网络音频
     * 
     * @param musicUrl
     */
    private synchronized void playNet(String musicUrl) {
        // reset() is needed because the player may be playing, paused or failed. prepare() is
        // synchronous, and onPrepared then starts playback. Worker threads take turns, so two
        // picks never prepare the player at once. The failure toast is posted to mHandler
        // because this runs on a worker thread.
        try {
            // 重置多媒体
        	mediaPlayer.reset();
            // 设置播放音频的路径
        	mediaPlayer.setDataSource(musicUrl);
            // 准备播放
        	mediaPlayer.prepare();
            // 不循环播放
        	mediaPlayer.setLooping(false);
        } catch (Exception e) {
            mHandler.post(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
				}
            });
        }
    }
    
	// 添加Fragment    
    public void AddFragment(Fragment fr, String frtitle){
    	// The page is added through the adapter, then index 2 is shown, the position that
    	// onKeyDown and DelFragment treat as the added page.
    	mAdapter.addFragment(fr, frtitle);
    	mViewPager.setCurrentItem(2); 
    }
   
    /***
     * 移除最右侧的Fragment */
    public void DelFragment(){
    	// Only acts when the adapter reports three pages. The page is removed by its title
    	// "slidFragment", and callers then move to page 0 or 1.
    	if(mAdapter.getCount() == 3)
		    mAdapter.removeFragment("slidFragment");
    }
    
    /***
     * 得到当前页面中Fragment的个数
     *
     */
    public int getFragmentCount(){
    	// Counts the list handed to the adapter in initDatas, which starts with two fragments.
    	return mTabContents.size();
    }
    
    /***
     * 订购彩铃
     * @param musicID
     */
    public void BuyRingBack(String musicID){
    	
    	// An empty ID only shows a toast. Otherwise the SDK reports the order: result code 1 shows
    	// success, any other code shows failure with the SDK message, and a null result shows
    	// nothing.
    	if(StringUtils.isEmpty(musicID, true)){
    		Toast.makeText(context, "彩铃ID为空", Toast.LENGTH_SHORT).show();
    	}else{
        	RingbackManagerInterface.buyRingBack(context,musicID,new CMMusicCallback<OrderResult>(){
    			@Override
    			public void operationResult(OrderResult orderResult) {
    				if(orderResult != null){
    					if(orderResult.getResultCode() == 1 ){
    						Toast.makeText(context, "订购彩铃成功", Toast.LENGTH_SHORT).show();
    					}else{
    						Toast.makeText(context, "订购彩铃失败【"+orderResult.getResMsg()+"】", Toast.LENGTH_SHORT).show();
    					}
    					
    				}
    			}
        	});
    	}
    }
    
    /***
     * 订购振铃
     *
     */
    public void BuySomeRing(String musicID,String songName){
    	// Asks the SDK for the ring's download URL. When resCode is "000000" and the URL is
    	// non-empty, startDownload is posted to mHandler to queue the file. An empty URL does
    	// nothing, and any other code shows a failure toast only when a message is present.
    	if(StringUtils.isEmpty(musicID, true)){
    		Toast.makeText(context, "歌曲ID为空", Toast.LENGTH_SHORT).show();
    	}else{
    		VibrateRingManagerInterface.queryVibrateRingDownloadUrl(context,musicID,new CMMusicCallback<OrderResult>(){
				@Override
				public void operationResult(OrderResult orderResult) {

					if (orderResult != null) {
						String resCode = orderResult.getResCode();
						if (resCode != null && resCode.equals("000000")) {
							String downUrl = orderResult.getDownUrl();
							
							if(!downUrl.equals("")){
							    mHandler.post(new Runnable(){
							    @Override
								public void run() {
									startDownload(downUrl,songName+"(振铃)",songName);
								}
							});	
						}
						} else {
							if (orderResult.getResMsg() != null) {
								Toast.makeText(context, "订购振铃失败【"+ orderResult.getResMsg()+"】", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
        	});
    	}
    }
    
    /***
     * 订购整首
     *
     */
    public void BuyFullRing(String musicID, String songName){
    	if(StringUtils.isEmpty(musicID, true)){
    		Toast.makeText(context, "歌曲ID为空", Toast.LENGTH_SHORT).show();
    	}else{
    		// Same flow as BuySomeRing, but for the full song, with "(全曲)" appended to the
    		// download title.
    		FullSongManagerInterface.getFullSongDownloadUrl(context,musicID,new CMMusicCallback<OrderResult>(){
				@Override
				public void operationResult(OrderResult orderResult) {

					if (orderResult != null) {
						String resCode = orderResult.getResCode();
						if (resCode != null && resCode.equals("000000")) {
							String downUrl = orderResult.getDownUrl();
							if(!downUrl.equals("")){
								mHandler.post(new Runnable(){
							        @Override
									public void run() {
								    	startDownload(downUrl,songName+"(全曲)",songName);
								     }
							     });	
						   }
						} else {
							if (orderResult.getResMsg() != null) {
								Toast.makeText(context, "订购全曲失败【"+ orderResult.getResMsg()+"】", Toast.LENGTH_SHORT).show();	
							}
						}
					}
				}
        	});
    	}
    }
    
	//开始下载
	public void startDownload(String url, String name,
			String descri) {
		//解析下载地址
		Uri uri = Uri.parse(url);
		// The public Downloads folder is created first so the destination below exists. With name
		// "Song(全曲)", the file is saved in that folder as Song(全曲).mp3.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
		//创建一个下载请求
		DownloadManager.Request dwreq = new DownloadManager.Request(uri);
		//下载文件的标题
		dwreq.setTitle(name+".mp3");
		// The description is display text only; the actual location is set by
		// setDestinationInExternalPublicDir.
		dwreq.setDescription("路径:/sdcard/Download/"+name+".mp3");
		//下载文件的存放路径
		dwreq.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				name+".mp3");
		//将下载请求放入队列,并开始下载,返回一个下载ID,用于查询下载状态
		mgr.enqueue(dwreq);
	}
  	
}
