/*
 * Process-wide uncaught exception handler kept as a single instance. init stores the context for
 * the crash dialog. On a crash it logs the error, records an "iscrash" flag in preferences and
 * starts a CrashDialogThread.
 */
package com.calvilin.consumer.ui.base;

import android.content.Context;

import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** CrashHandler实例 */
	private static CrashHandler instance = new CrashHandler();

	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {

	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context) {
		// Must run before any crash; otherwise the dialog thread builds its dialog with a null
		// context.
		this.context = context;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		Logger.logErrorForObject(this,
				"uncaughtException  = " + throwable.getMessage());
		PrefsUtil.putBoolean(UILApplication.getInstance(), "iscrash", true);
		new CrashDialogThread(this).start();
	}

}
