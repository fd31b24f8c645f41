/*
 * Shows recording loudness in ChatActivity's volumeView. It reads VoiceManager's max amplitude and
 * picks one of three backgrounds, repeating every 200 ms.
 */
package com.calvilin.consumer.ui.chat.activity;

import com.calvilin.consumer.R;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.VoiceManager;

final class VoiceVolumeRunnable implements Runnable
{
  private ChatActivity activity;

    VoiceVolumeRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Logger.logErrorWithTag("devlog", "run############");

        int size = VoiceManager.getInstance().getMaxAmplitude();
        Logger.logErrorWithTag("devlog", "size############"+ size);
        // Integer division groups the amplitude. 0 to 19999 gives level 0 or 1, which uses
        // animation1. 20000 to 29999 gives level 2, which uses animation2. 30000 and above uses
        // animation3. For example, 25000 / 10000 = 2.
        int level = size/10000;
        Logger.logErrorWithTag("devlog", "a############"+level);
        if (level<=1) {
            activity.volumeView.setBackgroundResource(R.drawable.animation1);
        } else if (1<level&&level<=2) {
            activity.volumeView.setBackgroundResource(R.drawable.animation2);
        }else {
            activity.volumeView.setBackgroundResource(R.drawable.animation3);
        }
        // Reposts itself every 200 ms until it is removed from the handler.
        activity.handler.postDelayed(this, 200L);
    }
}
