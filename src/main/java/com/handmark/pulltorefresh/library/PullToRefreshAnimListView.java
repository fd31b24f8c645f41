/*
 * Subclass of the menu list view that swaps in its own inner list class. The pull-to-refresh base
 * asks createRefreshableView for the list. This override returns an InternalListViewSDK9 that
 * keeps a reference typed to this class, and that list forwards every overscroll to
 * OverscrollHelper with this view as the owner.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A PullToRefreshMenuListView whose list reports overscrolls through its own InternalListViewSDK9.
 */
public class PullToRefreshAnimListView extends PullToRefreshMenuListView {

	public PullToRefreshAnimListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// This file's InternalListViewSDK9, not the parent's, so its overScrollBy override is the
		// one that runs.
		final ListView lv = new InternalListViewSDK9(this, context, attrs);
		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * The list inside a PullToRefreshAnimListView, the same as the menu list's.
	 */
	static class InternalListView extends PullToRefreshMenuListView.InternalListView {

		/**
		 * Passes the owner up so the parent list class can route empty-view calls through it.
		 */
		public InternalListView(PullToRefreshAnimListView pullToRefresh,
				Context context, AttributeSet attrs) {
			super(pullToRefresh, context, attrs);
		}
	}

	/**
	 * List whose overScrollBy also reports each overscroll to OverscrollHelper for the owning
	 * pull-to-refresh view.
	 */
	static final class InternalListViewSDK9 extends InternalListView {
		/**
		 * Shadows the parent class's field of the same name, holding the same object under this
		 * subclass's type.
		 */
		final PullToRefreshAnimListView pullToRefresh;

		public InternalListViewSDK9(PullToRefreshAnimListView pullToRefresh,
				Context context, AttributeSet attrs) {
			super(pullToRefresh, context, attrs);
			this.pullToRefresh = pullToRefresh;
		}

		@Override
		protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {

			// The list's own overscroll runs first and its result is returned unchanged; the helper
			// then gets the same deltas, reordered as (delta, scroll) pairs.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Runs after the list has applied its own overscroll, so the helper sees the scroll
			// position the list has already settled.
			OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);

			return returnValue;
		}
	}
}
