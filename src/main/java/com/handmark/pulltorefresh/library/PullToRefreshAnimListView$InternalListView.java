package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * The list inside a PullToRefreshAnimListView: its empty view is set through the pull-to-refresh
 * view, which places it.
 */
class PullToRefreshAnimListView$InternalListView extends ListView implements EmptyViewMethodAccessor {
	final PullToRefreshAnimListView pullToRefresh;

	public PullToRefreshAnimListView$InternalListView(PullToRefreshAnimListView pullToRefresh,
			Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pullToRefresh = pullToRefresh;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Some ListViews throw here when the list is empty and has header/footer views.
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The same fault as in dispatchDraw can come up here.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void setEmptyView(View emptyView) {
		pullToRefresh.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}
}
