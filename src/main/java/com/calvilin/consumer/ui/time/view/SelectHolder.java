/*
 * Inflates the reader selection layout and keeps its icons, bottom bar, badge and label as public
 * fields. The hint and frame stay private and change only through setHighlighted, which keeps the
 * border and hint in step.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;

/**
 * 选择页面
 */
public final class SelectHolder {

	public ImageView leftIcon;
	public LinearLayout bottomBar;
	public ImageView badge;
	public ImageView rightIcon;
	public TextView label;
	private TextView hint;
	private FrameLayout frame;

	/**
	 * 构造函数
	 */
	public SelectHolder(Context ctx) {
		rootView = LayoutInflater.from(ctx).inflate(R.layout.reader_select, null);

		leftIcon = (ImageView) rootView.findViewById(R.id.leftIcon);
		rightIcon = (ImageView) rootView.findViewById(R.id.rightIcon);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
		badge = (ImageView) rootView.findViewById(R.id.badge);
		label = (TextView) rootView.findViewById(R.id.label);
		hint = (TextView) rootView.findViewById(R.id.hint);
		frame = (FrameLayout) rootView.findViewById(R.id.frame);
	}

	/**
	 * True swaps in the focus border and shows the hint; false restores the normal border and uses
	 * GONE so the hint takes no layout space.
	 */
	public final void setHighlighted(boolean on) {
		if (on) {
			frame.setBackgroundResource(R.drawable.reader__book_selection_border_focus);
			hint.setVisibility(View.VISIBLE);
		} else {
			frame.setBackgroundResource(R.drawable.reader__book_selection_border_normal);
			hint.setVisibility(View.GONE);
		}
	}

	public View rootView;
}
