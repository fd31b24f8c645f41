package com.calvilin.consumer.ui.time.faxingshi.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class FXSProductionRefreshListener implements OnRefreshListener2 {

	private FXSProductionActivity activity;
	FXSProductionRefreshListener(FXSProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pulling down restarts at page 1, so the response replaces the list. Pulling up requests
		// the current page, which a successful response then advances.
		activity.page = 1;
		activity.loadProductions(activity.dresserId);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadProductions(activity.dresserId);
	}

}
