/*
 * Drives CropImageActivity's progress bar on the main thread. Message 2000 shows it, and 2001
 * removes queued 2000 messages before hiding it, so a late show cannot undo the hide.
 */
package com.calvilin.consumer.ui.cropimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CropImageHandler extends Handler {

	private CropImageActivity activity;

	CropImageHandler(CropImageActivity activity) {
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
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		}

		default:
			break;
		}
	}
}
