/*
 * A Handler that keeps no reference to the activity it is given and ignores every message.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class IntroductionHandler extends Handler {

	IntroductionHandler(IntroductionActivity self) {

	}

	@Override
	public final void handleMessage(Message msg) {

	}

}
