/*
 * Ends the voice clip in ProductionDialogActivity when it finishes. It calls stopPlayback, which
 * releases the player and clears playing, so the next tap plays again.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class ProductionDialogCompletionListener implements OnCompletionListener {

	private ProductionDialogActivity dialog;
	ProductionDialogCompletionListener(ProductionDialogActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		dialog.stopPlayback();
	}

}
