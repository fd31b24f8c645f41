/*
 * Pull down restarts paging at page 1 with an empty list and reloads. Pull up calls loadHistory
 * with page and history left as they are, so moving on to the next page is up to the activity's
 * own code.
 */
package com.calvilin.consumer.ui.card.act;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Connects the pull gestures to CardConsumeActivity paging.
 */
final class CardConsumeRefreshListener implements OnRefreshListener2 {
	private CardConsumeActivity activity;

	CardConsumeRefreshListener(CardConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		// Back to page 1 with an empty list, so the reply is not appended after the old rows.
		activity.page = 1;
		activity.history.clear();
		activity.loadHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		activity.loadHistory();
	}
}
