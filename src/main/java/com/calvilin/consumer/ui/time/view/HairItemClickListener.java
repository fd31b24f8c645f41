/*
 * Opens the hairdresser detail screen for a tapped item. The tapped position indexes the host card
 * view's hairdressers list, so that list must keep the adapter's order, and the chosen Hairdresser
 * goes into the intent as the "hair" extra.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

final class HairItemClickListener implements AdapterView.OnItemClickListener {
	private HairdresserCardView host;
	
	HairItemClickListener(HairdresserCardView host) {
		this.host = host;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		Hairdresser hair = host.hairdressers.get(position);
		Intent child = new Intent(host.context, HairDetailActivity.class);
		child.putExtra("hair", hair);
		host.context.startActivity(child);
	}
}
