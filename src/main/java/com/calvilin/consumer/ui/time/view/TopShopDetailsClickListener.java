/*
 * Handles taps on the top shop's logo the same way as the button: reads topShop at click time and
 * brings an existing details screen to the front.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;

final class TopShopDetailsClickListener implements View.OnClickListener {
	private ShopPanel panel;
	
	TopShopDetailsClickListener(ShopPanel panel) {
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
