/*
 * Builds the shop panel: the constructor inflates the layout, finds its views and attaches the
 * click and scroll listeners. bindTopShop takes the first shop of a result as the highlighted top
 * shop and hands the rest to showShops, which merges them into shops according to type and
 * refreshes the adapter. The scroll listener, the adapter callback and the click listeners all
 * read and write this object's package-visible fields, so shops must keep the order the adapter
 * shows.
 */
package com.calvilin.consumer.ui.time.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.time.adapter.ShopAdapter;
import com.calvilin.consumer.view.HorizontalListView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public final class ShopPanel {
	/**
	 * Last page requested; starts at 1 and the scroll listener raises it by one per load.
	 */
	public int curpage = 1;
	public int pageSize = 10;
	public View rootView;
	public List<Shop> shops = new ArrayList<Shop>();
	public int totalPages = 1;
	public int type = 1;	//1:load more,2:load update,3:load refresh
	public Context context;
	public HorizontalListView listView;
	/**
	 * True while a page request is pending; showShops clears it, so the next idle scroll at the
	 * end can load again.
	 */
	public boolean loadingMore;
	private ShopAdapter mShopAdapter;
	private ProgressDialog progressDialog;
	private Button topShopButton;
	private LinearLayout  topShopLayout,emptyView;
	private RoundedImageView topShopLogo;
	private TextView topShopType ,topShopTitle,topShopAddress;
	private ResultCallback callback = new ShopPanelCallback(this);
	/**
	 * Shop shown in the header; bindTopShop removes it from the list, so shops holds only the
	 * other entries.
	 */
	Shop topShop;
	
	public ShopPanel(Context context) {
		this.rootView = LayoutInflater.from(context).inflate(R.layout.panel_shop, null);
		this.context = context;
		listView = (HorizontalListView) rootView.findViewById(R.id.listview);
		topShopAddress = (TextView) rootView.findViewById(R.id.shop_address);
		topShopTitle = (TextView) rootView.findViewById(R.id.shop_title);
		topShopType = (TextView) rootView.findViewById(R.id.shop_type);
		topShopButton = (Button) rootView.findViewById(R.id.view_details);
		topShopLayout = (LinearLayout) rootView.findViewById(R.id.shop_layout);
		emptyView=(LinearLayout) rootView.findViewById(R.id.emptyView);
		topShopLogo = (RoundedImageView) rootView.findViewById(R.id.shop_logo);
		topShopLogo.setOnClickListener(new TopShopDetailsClickListener(this));
		topShopButton.setOnClickListener(new TopShopButtonClickListener(this));
		listView.setOnItemClickListener(new ShopItemClickListener(this));
		listView.setOnScrollStateChangedListener(new ShopScrollListener(this));
	}

	/**
	 * Any open dialog is dismissed first, so only one is on screen at a time; back can cancel it.
	 */
	final void showProgress() {
		dismissProgress();
		progressDialog = new ProgressDialog(context, R.style.dialog);
		progressDialog.setTitle("稍等");
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}
	

	final void showShops(List<Shop> shops) {
		// Type 1 or less appends; type 3 replaces the whole list; type 2 merges nothing because
		// the caller has already reordered shops in place.
		if (type <= 1) {
			this.shops.addAll(shops);
		}
		if (type == 3) {
			this.shops.clear();
			this.shops.addAll(shops);
		}
		// The empty view follows the merged list, not the argument, so an empty page during load
		// more keeps earlier shops visible.
		if (this.shops.size() ==0) {
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
		}
		
		// The adapter is created once with this list; later calls hand the same list back through
		// setShops.
		if (mShopAdapter == null) {
			mShopAdapter = new ShopAdapter(context, this.shops, callback);
			listView.setAdapter(mShopAdapter);
		} else {
			mShopAdapter.setShops(this.shops);
		}
		loadingMore = false;
	}

	final void dismissProgress() {
		if (progressDialog == null || !progressDialog.isShowing())
			return;
		progressDialog.dismiss();
	}
	
	public final void bindTopShop(List<Shop> shops, int pages) {
		if (shops == null || shops.size() == 0)
			return;
		this.totalPages = pages;
		
		// Removing from the argument changes the caller's list; for example [A,B,C] makes A the
		// top shop and passes [B,C] on.
		topShop = shops.remove(0);
		if (topShop.youhui == 1)
			topShopType.setVisibility(View.VISIBLE);
		else
			topShopType.setVisibility(View.GONE);
		topShopTitle.setText(topShop.name);
		topShopAddress.setText(topShop.address);
		UILApplication.getInstance().getImageLoader().displayImage(topShop.logo, topShopLogo, ImageOptions.logoOptions);
		topShopLayout.setVisibility(View.VISIBLE);
		showShops(shops);
	}
}
