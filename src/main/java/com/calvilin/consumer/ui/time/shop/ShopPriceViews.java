/*
 * Inflates the price page header panel with no parent and keeps its round photo view, into which
 * ShopPriceActivity loads the shop logo passed from the details page.
 */
package com.calvilin.consumer.ui.time.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvilin.consumer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ShopPriceViews {

	public View rootView;

	public RoundedImageView photoView;

	public ShopPriceViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.shop_price_head_panel, null);

		photoView = (RoundedImageView) rootView.findViewById(R.id.photo_view);
		
		rootView.findViewById(R.id.panel_desc);
	}
}
