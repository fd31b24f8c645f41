/*
 * Turns item actions from the recommendation adapter's callback into card changes: each call
 * carries an action code and a list index, both unboxed from Integer parameters.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Intent;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

final class HairdresserActionHandler implements ResultCallback {
	private HairdresserCardView owner;

	HairdresserActionHandler(HairdresserCardView owner) {
		this.owner = owner;
	}

	// action 1 moves the chosen hairdresser to the top, action 2 opens its details
	@Override
	public final void onResult(Object... params) {
		int action = (Integer) params[0];
		int index = (Integer) params[1];
		if (action == 1) {
			// Removing first, then inserting the old featured entry and the chosen one at 0,
			// leaves the chosen entry first; for example [A,B,C] with featured X and index 1
			// becomes [B,X,A,C].
			Hairdresser hairdresser = this.owner.hairdressers.remove(index);
			this.owner.hairdressers.add(0, this.owner.currentHairdresser);
			this.owner.hairdressers.add(0, hairdresser);
			// State 2 makes updateList keep the list as is, after bindHairdresser removes B to
			// feature it, leaving [X,A,C].
			this.owner.loadState = 2;
			this.owner.bindHairdresser(this.owner.hairdressers,
					this.owner.totalPages);
			HairdresserCardView.requestTopHairdressers(this.owner,
					hairdresser.getDresserid());
		}
		if (action == 2) {
			Hairdresser hairdresser = this.owner.hairdressers.get(index);

			Intent intent = new Intent(this.owner.context,
					HairDetailActivity.class);
			intent.putExtra("hair", hairdresser);
			this.owner.context.startActivity(intent);
		}
	}
}
