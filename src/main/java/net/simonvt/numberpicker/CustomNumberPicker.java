/*
 * Keeps NumberPicker's behaviour and restyles only its text field. Each addView call is checked,
 * and the field gets a dark colour and an 18 sp size as it is added.
 */
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * NumberPicker with dark, larger text, readable on the app's white picker dialogs.
 */
public class CustomNumberPicker extends NumberPicker {
	private static final int TEXT_COLOR = 0xff333333;
	private static final float TEXT_SIZE_SP = 18;

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * NumberPicker inflates its input field into itself while it is being built, and takes the
	 * wheel's paint from that field afterwards, so the look is set on the field as it is added.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Only EditText children are restyled; any other child is added unchanged.
		if (child instanceof EditText) {
			EditText input = (EditText) child;
			input.setTextColor(TEXT_COLOR);
			// Set in sp, so the size follows the user's font scale setting.
			input.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		}
	}
}
