/*
 * Keeps FXSProductionActivity's counter text in step with the photo pager; only page selection is
 * handled.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class FXSProductionPageListener implements OnPageChangeListener {

	private FXSProductionActivity activity;
	FXSProductionPageListener(FXSProductionActivity activity) {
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
		// The counter is 1-based: selecting position 2 in a 5-page adapter shows "3/5".
		activity.countText.setText(new StringBuilder(String.valueOf(position + 1)).append("/")
				.append(activity.viewPager.getAdapter().getCount()).toString());
	}

}
