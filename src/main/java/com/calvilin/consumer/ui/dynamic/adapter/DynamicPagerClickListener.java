/*
 * Opens WedActivity for the first Dynamic of a pager page, passing its url under the "url" extra
 * and launching from DynamicListPagerAdapter's context. The pager adapter attaches one listener to
 * each page's content area when it builds the page.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.dynamic.activity.WedActivity;
import com.calvilin.consumer.ui.dynamic.unit.Dynamic;

/**
 * 动态界面ViewPager单项界面的点击事件
 * 
 */
final class DynamicPagerClickListener implements View.OnClickListener {

	/** 动态实体类 */
	private final Dynamic dynamic;
	/** Adapter对象本身 */
	private DynamicListPagerAdapter adapter;

	/**
	 * 动态界面ViewPager单项界面的点击事件的构造方法
	 * 
	 * @param adapter
	 *            adapter自己本身
	 * @param dynamic
	 *            动态实体类
	 */
	DynamicPagerClickListener(DynamicListPagerAdapter adapter, Dynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		// 跳转到指定网页
		Intent dynamicIntent = new Intent(adapter.context, WedActivity.class);
		dynamicIntent.putExtra("url", dynamic.getUrl());
		adapter.context.startActivity(dynamicIntent);

	}

}
