/*
 * Handles the confirm tap on the dialog built by ShopAttentionClickListener. It closes the dialog,
 * shows the list adapter's shared progress dialog and posts a toggle request for the shop.
 * ShopAttentionResponseHandler deals with the reply. The shop's local value is not changed here.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.utils.dialog.CustomDialog;

final class AttentionDialogConfirmListener implements View.OnClickListener {
	/** 关注监听 */
	private ShopAttentionClickListener listener;

	private final CustomDialog dialog;

	private final Shop shop;

	AttentionDialogConfirmListener(ShopAttentionClickListener listener, CustomDialog dialog, Shop shop) {
		this.listener = listener;
		this.dialog = dialog;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so only the progress dialog remains on screen while the request runs.
		dialog.dismiss();
		listener.adapter.progressDialog.show();
		RequestParams requestParams = new RequestParams();

		requestParams.put("shopid", shop.getShopid());
		// The requested value is the inverse of the current one: a shop at 1 sends "0", and 0 or
		// any other value sends "1".
		if (shop.getAttention() == 1) {
			requestParams.put("attention", "0");
		} else {
			requestParams.put("attention", "1");
		}

		AsyncHttpClient.post("/guke-dynamic/index/attention", requestParams, new ShopAttentionResponseHandler(
				listener.adapter, shop));
	}
}
