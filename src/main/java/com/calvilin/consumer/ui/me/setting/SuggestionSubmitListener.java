package com.calvilin.consumer.ui.me.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.calvilin.consumer.utils.CommonUtils;

final class SuggestionSubmitListener implements OnClickListener {

	private SuggesstionActivity t;

	SuggestionSubmitListener(SuggesstionActivity t) {
		this.t = t;
	}

	@Override
	public final void onClick(View v) {
		String content = t.contentEdit.getText().toString();
		if (!CommonUtils.isValidString(content)) {
			t.showToast("请输入您的建议");
		} else if (content.length() <= 1 || content.length() > 200) {
			t.showToast("建议内容字数要求2-200");
		} else {
			CommonUtils.hideKeyboard(t.getSelf(), t.contentEdit.getWindowToken());
			t.submitSuggestion(content);
		}

	}

}
