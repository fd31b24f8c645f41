/*
 * Cancels the given AlertDialog when its view is clicked; the activity argument is not kept.
 */
package com.calvilin.consumer.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DialogCancelListener(FirstLoginActivity activity,AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
