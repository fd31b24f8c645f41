/*
 * Click handler that DynamicListAdapter sets on every row; its constructor keeps nothing and
 * onClick has an empty body.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

/**
 * Dynamic界面单项界面的点击事件
 */
final class DynamicListClickListener implements View.OnClickListener {

	DynamicListClickListener(DynamicListAdapter adapter) {
	}

	@Override
	public void onClick(View v) {
	}

}
