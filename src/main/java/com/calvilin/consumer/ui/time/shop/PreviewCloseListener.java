/*
 * Hides the activity's full-screen picture preview when its close button is clicked, leaving the
 * pager and its adapter as they are.
 */
package com.calvilin.consumer.ui.time.shop;

import android.view.View;

final class PreviewCloseListener implements View.OnClickListener {

	private ShopDetailsActivity activity;

	PreviewCloseListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.previewLayout.setVisibility(View.GONE);
	}
}
