/*
 * Shows the phone input's clear button while the field has text and hides it when the field is
 * empty. Only onTextChanged acts, and it reads the length of activity.phoneInput rather than the
 * sequence passed in.
 */
package com.calvilin.consumer.ui.me.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher implements  TextWatcher {
	
	private ModifyPhoneActivity activity;
	
	PhoneTextWatcher (ModifyPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if(activity.phoneInput.length() > 0 ){
			activity.clearButton.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
			// text is typed or erased.
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

}
