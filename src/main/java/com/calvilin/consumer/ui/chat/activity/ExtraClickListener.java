/*
 * Handles a click by opening the system gallery picker for ChatActivity and closing the more panel
 * if it is open.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class ExtraClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    ExtraClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Picks a picture from the gallery. onActivityResult reads it under request code 5.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 5);
        // When the panel is not shown, its visibility is left as it is.
        if (activity.morePanel.isShown())
            activity.morePanel.setVisibility(View.GONE);
    }
}
