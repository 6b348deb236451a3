/*
 * Lists the .mp3 files in the download directory by name and shows them through LocalMusicAdapter.
 */
package com.torrelin.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.torrelin.app.common.utils.FileManager;
import com.torrelin.app.common.utils.LocalMusicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音乐：已下载的 .mp3 文件
 */
public class LocalMusic extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_music);
		((AppContext) getApplication()).addActivity(this);
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		// listFiles returns null for a missing or unreadable directory, which leaves the list
		// empty.
		File[] files = new File(FileManager.getSaveFilePath()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".mp3")) {
					Map<String, String> map = new HashMap<String, String>();
					// Cuts the four-character suffix, so "song.mp3" becomes "song". endsWith is
					// case sensitive, so "SONG.MP3" is skipped.
					map.put("musicname", file.getName().substring(0, file.getName().length() - 4));
					maps.add(map);
				}
			}
		}
		ListView listView = (ListView) findViewById(R.id.mlist);
		listView.setAdapter(new LocalMusicAdapter(maps, this, false));
	}
}
