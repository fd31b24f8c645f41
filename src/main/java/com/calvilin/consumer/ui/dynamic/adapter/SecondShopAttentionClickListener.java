/*
 * Handles a tap on the second shop's attention button in a ShopListAdapter row. It builds a
 * CustomDialog whose question depends on whether the shop is already followed, binds the dialog's
 * cancel and confirm texts to the Second dialog listeners, then shows it. It differs from
 * ShopAttentionClickListener only in the dialog colour and the listener classes it installs.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.utils.dialog.CustomDialog;

final class SecondShopAttentionClickListener implements View.OnClickListener {

	/** 要处理的品牌 */
	private final Shop shop;

	/** The adapter. */
	final ShopListAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 *            Adapter 对象
	 * @param shop
	 *            要处理的品牌
	 */
	SecondShopAttentionClickListener(ShopListAdapter adapter, Shop shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// 对数据的更新
		CustomDialog dialog = new CustomDialog(adapter.context);

		// A value of 1 asks whether to stop following, and any other value asks whether to follow;
		// both offer "否" as no and "是" as yes.
		if (shop.getAttention() == 1) {
			dialog.showWithContent("您已关注该店，是否要取消关注该店？", "否", "是", adapter.context.getResources().getColor(
					R.color.dynamic));
		} else {
			dialog.showWithContent("请问您是否要关注该店？", "否", "是", adapter.context.getResources().getColor(
					R.color.dynamic));
		}

		// contentText is bound to cancelling and buttonText to confirming, so the confirm listener
		// needs the shop while the cancel listener needs only the dialog.
		dialog.viewHolder.contentText.setOnClickListener(new SecondAttentionDialogCancelListener(this, dialog));

		dialog.viewHolder.buttonText.setOnClickListener(new SecondAttentionDialogConfirmListener(this, dialog, shop));

		dialog.show();

	}
}
