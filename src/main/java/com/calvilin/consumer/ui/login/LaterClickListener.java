/*
 * Leaves the login screen without logging in: a click opens MainActivity and finishes
 * LoginActivity, so back does not return to login.
 */
package com.calvilin.consumer.ui.login;

import android.view.View;

import com.calvilin.consumer.ui.main.MainActivity;

final class LaterClickListener implements View.OnClickListener {

    private LoginActivity activity;

    LaterClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both calls go to the same activity, so it must still be alive when the click arrives.
        activity.openActivity(MainActivity.class);
        activity.finish();


    }
}
