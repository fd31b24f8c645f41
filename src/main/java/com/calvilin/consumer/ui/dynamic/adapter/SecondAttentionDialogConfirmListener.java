/*
 * Confirm handler for the dialog opened by SecondShopAttentionClickListener. It posts to the same
 * endpoint, with the same ShopAttentionResponseHandler, as AttentionDialogConfirmListener. It
 * closes the dialog, shows the list adapter's shared progress dialog, and asks the server for the
 * opposite attention value.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.utils.dialog.CustomDialog;

/**
 * 关注品牌的确定按钮
 * 
 */
final class SecondAttentionDialogConfirmListener implements View.OnClickListener {
	/** 关注点击的监听 */
	private SecondShopAttentionClickListener listener;

	/** 关注的对话框 */
	private final CustomDialog dialog;

	/** 关注的品牌实体类 */
	private final Shop shop;

	/**
	 * 关注品牌
	 * 
	 * @param listener
	 *            关注按钮的点击事件
	 * @param dialog
	 *            dialog对象本身
	 * @param shop
	 *            品牌实体类
	 */
	SecondAttentionDialogConfirmListener(SecondShopAttentionClickListener listener,
			CustomDialog dialog, Shop shop) {
		this.listener = listener;
		this.dialog = dialog;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// ShopAttentionResponseHandler dismisses this progress dialog again, whether the request
		// succeeds or fails.
		listener.adapter.progressDialog.show();
		RequestParams requestParams = new RequestParams();

		requestParams.put("shopid", shop.getShopid());
		// A current value of 1 sends "0", and 0 or any other value sends "1". The shop object
		// itself is flipped only later, in ShopListAdapter.onAttentionResponse.
		if (shop.getAttention() == 1) {
			requestParams.put("attention", "0");
		} else {
			requestParams.put("attention", "1");
		}

		AsyncHttpClient.post("/guke-dynamic/index/attention", requestParams,
				new ShopAttentionResponseHandler(listener.adapter, shop));
	}
}
