/*
 * Connects the pull-to-refresh list to the activity. Pulling down calls refreshList. Pulling up
 * advances currentPage before loadFeedbackList so the next page is requested, and
 * SuggestionInfoHandler rolls the page back if that load fails.
 */
package com.calvilin.consumer.ui.me.setting;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SuggestionRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	private SuggesstionActivity activity;
	
	SuggestionRefreshListener(SuggesstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.refreshList();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.currentPage ++;
		activity.loadFeedbackList();
	}

}
