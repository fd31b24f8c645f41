package com.calvilin.consumer.ui.dynamic.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewHoler
 */
final class DynamicListViewHolder {

	/** LOGO */
	RoundedImageView picture;

	/** 当前运动 */
	LinearLayout container;

	/** Badge */
	LinearLayout badge;

	/** 标题 */
	TextView titleView;
}
