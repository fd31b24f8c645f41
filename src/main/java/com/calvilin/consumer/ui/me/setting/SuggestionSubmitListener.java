/*
 * Checks the feedback text before submitting. An invalid string asks for input, and a length
 * outside 2 to 200 shows the length rule. Only otherwise is the keyboard hidden and
 * submitSuggestion called.
 */
package com.calvilin.consumer.ui.me.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvilin.consumer.utils.CommonUtils;

final class SuggestionSubmitListener implements OnClickListener {

	private SuggesstionActivity activity;

	SuggestionSubmitListener(SuggesstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String content = activity.contentEdit.getText().toString();
		if (!CommonUtils.isValidString(content)) {
			activity.showToast("请输入您的建议");
		} else if (content.length() <= 1 || content.length() > 200) {
			activity.showToast("建议内容字数要求2-200");
		} else {
			CommonUtils.hideKeyboard(activity.getSelf(), activity.contentEdit.getWindowToken());
			activity.submitSuggestion(content);
		}

	}

}
