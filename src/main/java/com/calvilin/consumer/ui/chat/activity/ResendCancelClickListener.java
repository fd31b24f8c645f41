/*
 * Cancel choice of ChatActivity's message dialog. activity.dialog must be set before a click, or
 * the click throws.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

final class ResendCancelClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    ResendCancelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the message menu without running any action.
        activity.dialog.dismiss();
    }
}
