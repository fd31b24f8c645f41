/*
 * Shows a shop's price list: a ListView with a header panel that holds the shop logo, filled from
 * a price request sent once in onCreate. The shop id and logo address arrive as intent extras from
 * the details page; the id falls back to "1", and the logo is loaded only when
 * CommonUtils.isValidString accepts it. ShopPriceCallback replaces the list adapter with one over
 * the parsed prices.
 */
package com.calvilin.consumer.ui.time.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Price;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.adapter.PriceAdapter;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  * 门店
 */
public class ShopPriceActivity extends BaseActivity {

	/**
	 * Created in onCreate before the layout is set, because initListeners adds its root view as
	 * the list header.
	 */
	private ShopPriceViews views;

	ListView listView;

	PriceAdapter adapter;

	private List<Price> prices;

	private String shopId;

	private String shopLogo;

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {

		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initListeners() {

		this.getResources().getStringArray(R.array.photos);
		// Starts empty so the list shows only the header until the callback installs the parsed
		// prices.
		prices = new ArrayList<Price>();
		if (adapter == null) {
			adapter = new PriceAdapter(this, prices);
		}
		// The header is added before setAdapter so it is accepted on older Android releases.
		listView.addHeaderView(views.rootView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// the action bar's left (back) icon
		case R.id.title_right:
			finish();
			break;
		case R.id.layout_phone:
			showToast("电话");
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + "13800000000"));
			startActivity(phoneIntent);
			break;
		case R.id.layout_choice:
			showToast("发型师列表");
			break;
		case R.id.layout_price:
			showToast("价目表");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before setContentViewAndInit, since initListeners reads views.rootView.
		views = new ShopPriceViews(this);
		setContentViewAndInit(R.layout.activity_shop_price);
		showTitle(R.drawable.base_action_bar_back_bg_selector2, "价目表");

		// Extras are read only here, so the price request is not repeated on resume as the details
		// page's is.
		shopId = getIntent().getStringExtra("shopid");
		shopLogo = getIntent().getStringExtra("shoplogo");
		if (!CommonUtils.isValidString(shopId)) {
			shopId = "1";
		}
		// A missing logo, such as when the details had not loaded, leaves the header photo as laid
		// out.
		if (CommonUtils.isValidString(shopLogo)) {
			ImageLoader imageLoader = UILApplication.getInstance()
					.getImageLoader();
			imageLoader.displayImage(shopLogo, views.photoView,
					ImageOptions.shopLogoOptions);
		}
		showLoading();
		httpPrice(shopId);
	}
 

	/**
	 * Posts shopid to the price list endpoint; ShopPriceCallback applies the result to this
	 * activity.
	 */
	private void httpPrice(String shopId) {
		// shop/priceList
		// shopid 门店ID
		RequestParams params = new RequestParams();
		params.put("shopid", shopId);
		Logger.logErrorWithTag("httpGetDetails", "params###########" + params);
		AsyncHttpClient.post("/guke-home/shop/priceList", params, new ShopPriceCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
