/*
 * Holds the status icon, status text and hour text of one journey row.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class JourneyViewHolder {
	public ImageView statusIcon;
	public TextView statusText;
	public TextView hourText;
}
