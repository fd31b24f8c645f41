/*
 * Toggles voice playback for one chat row. A tap while VoiceManager reports playback only stops
 * it; otherwise the tap starts the clip, animates the icon, marks the message read and redraws the
 * list.
 */
package com.calvilin.consumer.ui.chat.list;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.utils.VoiceManager;

final class ChatAudioClickListener implements View.OnClickListener {
    private final int position;
    private final AnimationDrawable anim;
    private final Chat chat;
    private ChatAdapter adapter;

    ChatAudioClickListener(ChatAdapter adapter, AnimationDrawable anim, Chat chat, int position) {
        this.adapter = adapter;
        this.anim = anim;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any clip counts, so tapping a different row while one plays stops the current clip
        // without starting the new one.
        if (VoiceManager.getInstance().isPlaying()) {
            anim.stop();
            anim.selectDrawable(0);
            VoiceManager.getInstance().stopPlaying();
            return;
        }

        // A non-blank msg is handed to playWithAnimation; otherwise playVoice gets the context and
        // the whole chat.
        if (chat.getMsg() != null && chat.getMsg().trim().length() > 0) {
            VoiceManager.getInstance().playWithAnimation(chat.getMsg(), anim);
        } else {
            VoiceManager.getInstance().playVoice(adapter.context, chat, anim);
        }

        anim.stop();
        anim.start();

        // Setting read to 1 makes the next getView hide this row's unread status icon.
        adapter.chats.get(position).setIsRead(1);

        if (VoiceManager.getInstance().getPlayer() != null) {
            VoiceManager.getInstance().getPlayer()
                    .setOnCompletionListener(new AudioCompletionListener(this, anim));
        }
        adapter.notifyDataSetChanged();


    }


}
