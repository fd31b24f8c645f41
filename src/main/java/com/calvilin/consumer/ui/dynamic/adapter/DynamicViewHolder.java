package com.calvilin.consumer.ui.dynamic.adapter;

import android.widget.TextView;

import com.calvilin.consumer.view.roundimageview.RoundedImageView;

/**
 * ViewHoler
 */
final class DynamicViewHolder {

	/** 标题 */
	TextView title;

	/** 图片 */
	RoundedImageView picture;
}
