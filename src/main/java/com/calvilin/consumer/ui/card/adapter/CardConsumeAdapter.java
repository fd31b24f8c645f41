/*
 * Renders a card's consumption records, styled by the card type fixed at construction. getView
 * inflates a row once and caches its child views in a ViewHolder stored as the view's tag. It then
 * sets padding, arrow visibility and the record's date, points, amount and info on every call.
 * Next it applies the colour scheme for types 1 to 4; types 1, 3 and 4 also highlight records
 * whose info type is 4. setConsumes swaps in a new list and asks the list view to redraw.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardConsume;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.view.MarqueeTextView;

import java.util.List;

public final class CardConsumeAdapter extends BaseAdapter {

	private Context context;
	private List<CardConsume> consumes;
	/**
	 * Only 1 to 4 have styles; any other value leaves the inflated layout's defaults on every row.
	 */
	private int type;

	public CardConsumeAdapter(Context context, List<CardConsume> consumes,
			int type) {
		super();
		this.context = context;
		this.consumes = consumes;
		this.type = type;
	}

	public final void setConsumes(List<CardConsume> consumes) {
		this.consumes = consumes;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty here, but getItem and getView index the list directly.
		return consumes == null ? 0 : consumes.size();
	}

	@Override
	public final Object getItem(int position) {
		return consumes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Recycled rows keep whatever was set for an earlier position. So padding, arrow
		// visibility and highlight colours are set in both branches below rather than only when
		// different.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_card_consume, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.pointsView = (TextView) convertView
					.findViewById(R.id.tv_points);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_consume_type);
			holder.infoView = (MarqueeTextView) convertView
					.findViewById(R.id.tv_consume_info);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_consume_date);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_consume_icon);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_consume_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {

			// The side padding is converted from 10 dp, but the extra top padding of 62 on the
			// first row is raw pixels.
			convertView.setPadding(DisplayUtils.dpToPx(context, 10), 62,
					DisplayUtils.dpToPx(context, 10), 0);
		} else {
			convertView.setPadding(DisplayUtils.dpToPx(context, 10), 0,
					DisplayUtils.dpToPx(context, 10), 0);
		}
		// The last row hides its connecting arrow; example: with 5 records, only position 4 hides
		// it.
		if (position == consumes.size() - 1) {
			holder.arrowView.setVisibility(View.INVISIBLE);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
		}

		CardConsume consume = consumes.get(position);
		// The record's date is reduced to month and day for display.
		String date = CommonUtils.formatMonthDay(consume.getDate());
		holder.dateView.setText(date);
		holder.pointsView.setText(consume.getPoints() + "");
		holder.moneyView.setText("￥" + consume.getMoney());
		holder.infoView.setText(consume.getInfo());

		switch (type) {
		case 1:
			holder.pointsView.setTextColor(0xfff58a24);
			holder.typeView.setTextColor(0xfff58a24);
			holder.dateView.setBackgroundResource(R.drawable.consume_date_bg1);
			// Info type 4 turns the row into a highlight, with white text on a highlight
			// background; other records get black text on the plain background.
			if (consume.getInfo_type() == 4) {
				holder.infoView.setTextColor(Color.WHITE);
				holder.moneyView.setTextColor(Color.WHITE);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg1_highlight);
			} else {
				holder.infoView.setTextColor(Color.BLACK);
				holder.moneyView.setTextColor(Color.BLACK);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg1);
			}
			holder.iconView
					.setBackgroundResource(R.drawable.consume_arrow_o_icon);
			break;
		// Type 2 has no highlight and never sets info or money colours, so those keep the inflated
		// layout's values.
		case 2:
			holder.pointsView.setTextColor(0xff8cc63f);
			holder.typeView.setTextColor(0xff8cc63f);
			holder.dateView.setBackgroundResource(R.drawable.consume_date_bg2);
			holder.container
					.setBackgroundResource(R.drawable.consume_info_bg2);
			holder.iconView
					.setBackgroundResource(R.drawable.consume_arrow_g_icon);
			break;
		case 3:
			holder.pointsView.setTextColor(0xffe26251);
			holder.typeView.setTextColor(0xffe26251);
			holder.dateView.setBackgroundResource(R.drawable.consume_date_bg3);
			if (consume.getInfo_type() == 4) {
				holder.infoView.setTextColor(Color.WHITE);
				holder.moneyView.setTextColor(Color.WHITE);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg3_highlight);
			} else {
				holder.infoView.setTextColor(Color.BLACK);
				holder.moneyView.setTextColor(Color.BLACK);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg3);
			}
			holder.iconView
					.setBackgroundResource(R.drawable.consume_arrow_r_icon);
			break;
		case 4:
			holder.pointsView.setTextColor(0xff49bcec);
			holder.typeView.setTextColor(0xff49bcec);
			holder.dateView.setBackgroundResource(R.drawable.consume_date_bg4);

			if (consume.getInfo_type() == 4) {
				holder.infoView.setTextColor(Color.WHITE);
				holder.moneyView.setTextColor(Color.WHITE);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg4_highlight);
			} else {
				holder.infoView.setTextColor(Color.BLACK);
				holder.moneyView.setTextColor(Color.BLACK);
				holder.container
						.setBackgroundResource(R.drawable.consume_info_bg4);
			}
			holder.iconView
					.setBackgroundResource(R.drawable.consume_arrow_b_icon);
			break;
		}

		return convertView;
	}

}
