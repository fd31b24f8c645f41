/*
 * Restores the crop screen after a too-narrow crop is rejected: clicking the dialog's button
 * passes currentBitmap back to showBitmap.
 */
package com.calvilin.consumer.ui.cropimage;

import android.content.DialogInterface;

final class BackGroundCropReloadListener implements DialogInterface.OnClickListener {
	private BackGroundCropImageActivity activity;

	BackGroundCropReloadListener(BackGroundCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showBitmap(activity.currentBitmap);
	}
}
