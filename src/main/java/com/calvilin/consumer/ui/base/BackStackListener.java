package com.calvilin.consumer.ui.base;

import android.support.v4.app.FragmentManager;

final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	private BaseActivity activity;

	BackStackListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	/**
	 * 监听回退栈的变化，更新当前fragment
	 */
	@Override
	public final void onBackStackChanged() {
		// 当回退栈中fragment个数大于0时
		if (activity.fragmentManager.getBackStackEntryCount() > 0) {
			// 把回退栈最顶部的fragment设为当前fragment
			BaseFragment fragment = (BaseFragment) activity.fragmentManager.findFragmentByTag(activity.fragmentManager.getBackStackEntryAt(
					activity.fragmentManager.getBackStackEntryCount() - 1).getName());
			// Entry names are the fragment tags set in openFragment, so the top entry's name finds
			// its fragment.
			activity.currentFragment = fragment;
		} else {// 回退栈为空时，把最后一个非空的fragment设为当前fragment
			if (activity.fragmentManager.getFragments().size() > 0) {
				for (int i = 0; i < activity.fragmentManager.getFragments().size(); i++) {
					if (activity.fragmentManager.getFragments().get(i) != null) {
						// With an empty stack the last non-null element of getFragments() wins,
						// since null slots are skipped.
						activity.currentFragment = (BaseFragment) activity.fragmentManager.getFragments().get(i);
					}
				}
			}
		}

	}
}
