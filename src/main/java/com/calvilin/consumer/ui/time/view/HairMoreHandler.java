/*
 * Handles the reply to a request for the next page of hairdressers on HairdresserCardView. A reply
 * with status 0 has its data list parsed, sets loadState to 1 and is passed to updateList. Any
 * other status, or a network failure, takes host.page back by one and clears isLoading. Every path
 * dismisses progress first and calls the parent handler last.
 */
package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply for more hairdressers; progress is dismissed on both outcomes.
 */
final class HairMoreHandler extends JsonResponseHandler {
	private HairdresserCardView host;
	
	HairMoreHandler(HairdresserCardView host) {
		this.host = host;
	}
	
	@Override
	public final void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		host.dismissProgress();
		// Steps page back by one so a retry asks for the same page.
		host.page = -1 + host.page;
		host.isLoading = false;
		CommonUtils.showToast("获取更多数据失败，请重试");
		super.onFailure(i, aheader, s, throwable);
	}
	
	@Override
	public final void onSuccess(int i, Header[] aheader, JSONObject jsonobject) {
		host.dismissProgress();
		// Only status 0 parses data; other statuses leave the list and loadState unchanged.
		if (jsonobject.optInt("status") == 0) {
			List<Hairdresser> hairs = CommonUtils.parseJsonListField(jsonobject, "data", Hairdresser.class);
			host.loadState = 1;
			host.updateList(hairs);
		} else {
			// As on failure: the page was not loaded, so the next scroll asks for it again.
			host.page = -1 + host.page;
			host.isLoading = false;
		}
		// The parent callback runs only after the host has been updated.
		super.onSuccess(i, aheader, jsonobject);
	}
}
