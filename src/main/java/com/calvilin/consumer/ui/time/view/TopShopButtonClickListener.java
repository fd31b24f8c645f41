/*
 * Opens details for the panel's current top shop when the view-details button is tapped; topShop
 * is read at click time, so it follows each rebinding by bindTopShop.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;

final class TopShopButtonClickListener implements View.OnClickListener {
	private ShopPanel panel;
	
	TopShopButtonClickListener(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(panel.context, ShopDetailsActivity.class);
		intent.putExtra("shopid", panel.topShop.shopid);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		panel.context.startActivity(intent);
	}
}
