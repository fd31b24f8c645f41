/*
 * Binds a list of Hairdresser records into rows of a list view, showing avatar, name, gender,
 * station, specialty and a status tag. Views are reused through a HairdresserViewHolder stored as
 * the row's tag, so every bind must reset each field it touches. Tapping a row's call icon goes
 * through a HairdresserClickListener that reports code 1 and the row position to the
 * ResultCallback given to the constructor. setHairdressers swaps the whole list and triggers a
 * redraw.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.time.view.ResultCallback;
import com.calvilin.consumer.utils.DisplayUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class HairdresserAdapter extends BaseAdapter {
	private Context context;
	private List<Hairdresser> hairdressers;

	/**
	 * Package-private so HairdresserClickListener can reach it when a call icon is tapped.
	 */
	ResultCallback listener;

	public HairdresserAdapter(Context context, List<Hairdresser> hairdressers, ResultCallback listener) {
		this.context = context;
		this.hairdressers = hairdressers;
		this.listener = listener;
	}

	/**
	 * Replaces the backing list and asks the view to re-query count and rows; the list must not be
	 * null, since getCount calls size() on it.
	 */
	public final void setHairdressers(List<Hairdresser> hairdressers) {
		this.hairdressers = hairdressers;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return hairdressers.size();
	}

	@Override
	public final Object getItem(int position) {
		return hairdressers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HairdresserViewHolder holder = null;
		// First use of a row inflates the layout once and caches its child views in a holder;
		// later binds reuse that holder.
		if (convertView == null) {
			holder = new HairdresserViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hairdresser, null);
			holder.tagText = (TextView) convertView.findViewById(R.id.tag_text);
			holder.callButton = (ImageView) convertView.findViewById(R.id.hairdresser_call);
			holder.nameText = (TextView) convertView.findViewById(R.id.hairdresser_name);
			holder.specialtyText = (TextView) convertView.findViewById(R.id.specialty_text);
			holder.stationText = (TextView) convertView.findViewById(R.id.station_text);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.hairdresser_gender);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.hairdresser_avatar);
			convertView.findViewById(R.id.left_line);
			holder.overlay = (LinearLayout) convertView.findViewById(R.id.overlay_layout);
			convertView.findViewById(R.id.top_line);
			convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (HairdresserViewHolder) convertView.getTag();
		}

		Hairdresser hairdresser = hairdressers.get(position);
		holder.nameText.setText(hairdresser.getNickname());
		// A sex value of 1 picks the male placeholder options and icon; any other value, 0
		// included, falls through to the female ones.
		if (hairdresser.getSex() == 1) {
			ImageLoader.getInstance().displayImage(hairdresser.getPhoto(), holder.avatar,
					ImageOptions.maleAvatar);
			holder.genderIcon.setImageResource(R.drawable.icon_male);
		} else {

			ImageLoader.getInstance().displayImage(hairdresser.getPhoto(), holder.avatar,
					ImageOptions.femaleAvatar);
			holder.genderIcon.setImageResource(R.drawable.icon_female);
		}
		holder.stationText.setText(hairdresser.getStation());
		// The specialty is shown after a fixed label prefix; a null specialty would be
		// concatenated as the text "null".
		holder.specialtyText.setText("擅长：" + hairdresser.getSpecialty());

		// Any isrest value other than 1 covers the row with a translucent overlay and shows the
		// resting tag, using raw pixel padding rather than dp.
		if (hairdresser.getIsrest() != 1) {
			holder.overlay.setVisibility(View.VISIBLE);
			holder.overlay.setBackgroundColor(0xAAF3F3F3);
			holder.tagText.setText("休息中");
			holder.tagText.setPadding(15, 10, 15, 10);
			holder.tagText.setBackgroundResource(R.drawable.bg_hairdresser_rest);
		} else {
			holder.overlay.setVisibility(View.GONE);
			// For available hairdressers the padding is converted from dp, so 10 dp becomes 20 px
			// on a density-2.0 screen.
			int paddingH = DisplayUtils.dpToPx(context, 10.0F);
			int paddingV = DisplayUtils.dpToPx(context, 2.0F);
			holder.tagText.setPadding(paddingH, paddingV, paddingH, paddingV);

			// Departments 1, 2 and 3 each set their own tag text and background.
			if (hairdresser.getDepartment() == 1) {
				holder.tagText.setBackgroundResource(R.drawable.bg_hairdresser_call);
				holder.tagText.setText("美发师");
			}

			if (hairdresser.getDepartment() == 2) {
				holder.tagText.setBackgroundResource(R.drawable.bg_hairdresser_special);
				holder.tagText.setText("美容师");
			}

			if (hairdresser.getDepartment() == 3) {
				holder.tagText.setBackgroundResource(R.drawable.bg_hairdresser_rest);
				holder.tagText.setText("美甲师");
			}
		}

		holder.nameText.setText("example name");
		holder.nameText.setText(hairdresser.getNickname());
		// A new listener is made on every bind so it carries the position this recycled row now
		// shows, not the one it was first built for.
		holder.callButton.setOnClickListener(new HairdresserClickListener(this, position));

		return convertView;
	}
}
