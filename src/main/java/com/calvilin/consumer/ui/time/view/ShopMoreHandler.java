/*
 * Handles the reply to a request for the next page of shops on ShopPanel. A reply with status 0
 * has its data parsed into Shop objects and shown. A failure or any other status takes curpage
 * back by one and clears loadingMore, so paging can ask for that page again. Progress is dismissed
 * first on every path.
 */
package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

final class ShopMoreHandler extends JsonResponseHandler {
	private ShopPanel panel;
	
	ShopMoreHandler(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		panel.dismissProgress();
		// Undo the increment made before the request so the next scroll retries the same page.
		panel.curpage = -1 + panel.curpage;
		panel.loadingMore = false;
		CommonUtils.showToast("获取更多数据失败，请重试");
		super.onFailure(i, aheader, s, throwable);
	}
	
	@Override
	public final void onSuccess(int i, Header[] aheader, JSONObject jsonobject) {
		panel.dismissProgress();
		// Only status 0 updates the list; type 1 makes showShops append rather than replace.
		if (jsonobject.optInt("status") == 0) {
			List<Shop> shops = CommonUtils.parseJsonListField(jsonobject, "data", Shop.class);
			panel.type = 1;
			panel.showShops(shops);
		} else {
			// As on failure: the page was not loaded, so the next scroll asks for it again.
			panel.curpage = -1 + panel.curpage;
			panel.loadingMore = false;
		}
		// The parent callback runs only after the panel has been updated.
		super.onSuccess(i, aheader, jsonobject);
	}
}
