/*
 * Serves a fixed list of ready-built page views to the guide ViewPager. Each view is added to the
 * container when the pager asks for it and removed when it is dropped. The view itself is the key
 * object, matched by identity in isViewFromObject. The activity argument is not kept.
 */
package com.calvilin.consumer.ui.login.flash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {
	private List<View> pages;

	public GuidePagerAdapter(GuideActivity activity, List pages) {
		this.pages = pages;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
