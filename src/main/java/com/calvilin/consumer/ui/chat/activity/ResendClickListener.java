/*
 * Binds one list position to ChatActivity.resendChat, so a menu acts on the row it was opened for.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

final class ResendClickListener implements View.OnClickListener
{
    private ChatActivity activity;
    private final int position;

    ResendClickListener(ChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // Runs the menu action for the position fixed at construction, then closes the menu.
        activity.resendChat(this.position);
        // Dismissed after the resend call, so an exception there leaves the menu open.
        activity.dialog.dismiss();
    }
}
