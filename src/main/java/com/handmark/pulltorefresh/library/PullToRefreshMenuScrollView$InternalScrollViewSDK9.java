package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Unlike the list variants, this view also gives OverscrollHelper how far its content can scroll.
 */
final class PullToRefreshMenuScrollView$InternalScrollViewSDK9 extends ScrollView {
    final PullToRefreshMenuScrollView pullToRefresh;

    public PullToRefreshMenuScrollView$InternalScrollViewSDK9(PullToRefreshMenuScrollView pullToRefresh,
            Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {

        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The helper receives the scroll range as well as the deltas, after the super call has
        // run.
        OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY,
                getScrollRange(), isTouchEvent);

        return returnValue;
    }

    /**
     * Height by which the first child exceeds the visible area
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // For example, a 1200 px child in an 800 px view with 20 px top and bottom padding
            // gives 1200 - 760 = 440. A shorter child gives 0, and so does having no child.
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }
}
