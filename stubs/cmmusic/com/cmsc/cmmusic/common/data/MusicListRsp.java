/*
 * Stand-in for China Mobile's music SDK: a chart query's answer.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class MusicListRsp {

	private List<MusicInfo> musics;
	private String resMsg;

	public List<MusicInfo> getMusics() {
		return musics;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}
}
