/*
 * Scrolls the suggestion list to its end by selecting the position equal to the adapter's item
 * count. It reaches the list and adapter through the post handler's activity.
 */
package com.calvilin.consumer.ui.me.setting;

import android.widget.ListView;

final class ScrollToBottomTask implements Runnable {

	private SuggestionPostHandler owner;
	
	ScrollToBottomTask(SuggestionPostHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ListView ll = owner.activity.listView.getRefreshableView();
		ll.setSelection(owner.activity.adapter.getCount());
	}
	
}
