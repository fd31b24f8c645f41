/*
 * Toggles a hobby when its list item is tapped. It keeps the item's check flag and the "name/"
 * segments in the activity's input text in step, then moves the cursor to the end and refreshes
 * the list adapter.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.bean.Hobby;
import com.calvilin.consumer.utils.CommonUtils;

/**
 * 爱好项点击监听器
 */
final class HobbyItemClickListener implements AdapterView.OnItemClickListener {
	/** 所属界面 */
	private EditHobbyActivity activity;

	HobbyItemClickListener(EditHobbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hobby model = activity.hobbies.get(position);
		activity.hobbyText = activity.hobbyInput.getText().toString();
		if (model.isCheck()) { // 已经选中
			model.setCheck(false);
			// Hobbies live in the text as "name/" segments. For example, tapping 读书 in "跑步/读书/"
			// leaves "跑步/".
			if (activity.hobbyText.contains(model.getName() + "/")) {
				activity.hobbyText = activity.hobbyText.replace(model.getName() + "/", "");
				activity.hobbyInput.setText(activity.hobbyText);
			}
		} else {
			// The limit counts characters without slashes. At 20 or more, adding is refused before
			// the check flag changes.
			if ((activity.hobbyText.replace("/", "")).length() >= 20) {
				CommonUtils.showToast("爱好最多20字以内");
				return;
			}
			// If the segment is already present, nothing is appended and the item's flag is left
			// as it was.
			if (!activity.hobbyText.contains(model.getName() + "/")) {
				activity.hobbyText += model.getName() + "/";
				activity.hobbyInput.setText(activity.hobbyText);
				model.setCheck(true);
			}
		}
		activity.hobbyInput.setSelection(activity.hobbyText.length());
		activity.adapter.notifyDataSetChanged();
	}
}
