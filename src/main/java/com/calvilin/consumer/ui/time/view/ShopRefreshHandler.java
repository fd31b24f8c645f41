/*
 * Receives the response of a shop request the panel started: both outcomes dismiss the panel's
 * progress dialog, failure also shows a retry toast, and each then passes on to the base
 * JsonResponseHandler.
 */
package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class ShopRefreshHandler extends JsonResponseHandler {
	private ShopPanel panel;
	
	ShopRefreshHandler(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		panel.dismissProgress();
		CommonUtils.showToast("获取更多数据失败，请重试");
		super.onFailure(i, aheader, s, throwable);
	}
	
	@Override
	public final void onSuccess(int i, Header[] aheader, JSONObject jsonobject) {
		panel.dismissProgress();
		jsonobject.optInt("status");
		super.onSuccess(i, aheader, jsonobject);
	}
}
