/*
 * Loads a card's consumption records page by page into a pull-to-refresh list. initData reads the
 * "detail" argument and requests the first page only when getIsConsume is not 0. Each reply comes
 * back through onSuccess, which appends the rows, decides whether more pages remain, and creates
 * or refreshes the adapter. ConsumeRefreshListener drives later loads by resetting or keeping page
 * before calling loadConsumeRecords.
 */
package com.calvilin.consumer.ui.card.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardConsume;
import com.calvilin.consumer.bean.CardDetail;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.card.adapter.CardConsumeAdapter;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConsumeListFragment extends BaseFragment {
    /**
     * Next page number to request; package-private so ConsumeRefreshListener can reset it to 1.
     */
    int page = 1;
    List<CardConsume> consumeList = new ArrayList<CardConsume>();
    private int pageSize = 10;
    /**
     * Starts at one page's worth until the first reply replaces it.
     */
    private int total = 10;
    private PullToRefreshListView listView;
    private CardConsumeAdapter adapter;
    private CardDetail detail;

    @Override
    protected void onSuccess(int code, JSONObject response, int requestCode) {
        // Ends the refresh animation whether or not the status is good.
        listView.onRefreshComplete();
        if (statusCode == 0) {
            List<CardConsume> consumes = CommonUtils.parseJsonList(response,
                    CardConsume.class);
            total = response.optInt("total");
            consumeList.addAll(consumes);

            // Example with total 25: after page 1, 10 < 25 so page becomes 2; after page 2, 20 <
            // 25 so page becomes 3; after page 3, 30 >= 25, so page stays 3 and only pull-down is
            // left.
            if (page * pageSize >= total) {
                listView.setMode(Mode.PULL_FROM_START);
            } else {
                page++;
                listView.setMode(Mode.BOTH);
            }

            // The adapter is built on the first good reply, taking the card type from detail;
            // later replies hand it the same grown list.
            if (adapter == null) {
                adapter = new CardConsumeAdapter(getActivity(), consumeList, detail.getCard_type());
                listView.setAdapter(adapter);
            } else {
                adapter.setConsumes(consumeList);
            }
        } else {
            CommonUtils.showToast(message);
        }

        super.onSuccess(code, response, requestCode);
    }

    @Override
    protected void onRequestFailure(Throwable error, String msg, int requestCode) {
        // Stops the refresh spinner on failure too, so the list doesn't stay in its refreshing
        // state.
        listView.onRefreshComplete();
        super.onRequestFailure(error, msg, requestCode);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_consume;
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findView(R.id.card_consume_listview);
        findView(R.id.card_consume_empty);
    }

    @Override
    protected void initListeners() {
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new ConsumeRefreshListener(this));
    }

    @Override
    protected void initData() {
        detail = (CardDetail) getArguments().getSerializable("detail");
        if (detail != null) {
            Logger.logInfo("detail.getIsConsume()==" + detail.getIsConsume());
            // A value of 0 sends no request and only sets a background color different from the
            // one used when records are loaded.
            if (detail.getIsConsume() == 0) {
                listView.setBackgroundColor(-921103);
            } else {
                listView.setBackgroundColor(-1);
                loadConsumeRecords();
            }
        }
    }

    /**
     * Requests page `page` with size pageSize. The reply arrives in onSuccess with requestCode 0.
     */
    public void loadConsumeRecords() {
        RequestParams params = new RequestParams();
        params.put("shopid", detail.getShopid());
        params.put("cardnum", detail.getCardnum());
        params.put("curpage", page + "");
        params.put("pagesize", pageSize + "");
        sendRequest("/guke-card/card/dealInfo", params, 0);
    }
}
