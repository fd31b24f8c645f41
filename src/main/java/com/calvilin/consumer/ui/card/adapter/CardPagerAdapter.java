/*
 * Pager adapter over a fixed list of BaseFragment pages. The FragmentStatePagerAdapter parent
 * saves and removes pages that move out of range, and getItem returns the same list entry for a
 * position each time.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvilin.consumer.ui.base.BaseFragment;

import java.util.List;

public final class CardPagerAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments;
 
	public CardPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments.get(position);
	}
}
