/*
 * Feeds the keypad GridView of ModifyCardPwdActivity. CardPwdKeyClickListener reads the same
 * strings back through getItem, so the "delete" and "empty" names must match in both classes.
 */
package com.calvilin.consumer.ui.card.act;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;

/**
 * Twelve keypad cells: 1-9, a blank cell, 0 and delete. Each cell's key is its item.
 */
final class CardPwdKeypadAdapter extends BaseAdapter {

	/**
	 * The order sets the cell positions: position 9 is the blank cell, 10 is 0 and 11 is delete.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"empty", "0", "delete" };

	private ModifyCardPwdActivity activity;

	CardPwdKeypadAdapter(ModifyCardPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return KEYS.length;
	}

	@Override
	public final Object getItem(int position) {
		return KEYS[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused as it is, so the label is set on every call, not only
			// after inflating.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.card_info_modifypwd_gv_item, parent, false);
		}
		TextView label = (TextView) convertView.findViewById(R.id.label);
		String key = KEYS[position];
		// The key stays "delete" for the listener while the cell shows 删除, and the blank cell
		// shows empty text.
		if (key.equals("delete")) {
			label.setText("删除");
		} else if (key.equals("empty")) {
			label.setText("");
		} else {
			label.setText(key);
		}
		return convertView;
	}
}
