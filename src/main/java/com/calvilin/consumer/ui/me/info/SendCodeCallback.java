/*
 * Handles the reply to a request for an SMS verification code from ModifyPhoneActivity. On status
 * 0 it greys the send button and starts a Timer that runs a fresh CountdownTask every second after
 * a one-second delay. It stores both the Timer and the task on the activity so
 * VerifyResponseCallback can cancel them. Other statuses show msg as a toast. On failure it
 * dismisses progress, shows a retry toast, then passes on to the base handler.
 */
package com.calvilin.consumer.ui.me.info;

import java.util.Timer;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendCodeCallback extends JsonResponseHandler {

	private ModifyPhoneActivity activity;

	SendCodeCallback(ModifyPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		CommonUtils.showToast("发送失败，请重新发送");
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissProgress();
		if (response.optInt("status") == 0) {

			// The 101 branch and the other branch take identical steps: disable the button look,
			// start the countdown and confirm by toast.
			if (activity.type.intValue() == 101) {
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_get_sms_code_disable);
				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(activity);
				activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
				activity.showToast("已发送验证码请查看");

			} else {
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_get_sms_code_disable);
				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(activity);
				activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
				activity.showToast("已发送验证码请查看");
			}
		} else {
			activity.showToast(response.optString("msg"));
		}
		
	}

}
