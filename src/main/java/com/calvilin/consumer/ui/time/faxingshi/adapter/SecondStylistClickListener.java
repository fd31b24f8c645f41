/*
 * Opens HairDetailActivity for the stylist in the right column of a HairdresserAdapter row. It
 * sends a Hairdresser built from that stylist's id and nickname plus the adapter's shopId as the
 * "hair" extra.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.ui.time.faxingshi.unit.Stylist;

final class SecondStylistClickListener implements View.OnClickListener {

   	private HairdresserAdapter adapter;
	private final Stylist stylist;
	SecondStylistClickListener(HairdresserAdapter adapter, final Stylist stylist) {
		this.adapter = adapter;
		this.stylist = stylist;
	}

	@Override
	public final void onClick(View v) {
		Hairdresser hairdresser = new Hairdresser();
		hairdresser.setDresserid(stylist.getDresserid());
		hairdresser.setNickname(stylist.getNickname());
		// shopId is read from the adapter when the click happens, not when the listener is
		// created.
		hairdresser.setShopid(adapter.shopId);
		
		Intent intent = new Intent(adapter.context, HairDetailActivity.class);
		intent.putExtra("hair", hairdresser);
		adapter.context.startActivity(intent);
	}

}
