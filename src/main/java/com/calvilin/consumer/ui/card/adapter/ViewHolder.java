/*
 * Caches the child views of one consumption row, so CardConsumeAdapter can refill a recycled row
 * without looking each view up again.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.view.MarqueeTextView;

final class ViewHolder {
	public LinearLayout container;
	public TextView pointsView;
	public TextView typeView;
	public MarqueeTextView infoView;
	public TextView dateView;
	public ImageView arrowView;
	public ImageView iconView;
	public TextView moneyView;
}
