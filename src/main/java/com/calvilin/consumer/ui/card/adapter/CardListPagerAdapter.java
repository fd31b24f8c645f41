/*
 * Feeds a ViewPager with one CardListFragment per card. FragmentStatePagerAdapter keeps fragments
 * only for nearby pages and saves the state of the others, so getItem builds a new fragment
 * whenever a page is needed again.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvilin.consumer.bean.Card;
import com.calvilin.consumer.ui.card.fragment.CardListFragment;

import java.util.List;

/**
 * One page per card, each a CardListFragment showing that card's entries.
 */
public final class CardListPagerAdapter extends FragmentStatePagerAdapter {

	private List<Card> cards;

	public CardListPagerAdapter(FragmentManager fm, List<Card> cards) {
		super(fm);
		// The list is held, not copied, so later changes to it reach the pager.
		this.cards = cards;
	}

	/**
	 * Returns null when the list is null or empty. Each page receives its card as a Serializable
	 * under the "card" key.
	 */
	public final CardListFragment createFragment(int position) {
		CardListFragment fragment = null;
		if (cards != null && cards.size() != 0) {

			Card card = cards.get(position);
			Bundle bundle = new Bundle();
			// Arguments survive the fragment being recreated by the system, which is why the card
			// travels in the Bundle and not through a field.
			bundle.putSerializable("card", card);
			fragment = new CardListFragment();
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public final int getCount() {
		// Page count is the card list's size.
		return cards.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return createFragment(position);
	}

}
