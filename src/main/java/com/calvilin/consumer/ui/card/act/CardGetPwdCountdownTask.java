/*
 * Run by activity.timer on its schedule; each run lowers activity.countdown by one and wakes
 * activity.handler, which shows the value and stops the timer at 0.
 */
package com.calvilin.consumer.ui.card.act;

import java.util.TimerTask;

/**
 * One tick of the password-resend countdown of CardGetPwdActivity.
 */
final class CardGetPwdCountdownTask extends TimerTask {

	private CardGetPwdActivity activity;

	CardGetPwdCountdownTask(CardGetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread, so the button is updated through activity.handler.
		activity.countdown--;
		activity.handler.sendEmptyMessage(0);
	}
}
