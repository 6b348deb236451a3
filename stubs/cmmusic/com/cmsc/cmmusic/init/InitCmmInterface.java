/*
 * Stand-in for China Mobile's music SDK (com.cmsc.cmmusic), which can't be had here: set-up calls
 * that record that they ran and report the environment as ready.
 */
package com.cmsc.cmmusic.init;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class InitCmmInterface {

	public static Activity initializedActivity;
	public static int envInitCount = 0;

	public static void initSDK(Activity activity) {
		initializedActivity = activity;
	}

	public static Hashtable<String, String> initCmmEnv(Context context) {
		envInitCount++;
		Hashtable<String, String> result = new Hashtable<String, String>();
		result.put("code", "0");
		result.put("desc", "stand-in SDK ready");
		return result;
	}
}
