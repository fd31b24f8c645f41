/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page's key object is the view
 * itself, added to the pager when instantiated and removed when destroyed. Because getItemPosition
 * always returns POSITION_NONE, each notifyDataSetChanged makes the pager drop and rebuild its
 * pages. The context and handler passed to the constructor are not kept.
 */
package com.calvilin.consumer.ui.me.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.calvilin.consumer.utils.Logger;

import java.util.List;

public final class WelcomePagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> views = null;

	public WelcomePagerAdapter(List<View> views, Context context, Handler handler) {
		// The list is kept by reference, so the same view at each index is reused every time its
		// page is rebuilt.
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
		Logger.logErrorWithTag("viewpager adapter ", "destroyItem  position = " + position);
	}

	@Override
	public final void finishUpdate(View container) {
	}

	// 获得当前界面数
	@Override
	public final int getCount() {
		return views.size();
	}

	// 初始化position位置的界面
	@Override
	public final Object instantiateItem(View container, int position) {
		// FILL_PARENT in both directions sizes each page to the pager before the view is added at
		// child index 0.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		views.get(position).setLayoutParams(layoutParams);
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	// 判断是否由对象生成界面
	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return (arg0 == arg1);
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
		super.restoreState(arg0, arg1);
	}

	@Override
	public final Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public final void startUpdate(View container) {
	}

	/**
	 * 返回POSITION_NONE，数据刷新时重新创建页面
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
