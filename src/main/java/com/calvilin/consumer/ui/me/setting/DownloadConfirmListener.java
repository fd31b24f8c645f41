package com.calvilin.consumer.ui.me.setting;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private SettingActivity t;

	DownloadConfirmListener(SettingActivity t) {
		this.t = t;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The pressed button is not checked, so any click on the dialog starts downloadUpdate.
		t.downloadUpdate();
	}

}
