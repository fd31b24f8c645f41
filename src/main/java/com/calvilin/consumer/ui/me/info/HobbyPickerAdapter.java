/*
 * Renders Hobby items for EditPositionActivity on top of BaseListAdapter, built with the
 * item_hobbysubhobby layout. The convert override fills one row's name and picks its colors from
 * the check flag. The activity reference is used only to read colors from its resources.
 */
package com.calvilin.consumer.ui.me.info;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hobby;
import com.calvilin.consumer.ui.base.BaseListAdapter;
import com.calvilin.consumer.ui.base.ViewHolder;

import java.util.List;

final class HobbyPickerAdapter extends BaseListAdapter {
    private EditPositionActivity activity;

	HobbyPickerAdapter(EditPositionActivity activity, Context context,
                               List selected, int type) {
		super(context, selected, R.layout.item_hobbysubhobby);
		this.activity = activity;
	}

    @Override
    public final void convert(ViewHolder helper, Object item) {

        Hobby hobby;
        // The cast requires every element of the list to be a Hobby; any other type throws
        // ClassCastException here.
        hobby = (Hobby) item;

        helper.setText(R.id.txt_left, hobby.getName());
        ((TextView) helper.getView(R.id.txt_left)).setTextSize(16f);

        // A checked hobby gets dusty_white text on a grapy background; an unchecked one gets grey
        // text on dusty_white. check_iv stays hidden either way, so only the colors mark the
        // selection.
        if (hobby.isCheck()) {
            ((TextView) helper.getView(R.id.txt_left)).setTextColor(this.activity.getResources().getColor(R.color.dusty_white));
            ((TextView) helper.getView(R.id.txt_left)).setBackgroundResource(R.color.grapy);
            helper.getView(R.id.check_iv).setVisibility(View.GONE);
        } else {
            ((TextView) helper.getView(R.id.txt_left)).setTextColor(this.activity.getResources().getColor(R.color.grey));
            ((TextView) helper.getView(R.id.txt_left)).setBackgroundResource(R.color.dusty_white);
            helper.getView(R.id.check_iv).setVisibility(View.GONE);
        }
    }
}
