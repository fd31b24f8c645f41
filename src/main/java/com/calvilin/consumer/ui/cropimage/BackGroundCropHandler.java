/*
 * Main-thread message handler for BackGroundCropImageActivity's progress bar. Code 2000 shows
 * progressBar, code 2001 hides it, and any other code is ignored.
 */
package com.calvilin.consumer.ui.cropimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BackGroundCropHandler extends Handler {
	/**
	 * 持有的剪裁图片的activity
	 */
	private BackGroundCropImageActivity activity;

	/**
	 * 带参构造器
	 * 
	 * @param activity
	 *            持有的剪裁图片的activity
	 */
	BackGroundCropHandler(BackGroundCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000: {
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		}

		case 2001: {
			// Pending 2000 messages are dropped before hiding, so a queued or delayed "show"
			// cannot bring the bar back after the hide.
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		}

		default:
			break;
		}
	}
}
