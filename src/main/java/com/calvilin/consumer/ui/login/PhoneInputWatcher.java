/*
 * Shows the clear button while the phone input holds text and hides it when the input is empty,
 * rechecking on every change.
 */
package com.calvilin.consumer.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneInputWatcher implements TextWatcher {

    private ModifyPhoneFirstActivity activity;

    PhoneInputWatcher(ModifyPhoneFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's own length rather than s; INVISIBLE keeps the button's layout space,
        // so the row does not shift as text appears.
        if (activity.phoneInput.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
