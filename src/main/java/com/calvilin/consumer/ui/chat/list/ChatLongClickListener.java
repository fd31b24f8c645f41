/*
 * Long-pressing a text row opens the adapter's shared copy menu, titled with the sender's name.
 */
package com.calvilin.consumer.ui.chat.list;

import android.view.View;

import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.chat.unit.Chat;

final class ChatLongClickListener implements View.OnLongClickListener {
    private final Chat chat;
    ChatAdapter adapter;

    ChatLongClickListener(ChatAdapter adapter, Chat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View v) {


        adapter.menuDialog.show();

        if (chat.getIsSend() == 1) {//自己发的
            // The title is the current user's nickname for own messages and the peer's name
            // otherwise.
            adapter.titleView.setText(AppConfig.currentUser.nickname);

        } else {
            adapter.titleView.setText(adapter.chatList.getName());
        }

        // Rebound on every long press so the copy action targets this message rather than the last
        // one pressed.
        adapter.copyView.setOnClickListener(new ChatCopyListener(this, chat));


        // Returning false leaves the long-click unconsumed.
        return false;
    }


}
