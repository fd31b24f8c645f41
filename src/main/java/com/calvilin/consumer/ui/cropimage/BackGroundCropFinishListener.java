/*
 * Closes BackGroundCropImageActivity when the source image is too small: clicking the size
 * dialog's button dismisses the dialog and finishes the activity.
 */
package com.calvilin.consumer.ui.cropimage;

import android.content.DialogInterface;

final class BackGroundCropFinishListener implements DialogInterface.OnClickListener {
	private BackGroundCropImageActivity activity;

	BackGroundCropFinishListener(BackGroundCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
