/*
 * Fills a song list from maps keyed by "singername" and "musicname", using the song_item row
 * layout and recycling rows through a ViewHolder kept in each view's tag. The singer picture is
 * always the default drawable and is hidden when loadimg is false. A missing or empty singer name
 * falls back to a fixed placeholder text.
 */
package com.torrelin.app.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.app.R;

import java.util.List;
import java.util.Map;

public class LocalMusicAdapter extends BaseAdapter {

	private List<Map<String, String>> maps;
	private LayoutInflater lay;
	private Context mContext;
	private boolean loadimg;
	private int mWidth;
    private String MusicName;
	
	private DownloadManager mgr = null;
	
	 private Handler mHandler = new Handler();
	
	
	public LocalMusicAdapter(List<Map<String,String>> maps,Context context,boolean loadimg)
	{
		this.maps = maps;
		lay = LayoutInflater.from(context);
		this.loadimg =  loadimg;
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
		
		// A row is inflated once and its child views are cached in the tag. A recycled row reuses
		// them, so each field below must be set again for every position.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = lay.inflate(R.layout.song_item, null);
			viewHolder.iv = (ImageView)convertView.findViewById(R.id.singer_pic);
			viewHolder.singer = (TextView)convertView.findViewById(R.id.singer_name);
			viewHolder.musicname = (TextView)convertView.findViewById(R.id.music_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
		viewHolder.iv.setImageResource(R.drawable.ic_default);
		// Visibility is only ever set to GONE here and never back, which holds because loadimg is
		// fixed for the adapter.
		if(!loadimg)
		{
			viewHolder.iv.setVisibility(View.GONE);
		}
		

		viewHolder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
			}
		});
		
		
		String singername = maps.get(position).get("singername");
		// Null and the empty string both map to the placeholder; a name made only of spaces is
		// shown as it is.
		if(singername == null || singername.equals(""))
		{
			singername = "未知歌手";
		}
		
		//显示歌手名称
		viewHolder.singer.setText(singername);
		
		
		//显示歌曲名称
		viewHolder.musicname.setText(maps.get(position).get("musicname"));
		return convertView;
	}

	
    private class ViewHolder {
    	
    	private TextView singer;
    	private TextView musicname;
        private ImageView iv;
    }
	
    private String[] items = { "订购彩铃", "订购振铃","订购全曲"};
    
}
