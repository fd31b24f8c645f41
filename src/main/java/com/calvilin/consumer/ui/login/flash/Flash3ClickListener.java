/*
 * Opens LoginActivity when the Flash3Activity splash image is tapped, then finishes the splash so
 * that back does not return to it.
 */
package com.calvilin.consumer.ui.login.flash;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.login.LoginActivity;

final class Flash3ClickListener implements View.OnClickListener {
    private Flash3Activity activity;

    Flash3ClickListener(Flash3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
