/*
 * Builds the mobile home page from six tiles and a slideshow; each tile opens a SlideFragment for
 * one section key, which HomeActivity then adds. onCreateView takes the parent activity first,
 * because both the slideshow setup and every tile click call into it.
 */
package com.torrelin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrelin.app.common.utils.SlideShowView;

/**
 * 中国移动首页
 */
public class MiguFragment extends BaseFragment implements View.OnClickListener{
	 
	private AppContext context;
	
	private HomeActivity homeActivity;
	
	/**
	 * A homeActivity reference is required here. The slideshow and fragment switching both call
	 * into it, and onCreateView takes it again from the activity the page is attached to.
	 */
	public MiguFragment(AppContext _context,HomeActivity _homeActivity){
		context=_context;
		homeActivity=_homeActivity;
	}

	/**
	 * Used when the system re-creates the page, after rotation or a process restore.
	 */
	public MiguFragment(){
		// homeActivity starts as null here; onCreateView fills it in before the slideshow or any
		// tile uses it.
		this(AppContext.getInstance(),null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getParentActivity();
		// Inflate the layout for this fragment
		View contentView=inflater.inflate(R.layout.activity_frmigu, container, false);
		FrameLayout home_new = (FrameLayout) contentView
				.findViewById(R.id.home_new);
		FrameLayout home_ring = (FrameLayout) contentView
				.findViewById(R.id.home_ring);
		FrameLayout home_rank = (FrameLayout) contentView
				.findViewById(R.id.home_rank);
		FrameLayout home_jd = (FrameLayout) contentView
				.findViewById(R.id.home_jd);
		FrameLayout home_mysong = (FrameLayout) contentView
				.findViewById(R.id.home_mysong);
		FrameLayout home_download = (FrameLayout) contentView
				.findViewById(R.id.home_download);



		home_new.setOnClickListener(this);
		home_ring.setOnClickListener(this);
		home_rank.setOnClickListener(this);
		home_jd.setOnClickListener(this);
		home_mysong.setOnClickListener(this);
		home_download.setOnClickListener(this);

		SlideShowView slideShowView = (SlideShowView) contentView.findViewById(R.id.slideshowView);
		// The slideshow needs the activity, its support fragment manager and the app context, so
		// these calls must come after homeActivity is set above.
		slideShowView.setActivity(homeActivity);
		slideShowView.setFm(homeActivity.getSupportFragmentManager());
		slideShowView.setAppContext(context);
		
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Each tile maps to a section key from 3 to 8 that is passed to SlideFragment; ids not
		// listed here do nothing.
		switch (v.getId()) {

		case R.id.home_new:// 新歌新碟 精彩推荐
			switchActivity(6);
			break;
		case R.id.home_ring://彩铃下载
			switchActivity(3);
			break;
		case R.id.home_rank://音乐排行
			switchActivity(4);
			break;
		case R.id.home_jd://咪咕精典
			switchActivity(5);
			break;
		case R.id.home_mysong://我的歌单
			switchActivity(7);
			break;
		case R.id.home_download://下载管理
			switchActivity(8);
			break;
		default:
			break;
		}
	}

    private void switchActivity(int btn_position){
    	initFragment(btn_position);
	}

    private void changeFragment(Fragment targetFragment){
		// Every section is added under the same tag, "slidFragment".
		homeActivity.AddFragment(targetFragment,"slidFragment");
	}
	public void initFragment(int key) {
		// The key chooses the section; this page always passes true as the third argument.
		SlideFragment slideFragment = new SlideFragment(context,key,true);

		changeFragment(slideFragment);

	}

}
