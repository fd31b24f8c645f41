/*
 * Lists the shops that the multipleShop endpoint returns for the shop id in the current intent.
 * initViews only finds the views and installs the scroll listener. Every onResume then builds a
 * new list and adapter and requests page 1. handleShopResponse appends the parsed shops to that
 * list. loadShops reads the "shopid" extra from getIntent on each call, so onNewIntent's setIntent
 * decides which shop the next load uses.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.content.Intent;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.faxingshi.adapter.LianSuoAdapter;
import com.calvilin.consumer.ui.time.faxingshi.unit.LianSuo;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class FXSLianSuoShopActivity extends BaseActivity {

	int curPage = 1;
	/**
	 * One request asks for up to 100 shops.
	 */
	private int pageSize = 100;
	int totalPages = 0;
	ProgressBar progressBar;

	private LianSuoAdapter adapter;
	HorizontalListView shopListView;
	List<LianSuo> shops;

	void loadShops() {
		RequestParams params = new RequestParams();
		// Reads getIntent on each call rather than a stored id, so it picks up the latest intent
		// passed to setIntent.
		if (getIntent().getStringExtra("shopid") == null) {
			params.put("shopid", "1");
		} else {
			params.put("shopid", getIntent().getStringExtra("shopid"));
		}

		params.put("curpage", this.curPage);
		params.put("pagesize", this.pageSize);
		Logger.logErrorForObject(this, "params = " + params);
		AsyncHttpClient.post("/guke-home/shop/multipleShop", params,
				new FXSLianSuoShopResponseHandler(this));
	}

	protected void handleShopResponse(String responseString) {
		Logger.logErrorForObject(this, "responseString = " + responseString);
		try {
			JSONObject jsonObject = JSONObject.parseObject(responseString);
			// The status is compared as the string "0", and any other value shows the server's
			// "msg" as a toast. A reply with no status gives null here. The exception that follows
			// is caught below, and the list is left unchanged.
			if (!jsonObject.getString("status").equals("0")) {
				showToast(jsonObject.getString("msg"));
			} else {
				this.totalPages = jsonObject.getIntValue("pages");
				List<LianSuo> list = JSON.parseArray(
						jsonObject.getString("data"), LianSuo.class);

				// Appends to the list the adapter shares, then tells the adapter to redraw.
				this.shops.addAll(list);
				this.adapter.notifyDataSetChanged();
				Logger.logErrorForObject(this, "size = " + this.shops.size());
			}
		} catch (Exception e) {
			// Any failure in parsing or updating is only printed, and the shops already shown
			// stay.
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_faxingshi_stylist_listview;
	}

	@Override
	protected void initViews() {
		showTitleText("连锁门店");
		progressBar = (ProgressBar) findViewById(R.id.progress);
		shopListView = (HorizontalListView) findViewById(R.id.mHorizontalListView);
		shopListView
				.setOnScrollStateChangedListener(new FXSLianSuoShopScrollListener(this));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Android calls onNewIntent before onResume, so the onResume that follows already loads
		// for this intent's shopid.
		setIntent(intent);
		Logger.logErrorForObject(this, " onNewIntent = " + intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new list and adapter are built on every resume, so returning to the screen reloads
		// from scratch, from the first page, instead of adding to the old shops.
		curPage = 1;
		shops = new ArrayList<LianSuo>();
		adapter = new LianSuoAdapter(this, shops);
		shopListView.setAdapter(adapter);
		showLoading();
		loadShops();
	}
}
