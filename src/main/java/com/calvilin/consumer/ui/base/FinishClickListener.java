/*
 * Click listener that closes the BaseActivity it was created with; setActionBar uses it for the
 * default left button.
 */
package com.calvilin.consumer.ui.base;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private BaseActivity activity;

	FinishClickListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
