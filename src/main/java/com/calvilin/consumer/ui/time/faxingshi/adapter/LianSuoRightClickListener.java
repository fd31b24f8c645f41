/*
 * Opens ShopDetailsActivity for the shop in the right column of a LianSuoAdapter row, which is the
 * entry at index position * 2 + 1. This listener is attached only when that entry exists, and it
 * sends the shop's id as the "shopid" extra.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.time.faxingshi.unit.LianSuo;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;
import com.calvilin.consumer.utils.Logger;

final class LianSuoRightClickListener implements View.OnClickListener {

	private LianSuoAdapter adapter;
	private final LianSuo lianSuo;
	LianSuoRightClickListener(LianSuoAdapter adapter,final LianSuo lianSuo) {
		this.adapter = adapter;
		this.lianSuo = lianSuo;
	}

	@Override
	public final void onClick(View v) {
		 Intent intent = new Intent(adapter.context, ShopDetailsActivity.class);
		 intent.putExtra("shopid", lianSuo.getShopid());
		 // With this flag, an already running ShopDetailsActivity is moved to the front and given
		 // the new intent rather than opened a second time.
		 intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		 adapter.context.startActivity(intent);
		 Logger.logErrorForObject(this, "head2_iv ls adapter shopid  = " + lianSuo.getShopid());
	}

}
