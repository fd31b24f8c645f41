/*
 * Updates HairZuoPinBrowser's title whenever its pager selects a page.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class HairZuoPinPageListener implements OnPageChangeListener {

	private HairZuoPinBrowser browser;
	HairZuoPinPageListener(HairZuoPinBrowser browser) {
		this.browser = browser;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Position is 0-based, so selecting index 2 of four photos gives "3/4".
		browser.showTitleText(String.valueOf(position + 1) + "/" + browser.photoUrls.length);
	}

}
