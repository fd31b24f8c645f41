/*
 * Requests the next page of FXSChoiceActivity's stylists when the horizontal list comes to rest
 * with its last loaded row in view.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.util.Log;
import android.view.View;

import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener;

final class FXSChoiceScrollListener implements OnScrollStateChangedListener {

	private FXSChoiceActivity activity;
	FXSChoiceScrollListener(FXSChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(ScrollState scrollState) {
		// 当不滚动时
		if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
			// 判断滚动到底部
			if (activity.stylistList.getLastVisiblePosition() == (activity.stylistRows.size() - 1)) {
				Log.e("tester", "ScrollX########" + activity.stylistList.getLastVisiblePosition());
				// Paging stops at totalPages. On page 2 of 3, curPage moves to 3, the bar shows
				// and loadStylists runs with the new page already set; on page 3 of 3 nothing
				// happens.
				if (activity.curPage < activity.totalPages) {
					++activity.curPage;
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.loadStylists();
				}
			}
		}
	}

}
