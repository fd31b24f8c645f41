package com.calvilin.consumer.ui.time.view;

import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener;
import com.calvilin.consumer.view.HorizontalListView.OnScrollStateChangedListener.ScrollState;

final class HairScrollListener implements OnScrollStateChangedListener {
	private HairdresserCardView host;
	
	HairScrollListener(HairdresserCardView host) {
		this.host = host;
	}
	
	@Override
	public final void onScrollStateChanged(ScrollState state) {
		switch (state) {
		case SCROLL_STATE_IDLE:
			// The first three idle events (idleCount 0 to 2) push the list to the adapter again.
			if (host.idleCount <= 2) {
				host.adapter.setHairdressers(host.hairdressers);
			} 
			host.idleCount++;
			if (host.recommendList.getLastVisiblePosition() == host.recommendList.getAdapter().getCount() - 1) {
				Logger.logInfo("最后--------------");
				host.idleCount = 0;
				if (!host.isLoading) {
					host.isLoading = true;
					Logger.logInfo("curpage==" + host.page + ";pages==" + host.totalPages);
					if (host.page < host.totalPages) {
						// page advances only while below totalPages, before requestHairdressers
						// runs, so that call sees the new page.
						host.page++;
						HairdresserCardView.requestHairdressers(host);
					} 
				}  	
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		case SCROLL_STATE_FLING:
			break;
		default:
			break;
		}
	}
}
