/*
 * Hides FXSProductionActivity's overlay on click. This is the overlay its message handler shows to
 * page through a work with several photos.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FXSProductionHideListener implements OnClickListener {
	private FXSProductionActivity activity;

	FXSProductionHideListener(FXSProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.overlayLayout.setVisibility(View.GONE);
	}

}
