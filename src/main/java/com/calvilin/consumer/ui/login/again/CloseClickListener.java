package com.calvilin.consumer.ui.login.again;

import android.view.View;

/**
 * Finishes the re-login dialog when the close button is clicked, with no other effect.
 */
final class CloseClickListener implements View.OnClickListener {

    private AgainLoginDialogActivity activity;

    CloseClickListener(AgainLoginDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
