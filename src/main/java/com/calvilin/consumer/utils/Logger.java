/*
 * Thin wrappers over android.util.Log. Each method writes only when its fixed threshold (4 for
 * error, 3 for warn, 2 for info) is at least logLevel. The error variants fall back to tag acmeapp
 * and the text "info null" when given no message.
 */
package com.calvilin.consumer.utils;

import android.util.Log;

/**
 * log工具类
 * 
 */
public final class Logger
{
	/**
	 * The Android Log class defines WARN as 5, so with this value the checks 4 >= 5, 3 >= 5 and 2
	 * >= 5 all fail and nothing is written.
	 */
	private static int logLevel = Log.WARN;

	public static void logError(String info)
	{
		logErrorWithTag("acmeapp", info);
	}

	public static void logErrorWithTag(String tag, String info)
	{
		if (4 >= logLevel)
		{
			if (info != null)
			{
				Log.e(tag, info);
			} else
			{
				Log.e("acmeapp", "info null");
			}
		}
	}

	public static void logErrorForObject(Object obj, String info)
	{
		if (4 >= logLevel)
		{
			if (info != null)
			{
				Log.e(obj.getClass().getSimpleName(), info);
			} else
			{
				Log.e("acmeapp", "info null");
			}
		}
	}

	public static void logWarnWithTag(String tag, String info)
	{
		if (3 >= logLevel)
		{
			Log.w(tag, info);
		}
	}

	public static void logInfo(String info)
	{
		logInfoWithTag("acmeapp", info);
	}

	public static void logInfoWithTag(String tag, String info)
	{
		if (2 >= logLevel)
		{
			Log.i(tag, info);
		}
	}

	/**
	 * 打印log信息,错误信息
	 * 
	 */
	public static void logErrorMessage(String tag, String info)
	{
		if (4 >= logLevel)
		{
			if (info != null)
			{
				Log.e(tag, info);
			} else
			{
				Log.e("acmeapp", "info null");
			}
		}
	}
}
