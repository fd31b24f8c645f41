/*
 * Opens shop details when a list item is tapped, passing the tapped shop's id as "shopid"; the
 * position indexes panel.shops, which excludes the top shop and so matches the adapter.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private ShopPanel panel;
	
	ShopItemClickListener(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		Shop shop = panel.shops.get(position);
		Intent intent = new Intent(panel.context, ShopDetailsActivity.class);
		intent.putExtra("shopid", shop.shopid);
		// REORDER_TO_FRONT brings an already running details activity forward instead of stacking
		// a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		panel.context.startActivity(intent);
	}
}
