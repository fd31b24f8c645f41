/*
 * Binds Journey time slots to status rows using a recycled holder.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Journey;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.List;

/**
 * Draws a list of Journey time slots, each row showing the start hour and a booking status. The
 * status comes from the journey's type text, and for free slots also from the current date and
 * hour. Rows are recycled through JourneyViewHolder, so each branch sets every color and
 * background it relies on.
 */
public final class JourneyAdapter extends BaseAdapter {
	private Context context;
	private List<Journey> journeys;

	public JourneyAdapter(Context context, List<Journey> journeys) {
		this.context = context;
		this.journeys = journeys;
	}

	@Override
	public final int getCount() {
		return journeys.size();
	}

	@Override
	public final Object getItem(int position) {
		return journeys.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JourneyViewHolder holder = null;
		if (convertView == null) {
			holder = new JourneyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_journey, null);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			convertView.findViewById(R.id.journey_left_line);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.hourText = (TextView) convertView.findViewById(R.id.journey_hour);
			convertView.setTag(holder);
		} else {
			holder = (JourneyViewHolder) convertView.getTag();
		}
		// Only the first row gets 30 px of top padding; a recycled row must be reset to zero or
		// the gap would show mid-list.
		if (position == 0) {
			convertView.setPadding(0, 30, 0, 0);
		} else {
			convertView.setPadding(0, 0, 0, 0);
		}
		Journey journey = journeys.get(position);
		holder.hourText.setText(journey.getSHour());

		// getXtype must not be null here, since equals is called on it; the two known type texts
		// pick the journey or appointment styling.
		if (journey.getXtype().equals("行程")) {
			holder.statusText.setText("已有行程");
			holder.statusText.setTextColor(0xFF00B7EE);
			holder.hourText.setTextColor(0xFF00B7EE);
			holder.statusIcon.setBackgroundResource(R.drawable.bg_status_has_journey);
			holder.hourText.setBackgroundResource(R.drawable.bg_dot_cicle_blue);
		} else if (journey.getXtype().equals("预约")) {
			holder.statusText.setText("已有预约");
			holder.statusText.setTextColor(0xFFF58A24);
			holder.hourText.setTextColor(0xFFF58A24);
			holder.statusIcon.setBackgroundResource(R.drawable.bg_status_has_yuyue);
			holder.hourText.setBackgroundResource(R.drawable.bg_dot_cicle_blue);
		} else {
			holder.statusText.setText("可预约");
			holder.statusText.setTextColor(Color.WHITE);
			holder.hourText.setTextColor(Color.WHITE);
			holder.statusIcon.setBackgroundResource(R.drawable.bg_status_can_yuyue);
			holder.hourText.setBackgroundResource(R.drawable.bg_dot_cicle);

			// slots starting less than three hours from now can no longer be booked
			if (journey.getDateTime() <= CommonUtils.getTodayStartMillis()) {
				// For dates at or before today's start, a slot is shut when its start hour is
				// before the current hour plus three: at 14:00, a 16:00 slot is shut and a 17:00
				// slot stays open.
				if (journey.getStarHour() < CommonUtils.getCurrentHour() + 3) {
					holder.statusText.setText("不可预约");
					holder.statusText.setTextColor(0xFF28211E);
					holder.hourText.setTextColor(0xFF28211E);
					holder.hourText.setBackgroundResource(R.drawable.bg_dot_cicle_blue);
				} else {
					holder.statusText.setText("可预约");
					holder.statusText.setTextColor(Color.WHITE);
					holder.hourText.setTextColor(Color.WHITE);
				}
			} else {
				// Slots on later days are shown as open whatever their hour.
				holder.statusText.setText("可预约");
				holder.statusText.setTextColor(Color.WHITE);
				holder.hourText.setTextColor(Color.WHITE);
			}
		}

		return convertView;
	}
}
