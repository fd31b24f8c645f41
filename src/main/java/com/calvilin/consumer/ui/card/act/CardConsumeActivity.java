/*
 * Shows the consumption history of a card as a paged pull-to-refresh list. initData asks for page
 * 1, and the refresh listener set in initListeners is given this activity. Each successful
 * response appends the parsed rows to the shared history list. It then moves page forward while
 * rows remain, and drops pulling from the end once the last page has arrived. Errors and failed
 * statuses show a toast and only stop the refresh spinner.
 */
package com.calvilin.consumer.ui.card.act;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardConHistory;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.card.adapter.CardConHistoryAdapter;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardConsumeActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private CardConHistoryAdapter adapter;
	/**
	 * Next page to request, starting at 1; it advances only after a response that leaves rows
	 * still to load.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Overwritten by the response's "total" field; if that field is missing, optInt gives 0 and
	 * paging ends at once.
	 */
	private int total = 10;
	List<CardConHistory> history = new ArrayList<CardConHistory>();

	final void loadHistory() {
		RequestParams params = new RequestParams();
		params.put("curpage", page + "");
		params.put("pagesize", pageSize + "");
		requestNetwork("/guke-card/card/dealHistory", params, 0);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.act_card_consume;
	}

	@Override
	protected final void onLayoutChanged(int id) {
		showLoading();
		super.onLayoutChanged(id);
	}

	@Override
	protected final void onResponse(int id, JSONObject res, int tag) {

		dismissProgress();
		// The spinner must stop on every response, or the list stays stuck in its refreshing
		// state.
		listView.onRefreshComplete();

		if (statusCode == 0) {

			List<CardConHistory> list = new ArrayList<CardConHistory>();
			try {
				total = res.optInt("total");
				// A parse failure is swallowed, so total may already be updated while list stays
				// empty.
				list = (List<CardConHistory>) CommonUtils.parseJsonList(res,
						CardConHistory.class);
			} catch (Exception e) {
			}

			// Rows are appended, never replaced, so history grows page by page.
			history.addAll(list);
			// Example: page 2, pageSize 10, total 25 gives 20 < 25, so page becomes 3 and both
			// pull directions stay. On page 3, 30 >= 25 leaves only pull from start.
			if (page * pageSize >= total) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				page++;
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Built on the first success; later responses hand it the same growing list.
			if (adapter == null) {
				adapter = new CardConHistoryAdapter(this, history);
				listView.setAdapter(adapter);
			} else {
				adapter.setHistories(history);
			}
		} else {
			CommonUtils.showToast(message);
		}

		super.onResponse(id, res, tag);
	}

	@Override
	protected final void onRequestError(Throwable error, String msg, int tag) {
		CommonUtils.showToast("请求失败，请重新再试");
		dismissProgress();
		listView.onRefreshComplete();
		super.onRequestError(error, msg, tag);
	}

	@Override
	protected final void initViews() {
		showTitleText("消费历史");
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}

	@Override
	protected final void initListeners() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CardConsumeRefreshListener(this));
	}

	@Override
	protected final void initData() {
		loadHistory();
	}

}
