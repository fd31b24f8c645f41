/*
 * Handles the reply to submitting a suggestion. On status "0" it builds a local Suggest from the
 * text still in the edit box, appends it to the activity's list, refreshes the adapter, hides the
 * input area and clears the box. Any other status only shows the server message.
 */
package com.calvilin.consumer.ui.me.setting;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.bean.Suggest;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class SuggestionPostHandler extends TextResponseHandler {

	/**
	 * Read by ScrollToBottomTask to reach the activity's list view and adapter.
	 */
	final SuggesstionActivity activity;

	SuggestionPostHandler(SuggesstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		Logger.logErrorWithTag("FragmentSuggestion", "statusCode=" + statusCode + "HttpRequestRanking  onSuccess" + content);
		activity.dismissProgress();
		JSONObject jsonobject = JSONObject.parseObject(content);
		String status = jsonobject.getString("status");
		if (!status.equals("0")) {
			String msg = jsonobject.getString("msg");
			activity.showToast(msg);
		} else {
			activity.showToast("反馈成功");
			Suggest suggest = new Suggest();
			// The text is read here, before setText("") below clears the box. Reversing the order
			// would store an empty suggestion.
			suggest.setContent(activity.contentEdit.getText().toString());
			// Creation time is stored in seconds; for example, 1,700,000,000,123 ms becomes
			// 1,700,000,000.
			suggest.setCreatetime(System.currentTimeMillis() / 1000);
			suggest.setLasttime(0L);
			suggest.setReply("");
			activity.suggestions.add(suggest);

			// The scroll is posted 100 ms later, after notifyDataSetChanged below has run on this
			// thread, so the adapter's count already includes the new item.
			activity.listView.postDelayed(new ScrollToBottomTask(this), 100);

			activity.adapter.notifyDataSetChanged();
			activity.contentLayout.setVisibility(View.GONE);
			activity.contentEdit.setText("");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("FragmentSuggestion", response + "===" + throwa.getMessage());
		activity.dismissProgress();
		activity.showToast("请求失败，请重试");
	}

}
