/*
 * Starts the camera to take a photo for the chat and then hides the more panel. The photo goes to
 * a file named by the current time in milliseconds, inside ChatActivity's shared mediaDir. That
 * file name is stored in activity.photoFileName before the capture starts under request code 6.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class CameraClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    CameraClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Nothing happens unless the storage state string is "mounted". If anything in the try
        // block throws, the click ends without starting the camera.
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                // The file is named by epoch milliseconds, for example 1234567890123.jpg.
                activity.photoFileName = (System.currentTimeMillis() + ".jpg");
                File dir = ChatActivity.mediaDir;
                // Creates the media directory and any missing parents the first time it is needed.
                if (!dir.exists())
                    dir.mkdirs();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri uri = Uri.fromFile(new File(dir, activity.photoFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra("output", uri);
                activity.startActivityForResult(intent, 6);
                // The more panel is hidden only after the camera request has been sent.
                if (activity.morePanel.isShown())
                    activity.morePanel.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
            }
        }
    }
}
