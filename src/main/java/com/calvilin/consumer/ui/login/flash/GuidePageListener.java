/*
 * Keeps the guide's page indicators in step with the ViewPager and, on the last page, hides them
 * and makes that page's view leave the guide when tapped. It reads the activity's indicators and
 * pages fields directly, so both must be filled before any page is selected.
 */
package com.calvilin.consumer.ui.login.flash;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class GuidePageListener implements OnPageChangeListener {
	GuideActivity activity;

	GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int arg0) {
		// Only the indicator whose index equals the selected page ends up selected.
		for (int i = 0; i < activity.indicators.getChildCount(); i++) {

			if (i == arg0) {
				activity.indicators.getChildAt(i).setSelected(true);
			} else {
				activity.indicators.getChildAt(i).setSelected(false);

			}
		}
		// The last page is found from the indicator count, so indicators and pages must have the
		// same length; with 4 indicators, selecting page 3 attaches the listener.
		if (arg0 == activity.indicators.getChildCount() - 1) {

			// the last page leaves the guide when clicked
			((View) activity.pages.get(arg0)).setOnClickListener(new GuideEnterClickListener(this));
			activity.indicators.setVisibility(View.GONE);
		} else {
			activity.indicators.setVisibility(View.VISIBLE);
		}
	}
}
