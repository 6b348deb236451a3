/*
 * Stand-in for China Mobile's music SDK: its catalogue can't be reached here, so queries answer
 * with no songs.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;

public class MusicQueryInterface {

	public static MusicListRsp getMusicsByChartId(Context context, String chartId, int pageNumber, int numberPerPage) {
		MusicListRsp rsp = new MusicListRsp();
		rsp.setResMsg("暂无榜单歌曲");
		return rsp;
	}

	public static MusicInfoResult getMusicInfoByMusicId(Context context, String musicId) {
		return new MusicInfoResult();
	}
}
