/*
 * Shows a song list from maps keyed by "author", "songname" and "imageurl", and loads singer
 * pictures with Universal Image Loader when loadimg is true. It also holds the purchase flows for
 * a song. A listener maps one of three menu labels to BuyRingBack, BuySomeRing or BuyFullRing.
 * Each of these checks the music ID, then calls a music SDK interface with a callback. The two
 * download flows post startDownload to a Handler, which hands the file to the system
 * DownloadManager in the public Downloads folder.
 */
package com.torrelin.app.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.FullSongManagerInterface;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.torrelin.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class MusicListAdapter extends BaseAdapter {

	private List<Map<String, String>> maps;
	private LayoutInflater lay;
	private Context mContext;
	private boolean loadimg;
	
	
	/**
	 * Built once in the constructor. The default drawable stands in while an image loads, for a
	 * null or empty URL and on failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;

	private int mWidth;

	private DownloadManager mgr = null;
	
	 /**
	  * Runnables posted here run on the looper of the thread that constructed the adapter.
	  */
	 private Handler mHandler = new Handler();
	
	
	public MusicListAdapter(List<Map<String,String>> maps,Context context,boolean loadimg)
	{
		this.maps = maps;
		lay = LayoutInflater.from(context);
		this.loadimg =  loadimg;
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_default) 		// resource or drawable
        .showImageForEmptyUri(R.drawable.ic_default) 	// resource or drawable
        .showImageOnFail(R.drawable.ic_default) 		// resource or drawable
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new SimpleBitmapDisplayer())
        .build();
		mContext = context;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); 
        mgr=(DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE); 
        mWidth = dm.widthPixels;	
	}
	
	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent )
	{
		ViewHolder viewHolder = null;
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = lay.inflate(R.layout.song_item, null);
			viewHolder.iv = (ImageView)convertView.findViewById(R.id.singer_pic);
			viewHolder.singer_name = (TextView)convertView.findViewById(R.id.singer_name);
			viewHolder.song_name = (TextView)convertView.findViewById(R.id.music_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
		// The default image is set before the asynchronous load, so a recycled row does not keep
		// another song's picture in the meantime.
		viewHolder.iv.setImageResource(R.drawable.ic_default);
		if(loadimg)
		{
			// A null or empty imageurl leaves the default drawable, as set by
			// showImageForEmptyUri.
			ImageLoader.getInstance().displayImage(maps.get(position).get("imageurl"), viewHolder.iv,options);
		}
		else
		{
			// Visibility is never set back to VISIBLE, which holds because loadimg is fixed for
			// the adapter's life.
			viewHolder.iv.setVisibility(View.GONE);
		}
		

		viewHolder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});
		
		
		
		String singername = maps.get(position).get("author");
		// A null or empty author falls back to the placeholder; names made only of whitespace are
		// shown as they are.
		if(singername == null || singername.equals(""))
		{
			singername = "未知歌手";
		}
		
		//显示歌手名称
		viewHolder.singer_name.setText(singername);
		
		
		//显示歌曲名称
		viewHolder.song_name.setText(maps.get(position).get("songname"));
		return convertView;
	}

	
    private class ViewHolder {
    	RelativeLayout rLayout;
    	TextView singer_name;
    	TextView song_name;
        ImageView iv;
    }
	
    /**
     * Menu labels. The listener below compares against these exact strings, so changing one here
     * without the matching branch there leaves that choice doing nothing.
     */
    private String[] items = { "订购彩铃", "订购振铃","订购全曲"};
    private OnItemSelectedListener onIllegalListener  = new OnItemSelectedListener()
    {

		@Override
		public void getSelectedItem(String content, String musicID,
				String songName) {

			// Labels are matched with equals in this order. An unknown label does nothing, and a
			// null content throws NullPointerException.
			if(content.equals("订购彩铃"))
			{
				BuyRingBack(musicID);
			}
			else if(content.equals("订购振铃"))
			{
				BuySomeRing(musicID,songName);
			}
			else if(content.equals("订购全曲"))
			{
				 BuyFullRing(musicID,songName);
			}
		}
    	
    };
    
    
    public void BuyRingBack(String musicId)
    {
        //判断参数:彩铃id,是否为空对象
        if (StringUtils.isEmpty(musicId, true)) {
            Toast.makeText(mContext, "彩铃ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RingbackManagerInterface.buyRingBack(mContext, musicId,
                new CMMusicCallback<OrderResult>() {

                    @Override
                    public void operationResult(OrderResult orderResult) {
                        // A null result shows nothing. Result code 1 counts as success; any other
                        // code shows the SDK message in the failure toast.
                        if (orderResult != null) {
                            if (orderResult.getResultCode() == 1) {
                                Toast.makeText(mContext, "订购彩铃成功",
                                                Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext,
                                                "订购彩铃失败【" + orderResult.getResMsg() + "】",
                                                Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
    
    public void BuySomeRing(final String musicId,String songName)
    {
        if (StringUtils.isEmpty(musicId, true)) {
            Toast.makeText(mContext, "歌曲ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the SDK for a download URL for this music ID, and the file is fetched only after
        // the callback reports success.
        VibrateRingManagerInterface.queryVibrateRingDownloadUrl(mContext,
                musicId, new CMMusicCallback<OrderResult>() {

                    @Override
                    public void operationResult(OrderResult orderResult) {
                        if (orderResult != null) {
                            String strResCode = orderResult.getResCode();
                            // Only the result code "000000" counts as success. The null check
                            // comes first, so a missing code falls to the failure branch.
                            if (strResCode != null
                                    && strResCode.equals("000000")) {

                            	final String downUrl = orderResult.getDownUrl();
                                // An empty URL skips the download without any message.
                                if (!downUrl.equals("")) {
                                    mHandler.post(new Runnable() {
										@Override
										public void run() {
											// The suffix becomes part of both the title and the
											// saved file name. For example, songName "Song" gives
											// "Song(振铃).mp3", which keeps it apart from the
											// full-song file of the same title.
											startDownload(downUrl,songName+"(振铃)",songName);
										}
									});
                                }
                            } else {
                                // A failure with no message shows no toast.
                                if (orderResult.getResMsg() != null) {
                                    Toast.makeText(
                                                    mContext,
                                                    "订购振铃失败【" + orderResult.getResMsg() +"】",
                                                    Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    
    }
    
    
    /**
     * Same flow as BuySomeRing, but it goes through the full-song interface and adds its own
     * suffix. A full song and a ring of one title therefore save as different files.
     */
    public void BuyFullRing(final String musicId,String songName)
    {
        if (StringUtils.isEmpty(musicId, true)) {
            Toast.makeText(mContext, "歌曲ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        FullSongManagerInterface.getFullSongDownloadUrl(mContext, musicId,
                new CMMusicCallback<OrderResult>() {

                    @Override
                    public void operationResult(OrderResult orderResult) {
                        if (orderResult != null) {
                            String strResCode = orderResult.getResCode();
                            if (strResCode != null
                                    && strResCode.equals("000000")) {

                            	final String downUrl = orderResult.getDownUrl();
                                if (!downUrl.equals("")) {
                                    mHandler.post(new Runnable() {
										@Override
										public void run() {
											startDownload(downUrl,songName+"(全曲)",songName);
										}
									});
                                }
                            } else {
                                if (orderResult.getResMsg() != null) {
                                    Toast.makeText(
                                                    mContext,
                                                    "订购全曲失败【" + orderResult.getResMsg()+"】",
                                                    Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
        
                });
    
    
    }

    // 开始下载
    public void startDownload(String url,String name,String descri) {

        // DownloadManager.Request accepts only http and https URIs and throws
        // IllegalArgumentException for any other scheme.
        Uri uri = Uri.parse(url);    
        // Creates the public Downloads folder first so that the destination set below exists.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();   
        
        DownloadManager.Request dwreq = new DownloadManager.Request(uri);
        
        //设置下载图标状态栏
        dwreq.setTitle(name+".mp3");
        // The description shows a fixed /sdcard/Download path, built from the same name as the
        // real destination below.
        dwreq.setDescription("路径:/sdcard/Download/"+name+".mp3");
        dwreq.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,name+".mp3");
        // enqueue returns at once. The system service fetches the file in the background and shows
        // its progress in the notification bar under the title set above.
        mgr.enqueue(dwreq);
      
    } 
	
	
}
