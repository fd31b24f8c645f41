/*
 * Vertical pull-to-refresh container whose refreshable view is a ListView built here.
 * createRefreshableView gives it the id android.R.id.list and returns InternalListViewSDK9. That
 * list forwards overscrolls to OverscrollHelper and redirects setEmptyView to this container. The
 * inner list also swallows IndexOutOfBoundsException while drawing and dispatching touches.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh list, built like the library's PullToRefreshListView without its extra
 * header/footer loading rows. Its list reports overscrolls through InternalListViewSDK9.
 */
public class PullToRefreshMenuListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		// final, so subclasses keep pulling on the vertical axis.
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The SDK9 subclass is used so overscroll reaches OverscrollHelper along with the
		// empty-view handling.
		final ListView lv = new InternalListViewSDK9(this, context, attrs);
		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * The list inside a PullToRefreshMenuListView: its empty view is set through the pull-to-refresh
	 * view, which places it.
	 */
	static class InternalListView extends ListView implements EmptyViewMethodAccessor {
		/**
		 * Owner that receives empty-view requests made on the list itself.
		 */
		final PullToRefreshMenuListView pullToRefresh;

		public InternalListView(PullToRefreshMenuListView pullToRefresh,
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
				// The exception is logged and the frame continues, so that draw can show
				// incomplete content.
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
				// false tells the dispatcher that the event was not handled.
				return false;
			}
		}

		@Override
		public void setEmptyView(View emptyView) {
			// A public setEmptyView on the list is passed to the container rather than applied
			// here.
			pullToRefresh.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// The only path to ListView's own setEmptyView, since the public setter is redirected
			// above.
			super.setEmptyView(emptyView);
		}
	}

	/**
	 * List that, on every overScrollBy, also passes the overscroll to OverscrollHelper for its
	 * pull-to-refresh parent.
	 */
	static final class InternalListViewSDK9 extends InternalListView {
		/**
		 * Same owner as the parent's field, kept here under the same type.
		 */
		final PullToRefreshMenuListView pullToRefresh;

		public InternalListViewSDK9(PullToRefreshMenuListView pullToRefresh,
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

			// Unlike the scroll view, no scroll range is passed, so the helper gets only the
			// deltas and positions.
			OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);

			return returnValue;
		}
	}
}
