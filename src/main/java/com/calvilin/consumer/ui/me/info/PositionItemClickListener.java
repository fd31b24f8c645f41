/*
 * Makes EditPositionActivity's position list single-choice: the tapped Hobby becomes the only
 * checked item, its name becomes selectedJob, and the adapter redraws the list.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.bean.Hobby;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {
	private EditPositionActivity activity;

	PositionItemClickListener(EditPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Hobby hobby = this.activity.positions.get(position);
        hobby.setCheck(true);
        this.activity.selectedJob = hobby.getName();
        // Every item is visited, so any earlier checks are cleared and exactly one item, the
        // tapped one, stays checked.
        for (int i = 0; i < this.activity.positions.size(); i++) {
        	if (i != position) {
        		this.activity.positions.get(i).setCheck(false);
        	} else {
        		this.activity.positions.get(i).setCheck(true);
        	}
        }
        this.activity.adapter.notifyDataSetChanged();
	}
}
