/*
 * Click handler for a shop row's action view that passes result code 1 and the row position to the
 * adapter's ResultCallback.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.view.View;

final class ShopClickListener implements View.OnClickListener {
	private ShopAdapter adapter;
	private final int position;

	ShopClickListener(ShopAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onResult(1, position);
	}
}
