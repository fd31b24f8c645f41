/*
 * Dismisses the CustomDialog it was built with on any click; CardDetailFragment attaches it to the
 * instructions dialog's close text.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class DialogDismissListener implements View.OnClickListener {
    private final CustomDialog dialog;

    DialogDismissListener(CardDetailFragment cardDetailFragment, CustomDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
