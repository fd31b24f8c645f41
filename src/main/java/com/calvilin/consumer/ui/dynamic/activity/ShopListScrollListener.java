package com.calvilin.consumer.ui.dynamic.activity;

import android.util.Log;
import android.view.View;

import com.calvilin.consumer.view.HorizontalListView;

final class ShopListScrollListener implements HorizontalListView.OnScrollStateChangedListener {

    private ShopChoiceActivity activity;
    
    ShopListScrollListener(ShopChoiceActivity activity) {
        this.activity = activity;
    }

    // Loads the next page once the list stops at its last item
    @Override
    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState newstate) {
        // Fires only when scrolling stops with the last item showing. Positions are zero-based,
        // hence size()-1.
        if (HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE == newstate
                && activity.shopListView.getLastVisiblePosition() == activity.shopList.size()-1) {
            Log.e("devlog", "ScrollX########"+activity.shopListView.getLastVisiblePosition());
                // Each item holds two shops, so fetches stop once twice shopList.size() reaches
                // total. The progress bar shows while a page is on its way (ShopListResponseHandler
                // hides it again), and no other page is asked for meanwhile.
                if (activity.shopList.size() * 2 < activity.total
                        && activity.progressBar.getVisibility() != View.VISIBLE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.loadShops();
                }
        }
    }

}
