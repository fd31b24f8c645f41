/*
 * Static screen and build figures shared across the app. The display fields start from the system
 * Resources at class load. init overwrites them from an activity's window display. dpToPx reads
 * the given context's density on each call instead of using the cached field.
 */
package com.calvilin.consumer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and device figures. They start from the system display and init refreshes them from an
 * activity's display. width is the screen width in pixels.
 */
public final class DisplayUtils {
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	public static int width = screenWidth;
	public static int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
	public static String deviceModel = Build.MODEL;
	public static String model = Build.MODEL;
	public static String release = Build.VERSION.RELEASE;

	/**
	 * Changes only the five display fields; the Build strings keep their load-time values. Readers
	 * before the first call see the system metrics.
	 */
	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		width = dm.widthPixels;
		densityDpi = dm.densityDpi;
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel. For 10 dp at density 1.5: 15.0 + 0.5 = 15.5, cast down to
		// 15. At density 2.625: 26.25 + 0.5 = 26.75, giving 26.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
