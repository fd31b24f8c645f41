/*
 * Opens WedActivity for one Dynamic row, passing the item's url under the "url" extra and starting
 * it from DynamicAdapter's context. The adapter creates one listener per bind, so the captured
 * item always matches what the row currently shows.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.dynamic.activity.WedActivity;
import com.calvilin.consumer.ui.dynamic.unit.Dynamic;

/**
 * Dynamic界面单项界面的点击事件
 */
final class DynamicItemClickListener implements View.OnClickListener {
	/** Adapter对象本身 */
	private DynamicAdapter adapter;

	/** Dynamic的内容 */
	private final Dynamic dynamic;

	/**
	 * Dynamic界面单项界面的点击事件的构造方法
	 * 
	 * @param adapter
	 *            adapter自己本身
	 * @param dynamic
	 *            动态实体类
	 */
	DynamicItemClickListener(DynamicAdapter adapter, Dynamic dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		// 则跳转到网页
		Intent dynamicIntent = new Intent(adapter.context, WedActivity.class);
		dynamicIntent.putExtra("url", dynamic.getUrl());
		adapter.context.startActivity(dynamicIntent);
	}

}
