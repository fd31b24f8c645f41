package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh list, built like the library's PullToRefreshListView without its extra
 * header/footer loading rows. Its list reports overscrolls through
 * PullToRefreshMenuListView$InternalListViewSDK9.
 */
public class PullToRefreshMenuListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		final ListView lv = new PullToRefreshMenuListView$InternalListViewSDK9(this, context, attrs);
		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}
}
