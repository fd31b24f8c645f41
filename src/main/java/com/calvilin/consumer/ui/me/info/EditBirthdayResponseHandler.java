/*
 * Handles the server's reply to a birthday edit. Progress is dismissed first on every path. A
 * "status" of "0" returns the edited value and the activity's calendarType to the caller as a
 * RESULT_OK intent and closes the screen. Any other status shows the server's "msg". A transport
 * failure shows the generic request-failed message.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

/**
 * 编辑生日响应句柄
 */
final class EditBirthdayResponseHandler extends TextResponseHandler {
	/** 待赋的值 */
	private final String value;
	/** 所属界面 */
	private EditBirthdayActivity activity;
	EditBirthdayResponseHandler(EditBirthdayActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public final void onSuccess(int statusCode, String content) {
		activity.dismissProgress();
		JSONObject jsonObject = JSONObject.parseObject(content);
		// Only the exact string "0" counts as success. Any other status keeps the screen open so
		// the user can retry.
		if (!jsonObject.getString("status").equals("0")) {
			activity.showToast(jsonObject.getString("msg"));
			Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
		} else {
			Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  info" + content);
			activity.showToast("修改成功");
			Intent intent = new Intent();
			intent.putExtra("value", value);
			// The caller reads "litype" to label the date: "1" gives a solar suffix, anything else
			// a lunar one.
			intent.putExtra("litype", activity.calendarType);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();// 修改成功后关闭本界面
		}
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		activity.showRequestFailed();
	}
}
