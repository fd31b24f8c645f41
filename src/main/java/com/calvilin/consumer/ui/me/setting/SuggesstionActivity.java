/*
 * Shows the user's feedback history in a pull-to-refresh list and lets them submit new feedback.
 * loadFeedbackList requests the page held in currentPage, and SuggestionInfoHandler passes each
 * result to handleSuggestInfo. Submissions go out through submitSuggestion with
 * SuggestionPostHandler. The list's pull mode switches between top only and both ends depending on
 * whether the last page has been reached.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Suggest;
import com.calvilin.consumer.bean.SuggestInfo;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DeviceInfo;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 提出建议界面
 */
public class SuggesstionActivity extends BaseActivity {

	private TextView submitView;
	EditText contentEdit;
	PullToRefreshListView listView;
	LinearLayout contentLayout;
	List<Suggest> suggestions;
	SuggestionAdapter adapter;
	int currentPage = 1;
	private int pageSize = 100;

	// 提交反馈内容
	void submitSuggestion(String content) {
		showProgress("正在提交");
		RequestParams params = new RequestParams();
		params.put("mobiletype", DeviceInfo.mobileType);
		params.put("content", content);
		AsyncHttpClient.post("/guke-me/setting/newfeedback", params,
				new SuggestionPostHandler(this));
	}

	// 从第一页重新加载
	void refreshList() {
		currentPage = 1;
		listView.setMode(Mode.PULL_FROM_START);
		loadFeedbackList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		suggestions = new ArrayList<Suggest>();
		adapter = new SuggestionAdapter(this, suggestions);
		// listView is assigned only in initViews, so that method must already have run when this
		// line executes.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new SuggestionRefreshListener(this));
		listView.setAdapter(adapter);
		showLoading();
		loadFeedbackList();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_suggestion;
	}

	@Override
	protected final void initViews() {
		showTitleText("提出建议");
		listView = (PullToRefreshListView) findViewById(R.id.suggestionListView);
		findViewById(R.id.divider);
		contentLayout = (LinearLayout) findViewById(R.id.suggestionRow2);
		submitView = (TextView) findViewById(R.id.submit_hint);
		contentEdit = (EditText) findViewById(R.id.EditorTwo);
		CommonUtils.limitTextLength(contentEdit, 200);
		submitView.setOnClickListener(new SuggestionSubmitListener(this));
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View v) {
	}

	public final void loadFeedbackList() {

		RequestParams params = new RequestParams();
		params.put("curpage", currentPage + "");
		params.put("pagesize", pageSize + "");
		Logger.logErrorForObject(this, "params = " + params);
		AsyncHttpClient.post("/guke-me/setting/getfeedbacklist", params,
				new SuggestionInfoHandler(SuggesstionActivity.this));
	}

	protected final void handleSuggestInfo(SuggestInfo jsonInfo) {

		// Status 0 means success; status 99 is ignored without a message, and any other status
		// shows the server's msg.
		if (jsonInfo.getStatus() == 0) {

			// Page 1 replaces the list and later pages append to it, so the reset to 1 in
			// refreshList drops the old rows.
			if (currentPage == 1) {
				suggestions.clear();
			}
			suggestions.addAll(jsonInfo.getData());

			// Pulling from the end is enabled only while more pages remain: with 3 pages, pages 1
			// and 2 set BOTH, and page 3 limits the list to pulling from the start.
			if (currentPage == jsonInfo.getPages()) {
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				listView.setMode(Mode.BOTH);
			}
			adapter.notifyDataSetChanged();
		} else if (jsonInfo.getStatus() != 99) {
			showToast(jsonInfo.getMsg());
		}
	}
}
