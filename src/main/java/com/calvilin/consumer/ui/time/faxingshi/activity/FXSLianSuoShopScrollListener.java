/*
 * Asks FXSLianSuoShopActivity for its next page of shops once the horizontal list stops scrolling
 * with the last loaded shop visible.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.util.Log;
import android.view.View;

import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener;

final class FXSLianSuoShopScrollListener implements OnScrollStateChangedListener {

	private FXSLianSuoShopActivity activity;
	FXSLianSuoShopScrollListener(FXSLianSuoShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(ScrollState scrollState) {
		// 当不滚动时
		if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
			// 判断滚动到底部
			if (activity.shopListView.getLastVisiblePosition() == (activity.shops.size() - 1)) {
				Log.e("tester", "ScrollX########" + activity.shopListView.getLastVisiblePosition());
				// curPage never passes totalPages. With 4 pages and curPage 3, it becomes 4, the
				// bar shows and loadShops runs; with curPage 4 the idle event does nothing.
				if (activity.curPage < activity.totalPages) {
					++activity.curPage;
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.loadShops();
				}
			}
		}
	}

}
