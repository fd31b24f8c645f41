/*
 * Vertical pull-to-refresh container around a ScrollView. The base class checks the two isReadyFor
 * methods to decide whether a pull may begin at the top or bottom. The inner
 * InternalScrollViewSDK9 forwards every overscroll, with its computed scroll range, to
 * OverscrollHelper.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh scroll view, built like the library's PullToRefreshScrollView. Its scroll view
 * reports overscrolls through InternalScrollViewSDK9.
 */
public class PullToRefreshMenuScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshMenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new InternalScrollViewSDK9(this, context, attrs);
		// The id lets the scroll view's state be saved and restored with the layout.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the top is allowed only at scroll position 0.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// Compares against this container's height. For example, a 1500 px child in an 800 px
			// container allows a bottom pull once scrollY reaches 700.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// An empty scroll view never offers a bottom pull.
		return false;
	}

	/**
	 * Unlike the list variants, this view also gives OverscrollHelper how far its content can scroll.
	 */
	static final class InternalScrollViewSDK9 extends ScrollView {
		/**
		 * Container that overscrolls are reported for.
		 */
		final PullToRefreshMenuScrollView pullToRefresh;

		public InternalScrollViewSDK9(PullToRefreshMenuScrollView pullToRefresh,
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
}
