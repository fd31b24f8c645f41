/*
 * Opens CardInfoActivity for a tapped entry in CardListFragment's list, reading the fragment's
 * cardInfos and card fields directly.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.bean.CardInfo;
import com.calvilin.consumer.ui.card.act.CardInfoActivity;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
    private CardListFragment fragment;

    CardItemClickListener(CardListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                            long arg3) {
        CardInfo info = fragment.cardInfos.get(pos);
        // Only entries with a positive card type open; any other entry ignores the tap.
        if (info.getCard_type() > 0) {
            // tp and shopid are copied from the parent card so the opened activity receives them
            // with the entry.
            info.setTp(fragment.card.getTp());
            info.setShopid(fragment.card.getShopid());
            fragment.openActivityWithExtra(CardInfoActivity.class, "cardinfo",
                    info);
        }
    }


}
