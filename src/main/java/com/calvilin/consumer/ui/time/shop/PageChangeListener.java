/*
 * Keeps the preview counter in step with the picture pager by writing a one-based position over
 * the adapter's count whenever a page is selected.
 */
package com.calvilin.consumer.ui.time.shop;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {

	private ShopDetailsActivity activity;

	PageChangeListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Position is zero-based, so the third of five pictures (position 2) shows as 3/5.
		activity.pageIndicator.setText((position + 1) + "/"
				+ activity.pager.getAdapter().getCount());
	}

}
