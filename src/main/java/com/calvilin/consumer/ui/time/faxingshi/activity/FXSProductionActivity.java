/*
 * Shows the works of the stylist whose id arrives as the "id" extra, in a pull-to-refresh list
 * with an overlay that holds a ViewPager. onCreate applies the theme, sets up the title bar
 * through setContentViewAndInit, reads the id and requests the first page of 12. initViews hides
 * the overlay. initData attaches the refresh, hide and page-change listeners. initListeners
 * creates the list of works and the adapter, which is given the handler. While the overlay is
 * visible, the back key closes the overlay instead of the screen.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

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
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.faxingshi.adapter.ZuoPinAdapter;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FXSProductionActivity extends BaseActivity {
	ZuoPinAdapter adapter;
	String dresserId;
	/**
	 * Created when the field is initialised, so it already exists when initListeners passes it to
	 * the adapter.
	 */
	Handler handler = new FXSProductionHandler(this);
	/**
	 * One-based page number. loadProductions sends it as a decimal string.
	 */
	int page = 1;
	List<ZuoPinInfo> productions;
	PullToRefreshListView refreshListView;
	RelativeLayout overlayLayout;
	private ImageView switchButton;
	TextView countText;
	ViewPager viewPager;

	private ImageView actionButton;
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected int getLayoutId() {
		// the layout is set in onCreate
		return 0;
	}

	@Override
	protected void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pullrefresh);
		viewPager = (ViewPager) findViewById(R.id.fxs_production_viewpager);
		switchButton = (ImageView) findViewById(R.id.fxs_production_switch);
		overlayLayout = ((RelativeLayout) findViewById(R.id.fxs_production_intro_layout));
		countText = (TextView) findViewById(R.id.fxs_production_intro_count);

		// The overlay starts hidden. onKeyDown uses its visibility to decide whether back closes
		// the overlay or the screen.
		overlayLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		refreshListView.setOnRefreshListener(new FXSProductionRefreshListener(
				this));
		switchButton.setOnClickListener(new FXSProductionHideListener(this));
		viewPager.setOnPageChangeListener(new FXSProductionPageListener(this));
	}

	@Override
	protected void initListeners() {
		getResources().getStringArray(R.array.fxs_production_intro);
		// A new list on each call. The adapter below is only created when none exists yet.
		this.productions = new ArrayList<ZuoPinInfo>();
		if (this.adapter == null) {
			adapter = new ZuoPinAdapter(this, this.productions, this.handler);
		}
		refreshListView.setAdapter(adapter);
		// Mode.BOTH allows pulling from the top and from the bottom of the list.
		refreshListView.setMode(Mode.BOTH);
	}

	public void loadProductions(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("curpage", new StringBuilder(String.valueOf(page)).toString());
		// The page size is fixed at 12, unlike the numeric page size used by the other screens.
		params.put("pagesize", "12");
		params.put("activity", this);
		Logger.logErrorWithTag("httpGetProductions", "params###########"
				+ params);
		AsyncHttpClient.post("/guke-home/hairdresser/workInfo", params,
				new FXSProductionResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentViewAndInit, so the views it inflates take this theme.
		setTheme(R.style.Theme_Base_Customize);
		setContentViewAndInit(R.layout.titlebar_layout);
		backButton = (ImageView) findViewById(R.id.titlebar_back);
		actionButton = (ImageView) findViewById(R.id.titlebar_action);
		titleText = (TextView) findViewById(R.id.titlebar_title);

		backButton.setImageResource(R.drawable.navi_btn_back_selector);
		// Removing the image and the background leaves the title bar's action button blank.
		actionButton.setImageBitmap(null);
		actionButton.setBackgroundResource(0);
		titleText.setText("作品列表");
		backButton.setOnClickListener(new FXSProductionCloseListener(this));

		// The same id is sent as "id" to the workInfo endpoint.
		dresserId = getIntent().getStringExtra("id");
		showLoading();
		loadProductions(dresserId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN can be consumed. With the overlay visible, it is hidden
		// and true is returned, so the screen stays open. Every other case goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (this.overlayLayout.getVisibility() == View.VISIBLE) {
					this.overlayLayout.setVisibility(View.GONE);
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
