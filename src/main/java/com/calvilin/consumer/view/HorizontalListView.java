/*
 * Adapter-backed row that builds child views lazily as the scroll offset changes. Touches and
 * Scroller update nextX and request a layout. onLayout then clamps nextX to 0..maxX and drops
 * children that move out of view. It adds adapter views at both ends, shifts the rest by currentX
 * - nextX, and stores nextX as currentX. While the Scroller runs, a layout is posted every
 * animation frame. Removed children go to per-view-type stacks that getView receives as
 * convertView. Item clicks are raised from the gesture detector only when no child took the touch.
 */
package com.calvilin.consumer.view;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * List that lays its items out in one row from left to right, scrolls with a drag and keeps
 * moving after a fling. Item views leaving the row are kept for reuse by the adapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** Told when the list starts or stops moving. */
	public interface OnScrollStateChangedListener {
		enum ScrollState {
			/** Not moving. */
			SCROLL_STATE_IDLE,
			/** Moving with a finger on the screen. */
			SCROLL_STATE_TOUCH_SCROLL,
			/** Moving on its own, after a fling or a call of scrollTo(int). */
			SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	private ListAdapter adapter;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private OnScrollStateChangedListener scrollStateListener;
	/**
	 * Changed only through setScrollState, which tells the listener only on a real change.
	 */
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

	/** Scroll offset the children are laid out for. */
	private int currentX;
	/** Scroll offset the next layout moves to. */
	private int nextX;
	/** Largest offset; known once the last item has been laid out. */
	private int maxX = Integer.MAX_VALUE;
	/** Adapter position of the first child. */
	private int firstPosition;
	/** Left edge of the first child, relative to the left padding, at offset currentX. */
	private int displayOffset;
	/**
	 * Set by the data observer. The next onLayout then rebuilds all children from the adapter at
	 * the same offset.
	 */
	private boolean dataChanged;
	/** A touch that came down while the list was moving only stops it. */
	private boolean stoppedByTouch;
	/** The current touch was taken by a child view, which then handles its own clicks. */
	private boolean touchInChild;
	/**
	 * Index is the adapter's view type. Each deque is used as a stack, so the last view put back
	 * is the first handed out.
	 */
	private final List<ArrayDeque<View>> recycled = new ArrayList<ArrayDeque<View>>();
	private final Rect hitRect = new Rect();

	/**
	 * onChanged defers the rebuild to layout so the row keeps its offset. onInvalidated clears
	 * everything at once and starts again at offset 0.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	/**
	 * Posted from onLayout on each animation frame while the Scroller runs, so the next layout
	 * reads its next position.
	 */
	private final Runnable relayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter must stop reporting, or its changes would still mark this row dirty.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		// reset recycles the children by the old adapter's view types. The stacks are then
		// cleared, so no old view reaches the new adapter.
		reset();
		recycled.clear();
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		requestLayout();
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollStateListener = listener;
	}

	/** Adapter position of the rightmost child, or firstPosition - 1 with no child. */
	@Override
	public int getLastVisiblePosition() {
		return firstPosition + getChildCount() - 1;
	}

	/** Scrolls smoothly until the row's left edge is x pixels into the content. */
	public void scrollTo(int x) {
		// Starts from nextX, not currentX, so a pending drag is included. The target is not
		// checked here; onLayout clamps it to 0..maxX.
		scroller.startScroll(nextX, 0, x - nextX, 0);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		requestLayout();
	}

	/** The row has no selected item. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** The row has no selected item, so there is nothing to select. */
	@Override
	public void setSelection(int position) {
	}

	private void reset() {
		// Stops any fling first so the next layout does not move the fresh row.
		scroller.forceFinished(true);
		for (int i = 0; i < getChildCount(); i++) {
			recycle(firstPosition + i, getChildAt(i));
		}
		removeAllViewsInLayout();
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		firstPosition = 0;
		displayOffset = 0;
		dataChanged = false;
	}

	private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (scrollState != state) {
			scrollState = state;
			if (scrollStateListener != null) {
				scrollStateListener.onScrollStateChanged(state);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// Without a fixed height the row is as high as its first item.
			View child = adapter.getView(0, obtainRecycled(0), this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			measureItem(child, params != null ? params : generateDefaultLayoutParams(), heightMeasureSpec);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			// Recycled at position 0, so the first layout can reuse this measured view.
			recycle(0, child);
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuild the children from the first item, then move back to where the row was.
			int oldX = currentX;
			// Scroller state is read before reset, because reset force-finishes the scroller.
			boolean moving = !scroller.isFinished();
			int finalX = scroller.getFinalX();
			reset();
			nextX = oldX;
			if (moving) {
				// Restarts the fling from the old offset to its old end, so a data change
				// mid-fling keeps moving.
				scroller.startScroll(oldX, 0, finalX - oldX, 0);
			}
		}
		// Applies the Scroller's position for this frame. A drag has already set nextX directly.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// maxX is Integer.MAX_VALUE until the last item has been laid out, so only the left bound
		// applies at first.
		if (nextX < 0) {
			nextX = 0;
			scroller.forceFinished(true);
		} else if (nextX > maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// Negative when the content moves left. For example, currentX 100 and nextX 300 give -200:
		// each child moves 200 px left.
		int dx = currentX - nextX;
		removeHiddenChildren(dx);
		fillRow(dx);
		if (nextX > maxX) {
			// The end of the row was met on the way: stop there.
			dx += nextX - maxX;
			nextX = maxX;
			scroller.forceFinished(true);
			removeHiddenChildren(dx);
			fillRow(dx);
		}
		positionChildren(dx);
		currentX = nextX;

		// Only the Scroller's own motion returns to IDLE here; drags end in handleTouchEnd.
		if (!scroller.isFinished()) {
			postOnAnimation(relayout);
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** Right edge of the last child at offset currentX (displayOffset with no child). */
	private int rowRight() {
		int right = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		return right;
	}

	/** Drops the children that a move by dx takes out of sight. */
	private void removeHiddenChildren(int dx) {
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			int width = child.getMeasuredWidth();
			// Stops at the first child whose right edge stays past the left padding after the
			// move.
			if (displayOffset + width + dx > 0) {
				break;
			}
			displayOffset += width;
			recycle(firstPosition, child);
			removeViewInLayout(child);
			firstPosition++;
		}
		int right = rowRight();
		while (getChildCount() > 0) {
			int last = getChildCount() - 1;
			View child = getChildAt(last);
			right -= child.getMeasuredWidth();
			// right is the last child's left edge. The child stays if that edge, after the move,
			// is still inside the content width.
			if (right + dx < contentWidth()) {
				break;
			}
			recycle(firstPosition + last, child);
			removeViewInLayout(child);
		}
	}

	/** Adds items on both sides until the row covers the width after a move by dx. */
	private void fillRow(int dx) {
		int count = adapter.getCount();
		int right = rowRight();
		int position = firstPosition + getChildCount();
		// Appends until the row's right edge after the move reaches the content width, or the
		// adapter runs out.
		while (right + dx < contentWidth() && position < count) {
			right += addItem(position, -1).getMeasuredWidth();
			position++;
		}
		if (position >= count) {
			// Set only once the last item is in the row. Its right edge is currentX + right in
			// content terms, and the row can scroll until that meets the right side. A short row
			// gives 0.
			maxX = Math.max(0, currentX + right - contentWidth());
		}
		// Prepends while a gap shows at the left. Each new child pushes displayOffset left by its
		// width.
		while (displayOffset + dx > 0 && firstPosition > 0) {
			firstPosition--;
			displayOffset -= addItem(firstPosition, 0).getMeasuredWidth();
		}
	}

	private View addItem(int position, int index) {
		View child = adapter.getView(position, obtainRecycled(position), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		addViewInLayout(child, index, params, true);
		// Items are measured against the row's full height. getChildMeasureSpec in measureItem
		// then removes the padding.
		measureItem(child, params, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		return child;
	}

	/** Items take the width they ask for; their height follows the row's like in any ViewGroup. */
	private void measureItem(View child, ViewGroup.LayoutParams params, int heightMeasureSpec) {
		// MATCH_PARENT and WRAP_CONTENT are both negative, so both let the item pick its own
		// width. A row-wide item would need an explicit pixel width.
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec,
				getPaddingTop() + getPaddingBottom(), params.height));
	}

	private void positionChildren(int dx) {
		// displayOffset was kept at the currentX value through removal and filling. Only here does
		// it take the new offset.
		displayOffset += dx;
		int left = getPaddingLeft() + displayOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, top, left + width, top + child.getMeasuredHeight());
			left += width;
		}
	}

	private void recycle(int position, View child) {
		// A child whose position no longer exists in the adapter is dropped instead of kept.
		if (adapter == null || position >= adapter.getCount()) {
			return;
		}
		int type = adapter.getItemViewType(position);
		// Types outside getViewTypeCount, such as negative ones, are not stacked for reuse.
		if (type >= 0 && type < adapter.getViewTypeCount()) {
			while (recycled.size() <= type) {
				recycled.add(new ArrayDeque<View>());
			}
			recycled.get(type).push(child);
		}
	}

	private View obtainRecycled(int position) {
		int type = adapter.getItemViewType(position);
		// null makes the adapter inflate a new view.
		if (type >= 0 && type < recycled.size()) {
			return recycled.get(type).poll();
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		// A child may take the touch; the row watches it and takes it over once it is a drag.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Assumes a child takes the DOWN. onTouchEvent clears this when the DOWN reaches the
			// row itself.
			touchInChild = true;
		}
		gestureDetector.onTouchEvent(ev);
		handleTouchEnd(ev);
		// A touch that stops a moving row stays with the row, so it clicks nothing.
		return scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
				|| (ev.getActionMasked() == MotionEvent.ACTION_DOWN && stoppedByTouch);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// No child took the touch. The detector already saw this event in onInterceptTouchEvent.
			touchInChild = false;
		} else {
			gestureDetector.onTouchEvent(ev);
			handleTouchEnd(ev);
		}
		return true;
	}

	private void handleTouchEnd(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			// After a fling the Scroller is still running, so the state stays FLING until onLayout
			// ends it.
			if (scroller.isFinished()) {
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
		}
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// A DOWN during a fling or scrollTo stops the row and marks the whole touch as one
			// that must not click.
			stoppedByTouch = !scroller.isFinished();
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
			// distanceX is positive when the finger moves left, which raises the offset and moves
			// the content left.
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated because a leftward finger fling should raise the offset. While
			// maxX is still unknown the upper bound is Integer.MAX_VALUE, and onLayout clamps the
			// result.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A child that took the touch handles its own click, and a touch that stopped a moving
			// row clicks nothing.
			if (stoppedByTouch || touchInChild) {
				return false;
			}
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(hitRect);
				// Event coordinates are relative to this view, as are the hit rects the children
				// report. So the first child containing the point gets the click.
				if (hitRect.contains((int) e.getX(), (int) e.getY())) {
					int position = firstPosition + i;
					performItemClick(child, position, adapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
