/*
 * Handles the message CardGetPwdCountdownTask sends each tick and, on the main thread, writes
 * activity.countdown into the button text. At 0 it sets countdown back to 90 for the next run,
 * cancels timer and task, and restores the button's text and green background.
 */
package com.calvilin.consumer.ui.card.act;

import android.os.Handler;
import android.os.Message;

import com.calvilin.consumer.R;

/**
 * Shows the countdown on the get-password button; at 0 it stops the timer and frees the button.
 */
final class CardGetPwdCountdownHandler extends Handler {

	private CardGetPwdActivity activity;

	CardGetPwdCountdownHandler(CardGetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Shows the value the task has already lowered, so after a reset to 90 the first tick
		// shows 89.
		activity.getPwdButton.setText(activity.getString(R.string.card_getpwd_countdown,
				activity.countdown));
		if (activity.countdown == 0) {
			activity.countdown = 90;
			activity.timer.cancel();
			activity.countdownTask.cancel();
			// Both null again, so onClick accepts the next tap.
			activity.timer = null;
			activity.countdownTask = null;
			activity.getPwdButton.setText("获取密码");
			activity.getPwdButton.setBackgroundResource(R.color.green);
		}
		super.handleMessage(msg);
	}
}
