/*
 * Holds push-related state: an in-memory callback log that both receivers append to, and a bind
 * flag kept in the default SharedPreferences.
 */
package com.calvilin.consumer.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PushPrefs {
	/** 推送回调的日志 */
	public static String logText = "";

	/**
	 * 保存一个标记，可以在本地看出是否已经绑定ok
	 */
	public static void saveBindFlag(final Context context, boolean ok) {
		// The flag is stored as the string "ok" or "not"; commit writes it before returning.
		String flag = ok ? "ok" : "not";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		e.putString("bind_flag", flag);
		e.commit();
	}

	/**
	 * 判断云推送是否绑定OK
	 */
	public static boolean isBound(final Context context) {
		// A missing key reads as "", so a device that never bound reports false; the comparison
		// ignores case.
		return "ok".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", ""));
	}

	/**
	 * 从本地读取保存的日志
	 */
	public static String getLogText(final Context context) {
		// Reads the key "log_text" from preferences, defaulting to an empty string; this is
		// separate from the in-memory logText field.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}
}
