/*
 * Scroll listener installed on the card list; its constructor and both callbacks have empty
 * bodies, so scrolling runs no code here.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.widget.AbsListView;

final class CardScrollListener implements AbsListView.OnScrollListener {

    CardScrollListener(CardListFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }
}
