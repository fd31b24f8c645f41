/*
 * Copies the long-pressed text message into the clipboard and closes the copy menu, reaching both
 * through the adapter held by ChatLongClickListener.
 */
package com.calvilin.consumer.ui.chat.list;

import android.view.View;

import com.calvilin.consumer.ui.chat.unit.Chat;

final class ChatCopyListener implements View.OnClickListener {
    private ChatLongClickListener longClickListener;
    private final Chat chat;

    ChatCopyListener(ChatLongClickListener longClickListener, Chat chat) {
        this.longClickListener = longClickListener;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        longClickListener.adapter.clipboard.setText(chat.getContent());

        longClickListener.adapter.menuDialog.cancel();
    }

}
