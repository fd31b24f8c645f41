/*
 * Ends the list view's refresh state on the given ChatListActivity, then has that activity reload
 * its chat list, in that order.
 */
package com.calvilin.consumer.ui.chat.activity;

/**
 * <p>
 * <span class="title">消息列表刷新操作Runnable</span>
 * <span class="function">刷新消息列表</span>
 * </p>
 */
final class ChatListRefreshRunnable implements Runnable {

    private ChatListActivity activity;

    ChatListRefreshRunnable(ChatListActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.listView.onRefreshComplete();
        activity.reloadChatList();
    }
}
