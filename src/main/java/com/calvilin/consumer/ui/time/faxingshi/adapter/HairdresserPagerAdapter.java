/*
 * Supplies a pager with a fixed seven pages, each an AppointmentFragment for the same hairdresser.
 * Each page learns which page it is from its index argument.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.view.AppointmentFragment;

public final class HairdresserPagerAdapter extends FragmentStatePagerAdapter {
	private Hairdresser hairdresser;	
	public HairdresserPagerAdapter(FragmentManager fm, Hairdresser hairdresser) {
		super(fm);
		this.hairdresser = hairdresser;
	}
	
	@Override
	public final int getCount() {
		// The count does not depend on the hairdresser, so the index argument always runs from 0
		// to 6.
		return 7;
	}

	@Override
	public final Fragment getItem(int position) {
		// Data goes into the arguments bundle because the fragment manager keeps arguments when it
		// recreates a fragment; constructor values would be lost.
		AppointmentFragment framgent = new AppointmentFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("hair",hairdresser);
		bundle.putInt("index", position );
		framgent.setArguments(bundle);
		return framgent;
	}

}
