package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List whose overScrollBy also reports each overscroll to OverscrollHelper for the owning
 * pull-to-refresh view.
 */
final class PullToRefreshAnimListView$InternalListViewSDK9 extends PullToRefreshAnimListView$InternalListView {
    final PullToRefreshAnimListView pullToRefresh;

    public PullToRefreshAnimListView$InternalListViewSDK9(PullToRefreshAnimListView pullToRefresh,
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

        OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY,
                isTouchEvent);

        return returnValue;
    }
}
