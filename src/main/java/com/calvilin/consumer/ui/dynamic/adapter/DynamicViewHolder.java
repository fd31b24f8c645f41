package com.calvilin.consumer.ui.dynamic.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewHoler
 */
final class DynamicViewHolder {

	/** 标题 */
	TextView title;

	/** 图片 */
	RoundedImageView picture;
}
