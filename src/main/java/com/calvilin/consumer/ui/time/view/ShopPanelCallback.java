/*
 * Handles actions the shop adapter reports as (type, position). Type 1 promotes the shop at that
 * position to the header and asks the server to record it, and type 2 opens that shop's details.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;

import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;

final class ShopPanelCallback implements ResultCallback {
	private ShopPanel panel;
	
	ShopPanelCallback(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onResult(Object... params) {
		int type = (Integer) params[0];
		int position = (Integer) params[1];
		if (type == 1) {
			// Example: shops [A,B,C] with top T, tap B: the list becomes [B,T,A,C], and
			// bindTopShop then takes B as top and leaves [T,A,C].
			Shop shop = panel.shops.remove(position);
			panel.shops.add(0, panel.topShop);
			panel.shops.add(0, shop);
			// Type 2 makes showShops keep the already reordered list instead of appending it to
			// itself.
			panel.type = 2;
			panel.bindTopShop(panel.shops, panel.totalPages);
			panel.showProgress();
			RequestParams params1 = new RequestParams();
			params1.put("shopid", shop.shopid);
			params1.put("curpage", 1);
			// pagesize covers every page loaded so far, e.g. curpage 3 × pageSize 10 = 30.
			params1.put("pagesize", panel.curpage * panel.pageSize);
			// The response goes to ShopRefreshHandler, which dismisses the dialog shown above.
			AsyncHttpClient.post("/guke-home/index/shopIsTop", params1, new ShopRefreshHandler(panel));
		}
		// Same navigation as tapping an item: shopid extra and reorder to front.
		if (type == 2) {
			Shop shop = panel.shops.get(position);
			Intent intent = new Intent(panel.context, ShopDetailsActivity.class);
			intent.putExtra("shopid", shop.shopid);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			panel.context.startActivity(intent);
		}
	}
}
