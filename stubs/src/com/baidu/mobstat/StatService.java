// Stand-in for the Baidu mobile statistics SDK: StatService, does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	public static void setAppChannel(Context context, String channel, boolean withManifest) {
	}

	public static void setOn(Context context, int flags) {
	}

	public static void setDebugOn(boolean debug) {
	}

	/**
	 * Records nothing, unlike Baidu's StatService, which tracks page sessions through these pause
	 * and resume calls.
	 */
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Fragment fragment) {
	}

	public static void onResume(Fragment fragment) {
	}
}
