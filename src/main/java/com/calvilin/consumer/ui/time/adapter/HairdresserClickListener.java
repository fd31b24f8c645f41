/*
 * Click handler for a hairdresser row's call icon that forwards result code 1 and the row position
 * to the adapter's ResultCallback.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.view.View;

final class HairdresserClickListener implements View.OnClickListener {

	private HairdresserAdapter adapter;
	private final int position;

	HairdresserClickListener(HairdresserAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onResult(1, position);
	}
}
