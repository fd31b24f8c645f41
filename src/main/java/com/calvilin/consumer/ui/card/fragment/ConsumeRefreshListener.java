/*
 * Connects the list's two pull gestures to ConsumeListFragment's paging state.
 */
package com.calvilin.consumer.ui.card.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class ConsumeRefreshListener implements OnRefreshListener2 {
    private ConsumeListFragment fragment;

    ConsumeRefreshListener(ConsumeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        // Resetting page and clearing the rows before the request makes the reply rebuild the list
        // from the first page.
        fragment.page = 1;
        fragment.consumeList.clear();
        fragment.loadConsumeRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        // Pull-up reuses page as onSuccess last advanced it, so the next page is appended.
        fragment.loadConsumeRecords();
    }
}
