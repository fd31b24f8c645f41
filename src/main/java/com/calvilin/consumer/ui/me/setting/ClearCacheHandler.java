/*
 * Runs when a cache-clear job reports back: it always dismisses the progress dialog, then for
 * message codes 0 and 1 alike shows a done toast and resets the cache size label to "0M"; any
 * other code only dismisses.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class ClearCacheHandler extends Handler {

	private SettingActivity activity;

	ClearCacheHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case 0:
			activity.showToast("清理完成");
			activity.cacheView.setText("0M");
			break;
		case 1:
			activity.showToast("清理完成");
			activity.cacheView.setText("0M");
			break;
		default:
			break;
		}
	}
}
