/*
 * Callback that receives a chosen menu label together with the song's ID and name.
 */
package com.torrelin.app.common.utils;

public interface OnItemSelectedListener {
	public void getSelectedItem(String content,String musicID,String songName);
}
