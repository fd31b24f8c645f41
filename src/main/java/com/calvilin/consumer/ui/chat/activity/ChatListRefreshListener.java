/*
 * Wires the pull gestures of ChatListActivity's list to two runnables the activity owns, posting
 * each through the activity's handler so the work starts one second after the gesture.
 */
package com.calvilin.consumer.ui.chat.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    private ChatListActivity activity;

    ChatListRefreshListener(ChatListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // Pull down asks the server again for threads with unread messages.
        activity.handler.postDelayed(activity.loadRunnable, 1000);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // Pull up appends the next page from the local table.
        activity.handler.postDelayed(activity.refreshRunnable, 1000);
    }
}
