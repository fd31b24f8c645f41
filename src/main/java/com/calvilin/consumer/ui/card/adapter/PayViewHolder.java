/*
 * Cached amount and type views for one payment row.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.widget.TextView;

final class PayViewHolder {
	public TextView amountText;
	public TextView typeText;
}
