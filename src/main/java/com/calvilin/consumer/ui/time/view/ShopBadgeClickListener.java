/*
 * Starts ShopDetailsActivity when the shop badge is clicked, passing the shop id of the card's
 * current hairdresser under "shopid".
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;

final class ShopBadgeClickListener implements View.OnClickListener {
	private HairdresserCardView owner;

	ShopBadgeClickListener(HairdresserCardView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.owner.context,
				ShopDetailsActivity.class);
		// The current hairdresser is read at click time, so the shop id follows the latest bind.
		intent.putExtra("shopid", this.owner.currentHairdresser.getShopid());
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ShopDetailsActivity
		// forward. setFlags replaces all other flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.owner.context.startActivity(intent);
	}
}
