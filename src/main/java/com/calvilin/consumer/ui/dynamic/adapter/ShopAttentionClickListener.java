/*
 * Handles a tap on the first shop's attention button in a ShopListAdapter row by opening a yes/no
 * CustomDialog. The question depends on the shop's current attention value. The dialog's
 * contentText closes it through AttentionDialogCancelListener, and its buttonText sends the toggle
 * request through AttentionDialogConfirmListener.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.utils.dialog.CustomDialog;

final class ShopAttentionClickListener implements View.OnClickListener {

	/** 要处理的品牌 */
	private final Shop shop;

	/** The adapter. */
	final ShopListAdapter adapter;

	ShopAttentionClickListener(ShopListAdapter adapter, Shop shop) {
		// The adapter is kept package-private so the confirm listener can reach its progress
		// dialog.
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// 对数据的更新
		CustomDialog dialog = new CustomDialog(adapter.context);

		// A value of 1 gets the stop-following question, and anything else gets the follow
		// question.
		if (shop.getAttention() == 1) {
			dialog.showWithContent("您已关注该店，是否要取消关注该店？", "否", "是", adapter.context.getResources().getColor(
					R.color.white_alpha));
		} else {
			dialog.showWithContent("请问您是否要关注该店？", "否", "是", adapter.context.getResources().getColor(
					R.color.white_alpha));
		}

		dialog.viewHolder.contentText.setOnClickListener(new AttentionDialogCancelListener(this, dialog));

		dialog.viewHolder.buttonText.setOnClickListener(new AttentionDialogConfirmListener(this, dialog, shop));

		dialog.show();

	}
}
