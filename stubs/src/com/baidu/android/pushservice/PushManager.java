// Stand-in for the Baidu push SDK: PushManager, binds on this device at once and tells the app's receiver by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {

	private static final String PREFS = "pushservice_standin";

	/** Binds with the given api key; the ids are made once on this device and kept. */
	public static void startWork(Context context, int loginType, String apiKey) {
		// Ignores loginType and apiKey and contacts no server, unlike Baidu's PushManager, which
		// binds over the network; the ids are random numbers kept in preferences, and the bind
		// always reports error code 0.
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String appId = kept(prefs, "app_id");
		String userId = kept(prefs, "user_id");
		String channelId = kept(prefs, "channel_id");
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, appId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}

	private static String kept(SharedPreferences prefs, String name) {
		String value = prefs.getString(name, null);
		if (value == null) {
			value = String.valueOf(Math.abs(new Random().nextLong() % 1000000000000000000L));
			prefs.edit().putString(name, value).commit();
		}
		return value;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}
}
