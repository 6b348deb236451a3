/*
 * Holds process-wide state: the login session ID, the activities registered through addActivity, a
 * fragment stack and a first-play flag. onCreate publishes the instance for getInstance, which
 * returns null before that, and initialises the image loader. exit() finishes each registered
 * activity and then kills the process.
 */
package com.torrelin.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序上下文：登录会话、已打开的页面、播放状态
 */
public class AppContext extends Application {

	private static AppContext instance;

	private List<Activity> activities = new ArrayList<Activity>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private String sessionID;
	/**
	 * Starts true and changes only through setIsFirstPlay.
	 */
	private boolean isFirstPlay = true;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 图片加载器必须先初始化才能 displayImage
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭所有页面并结束进程
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		// Runs after the list is cleared, so the finish calls have already been issued when the
		// process ends.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	/**
	 * Pops the most recently added fragment and does nothing when the stack is empty.
	 */
	public void finishFragment() {
		if (!fragments.isEmpty()) {
			fragments.remove(fragments.size() - 1);
		}
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * 中国移动的卡返回"10086"，其他返回运营商代码
	 */
	public String getTeleState() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// A null operator yields "". The five listed codes all map to "10086", so "46002" gives
		// "10086", while "46001" is returned unchanged.
		if (operator == null) {
			return "";
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
				|| operator.equals("46007") || operator.equals("46008")) {
			return "10086";
		}
		return operator;
	}

	public boolean getIsFirstPlay() {
		return isFirstPlay;
	}

	public void setIsFirstPlay(boolean isFirstPlay) {
		this.isFirstPlay = isFirstPlay;
	}
}
