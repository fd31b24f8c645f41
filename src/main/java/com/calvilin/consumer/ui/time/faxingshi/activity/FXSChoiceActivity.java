/*
 * Shows a shop's stylists in a horizontal list, two per row, fetched from the server. initViews
 * reads the shop id from the launching intent, creates stylistRows and an adapter that shares that
 * list, then sends the first request. handleStylistResponse parses a reply body, pairs its
 * stylists into rows and appends them to the shared list. curPage and pageSize go into every
 * request, and totalPages keeps the page count from the last good reply. onNewIntent resets the
 * paging and the rows, then reloads for the new shop.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.content.Intent;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.faxingshi.adapter.HairdresserAdapter;
import com.calvilin.consumer.ui.time.faxingshi.unit.Stylist;
import com.calvilin.consumer.ui.time.faxingshi.unit.StylistInfo;
import com.calvilin.consumer.ui.time.faxingshi.unit.StylistPair;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class FXSChoiceActivity extends BaseActivity {

	private HairdresserAdapter adapter;
	private int pageSize = 10;
	private String shopId;
	HorizontalListView stylistList;
	/**
	 * Shared with the adapter. Each entry holds one stylist or two, and the list only grows until
	 * onNewIntent clears it.
	 */
	List<StylistPair> stylistRows;

	/**
	 * One-based page number sent as "curpage". Nothing here advances it.
	 */
	int curPage = 1;
	/**
	 * Set from the "pages" field of the last reply whose status was 0, and 0 before any such
	 * reply.
	 */
	int totalPages = 0;
	ProgressBar progressBar;

	void loadStylists() {
		RequestParams params = new RequestParams();
		// With no "shopid" extra in the intent, the request falls back to shop "1".
		if (shopId == null) {
			params.put("shopid", "1");
		} else {
			params.put("shopid", this.shopId);
		}
		params.put("curpage", this.curPage);
		params.put("pagesize", this.pageSize);
		Logger.logErrorForObject(this, "params = " + params);
		AsyncHttpClient.post("/guke-home/shop/dresserList", params,
				new FXSChoiceResponseHandler(this));
	}

	protected void handleStylistResponse(String responseString) {
		StylistInfo stylistInfo = JSON
				.parseObject(responseString, StylistInfo.class);
		// Only status 0 changes anything. Any other status leaves the rows as they were and shows
		// no message.
		if (stylistInfo.getStatus() == 0) {
			this.totalPages = stylistInfo.getPages();
			List<Stylist> list = stylistInfo.getData();
			// two stylists per row
			for (int i = 0; i < list.size(); i = i + 2) {
				StylistPair stylistRow = new StylistPair();
				stylistRow.setStylist1(list.get(i));
				if (i < (list.size() - 1)) {
					stylistRow.setStylist2(list.get(i + 1));
				}
				this.stylistRows.add(stylistRow);
			}
			// The adapter reads stylistRows directly, so this is all it needs to redraw the
			// appended rows.
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_faxingshi_stylist_listview;
	}

	@Override
	protected void initViews() {
		showTitleText("员工列表");
		progressBar = (ProgressBar) findViewById(R.id.progress);
		stylistList = (HorizontalListView) findViewById(R.id.mHorizontalListView);
		stylistList
				.setOnScrollStateChangedListener(new FXSChoiceScrollListener(this));
		// Read before the adapter is built, because the adapter receives the shop id.
		shopId = getIntent().getStringExtra("shopid");

		stylistRows = new ArrayList<StylistPair>();
		adapter = new HairdresserAdapter(this, stylistRows, shopId);
		stylistList.setAdapter(adapter);

		showLoading();
		loadStylists();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Paging is reset and the rows emptied before reloading, otherwise the new results would
		// be appended after the old ones. The shop is the one the new intent names, and a new
		// adapter hands it to the stylists' detail screens.
		setIntent(intent);
		shopId = intent.getStringExtra("shopid");
		this.curPage = 1;
		this.stylistRows.clear();
		this.adapter = new HairdresserAdapter(this, stylistRows, shopId);
		stylistList.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
		showLoading();
		loadStylists();
		super.onNewIntent(intent);
	}
}
