/*
 * Lets fragments hand a chosen song's URLs, name and ID to their host.
 */
package com.torrelin.app;

/**
 * 回调函数结果处理类
 * 
 *
 */
public interface FragmentCallBack {

	public abstract void ResultMusicUrl(String musicUrl,String imageUrl,String songName,String songID);
}
