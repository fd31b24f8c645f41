/*
 * Holds the name text view of one appointment option row.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.TextView;

final class YuYueViewHolder {
	public TextView nameText;
}
