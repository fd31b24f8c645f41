/*
 * Caches the logo and text views of one shop row for reuse.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class ShopViewHolder {
	public RoundedImageView logo;
	public TextView nameText;
	public TextView childNameText;
	public TextView addressText;
	public TextView actionText;
}
