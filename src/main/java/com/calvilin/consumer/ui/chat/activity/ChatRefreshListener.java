/*
 * Maps both pull gestures of ChatActivity's message list onto reloadChats. They differ only in
 * whether the shown messages are discarded first.
 */
package com.calvilin.consumer.ui.chat.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    private ChatActivity activity;

    ChatRefreshListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // Pull down loads history onto the current messages without clearing them.
        this.activity.reloadChats();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // Pull up starts over. Messages are cleared and both pull directions are enabled before
        // loading.
        this.activity.chatList.clear();
        // The adapter learns of the empty list before the reload, so it stops drawing rows that
        // are gone.
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.activity.reloadChats();
    }
}
