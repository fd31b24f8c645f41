/*
 * Reads and writes string and boolean settings in a private SharedPreferences file named
 * fxq_config. The preferences object is fetched through whichever Context first calls in and is
 * then cached for all later calls. Each put uses commit, so it writes synchronously before
 * returning.
 */
package com.calvilin.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 *         配置信息存储工具类
 */
public class PrefsUtil
{

	private static final String TAG = PrefsUtil.class.getSimpleName();

	private static SharedPreferences preferences;

	private static SharedPreferences getPreferences(Context context)
	{
		if (preferences == null)
		{
			preferences = context.getSharedPreferences("fxq_config", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static void putString(Context context, String key, String value)
	{
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defVal)
	{
		return getPreferences(context).getString(key, defVal);
	}

	public static boolean getBoolean(Context context, String key, boolean defVal)
	{
		return getPreferences(context).getBoolean(key, defVal);
	}
}
