/*
 * Lists a shop's cards for one child from the "card" argument, showing the shop name, child name,
 * points and logo above the list. initData copies the card entries into cardInfos, feeds them to a
 * CardInfoAdapter and installs a scroll listener. CardItemClickListener later reads cardInfos and
 * card to open a tapped entry.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Card;
import com.calvilin.consumer.bean.CardInfo;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.card.adapter.CardInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CardListFragment extends BaseFragment {

    /**
     * Package-private, like card, so CardItemClickListener can map a list position back to its
     * entry and parent card.
     */
    List<CardInfo> cardInfos;
    public ListView cardListView;
    private CardInfoAdapter adapter;
    Card card;
    private ImageView logoView;
    private TextView shopNameView;
    private TextView childNameView;
    private TextView pointsView;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_list;
    }

    @Override
    protected void initViews() {
        logoView = (ImageView) findView(R.id.card_logo);
        cardListView = (ListView) findView(R.id.card_listview);
        childNameView = (TextView) findView(R.id.card_name);
        shopNameView = (TextView) findView(R.id.card_shop_name);
        pointsView = (TextView) findView(R.id.card_points);
    }

    @Override
    protected void initListeners() {
        cardListView.setOnItemClickListener(new CardItemClickListener(this));
    }

    @Override
    protected void initData() {
        card = (Card) getArguments().getSerializable("card");
        List<CardInfo> infos = card.getCard();
        // A fresh list is filled so the placeholder inserted below never changes the list held by
        // card.
        cardInfos = new ArrayList<CardInfo>();
        cardInfos.addAll(infos);
        shopNameView.setText(card.getShop_name());
        childNameView.setText(card.getChild_name());
        pointsView.setText(card.getPoints());
        UILApplication.getInstance().getImageLoader()
                .displayImage(card.getLogo(), logoView, ImageOptions.cardLogo);
        // With exactly one entry, a CardInfo(-1) goes in at index 0, so the list holds two rows
        // with the real card second. Zero or several entries are left as they are.
        if (cardInfos.size() == 1) {// 只有一张卡时在前面加一张空白卡
            cardInfos.add(0, new CardInfo(-1));
        }
        adapter = new CardInfoAdapter(getActivity(), cardInfos);
        cardListView.setAdapter(adapter);

        // Items are stacked from the bottom of the list view.
        cardListView.setStackFromBottom(true);
        cardListView.setOnScrollListener(new CardScrollListener(this));
    }
}
