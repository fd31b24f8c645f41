/*
 * Pages through a fixed list of ready-made views in a ViewPager, adding each view on demand and
 * removing it when it leaves the pager.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * The object is the view returned by instantiateItem, so it can be removed directly.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		((ViewPager) container).addView(v);

		return v;
	}

	/**
	 * Identity check works because instantiateItem returns the page view itself as its key object.
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
