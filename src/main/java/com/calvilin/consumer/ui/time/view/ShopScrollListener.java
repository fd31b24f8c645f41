/*
 * Loads the next page of shops when scrolling stops with the last item visible. It raises the
 * panel's curpage, shows the progress dialog and posts a shopList request; loadingMore guards
 * against sending a second request before showShops resets it.
 */
package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener;
import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener.ScrollState;

final class ShopScrollListener implements OnScrollStateChangedListener {
	private ShopPanel panel;
	
	ShopScrollListener(ShopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onScrollStateChanged(ScrollState state) {
		switch (state) {
		case SCROLL_STATE_IDLE:
			// 当不滚动时
			if (panel.listView.getLastVisiblePosition() == panel.listView.getAdapter().getCount() - 1) {
				Logger.logInfo("最后--------------");
				// loadingMore is set before checking pages, so at the last page it stays true and
				// later idle events skip this branch until showShops runs.
				if (!panel.loadingMore) {
					panel.loadingMore = true;
					Logger.logInfo("curpage==" + panel.curpage + ";pages==" + panel.totalPages);
					// Example: curpage 1 and totalPages 3 request page 2 with pagesize 10; at
					// curpage 3 nothing is sent.
					if (panel.curpage < panel.totalPages) {
						panel.curpage = 1 + panel.curpage;
						panel.showProgress();
						RequestParams params = new RequestParams();
						params.put("curpage", panel.curpage);
						params.put("pagesize", panel.pageSize);
						AsyncHttpClient.post("/guke-home/index/shopList",params, new ShopMoreHandler(panel));
					}
				}
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			// 手指拖着滚动
			break;
		case SCROLL_STATE_FLING:
			// 惯性拖着调
			break;
		}
		
	}
}
