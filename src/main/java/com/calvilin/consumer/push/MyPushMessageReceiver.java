/*
 * Receives push-service callbacks. Incoming pass-through messages become chat broadcasts or system
 * notifications, and notification taps become activity launches. Every callback builds a
 * description string and passes it to appendLog, which appends a timed line to the static
 * PushPrefs.logText that PushMessageReceiver also writes. Bind and unbind results update the bind
 * flag in PushPrefs, and a successful bind also stores the push user id. Before each notification,
 * onMessage writes a category number into AppConfig.loginStatus, and showNotification then uses
 * that number as the notification id.
 */
package com.calvilin.consumer.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.me.setting.SuggesstionActivity;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.CommonUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的接收器。在这里处理消息、通知点击、通知等事件
 * 
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	private static String tag = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// Built before the errorCode check, so every bind attempt is logged whether or not it
		// succeeded.
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		Logger.logErrorWithTag("wangcp##", responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Only errorCode 0 counts as success; on any other code the bind flag and the stored
			// user id keep their previous values.
			PushPrefs.saveBindFlag(context, true);
			// The user id is kept both in the application object and in the "login" preference
			// file under the same key, so it persists across restarts.
			UILApplication.getInstance().putString("bPushUid", userId);
			CommonUtils2.putStringPreference(context, "login", "bPushUid", userId);
		}
		appendLog(responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// The raw message is expected to be a JSON object with title, description and
		// custom_content; customContentString is only logged here.
		String messageString = "\u900f\u4f20\u6d88\u606f message=\"" + message + "\" customContentString=" + customContentString;
		 Log.e("wangcp##", messageString);
		// 从消息的custom_content中取出action和发送者
		if (!TextUtils.isEmpty(message)) {
			JSONObject jon;
			try {
				// getString throws JSONException when title, description or custom_content is
				// missing. That skips all routing below, the catch only prints it, and the log
				// line is still appended.
				jon = new JSONObject(message);
				String title = jon.getString("title");
				String body = jon.getString("description");
				// custom_content is read as a string and then parsed again as its own JSON object.
				JSONObject customJson = new JSONObject(jon.getString("custom_content"));
				// optString returns an empty string for a missing action, so such a message
				// matches no branch and shows nothing.
				String action = customJson.optString("action");
				String uid = customJson.optString("from");
				int client = customJson.optInt("client");
				Logger.logErrorWithTag("wangcp", "myvalue#########" + action + "uid##########" + uid);
				if (action.equals("pmsg")) {
					Logger.logErrorWithTag("wangcp",
							"isForeground#########" + ChatActivity.isForeground + "FROM##########"
									+ ChatActivity.currentChatter.equals(uid));
					// ChatActivity.currentChatter must not be null here. A message from the sender whose
					// chat is open is broadcast to that screen. Otherwise a resumed chat list is
					// broadcast to. Only when neither is showing is a notification raised.
					if (ChatActivity.isForeground && ChatActivity.currentChatter.equals(uid)) {
						// 在聊天界面的话就发送广播
						Logger.logErrorWithTag("wangcp", "sendChatBroadcast#########");
						// The broadcast carries no extras; whatever listens for this action gets
						// only the signal that a message arrived.
						Intent chatIntent = new Intent("com.calvilin.consumer.CHAT_ACTION");
						context.sendBroadcast(chatIntent);
					} else {
						if (ChatListActivity.isResumed) {
							Intent listChatIntent = new Intent("com.calvilin.consumer.CHAT_LIST_ACTION");
							context.sendBroadcast(listChatIntent);
						} else {
							// Category 0 is the chat notification id, so a new chat message
							// replaces the previous chat notification instead of stacking beside
							// it.
							AppConfig.loginStatus = 0;
							// With a known current user id, a tap opens the chat list; otherwise
							// it opens the login screen.
							if (AppConfig.currentUser != null && AppConfig.currentUser.id != null) {
								showNotification(context, "\u871c\u8c46", body, ChatListActivity.class);
							} else {
								showNotification(context, "\u871c\u8c46", body, LoginActivity.class);
							}
						}
					}
				} else if (action.equals("appointment")) {
					// Category 1 gives appointment notifications their own id, separate from chat
					// (0) and suggestion (2) notifications.
					AppConfig.loginStatus = 1;
					showNotification(context, "\u871c\u8c46\u8fbe\u4eba", body, MyYuyueActivity.class);
				} else if (action.equals("sugesstion")) {
					AppConfig.loginStatus = 2;
					showNotification(context, "\u871c\u8c46\u8fbe\u4eba", body, SuggesstionActivity.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Runs after the parse attempt, so an empty or malformed message is still logged.
		appendLog(messageString);
	}

	/**
	 * 接收通知点击的函数
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "\u901a\u77e5\u70b9\u51fb title=\"" + title + "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Logger.logErrorWithTag(tag, notifyString);
		// Only the custom content decides the target; title and description are just logged. Empty
		// custom content, or an action other than the two handled below, starts nothing.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String action = customJson.optString("action");
				Intent intent = new Intent();
				// NEW_TASK is needed because a receiver's context is not an Activity.
				// REORDER_TO_FRONT brings an existing instance of the target forward instead of
				// stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				if (action.equals("sugesstion")) {
					intent.setClass(context, SuggesstionActivity.class);
					context.startActivity(intent);
				} else if (action.equals("appointment")) {
					intent.setClass(context, MyYuyueActivity.class);
					context.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		appendLog(notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		// Tag callbacks only record their result; errorCode and the tag lists change no state.
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Log.d(tag, responseString);

		appendLog(responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Log.d(tag, responseString);

		appendLog(responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(tag, responseString);

		appendLog(responseString);
	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(tag, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// Storing "not" makes PushPrefs.isBound report false afterwards; the push user id
			// saved in onBind is left in place.
			PushPrefs.saveBindFlag(context, false);
		}
		appendLog(responseString);
	}

	// 将带时间的内容追加到内存中的日志
	private static void appendLog(String log) {
		Log.d(tag, "updateContent");
		String logText = "" + PushPrefs.logText;
		// A newline separates entries, but none is added before the first. Example: an empty log
		// plus an onUnbind at 09:05:30 becomes "09-05-30: onUnbind errorCode=0 requestId = ...".
		if (!logText.equals("")) {
			logText += "\n";
		}
		// The time comes from the default time zone and carries no date.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		String timeString = sdf.format(new Date()) + ": ";
		logText = logText + timeString + log;
		PushPrefs.logText = logText;
	}

	/**
	 * Posts a notification with sound, vibration and a blinking light whose tap opens cls. The id
	 * is whatever AppConfig.loginStatus holds at call time, so callers set it first.
	 */
	private static void showNotification(Context context, String title, String text, Class cls) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		Notification notification = new Notification(icon, null, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The LED shows color 0xff00f0, blinking one second on and one second off, because
		// FLAG_SHOW_LIGHTS is set below.
		notification.ledARGB = 0xff00f0;
		notification.ledOffMS = 1000;
		notification.ledOnMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// AUTO_CANCEL removes the notification when it is tapped. ONLY_ALERT_ONCE limits sound and
		// vibration to the first post under an id.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		Intent notificationIntent = new Intent(context, cls);// 点击该通知后要跳转的Activity
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// A unique action per call makes each Intent distinct, so getActivity with request code 0
		// creates a new PendingIntent instead of matching and updating an earlier one.
		notificationIntent.setAction(String.valueOf(System.currentTimeMillis()));
		notification.setLatestEventInfo(context, title, text,
				PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		// Cancelling first turns the post into a fresh notification rather than an update, so
		// ONLY_ALERT_ONCE does not silence a repeat message under the same id.
		nm.cancel(AppConfig.loginStatus);
		nm.notify(AppConfig.loginStatus, notification);
	}
}
