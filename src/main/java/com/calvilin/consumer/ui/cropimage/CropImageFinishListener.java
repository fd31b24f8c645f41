/*
 * Ends CropImageActivity when the source image is too small: the size dialog's button dismisses
 * the dialog and finishes the activity.
 */
package com.calvilin.consumer.ui.cropimage;

import android.content.DialogInterface;

final class CropImageFinishListener implements DialogInterface.OnClickListener {
	private CropImageActivity activity;

	CropImageFinishListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
