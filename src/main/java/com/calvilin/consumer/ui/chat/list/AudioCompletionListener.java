/*
 * When playback ends, stops the voice icon animation and shows its first frame again;
 * ChatAudioClickListener registers it on the player after starting a clip.
 */
package com.calvilin.consumer.ui.chat.list;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    private final AnimationDrawable anim;

    AudioCompletionListener(ChatAudioClickListener listener, AnimationDrawable anim) {
        this.anim = anim;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        anim.stop();
        anim.selectDrawable(0);

    }

}
