package com.torrelin.app.common.utils;

public class Constants {

	
	/**
	 * Request timeout in milliseconds, so 35000 is 35 seconds.
	 */
	public static final int REQ_TIMEOUT = 35000;

	public static final String UserName = "demo_user";
	public static final String PassWord = "YOUR_PASSWORD";
	//是否是手机登录
	public static final Boolean MobileLogin = true;
	
	/**
	 * Base address for every URL built below. Changing it moves all endpoints at once. It is HTTPS,
	 * since the login sends the account through it. The system property torrelin.server points it
	 * at another server.
	 */
	public static final String ServerURL = System.getProperty("torrelin.server", "https://203.0.113.10:8080/torrelin/a");
	
	public static final String BaiduSong = System.getProperty("torrelin.songlinks", "http://music.baidu.com/data/music/links?songIds=");
	
	/**
	 * 
	 * @Description: 设置登录地址
	 */
	public static String getLoginUrl()
	{
		// The _ajax=true query flag is part of the login URL that is sent.
		return ServerURL+"/login?_ajax=true";
	}
	
	public static String getMusicUrl()
	{
		// Each endpoint string here is built by plain concatenation onto ServerURL, including its
		// trailing character, so keep the exact suffix when editing.
		return ServerURL+"/cms/musiclist/listpage;";
	}

	public static String getSomeMusic()
	{
		return ServerURL+"/cms/musiclist/musicpage;";
	}
	/**
	 * 
	 * @Description: 获取版本号
	 */
	public static String getVerCode()
	{
		return ServerURL+"/sys/version/getVersionCode;";
	}
	
	public static String getMusicSongSheet()
	{
		return ServerURL+"/cms/musiclist/musicsongsheet;";
	}
	
	/**
	 * 
	 * @Description: 获取VIP音乐信息
	 */
	public static String getMusicVipInfo()
	{
		return ServerURL + "/cms/musiclist/musicvippage;";
	}

	// 下载信息
	public static final String GAME_DOWNLOAD_INFO = "game_download_info_%1$s";
	
}
