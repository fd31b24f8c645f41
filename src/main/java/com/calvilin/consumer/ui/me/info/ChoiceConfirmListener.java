/*
 * Handles the confirm button of the sex or age picker dialog: it closes the dialog, keeps the
 * picked label as the text view's tag for ProfileUpdateHandler to show on success, then posts the
 * edit. pickerValue counts from 1, so a value of 0 would index displayedValues at -1.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.AlertDialog;
import android.view.View;

import com.calvilin.consumer.utils.Logger;

final class ChoiceConfirmListener implements View.OnClickListener {

	private PersonalDetailsActivity activity;
	private final AlertDialog dialog;
	private final int choiceType;

	ChoiceConfirmListener(PersonalDetailsActivity activity, AlertDialog dialog, int choiceType) {
		this.activity = activity;
		this.dialog = dialog;
		this.choiceType = choiceType;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		Logger.logError("index = " + activity.pickerValue);
		switch (choiceType) {
			case 0:
				//临时保存选择的性别
				activity.viewHolder.sexText.setTag(activity.displayedValues[activity.pickerValue - 1]);
				activity.showLoading();
				// The subtraction runs before the string join, so pickerValue 2 stores
				// displayedValues[1] and sends sex "1", while the age branch below sends "2".
				activity.requestEdit("sex", activity.pickerValue - 1 + "", "/guke-me/information/editSex");
				break;
			case 1:
				//年龄保存选择的年龄
				activity.viewHolder.ageText.setTag(activity.displayedValues[activity.pickerValue - 1]);
				activity.showLoading();
				activity.requestEdit("age_group", activity.pickerValue + "", "/guke-me/information/editAge");
				break;
			default:
				break;
		}
	}

}
