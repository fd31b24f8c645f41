/*
 * Handles the JSON reply to a request for a page of feedback items. Both outcomes dismiss the
 * progress dialog and end the pull-to-refresh animation. A non-zero status shows the server
 * message. Status 0 parses the body into SuggestInfo and hands it to the activity.
 */
package com.calvilin.consumer.ui.me.setting;

import com.calvilin.consumer.bean.SuggestInfo;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

final class SuggestionInfoHandler extends JsonResponseHandler {

	private SuggesstionActivity activity;

	SuggestionInfoHandler(SuggesstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("FragmentSuggestion", response + "===" + throwa.getMessage());
		activity.dismissProgress();
		activity.showToast("请求失败，请重试");
		activity.listView.onRefreshComplete();
		// SuggestionRefreshListener advances the page counter before a pull-up load, so a failed
		// load rolls it back by one. Page 1 is left unchanged.
		if (activity.currentPage != 1) {
			activity.currentPage--;
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject jsonobject) {
		Logger.logErrorWithTag("FragmentSuggestion", "statusCode=" + statusCode + "00000000  response" + jsonobject);
		activity.dismissProgress();
		activity.listView.onRefreshComplete();
		// optInt yields 0 when status is missing or not numeric, so such a reply takes the success
		// branch.
		int status = jsonobject.optInt("status");
		String msg = jsonobject.optString("msg");
		if (status != 0) {
			activity.showToast(msg);
		} else {
			SuggestInfo info = (SuggestInfo) CommonUtils.parseJsonObject(jsonobject, SuggestInfo.class);
			activity.handleSuggestInfo(info);
			super.onSuccess(statusCode, headers, jsonobject);
		}
	}

}
