/*
 * Stand-in for China Mobile's music SDK: a song query's answer.
 */
package com.cmsc.cmmusic.common.data;

public class MusicInfoResult {

	private MusicInfo musicInfo;

	public MusicInfo getMusicInfo() {
		return musicInfo;
	}
}
