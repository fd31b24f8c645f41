/*
 * Handles the hairdresser list response for the host card view. On failure it shows a retry toast
 * before the base handler runs; on success it hides the host's progress dialog and then defers to
 * the base JsonResponseHandler.
 */
package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class HairRefreshHandler extends JsonResponseHandler {
	private HairdresserCardView host;
	
	HairRefreshHandler(HairdresserCardView host) {
		this.host = host;
	}
	
	@Override
	public final void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		CommonUtils.showToast("获取更多数据失败，请重试");
		super.onFailure(i, aheader, s, throwable);
	}
	
	@Override
	public final void onSuccess(int i, Header[] aheader, JSONObject jsonobject) {
		host.dismissProgress();
		jsonobject.optInt("status");
		super.onSuccess(i, aheader, jsonobject);
	}
}
