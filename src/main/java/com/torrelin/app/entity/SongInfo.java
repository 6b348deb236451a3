/*
 * Maps the song-link lookup reply, where data wraps a songList array; the nested bean lets
 * fastjson bind each level.
 */
package com.torrelin.app.entity;

import java.util.List;

/**
 * 歌曲链接查询结果：{"data":{"songList":[...]}}
 */
public class SongInfo {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {

		private List<SongList> songList;

		public List<SongList> getSongList() {
			return songList;
		}

		public void setSongList(List<SongList> songList) {
			this.songList = songList;
		}
	}
}
