/*
 * Keeps BaseActivity.currentFragment in step with the fragment back stack each time an entry is
 * pushed or popped.
 */
package com.calvilin.consumer.ui.base;

import android.support.v4.app.FragmentManager;

import com.calvilin.consumer.R;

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
			// The entry name is the tag that BaseActivity.openFragment passes to addToBackStack,
			// which is also the fragment's own tag, so the lookup finds it. With three entries,
			// the name at index 2 is used.
			activity.currentFragment = fragment;
		} else {// 回退栈为空时，把最后一个非空的fragment设为当前fragment
			// The fragment last added to the container, as support-v4 r7 has no getFragments().
			BaseFragment last = (BaseFragment) activity.fragmentManager.findFragmentById(R.id.fragment);
			// When the container is empty, currentFragment keeps its old value rather than
			// becoming null.
			if (last != null) {
				activity.currentFragment = last;
			}
		}

	}
}
