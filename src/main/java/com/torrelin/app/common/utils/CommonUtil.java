/*
 * Static helpers for the song download directory, a formatted current date and time, and the
 * installed version code.
 */
package com.torrelin.app.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.DateUtils;

public class CommonUtil {

	/**
	 * 下载歌曲的保存目录（公共下载目录）
	 */
	public static String getRootFilePath() {
		// The trailing slash lets callers append a file name directly.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
	}

	/**
	 * 当前时间，用作刷新提示
	 */
	public static String getCurrentTime(Context context) {
		return DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * 已安装的版本号
	 */
	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup returns "0" instead of throwing.
			return "0";
		}
	}
}
