package com.calvilin.consumer.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class ClearCacheHandler extends Handler {

	private SettingActivity t;

	ClearCacheHandler(SettingActivity t) {
		this.t = t;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Progress is dismissed for every message. What values 0 and 1 show the same toast and
		// reset the size to 0M, and other values do nothing.
		t.dismissProgress();
		switch (msg.what) {
		case 0:
			t.showToast("清理完成");
			t.cacheView.setText("0M");
			break;
		case 1:
			t.showToast("清理完成");
			t.cacheView.setText("0M");
			break;
		default:
			break;
		}
	}
}
