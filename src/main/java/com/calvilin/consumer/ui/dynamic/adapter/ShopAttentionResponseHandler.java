/*
 * Receives the server's reply to an attention toggle posted by either confirm listener. Both
 * outcomes close the adapter's progress dialog if it is showing. Only on success are the raw text
 * and the shop passed to ShopListAdapter.onAttentionResponse, which reads the body to decide
 * whether to flip the shop.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.ui.dynamic.unit.Shop;

import org.apache.http.Header;

final class ShopAttentionResponseHandler extends TextResponseHandler {
	/** The shop. */
	private final Shop shop;

	/** The adapter. */
	private ShopListAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 *            Adapter对象
	 * @param shop
	 *            要处理的品牌
	 */
	ShopAttentionResponseHandler(ShopListAdapter adapter, Shop shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		adapter.onAttentionResponse(content, shop);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// On failure the shop keeps its old attention value and no message is shown.
		if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
	}
};
