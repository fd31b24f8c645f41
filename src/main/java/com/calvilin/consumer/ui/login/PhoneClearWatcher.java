/*
 * Shows ForgetPwdActivity's clear-phone button while its phone field holds text and hides it when
 * the field is empty.
 */
package com.calvilin.consumer.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneClearWatcher implements TextWatcher {
    private ForgetPwdActivity activity;

    PhoneClearWatcher(ForgetPwdActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the activity's phoneEditText rather than s, so the check follows that field
        // whichever view the watcher is attached to. GONE also frees the button's space, unlike
        // INVISIBLE.
        if (activity.phoneEditText.length() <= 0) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
