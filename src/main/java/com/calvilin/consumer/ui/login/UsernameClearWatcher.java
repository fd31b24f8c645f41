/*
 * Shows ForgetPwdActivity's clear-username button only while the username field has text, checking
 * after each edit; the before and on-change callbacks do nothing.
 */
package com.calvilin.consumer.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameClearWatcher implements TextWatcher {
    private ForgetPwdActivity activity;

    UsernameClearWatcher(ForgetPwdActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the activity's field rather than s; at length 0 the button becomes GONE, so it
        // also gives up its layout space.
        if (activity.usernameEditText.length() <= 0) {
            activity.clearUsernameButton.setVisibility(View.GONE);
        } else {
            activity.clearUsernameButton.setVisibility(View.VISIBLE);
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
