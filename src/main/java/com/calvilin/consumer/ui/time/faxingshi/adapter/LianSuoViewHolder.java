/*
 * Caches the views of one LianSuoAdapter row. Fields without a suffix show the even-index shop;
 * fields ending in 2 and secondItemLayout show the odd-index shop, which is hidden when the list
 * ends on a left column.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class LianSuoViewHolder {
	RoundedImageView logoImage;
	TextView nameText;
	TextView childNameText;
	TextView locationText;
	
	RoundedImageView logoImage2;
	TextView nameText2;
	TextView childNameText2;
	TextView locationText2;
	RelativeLayout secondItemLayout;

	LianSuoViewHolder(LianSuoAdapter adapter) {}
}
