/*
 * Click handler for the gallery choice. It first cancels the dialog held in PhotoDialog.dialog,
 * then asks the system for an image pick through ACTION_PICK. If no app can answer, the catch ends
 * the click with the dialog already closed and nothing started.
 */
package com.calvilin.consumer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a picture. The context must be an Activity, which gets the result
 * with request code 5.
 */
final class ChooseActivityListener implements View.OnClickListener {
	/**
	 * Cast to Activity at click time, so an Activity must be passed in here.
	 */
	private final Context context;

	ChooseActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled before the try, so it closes even when the pick cannot start.
		PhotoDialog.dialog.cancel();
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity) this.context).startActivityForResult(intent, 5);
		} catch (ActivityNotFoundException e) {

		}
	}
}
