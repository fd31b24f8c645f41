/*
 * Caches the child views of one item_fxs_choice row, so HairdresserAdapter looks them up once per
 * inflated row. Fields without a suffix serve stylist1, and fields ending in 2 serve stylist2.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class HairdresserViewHolder {
	TextView specialtyText;
	RoundedImageView avatarImage;
	TextView restText;
	ImageView departmentIcon;
	ImageView sexIcon;
	TextView nicknameText;
	TextView stationText;
	RelativeLayout secondStylistLayout;
	TextView specialtyText2;
	RoundedImageView avatarImage2;
	TextView restText2;
	ImageView departmentIcon2;
	ImageView sexIcon2;
	TextView nicknameText2;
	TextView stationText2;
	/**
	 * The frames behind the rest labels: tinted gray while a stylist is resting and transparent
	 * otherwise.
	 */
	FrameLayout firstBackground;
	FrameLayout secondBackground;

	HairdresserViewHolder(HairdresserAdapter adapter) {}
}
