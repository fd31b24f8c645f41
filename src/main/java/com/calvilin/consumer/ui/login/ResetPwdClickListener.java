/*
 * Runs the activity's validateInput and, only when it returns true, asks for a password reset with
 * the raw username and phone field texts.
 */
package com.calvilin.consumer.ui.login;

import android.view.View;

final class ResetPwdClickListener implements View.OnClickListener {
    private ForgetPwdActivity activity;

    ResetPwdClickListener(ForgetPwdActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.validateInput()) {
            return;
        }
        activity.requestPasswordReset(activity.usernameEditText.getText().toString(),activity.phoneEditText.getText().toString());
    }
}
