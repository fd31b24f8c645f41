/*
 * Turns child views like book pages. A touch on a page corner starts tracking, moves set pointX,
 * and release either hands the turn to DrawThread on the PagePainter surface or jumps straight to
 * the end. state runs READY, TRACKING, then ABOUT_TO_ANIMATE or straight back to READY.
 * stepAnimation moves it through ANIMATING to ANIMATE_END, and finishTurn, posted to the UI
 * thread, shows the resulting page and returns to READY. state, threadState and pointX are
 * volatile so a write on one thread is seen on the other. Page images are bitmap snapshots taken
 * when tracking starts.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 翻书布局：把 ViewList 的每个 View 当作一页，只显示当前页。按住页角拖动即可翻页：右边的角翻到下一页，
 * 左边的角翻回上一页。拖动和松手后的动画画在 PagePainter 上，由 DrawThread 逐帧绘制；没有可用的
 * Surface 时松手即直接换页。最后一页之后是一张空白页（BlankView），只能掀起看，不能翻过去。
 */
public class BookLayout extends FrameLayout {
	/**
	 * Only READY lets startTracking begin a turn, and finishTurn always puts it back here.
	 */
	volatile BookState state = BookState.READY;
	/** DrawThread sets 0 when it starts; -1 ends its loop */
	volatile int threadState = -1;
	/** x of the turning sheet's free edge: its width when the sheet lies flat, minus it when turned over */
	volatile float pointX;
	/**
	 * Where pointX must end: the width leaves the sheet flat, so sheet is shown; minus the width
	 * turns it over, so sheet + 1 is shown.
	 */
	private float targetX;
	private ViewList adapter;
	/**
	 * Index of the page now shown; changed only by showPage.
	 */
	private int current = 0;
	/** index of the turning sheet; the page under it is sheet + 1 */
	private int sheet;
	private boolean noMoreData;
	/**
	 * Set on touch down by startTracking and reset to None by finishTurn.
	 */
	private Corner corner = Corner.None;
	private BlankView blankView;
	private PagePainter painter;
	private DrawThread thread;
	/**
	 * Posted rather than called, so finishTurn always runs on the UI thread even when the drawing
	 * side asks for it.
	 */
	private Runnable endTurn = new Runnable() {
		@Override
		public void run() {
			finishTurn();
		}
	};

	public BookLayout(Context context) {
		super(context);
		init(context);
	}

