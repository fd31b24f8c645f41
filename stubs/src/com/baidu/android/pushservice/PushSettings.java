// Stand-in for the Baidu push SDK: PushSettings, does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	/**
	 * Does nothing here, unlike Baidu's PushSettings, which turns on debug logging.
	 */
	public static void enableDebugMode(Context context, boolean debug) {
	}
}
