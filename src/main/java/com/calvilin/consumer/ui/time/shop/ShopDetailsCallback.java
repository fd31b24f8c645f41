/*
 * Handles the shop details response for ShopDetailsActivity. Either outcome hides the progress
 * indicator; a failure or a status other than "0" shows the request-failed view. A "0" status
 * parses data into a Shop stored on the activity, which then fills the header texts, rating and
 * photo. A new grid adapter is then installed over the shop's pictures, or over an empty list with
 * the pictures hint hidden when there are none.
 */
package com.calvilin.consumer.ui.time.shop;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.ui.time.adapter.ImageGridAdapter;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

final class ShopDetailsCallback extends JsonResponseHandler {

	private ShopDetailsActivity activity;

	ShopDetailsCallback(ShopDetailsActivity activity) {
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
		Logger.logError("login = " + response);
		// A null body ends handling with the progress hidden but no failure view shown.
		if (response == null) {
			return;
		}
		// optString turns a numeric status into text, so a numeric 0 and the string "0" both count
		// as success.
		if (!response.optString("status").equals("0")) {
			activity.showRequestFailed();
		} else {
			activity.shop = JSON.parseObject(response.optString("data"),
					Shop.class);
			Logger.logError("shop = " + activity.shop);
			// If parsing yields no shop, the header keeps whatever it showed before.
			if (activity.shop == null) {
				return;
			}
			activity.views.nameView.setText(activity.shop.name);
			activity.views.addressView.setText(activity.shop.address);
			activity.views.openingTimeView
					.setText(activity.shop.opening_time);
			activity.views.specialtyView.setText(activity.shop.specialty);
			activity.views.featureView.setText(activity.shop.feature);
			activity.views.ratingBar.setRating(activity.shop.hot);

			ImageLoader imageLoader = UILApplication.getInstance()
					.getImageLoader();
			imageLoader.displayImage(activity.shop.photo, activity.views.photoView,
					ImageOptions.shopPhotoOptions);
			// The grid and the preview pager both read shop.picture, so the index a grid tap sends
			// matches the pager's page.
			if (activity.shop.picture != null
					&& activity.shop.picture.size() > 0) {
				activity.adapter = new ImageGridAdapter(activity.getSelf(),
						activity.shop.picture, activity.pictureHandler);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setMode(Mode.DISABLED);
			} else {
				activity.adapter = new ImageGridAdapter(activity.getSelf(),
						new ArrayList<String>(), activity.pictureHandler);
				// With no pictures the hint above the grid is hidden, leaving the header alone on
				// the list.
				activity.views.picturesHint.setVisibility(View.GONE);
				activity.listView.setAdapter(activity.adapter);
			}
		}
	}
}
