package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List that, on every overScrollBy, also passes the overscroll to OverscrollHelper for its
 * pull-to-refresh parent.
 */
final class PullToRefreshMenuListView$InternalListViewSDK9 extends PullToRefreshMenuListView$InternalListView {
    final PullToRefreshMenuListView pullToRefresh;

    public PullToRefreshMenuListView$InternalListViewSDK9(PullToRefreshMenuListView pullToRefresh,
            Context context, AttributeSet attrs) {
        super(pullToRefresh, context, attrs);
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {

        // The super call runs first and its result is returned as is; the helper receives X then
        // Y, each as delta followed by scroll.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY,
                isTouchEvent);

        return returnValue;
    }
}
