/*
 * Inflates the shop details header panel with no parent and keeps references to the views that
 * ShopDetailsActivity and ShopDetailsCallback use: the name, address, hours, specialty and feature
 * texts, the rating bar, the shop photo, the pictures hint and the three tappable rows.
 */
package com.calvilin.consumer.ui.time.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ShopDetailsViews {

	public View rootView;

	public TextView nameView, addressView, openingTimeView, specialtyView,
			featureView;

	public RoundedImageView photoView;

	public RatingBar ratingBar;

	public TextView picturesHint;

	public LinearLayout priceLayout;

	public LinearLayout phoneLayout;

	public LinearLayout choiceLayout;

	public ShopDetailsViews(Context context) {
		// No parent is given because the activity attaches this panel later as a list header.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.shop_details_head_panel, null);

		rootView.findViewById(R.id.panel_header);
		openingTimeView = (TextView) rootView
				.findViewById(R.id.text_opening_time);
		// The choice, price and phone rows get their click listener in
		// ShopDetailsActivity.initData, and their ids are the ones its onClick switches on.
		choiceLayout = (LinearLayout) rootView.findViewById(R.id.layout_choice);
		ratingBar = (RatingBar) rootView.findViewById(R.id.col_ratingbar);
		nameView = (TextView) rootView.findViewById(R.id.text_name);
		photoView = (RoundedImageView) rootView.findViewById(R.id.photo_view);
		featureView = (TextView) rootView.findViewById(R.id.text_feature);
		rootView.findViewById(R.id.text_view3);

		specialtyView = (TextView) rootView.findViewById(R.id.text_specialty);
		// Hidden by ShopDetailsCallback when the shop has no pictures.
		picturesHint = (TextView) rootView.findViewById(R.id.text_picture_hint);
		addressView = (TextView) rootView.findViewById(R.id.text_address);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.layout_price);
		phoneLayout = (LinearLayout) rootView.findViewById(R.id.layout_phone);
		
		rootView.findViewById(R.id.panel_desc);
	}
}
