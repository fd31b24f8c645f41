/*
 * Cached views of one project row, filled in by ProjectAdapter.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.view.NoScrollListView;

final class ProjectViewHolder {
	public TextView titleText;
	public NoScrollListView payList;
	public TextView totalText;
	public ImageView divider;
}
