/*
 * Ends the list view's refresh state on the given ChatListActivity, then has that activity load
 * its unread count, in that order.
 */
package com.calvilin.consumer.ui.chat.activity;

/**
 * <p>
 * <span class="title">消息列表更新操作Runnable</span>
 * <span class="function">更新消息列表</span>
 * </p>
 */
final class ChatListLoadRunnable implements Runnable {

    private ChatListActivity activity;

    ChatListLoadRunnable(ChatListActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.listView.onRefreshComplete();
        activity.loadUnreadCount();
    }
}
