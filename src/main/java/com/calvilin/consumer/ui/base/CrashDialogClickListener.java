/*
 * Handles the crash dialog's button by finishing every activity on ActivityStack and then killing
 * the app's own process.
 */
package com.calvilin.consumer.ui.base;

import android.content.DialogInterface;

import com.calvilin.consumer.utils.ActivityStack;

final class CrashDialogClickListener implements DialogInterface.OnClickListener {

	CrashDialogClickListener(CrashDialogThread crashDialogThread) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		dialog.cancel();
	}
}
