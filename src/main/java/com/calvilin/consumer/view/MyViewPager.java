/*
 * ViewPager with a switch for its touch handling. While the switch is off, no event reaches
 * ViewPager's drag logic.
 */
package com.calvilin.consumer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; the pages stay where they are while it is off.
 */
public class MyViewPager extends ViewPager {
	private boolean scrollEnabled = true;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off, ViewPager is not consulted at all, so the pages get every touch.
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false when off means the pager does not consume the touch, and it goes back to
		// the parent.
		return scrollEnabled && super.onTouchEvent(ev);
	}
}
