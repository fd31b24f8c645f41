/*
 * Holds the name, price and color-marker views of one price row.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.TextView;

final class PriceViewHolder {
	public TextView nameText;
	public TextView priceText;
	public TextView colorView;
}
