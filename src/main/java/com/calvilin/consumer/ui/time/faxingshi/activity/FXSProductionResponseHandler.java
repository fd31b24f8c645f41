/*
 * Handles the JSON reply for FXSProductionActivity's works list and applies it to the
 * pull-to-refresh list through the activity's page counter. A failed request or a status other
 * than "0" shows the request-failed message. A good reply parses the data array into ZuoPinInfo
 * items: page 1 replaces the list with a fresh ZuoPinAdapter, later pages append, and an empty
 * later page ends paging.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.ui.time.faxingshi.adapter.ZuoPinAdapter;
import com.calvilin.consumer.utils.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

final class FXSProductionResponseHandler extends JsonResponseHandler {

	private FXSProductionActivity activity;
	FXSProductionResponseHandler(FXSProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		activity.showRequestFailed();
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissProgress();
		Logger.logError("price = " + response.toString());
		// The refresh indicator is reset before any branch, so it stops whatever the reply holds.
		activity.refreshListView.onRefreshComplete();
		if (response != null) {
			if (!response.optString("status").equals("0")) {
				activity.showRequestFailed();
			} else {
				try {
					List<ZuoPinInfo> tempItems = JSON.parseArray(response.optString("data"), ZuoPinInfo.class);
					int num = tempItems.size();
					// An empty page 1 keeps the old items and adapter; a non-empty one replaces
					// them and binds a new adapter that gets the activity's handler.
					if (activity.page == 1) {
						if (num > 0) {
							activity.productions.clear();
							activity.productions.addAll(tempItems);
							activity.adapter = new ZuoPinAdapter(activity.getSelf(), activity.productions, activity.handler);
							activity.refreshListView.setAdapter(activity.adapter);
							
						}
						// page advances even when page 1 was empty, and Mode.BOTH enables pull-up.
						// For example, page goes from 1 to 2, so the next pull-up asks for page 2.
						activity.page++;
						activity.refreshListView.setMode(Mode.BOTH);
					} else {
						if (num > 0) {
							activity.productions.addAll(tempItems);
							activity.adapter.notifyDataSetChanged();
							activity.page++;
						} else {
							activity.showToast( "数据加载完毕");
							activity.refreshListView.setMode(Mode.PULL_FROM_START);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
