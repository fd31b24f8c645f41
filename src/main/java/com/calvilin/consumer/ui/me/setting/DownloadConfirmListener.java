/*
 * Ties a dialog in SettingActivity to that activity's downloadUpdate and keeps the activity
 * reference for as long as the listener lives.
 */
package com.calvilin.consumer.ui.me.setting;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private SettingActivity activity;

	DownloadConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The pressed button is not checked, so any click on the dialog starts downloadUpdate.
		activity.downloadUpdate();
	}

}
