package com.calvilin.consumer.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps the field's text length as it changes.
 */
final class MaxLengthWatcher implements TextWatcher {
	private final EditText editText;
	private final int maxLength;
	
	MaxLengthWatcher(EditText edit, int maxLength) {
		this.editText = edit;
		this.maxLength = maxLength;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int arg1,
			int arg2, int arg3) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// 输入字数限制
		if (this.editText.length() > this.maxLength) {
			// The trim runs once the text passes maxLength characters and cuts it back to maxLength.
			this.editText.getText().delete(this.maxLength, this.editText.length());
		}
	}
	
}
