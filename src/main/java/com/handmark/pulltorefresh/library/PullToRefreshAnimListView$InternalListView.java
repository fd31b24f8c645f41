package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list inside a PullToRefreshAnimListView, the same as the menu list's.
 */
class PullToRefreshAnimListView$InternalListView extends PullToRefreshMenuListView$InternalListView {

	public PullToRefreshAnimListView$InternalListView(PullToRefreshAnimListView pullToRefresh,
			Context context, AttributeSet attrs) {
		super(pullToRefresh, context, attrs);
	}
}
