/*
 * Runs on the Timer thread each second, as scheduled by SendCodeCallback. Each run lowers the
 * activity's countdownSeconds by one and sends empty message 0 to its handler.
 */
package com.calvilin.consumer.ui.me.info;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	
	private ModifyPhoneActivity activity;
	
	CountdownTask(ModifyPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.countdownSeconds = activity.countdownSeconds - 1;
		activity.handler.sendEmptyMessage(0);
	}
	
}
