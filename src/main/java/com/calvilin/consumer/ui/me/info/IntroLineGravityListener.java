/*
 * Re-aligns the signature text of PersonalDetailsActivity by its line count each time a global
 * layout pass finishes.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.calvilin.consumer.utils.Logger;

/**
 * 判断一行还是两行,一行居右一行居左 展示个人信息的时候
 */
final class IntroLineGravityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private PersonalDetailsActivity activity;

	IntroLineGravityListener(PersonalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Text wrapping to 2 or more lines is left-aligned. One line, or 0 lines such as empty
		// text, is right-aligned.
		if (activity.viewHolder.signText.getLineCount() > 1) {
			activity.viewHolder.signText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			activity.viewHolder.signText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}

		Logger.logErrorWithTag("lines", "lines = " + activity.viewHolder.signText.getLineCount());
	}

}
