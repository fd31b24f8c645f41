package com.calvilin.consumer.ui.chat.activity;

import com.calvilin.consumer.utils.Logger;

final class RefreshCompleteRunnable implements Runnable
{
  private ChatActivity activity;

    RefreshCompleteRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.listView.onRefreshComplete();
        // setAdapter resets the scroll, so the selection is set after it. It points one row past
        // lastPageCount.
        this.activity.listView.setAdapter(activity.adapter);
        Logger.logError("Selection#########" + activity.lastPageCount + "$$$$" + activity.chatList.size());
        this.activity.listView.getRefreshableView().setSelection(activity.lastPageCount + 1);
    }
}
