/*
 * Handles the price-list response: it hides the progress indicator, shows the failure view on a
 * failed request or a status other than "0", and otherwise parses the data array into Price
 * objects and sets a new PriceAdapter on the activity's list.
 */
package com.calvilin.consumer.ui.time.shop;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.bean.Price;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.ui.time.adapter.PriceAdapter;
import com.calvilin.consumer.utils.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

final class ShopPriceCallback extends JsonResponseHandler {

	private ShopPriceActivity activity;

	ShopPriceCallback(ShopPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable e) {
		activity.dismissProgress();
		activity.showRequestFailed();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		activity.dismissProgress();
		Logger.logError("price = " + response);
		// A null body ends handling with the progress hidden but no failure view shown.
		if (response == null) {
			return;
		}
		if (!response.optString("status").equals("0")) {
			activity.showRequestFailed();
		} else {
			List<Price> prices = JSON.parseArray(
					response.optString("data"), Price.class);

			// The new adapter replaces the empty one from initListeners, while the header added
			// there stays on the list.
			activity.adapter = new PriceAdapter(activity.getSelf(), prices);
			activity.listView.setAdapter(activity.adapter);
		}
	}
}
