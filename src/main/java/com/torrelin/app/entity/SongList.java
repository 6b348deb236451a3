/*
 * One entry of the lookup's songList: playback link, song name and large cover URL. fastjson binds
 * each field by its property name, so the names must match the JSON keys.
 */
package com.torrelin.app.entity;

/**
 * 歌曲链接查询结果中的一首歌
 */
public class SongList {

	private String songLink;	//播放地址
	private String songName;	//歌曲名称
	private String songPicBig;	//封面地址

	public String getSongLink() {
		return songLink;
	}

	public void setSongLink(String songLink) {
		this.songLink = songLink;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getSongPicBig() {
		return songPicBig;
	}

	public void setSongPicBig(String songPicBig) {
		this.songPicBig = songPicBig;
	}
}
