package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

final class ClosePanelClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    ClosePanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the message menu without running any action.
        activity.dialog.dismiss();
    }
}