	public BookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Both are made once per layout and added again by every setAdapter call.
		blankView = new BlankView(this, context);
		painter = new PagePainter(this, context);
		painter.setVisibility(View.GONE);
	}

	/**
	 * Adds every page (and the blank page after the last one) and shows the first.
	 */
	public void setAdapter(ViewList adapter) {
		this.adapter = adapter;
		// Children are rebuilt in a fixed order: pages 0 to n-1, the blank page at n, the painter
		// at n+1; showPage and pageBitmap index by this order.
		removeAllViews();
		for (int i = 0; i < adapter.size(); i++) {
			addView(adapter.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		addView(blankView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added last, so the painter lies above all pages.
		addView(painter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		state = BookState.READY;
		showPage(0);
	}

	/**
	 * With no more data the last page cannot be lifted at all; otherwise it can be lifted to see
	 * the blank page after it, and falls back.
	 */
	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}

	private void showPage(int index) {
		current = index;
		// pages stay attached; the ones not shown are INVISIBLE, so they keep their size for the
		// page bitmaps and take no touches
		for (int i = 0; i <= adapter.size(); i++) {
			// The loop runs up to adapter.size() inclusive, so the blank page is hidden too while
			// the painter is left alone; e.g. with 3 pages showPage(1) shows child 1 and hides 0,
			// 2 and 3.
			getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private Corner findCorner(float x, float y) {
		// Corner zones are squares a quarter of the shorter side; e.g. in a 400x800 view they are
		// 100px, so a touch at (380, 750) gives RightBottom and (200, 50) gives None.
		float size = Math.min(getWidth(), getHeight()) / 4f;
		boolean left = x < size;
		boolean right = x > getWidth() - size;
		boolean top = y < size;
		boolean bottom = y > getHeight() - size;
		if (top && left) {
			return Corner.LeftTop;
		}
		if (top && right) {
			return Corner.RightTop;
		}
		if (bottom && left) {
			return Corner.LeftBottom;
		}
		if (bottom && right) {
			return Corner.RightBottom;
		}
		return Corner.None;
	}

	private boolean fromLeft() {
		return corner == Corner.LeftTop || corner == Corner.LeftBottom;
	}

	/**
	 * Starts tracking a drag from a page corner; false when there is no page to turn that way.
	 */
	private boolean startTracking(float x, float y) {
		// Refuses before setAdapter and while another turn is tracking or animating.
		if (adapter == null || state != BookState.READY) {
			return false;
		}
		corner = findCorner(x, y);
		if (corner == Corner.None) {
			return false;
		}
		if (fromLeft()) {
			// From the left the sheet is the previous page, turned back toward flat, and page 0
			// has none before it.
			if (current == 0) {
				return false;
			}
			sheet = current - 1;
		} else {
			// From the right the sheet is the current page; on the last page it can still be
			// lifted over the blank page unless noMoreData is set.
			if (current == adapter.size() - 1 && noMoreData) {
				return false;
			}
			sheet = current;
		}
		// pointX is set before the state changes, so a frame that sees TRACKING also sees a
		// current edge.
		moveTo(x);
		state = BookState.TRACKING;
		// createBitmap rejects a zero width or height, so an unmeasured layout skips the snapshots
		// and keeps the painter hidden; release still changes the page.
		if (getWidth() > 0 && getHeight() > 0) {
			painter.setPages(pageBitmap(sheet), pageBitmap(sheet + 1));
			painter.setVisibility(View.VISIBLE);
		}
		return true;
	}

	private Bitmap pageBitmap(int index) {
		View page = getChildAt(index);
		// A new full-size ARGB_8888 bitmap on each call; the two made per turn are released by
		// finishTurn through setPages(null, null).
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** the sheet folds under the finger: at the left side it is turned right over, at the right side flat */
	private void moveTo(float x) {
		// Maps the finger x to the free edge: x = width gives width (flat), x = width / 2 gives 0,
		// and x = 0 gives -width; e.g. width 400 and x 100 give -200.
		pointX = 2 * x - getWidth();
	}

	private void release() {
		// released past the middle the turn completes; the blank page after the last one is never kept
		boolean turned = fromLeft() ? pointX > 0 : pointX < 0 && sheet + 1 < adapter.size();
		// True when the sheet should end flat and shown: either a finished left turn or an
		// abandoned right turn.
		boolean toSheet = fromLeft() == turned;
		targetX = toSheet ? getWidth() : -getWidth();
		// The turn is left to animate only when a draw thread is alive; otherwise pointX jumps to
		// the target and the page changes at once.
		if (thread != null && thread.isAlive()) {
			state = BookState.ABOUT_TO_ANIMATE;
		} else {
			pointX = targetX;
			finishTurn();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down on a turnable corner is taken from the children; after that every event is
		// kept while tracking, so pages still get ordinary touches.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return startTracking(ev.getX(), ev.getY());
		}
		return state == BookState.TRACKING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// True if interception already started tracking; otherwise a down that no child
			// consumed gets its own chance to start a turn.
			return state == BookState.TRACKING || startTracking(ev.getX(), ev.getY());
		case MotionEvent.ACTION_MOVE:
			if (state == BookState.TRACKING) {
				moveTo(ev.getX());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel ends the drag like a lift, at the last reported x.
		case MotionEvent.ACTION_CANCEL:
			if (state == BookState.TRACKING) {
				moveTo(ev.getX());
				release();
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 动画的一帧：翻页边缘向目标移动八分之一页宽，到达后进入 ANIMATE_END
	 */
	void stepAnimation() {
		state = BookState.ANIMATING;
		// An eighth of the width per frame, at least 1 so a zero width still ends; e.g. width 400
		// moves 50px, covering 400 to -400 in 16 frames.
		float step = Math.max(getWidth() / 8f, 1);
		// Within one step the edge snaps to the target exactly, so finishTurn compares against the
		// exact value.
		if (Math.abs(targetX - pointX) <= step) {
			pointX = targetX;
			state = BookState.ANIMATE_END;
		} else {
			pointX += targetX > pointX ? step : -step;
		}
	}

	/**
	 * 最后一帧：画出翻完后的整页，结束绘制线程，再回到界面线程换页
	 */
	void drawEndState(Canvas canvas) {
		// Only the base layer is drawn; with pointX at the target the fold is at an edge, and
		// drawOverlay would draw nothing there.
		painter.drawBase(canvas);
		// Setting -1 ends the draw loop, as the field rule says; the page change itself is posted
		// for the UI thread.
		threadState = -1;
		post(endTurn);
	}

	private void finishTurn() {
		// A second endTurn, e.g. one from drawEndState and one from stopDrawing, does nothing once
		// the first has reset the state.
		if (state == BookState.READY) {
			return;
		}
		// A positive target shows sheet, otherwise the page under it; e.g. a right turn from page
		// 1 ends at -width and shows page 2.
		showPage(targetX > 0 ? sheet : sheet + 1);
		corner = Corner.None;
		state = BookState.READY;
		painter.setVisibility(View.GONE);
		// Drops the painter's bitmap references, so the snapshots can be collected.
		painter.setPages(null, null);
	}

	final void startDrawing(SurfaceHolder holder) {
		// A thread is started only while a turn is in progress and none exists, so a surface
		// created while READY starts nothing.
		if (state != BookState.READY && thread == null) {
			thread = new DrawThread(this, painter, holder);
			thread.start();
		}
	}

	final void stopDrawing() {
		if (thread != null) {
			// The flag asks the thread to stop; the reference is cleared at once so a later
			// startDrawing can make a new thread.
			thread.running = false;
			thread = null;
		}
		// a surface lost in the middle of the animation ends the turn at once
		if (state != BookState.READY && state != BookState.TRACKING) {
			post(endTurn);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drawing stops before the view is detached, so no thread keeps running for a view that
		// has left the window.
		stopDrawing();
		super.onDetachedFromWindow();
	}
}
