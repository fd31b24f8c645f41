/*
 * Each message posted to this handler refreshes the send-code button of ModifyPhoneActivity with
 * the activity's countdownSeconds. Once that value is zero, the handler resets it to 90, cancels
 * and clears the timer and task, and restores the button's idle label and background.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Handler;
import android.os.Message;

import com.calvilin.consumer.R;

final class CountdownHandler extends Handler {
	private ModifyPhoneActivity activity;

	CountdownHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String str = this.activity.getString(R.string.message_further_again, new Object[]{this.activity.countdownSeconds});
		this.activity.sendCodeButton.setText(str);
		if (this.activity.countdownSeconds == 0) {
			this.activity.countdownSeconds = 90;
			this.activity.countdownTimer.cancel();
			this.activity.countdownTask.cancel();
			this.activity.countdownTimer = null;
			this.activity.countdownTask = null;
			this.activity.sendCodeButton.setText("点击发送验证码");
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.modifiy_pwd_step3_btn);
		}
		super.handleMessage(msg);
	}
}
