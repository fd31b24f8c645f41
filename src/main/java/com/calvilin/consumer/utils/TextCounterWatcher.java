/*
 * Text watcher that keeps a counter view showing how many characters remain before maxLength. It
 * cuts typed text back to that limit and enables an optional button only while the field is not
 * empty. Either view may be null, and then that part is skipped.
 */
package com.calvilin.consumer.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class TextCounterWatcher implements TextWatcher {
	private final TextView counterView;
	private final EditText editText;
	private final int maxLength;
	private final TextView button;
	
	TextCounterWatcher(TextView counter, EditText edit, int maxLength, TextView button) {
		this.counterView = counter;
		this.editText = edit;
		this.maxLength = maxLength;
		this.button = button;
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
		if (counterView != null) {
			if (this.editText.length() >= this.maxLength) {
				// Once the length reaches the limit, anything past it is deleted. With a limit of
				// 30, pasting 35 characters cuts back to 30 and the counter shows "0" in red.
				this.editText.getText().delete(this.maxLength, this.editText.length());
				this.counterView.setText("" + (this.maxLength - this.editText.length()));
				this.counterView.setTextColor(Color.parseColor("#ff0000"));
				
			} else {
				this.counterView.setText("" + (this.maxLength - this.editText.length()));
				this.counterView.setTextColor(Color.parseColor("#b3b2b2"));
			}
		}
		
		if (button != null) {
			// An empty field disables the button and dims its text to translucent white; any text
			// enables it again.
			if(this.editText.length()==0){
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#38ffffff"));
			}else{
				button.setEnabled(true);
				button.setTextColor(Color.parseColor("#ffffff"));
			}
    		
    	}
	}
	
}
