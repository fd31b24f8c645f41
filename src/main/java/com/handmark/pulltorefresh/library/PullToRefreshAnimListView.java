package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A PullToRefreshMenuListView whose list reports overscrolls through
 * PullToRefreshAnimListView$InternalListViewSDK9.
 */
public class PullToRefreshAnimListView extends PullToRefreshMenuListView {

	public PullToRefreshAnimListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		final ListView lv = new PullToRefreshAnimListView$InternalListViewSDK9(this, context, attrs);
		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}
}
