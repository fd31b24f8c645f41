/*
 * Reacts to every edit of the hobby input. It re-derives each hobby's check flag from the text and
 * caps the text at 20 non-slash characters. It also shows the remaining count on the clear button,
 * in red at zero and gray otherwise.
 */
package com.calvilin.consumer.ui.me.info;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hobby;

/**
 * 爱好输入变化监听器
 */
final class HobbyTextWatcher implements TextWatcher {
	/** 所属界面 */
	private EditHobbyActivity activity;
	
	HobbyTextWatcher(EditHobbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A null clear button means the views are not ready yet, so the whole update is skipped.
		if (activity.clearButton != null) {
			String str = activity.hobbyInput.getText().toString();
			if (activity.adapter != null) {
				for (int i = 0; i < activity.adapter.getCount(); i++) {
					// This is a substring test, so every item whose name appears anywhere in the
					// text ends up checked, whether it was typed or tapped.
					if (str.contains(activity.hobbies.get(i).getName())) {
						activity.hobbies.get(i).setCheck(true);
					} else {
						activity.hobbies.get(i).setCheck(false);
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			int len1 = str.length();
			int len2 = str.replaceAll("/", "").length();
			// length is the number of slashes in the text.
			int length = len1 - len2;
			if (len2 >= 20) {
				// Keeps 20 non-slash characters plus the slashes. For example, 22 letters and 3
				// slashes give len1 25 and len2 22, so the text is cut from index 23.
				activity.hobbyInput.getText().delete(20 + length, activity.hobbyInput.length());
				activity.hobbyInput.setSelection(activity.hobbyInput.getText().length());
				activity.clearButton.setText("0");
				activity.clearButton.setTextColor(Color.RED);
			} else {
				// Shows the characters left. For example, 12 non-slash characters show "8".
				activity.clearButton.setText(20 - len2 + "");
				activity.clearButton.setTextColor(activity.getResources().getColor(R.color.gray_clear_btn));
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
