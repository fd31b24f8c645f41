/*
 * Toggles ProductionDialogActivity's voice clip on tap. While playing, it stops the speak
 * animation and the player; otherwise it plays info's voice address and starts the animation.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvilin.consumer.utils.CommonUtils;

final class ProductionDialogPlayListener implements OnClickListener {

	private ProductionDialogActivity dialog;
	ProductionDialogPlayListener(ProductionDialogActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.info != null) {
			if (dialog.playing) {
				if (dialog.speakAnimation != null) {
					dialog.speakAnimation.stop();
				}
				dialog.stopPlayback();
			} else {
				// An empty or invalid voice address only shows a toast and leaves playing false.
				if (!CommonUtils.isValidString(dialog.info.getVoice())) {
					CommonUtils.showToast("语音地址错误");
				} else {
					dialog.playVoice(dialog.info.getVoice());
					if (dialog.speakAnimation != null) {
						dialog.speakAnimation.start();
					}
				}
			}
		}
	}

}
