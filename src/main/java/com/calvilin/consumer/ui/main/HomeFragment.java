/*
 * Home tab that shows a hairdresser page and a shop page as two views inside a BookLayout.
 * initData sends two requests, type 1 for hairdressers and type 2 for shops. onSuccess binds each
 * list and counts the replies, and it closes the progress display once two successful replies have
 * arrived. Both callbacks share MainActivity.failedTabs with the activity: a failure adds "0" for
 * this tab and a success removes it. The btReset button runs initData again to reload both lists.
 */
package com.calvilin.consumer.ui.main;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;
import com.calvilin.consumer.ui.time.view.BookLayout;
import com.calvilin.consumer.ui.time.view.HairdresserCardView;
import com.calvilin.consumer.ui.time.view.ShopPanel;
import com.calvilin.consumer.ui.time.view.ViewList;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Its page, pageSize and loadState fields are read and written by this fragment when requests
     * are built and reloads start.
     */
    public HairdresserCardView hairdresserView;
    private ShopPanel shopView;

    private List<View> pageViews;
    private ViewList pagerAdapter;
    private BookLayout bookLayout;
    /**
     * Number of successful replies since the last initData; reaching 2 ends the load.
     */
    private int loadedCount = 0;

    /**
     * Set when either list comes back empty or null; initData clears it for each reload.
     */
    private boolean noMoreData;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected final void onSuccess(int statusCode, JSONObject response, int requestType) {
        // A success removes "0" from MainActivity.failedTabs, and a failure adds it back.
        if(MainActivity.failedTabs.contains("0")){
            MainActivity.failedTabs.remove("0");
        }

        // this.statusCode is the field inherited from BaseFragment, not the statusCode parameter,
        // which it shadows.
        if (requestType == 1) {
            loadedCount++;
            if (this.statusCode == 0) {
                List<Hairdresser> list = CommonUtils.parseJsonListField(response, "data", Hairdresser.class);
                // noMoreData is shared by both lists, so an empty shop list after a full
                // hairdresser list still leaves it true when the second bind runs.
                if (list == null || list.size() == 0) {
                    noMoreData = true;
                }
                // optInt returns 0 when "pages" is absent from the response.
                hairdresserView.bindHairdresser(list, response.optInt("pages"));
                bookLayout.setNoMoreData(noMoreData);
            }
        }
        if (requestType == 2) {
            loadedCount++;
            if (this.statusCode == 0) {
                List<Shop> list = CommonUtils.parseJsonListField(response, "data", Shop.class);
                if (list == null || list.size() == 0) {
                    noMoreData = true;
                }
                shopView.bindTopShop(list, response.optInt("pages"));
                bookLayout.setNoMoreData(noMoreData);
            }
        }
        Logger.logInfo("responseCount==" + loadedCount);
        // Failures do not increment loadedCount; onRequestFailure dismisses the progress display
        // itself.
        if (loadedCount == 2) {
            if (this.statusCode != 0) {
                // message and statusCode come from the last reply handled, so only that reply's
                // error is shown.
                CommonUtils.showToast(message);
            } 
            dismissProgress();
        }
        super.onSuccess(statusCode, response, requestType);
    }
    
    @Override
    protected final void onRequestFailure(Throwable error, String content, int requestType) {
        dismissProgress();
        CommonUtils.showToast("请求失败，请重新再试");
        if(!MainActivity.failedTabs.contains("0")){
            MainActivity.failedTabs.add("0");
        }
        super.onRequestFailure(error, content, requestType);
    }


    @Override
    protected final void initViews() {
        hairdresserView = new HairdresserCardView(getActivity());
        shopView = new ShopPanel(getActivity());
        pageViews = new ArrayList<View>();
        bookLayout = (BookLayout) findView(R.id.frontCoverView);
        pagerAdapter = new ViewList(getActivity());
        pageViews.add(hairdresserView.rootView);
        pageViews.add(shopView.rootView);
        pagerAdapter.addViews(pageViews);
        bookLayout.setAdapter(pagerAdapter);
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
        // Reset so a reload from btReset waits for two fresh responses and judges their lists anew.
        loadedCount = 0;
        noMoreData = false;
        // The loading display is shown only when the application flag "teach_shouye" is true.
        if(UILApplication.getInstance().getBoolean("teach_shouye")){
            showLoading();
        }
        
        RequestParams hairdresserParams = new RequestParams();
        // Each request sends the view's current page and page size, so a reload fetches the page
        // the view already holds.
        hairdresserParams.put("curpage", hairdresserView.page);
        hairdresserParams.put("pagesize", hairdresserView.pageSize);
        sendRequest("/guke-home/index/index",
                hairdresserParams, 1);

        RequestParams shopParams = new RequestParams();
        shopParams.put("curpage", shopView.curpage);
        shopParams.put("pagesize", shopView.pageSize);
        sendRequest("/guke-home/index/shopList",
                shopParams, 2);
    }

    @Override
    protected final void onShow() {
        sendToActivity(R.drawable.ic_top_home, "美发达人", R.drawable.top_search_selector);
        super.onShow();
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 聊天 (the action bar's right icon)
        case R.id.title_right_btn:
            openActivity(ChatListActivity.class);
            break;
        case R.id.btReset:
            // Both views get the value 3 before initData rebuilds and sends the two requests.
            hairdresserView.loadState = 3;
            shopView.type = 3;
            // 重新加载发型师，并置标志参数
            initData();
            break;
        // 发型
        case R.id.picFxs:
            // The tapped view's tag must hold a Hairdresser, or the cast throws
            // ClassCastException.
            Hairdresser partner = (Hairdresser) v.getTag();
            Intent partnerDetailIntent = new Intent(getActivity(),
                    HairDetailActivity.class);
            partnerDetailIntent.putExtra("hair", partner);
            startActivity(partnerDetailIntent);
            break;
        // 商家
        case R.id.picShop:
            // The shop tile's tag is also read as a Hairdresser; it is sent as "hair", and its
            // shop id is sent separately as "shopid".
            Hairdresser shop = (Hairdresser) v.getTag();
            Intent shopDetailIntent = new Intent(getActivity(),
                    ShopDetailsActivity.class);
            shopDetailIntent.putExtra("hair", shop);
            // REORDER_TO_FRONT brings an existing ShopDetailsActivity to the front instead of
            // stacking a new one.
            shopDetailIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            shopDetailIntent.putExtra("shopid", shop.getShopid());
            startActivity(shopDetailIntent);
            break;
         default:
            break;
        }

    }

}
