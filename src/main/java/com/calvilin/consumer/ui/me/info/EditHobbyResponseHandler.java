/*
 * Handles the reply to a hobby edit. On status "0" it sends the current input text back to the
 * caller as RESULT_OK and closes the screen. Any other status shows the server's "msg". Parse
 * errors and transport failures end in a toast. Progress is dismissed in every callback.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

/**
 * 爱好编辑响应句柄
 */
final class EditHobbyResponseHandler extends TextResponseHandler {
	/** 所属界面 */
	private EditHobbyActivity activity;
	
	EditHobbyResponseHandler(EditHobbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String content) {
		activity.dismissProgress();
		Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
		// An invalid (for example empty) body is silently ignored: no toast is shown and the
		// screen stays open.
		if (CommonUtils.isValidString(content)) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(content);
				if (!jsonObject.getString("status").equals("0")) {
					activity.showToast(jsonObject.getString("msg"));
					Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
				} else {
					activity.showToast("修改成功");
					Intent intent = new Intent();
					// The value returned is read from the input when the reply arrives, trimmed,
					// rather than captured when the request was sent.
					intent.putExtra("value", activity.hobbyInput.getText().toString().trim());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();// 修改成功后关闭本界面
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showToast("修改失败");
			}
		}
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logErrorWithTag("PersonDetailsActivity", "failure############" + responseString + "===" + throwable.getMessage());
		activity.showRequestFailed();
		activity.dismissProgress();
	}
}
