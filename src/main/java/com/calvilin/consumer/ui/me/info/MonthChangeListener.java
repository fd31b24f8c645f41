/*
 * Stores each new picker value in the birthday screen's selectedMonth field and logs the old and
 * new values.
 */
package com.calvilin.consumer.ui.me.info;

import com.calvilin.consumer.utils.Logger;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 选择器数值变化监听器
 */
final class MonthChangeListener implements NumberPicker.OnValueChangeListener {
	/** 所属界面 */
	private EditBirthdayActivity activity;
	
	MonthChangeListener(EditBirthdayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Only the field is updated here. Nothing is sent until the screen itself acts on it.
		activity.selectedMonth = newVal;
		Logger.logError("oldVal==" + oldVal + ";newVal==" + newVal);
	}
}
