/*
 * Switches ChatActivity to voice input. It hides the text row, shows the record row and discards
 * any typed draft.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

final class ShowVoiceInputClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    ShowVoiceInputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.inputLayout.setVisibility(View.GONE);
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.inputEditText.setText("");
    }
}
