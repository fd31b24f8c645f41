/*
 * TextView set up once in its constructor for a single scrolling line. It reports itself as
 * focused so the marquee runs without real focus.
 */
package com.calvilin.consumer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line TextView whose text, when too long, keeps scrolling by (marquee) without needing focus.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee endlessly instead of stopping after a count.
		setMarqueeRepeatLimit(-1);
	}

	/** A marquee only runs in a focused TextView, so this one always counts as focused. */
	@Override
	public boolean isFocused() {
		return true;
	}
}
