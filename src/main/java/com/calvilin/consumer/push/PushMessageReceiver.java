/*
 * Handles the same push-service callbacks as MyPushMessageReceiver, but incoming messages are
 * parsed and logged without raising any broadcast or notification. Taps open the suggestion or
 * appointment screen for those two actions. The bind, unbind and tag callbacks append their
 * description through appendLog to the static PushPrefs.logText; onMessage and
 * onNotificationClicked write only to Logger. A successful bind sets the bind flag and stores the
 * push user id in the application object, and a successful unbind clears the flag.
 */
package com.calvilin.consumer.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.me.setting.SuggesstionActivity;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;
import com.calvilin.consumer.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的接收器。在这里处理消息、通知点击、通知等事件
 * 
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	private static String tag = PushMessageReceiver.class.getSimpleName();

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
		// Logged under two tags before errorCode is checked, so failed binds are recorded too.
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		Logger.logErrorWithTag(tag, responseString);
		Logger.logErrorWithTag("---doopoo---", "responseString:" + responseString);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Unlike MyPushMessageReceiver, this stores the id only in the application object and
			// not in the "login" preference file.
			PushPrefs.saveBindFlag(context, true);
			UILApplication.getInstance().putString("bPushUid", userId);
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
		String messageString = "pubsh message \u900f\u4f20\u6d88\u606f message=\"" + message + "\" customContentString="
				+ customContentString;
		// This method never calls appendLog, so messages do not reach PushPrefs.logText.
		Logger.logErrorWithTag(tag, messageString);

		// 解析消息的custom_content，结果未被使用
		if (!TextUtils.isEmpty(message)) {
			JSONObject jon;
			try {
				// A message that is not JSON, or whose custom_content is missing or not a JSON
				// object, throws JSONException; the exception is caught and printed.
				jon = new JSONObject(message);
				String custom_content = jon.optString("custom_content");
				JSONObject customJson = new JSONObject(custom_content);

				String action = customJson.optString("action");
				boolean flag = message.contains("pmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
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
		// Only the custom content is inspected. Empty custom content, or an action other than the
		// two below, starts nothing.
		Logger.logErrorWithTag(tag, notifyString);
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String action = customJson.optString("action");
				Intent intent = new Intent();
				// NEW_TASK lets the activity start from the receiver's non-Activity context; no
				// REORDER_TO_FRONT flag is added here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (action.equals("sugesstion") || action.equals("appointment")) {
					// One startActivity call serves both actions; for example, "appointment"
					// selects MyYuyueActivity.
					intent.setClass(context, action.equals("sugesstion") ? SuggesstionActivity.class : MyYuyueActivity.class);
					context.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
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
			// Storing "not" makes PushPrefs.isBound return false; the user id kept by onBind stays
			// in the application object.
			PushPrefs.saveBindFlag(context, false);
		}
		appendLog(responseString);
	}

	// 将带时间的内容追加到内存中的日志
	private static void appendLog(String log) {
		Log.d(tag, "updateContent");
		String logText = "" + PushPrefs.logText;
		// This routine matches the one in MyPushMessageReceiver and writes to the same static log.
		// Entries from both receivers therefore interleave in one string, joined by "\n" and each
		// prefixed with "HH-mm-ss: ".
		if (!logText.equals("")) {
			logText += "\n";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		String timeString = sdf.format(new Date()) + ": ";
		logText = logText + timeString + log;
		PushPrefs.logText = logText;
	}
}
