/*
 * Closes the notice dialog that CalvilinInfoHandler stored on FlashActivity when the dialog's
 * content view is tapped.
 */
package com.calvilin.consumer.ui.login.flash;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private FlashActivity activity;

    DismissClickListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noticeDialog.dialog.dismiss();
    }
}
