package com.calvilin.consumer.ui.login.again;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.utils.ActivityStack;

/**
 * On a click, opens the login screen, finishes the dialog and then calls ActivityStack.finishAll.
 */
final class LoginClickListener implements View.OnClickListener {

    private AgainLoginDialogActivity activity;

    LoginClickListener(AgainLoginDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Login is started before the stacked activities are finished.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        ActivityStack.finishAll();
    }
}
