/*
 * Cancel-button handler for the fragment form of the photo dialog; it cancels PhotoDialog.dialog.
 */
package com.calvilin.consumer.utils;

import android.view.View;

final class CancelFragmentDialogListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		PhotoDialog.dialog.cancel();
	}
	
}
