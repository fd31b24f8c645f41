/*
 * Opens HairDetailActivity when the detail button is clicked, passing the card's current
 * hairdresser under the "hair" extra; the clicked view itself is ignored.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

final class HairDetailButtonClickListener implements View.OnClickListener {
	private HairdresserCardView owner;

	HairDetailButtonClickListener(HairdresserCardView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.owner.context,
				HairDetailActivity.class);
		// The hairdresser is read from the card at click time, so it follows the most recent bind.
		intent.putExtra("hair", this.owner.currentHairdresser);
		this.owner.context.startActivity(intent);
	}
}
