/*
 * Thread that shows the crash notice dialog, using the context stored in CrashHandler. It prepares
 * its own Looper so the dialog can be built off the main thread, then loops until the button kills
 * the process.
 */
package com.calvilin.consumer.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManager;

import com.calvilin.consumer.utils.Logger;

final class CrashDialogThread extends Thread {
	private CrashHandler crashHandler;

	CrashDialogThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		AlertDialog alertDialog = new AlertDialog.Builder(crashHandler.context)
				.setTitle("提示").setCancelable(false).setMessage("程序异常退出")
				.setNeutralButton("确定", new CrashDialogClickListener(this))
				.create();
		// A non-Activity context has no window token, so the dialog window is given a system
		// window type instead.
		if (!(crashHandler.context instanceof Activity)) {
			alertDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
			alertDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alertDialog.show();
		Looper.loop();
		Logger.logErrorForObject(this, "---------------------");
	}
}
