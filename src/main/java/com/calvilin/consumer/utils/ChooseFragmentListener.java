/*
 * Same flow as the activity listener: cancel the shared photo dialog, then start an image pick.
 * Here the pick is started through a support Fragment.
 */
package com.calvilin.consumer.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment version of the gallery listener. The result returns to the fragment with request code
 * 5.
 */
final class ChooseFragmentListener implements View.OnClickListener {
	private final Fragment fragment;

	ChooseFragmentListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PhotoDialog.dialog.cancel();
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Fragment.startActivityForResult sends the result back to this fragment's
			// onActivityResult rather than leaving it with the host activity.
			this.fragment.startActivityForResult(intent, 5);
		} catch (ActivityNotFoundException e) {

		}
	}
}
