/*
 * Cache of the child views of one hairdresser row, kept as the row's tag so getView does not
 * repeat findViewById.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class HairdresserViewHolder {
	public RoundedImageView avatar;
	public ImageView genderIcon;
	public TextView tagText;
	public TextView nameText;
	public TextView stationText;
	public TextView specialtyText;
	public ImageView callButton;
	/**
	 * Semi-transparent layer shown over the row while the hairdresser is resting and hidden
	 * otherwise.
	 */
	public LinearLayout overlay;
}
