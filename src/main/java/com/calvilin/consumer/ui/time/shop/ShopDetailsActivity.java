/*
 * Shows a shop's details page: a list whose header holds the shop info panel and whose rows are a
 * picture grid, plus a hidden full-screen pager for previewing pictures. initData and
 * initListeners read the header views, so onCreate builds them before setting the layout. onResume
 * reads the shop id from the current intent, clears the cached shop and posts a details request
 * whose callback fills the header and replaces the grid adapter. Picture taps reach
 * ShopDetailsHandler, which opens the preview, and the back key closes the preview before leaving
 * the page.
 */
package com.calvilin.consumer.ui.time.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.adapter.ImageGridAdapter;
import com.calvilin.consumer.ui.time.faxingshi.activity.FXSChoiceActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.FXSLianSuoShopActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  * 门店
 */
public class ShopDetailsActivity extends BaseActivity {

	private ImageView backButton, chainButton;

	private TextView titleView;

	PullToRefreshListView listView;

	/**
	 * Header panel views, created in onCreate and filled in by ShopDetailsCallback.
	 */
	ShopDetailsViews views;

	/**
	 * Null until a details response parses, and reset on each resume, so the click cases that read
	 * it check for null first.
	 */
	Shop shop;

	/**
	 * Replaced with a new adapter by ShopDetailsCallback after each successful load.
	 */
	ImageGridAdapter adapter;

	/**
	 * Read from the intent on each resume, falling back to "1".
	 */
	private String shopId;

	private ImageView previewButton;

	/**
	 * The preview overlay, its counter and its pager are package-visible so the handler and
	 * listeners in this package can drive them.
	 */
	RelativeLayout previewLayout;

	TextView pageIndicator;

	ViewPager pager;

	// 点击照片后的 Handler
	Handler pictureHandler = new ShopDetailsHandler(this);

	/**
	 * Empty list backing the first grid adapter, so the list shows only the header until pictures
	 * arrive.
	 */
	private List<String> items;

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);

		pager = (ViewPager) findViewById(R.id.pager);
		previewButton = (ImageView) findViewById(R.id.btn_preview_close);
		previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		// The preview starts hidden; only a picture tap shows it.
		previewLayout.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		// The three header rows share this activity's onClick, whose cases match their ids.
		views.phoneLayout.setOnClickListener(this);
		views.choiceLayout.setOnClickListener(this);
		views.priceLayout.setOnClickListener(this);
		// Preview
		previewButton.setOnClickListener(new PreviewCloseListener(this));

		// ViewPager
		pager.setOnPageChangeListener(new PageChangeListener(this));

	}

	@Override
	protected final void initListeners() {
		this.getResources().getStringArray(R.array.photos);
		items = new ArrayList<String>();
		// An adapter already set by an earlier load is kept rather than replaced with an empty
		// one.
		if (adapter == null) {
			adapter = new ImageGridAdapter(this, items, pictureHandler);
		}
		// The header is added before setAdapter, since older Android releases only accept header
		// views added before an adapter is set.
		listView.getRefreshableView().addHeaderView(views.rootView);
		listView.setAdapter(adapter);
		// Pull gestures are disabled; reloading happens in onResume.
		listView.setMode(Mode.DISABLED);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_error_back:
			finish();
			break;
		case R.id.btn_customer:
			intent = new Intent(this, FXSLianSuoShopActivity.class);
			intent.putExtra("shopid", shopId);
			// REORDER_TO_FRONT brings an existing chain-shop screen forward instead of stacking
			// another.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.layout_phone:
			// No number to dial until the details have loaded.
			if (shop == null) {
				break;
			}
			String phone = shop.mtel;
			// When CommonUtils.isValidString rejects the stored number, a toast is shown instead
			// of opening the dialer.
			if (CommonUtils.isValidString(phone)) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent);
			} else {
				showToast("该发型师店没有设置手机号");
			}
			break;
		case R.id.layout_choice:
			intent = new Intent(this, FXSChoiceActivity.class);
			// SINGLE_TOP with REORDER_TO_FRONT reuses an existing stylist-choice screen instead of
			// starting a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("shopid", shopId);
			startActivity(intent);
			break;
		case R.id.layout_price:
			intent = new Intent(this, ShopPriceActivity.class);
			intent.putExtra("shopid", shopId);
			// The price page shows this logo in its header, once the details have loaded.
			intent.putExtra("shoplogo", shop == null ? null : shop.photo);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before the content view is inflated, because views take their
		// attributes from the theme at inflation.
		setTheme(R.style.DBTRtlAnimations);
		// Must run before setContentViewAndInit, since initData and initListeners dereference
		// views.
		views = new ShopDetailsViews(this);
		setContentViewAndInit(R.layout.error_inclue_refresh_layout);
		backButton = (ImageView) findViewById(R.id.btn_error_back);
		chainButton = (ImageView) findViewById(R.id.btn_customer);
		titleView = (TextView) findViewById(R.id.txt_error_layout_title);
		backButton.setImageResource(R.drawable.base_action_bar_back_bg_selector2);
		chainButton.setImageResource(R.drawable.btn_chain_selector);
		// Clearing the background leaves only the chain icon drawable showing.
		chainButton.setBackgroundResource(0);
		titleView.setText("门店");
		chainButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// While the preview is open, back only hides it and is reported as handled, so the
			// activity stays; otherwise default handling applies.
			if (previewLayout.getVisibility() == View.VISIBLE) {
				previewLayout.setVisibility(View.GONE);
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * onResume reads the shop id through getIntent, so a re-delivered intent with another shopid
	 * loads that shop on the next resume.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 必须要主动调用这个函数，替换intent
		setIntent(intent);

		Logger.logErrorForObject(this, " onNewIntent = " + intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shopId = getIntent().getStringExtra("shopid");

		Logger.logErrorForObject(this, "shopid = " + shopId);
		if (!CommonUtils.isValidString(shopId)) {
			// For example, an intent without shopid requests shop "1".
			shopId = "1";
		}
		// Until the new response arrives, the phone row does nothing and the price page gets no
		// logo.
		shop = null;
		showLoading();
		httpGetDetails(shopId);
	}

	/**
	 * Posts shopid to the shop index endpoint; ShopDetailsCallback holds this activity and applies
	 * the result to it.
	 */
	private void httpGetDetails(String shopId) {
		// shop/index
		// shopid 门店ID
		RequestParams params = new RequestParams();
		params.put("shopid", shopId);
		Logger.logErrorWithTag("httpGetDetails", "params###########" + params);
		AsyncHttpClient.post("/guke-home/shop/index", params,
				new ShopDetailsCallback(this));
	}
}
