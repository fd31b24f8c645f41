/*
 * Shows shops in a horizontal list, two per item, fetched page by page from the server. initViews
 * builds the empty list, the adapter and the scroll listener, then asks for the first page.
 * ShopListResponseHandler hides the progress bar and passes the reply text to parseShops, which
 * appends pairs and advances curPage. ShopListScrollListener asks for the next page through
 * loadShops when the list stops on its last item, using progressBar visibility and total as its
 * guards.
 */
package com.calvilin.consumer.ui.dynamic.activity;

import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.dynamic.adapter.ShopListAdapter;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.ui.dynamic.unit.ShopInfo;
import com.calvilin.consumer.ui.dynamic.unit.ShopPair;
import com.calvilin.consumer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ShopChoiceActivity extends BaseActivity {
    
    /**
     * Package-private, like shopList, total and progressBar, because ShopListScrollListener and
     * ShopListResponseHandler read them directly.
     */
    HorizontalListView shopListView;
    
    List<ShopPair> shopList;
    private ShopListAdapter adapter;
    /**
     * Next page to request. It starts at 1 and only parseShops advances it, after a reply with a
     * non-empty data list, so a failed or empty page is requested again.
     */
    private int curPage = 1;
    private int pageSize = 10;
    int total = 0;
    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_choice;
    }

    @Override
    protected void initViews() {
        showTitleText("门店选择");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        shopListView = (HorizontalListView) findViewById(R.id.shop_listview);
        shopListView.setOnScrollStateChangedListener(new ShopListScrollListener(this));
        
        shopList = new ArrayList<ShopPair>();
        // The adapter holds this same list, so parseShops appends to it and then only needs
        // notifyDataSetChanged.
        adapter = new ShopListAdapter(this, shopList);
        shopListView.setAdapter(adapter);
        loadShops();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
    
    final void loadShops() {
        RequestParams params = new RequestParams();
        params.put("curpage", curPage);
        params.put("pagesize", pageSize);
        AsyncHttpClient.post("/guke-dynamic/index/index", params, new ShopListResponseHandler(this));
    }
    
    // Groups the shops in pairs, one pair per list item
    protected final void parseShops(String json) {
        // A non-zero status leaves total, the list and curPage untouched.
        ShopInfo shopInfo = JSON.parseObject(json, ShopInfo.class);
        if (shopInfo.getStatus() == 0) {
            total = shopInfo.getTotal();
            List<Shop> shops = shopInfo.getData();
            // With five shops the loop makes the pairs (0,1), (2,3) and (4, none), so three items.
            // The extra i++ at the bottom steps past the shop just used as shop2.
            for (int i = 0; i < shops.size(); i++) {
                ShopPair shopitem = new ShopPair();
                shopitem.setShop1(shops.get(i) );
                if(i<shops.size()-1){
                    shopitem.setShop2(shops.get(i+1) );
                }
                shopList.add(shopitem);
                i++;
            }
            adapter.notifyDataSetChanged();
            if (shopInfo.getData().size() > 0) {
                curPage++;
            }
        }
    }
}
