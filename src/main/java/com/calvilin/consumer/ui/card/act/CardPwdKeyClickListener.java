/*
 * Reads the tapped cell's key from the adapter, the strings of CardPwdKeypadAdapter, and forwards
 * it; only the "delete" and "empty" names get special handling.
 */
package com.calvilin.consumer.ui.card.act;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a keypad tap to ModifyCardPwdActivity: delete is action 1, a digit action 0, blank nothing.
 */
final class CardPwdKeyClickListener implements AdapterView.OnItemClickListener {

	private ModifyCardPwdActivity activity;

	CardPwdKeyClickListener(ModifyCardPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keypad adapter's items are Strings, so the cast holds for that adapter.
		String key = (String) parent.getItemAtPosition(position);
		if (key.equals("delete")) {
			activity.onKeyInput(key, 1);
		} else if (!key.equals("empty")) {
			// The digit string itself is passed, so a tap on "7" appends 7.
			activity.onKeyInput(key, 0);
		}
	}
}
