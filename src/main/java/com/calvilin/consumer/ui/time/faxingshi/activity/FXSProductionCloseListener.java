/*
 * Finishes FXSProductionActivity when the view it is set on is clicked.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FXSProductionCloseListener implements OnClickListener {

	private FXSProductionActivity activity;

	FXSProductionCloseListener(FXSProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
