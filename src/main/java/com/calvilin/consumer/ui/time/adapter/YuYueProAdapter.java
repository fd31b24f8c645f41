/*
 * Shows the appointment options for one booking type as a list of named items that change color
 * when selected. The list is built by YuYuePro.getYuYueList from the type given to the
 * constructor, and getYuYuePros exposes that same list so callers can toggle selection and redraw.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.YuYuePro;

import java.util.List;

public final class YuYueProAdapter extends BaseAdapter {
	private Context context;
	private List<YuYuePro> yuYuePros;

	/**
	 * The type is only used here to fetch the options list.
	 */
	public YuYueProAdapter(Context context, int yuyueType) {
		this.context = context;
		yuYuePros = YuYuePro.getYuYueList(yuyueType);
	}

	/**
	 * Returns the live list, not a copy, so selection changes made through it show on the next
	 * redraw.
	 */
	public final List<YuYuePro> getYuYuePros() {
		return yuYuePros;
	}

	@Override
	public final int getCount() {
		return yuYuePros.size();
	}

	@Override
	public final Object getItem(int position) {
		return yuYuePros.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YuYueViewHolder holder = null;
		if (convertView == null) {
			holder = new YuYueViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyue_pros, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.yuyue_pro_name);
			convertView.setTag(holder);
		} else {
			holder = (YuYueViewHolder) convertView.getTag();
		}

		YuYuePro yuYuePro = yuYuePros.get(position);
		// Selected items get white text on the selected background; the rest get green text on the
		// unselected background.
		if (yuYuePro.isSelected()) {
			holder.nameText.setTextColor(Color.WHITE);
			holder.nameText.setBackgroundResource(R.drawable.bg_yuyue_selected);
		} else {
			holder.nameText.setTextColor(0xFF8FB700);
			holder.nameText.setBackgroundResource(R.drawable.bg_yuyue_unselected);
		}
		holder.nameText.setText(yuYuePro.getName());

		return convertView;
	}
}
