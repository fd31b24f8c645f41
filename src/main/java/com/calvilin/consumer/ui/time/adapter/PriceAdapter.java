/*
 * Lists Price entries as rows of item name and price, each with a colored marker that cycles
 * through a fixed palette of four colors by position.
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
import com.calvilin.consumer.bean.Price;

import java.util.List;

public final class PriceAdapter extends BaseAdapter {
	private Context context;
	private List<Price> prices;

	public PriceAdapter(Context context, List<Price> prices) {
		this.context = context;
		this.prices = prices;
	}

	@Override
	public final int getCount() {
		return prices.size();
	}

	@Override
	public final Object getItem(int position) {
		return prices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Four marker colors used in turn, one per row.
	 */
	private int[] colors = new int[] { Color.parseColor("#E26251"), Color.parseColor("#1BBB9A"),
			Color.parseColor("#F6C811"), Color.parseColor("#00B7EE") };

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PriceViewHolder holder = null;
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_price, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.price_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_price);
			holder.colorView = (TextView) convertView.findViewById(R.id.price_color);
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}

		Price price = prices.get(position);
		// The position mod 4 picks the color, so rows 0 and 4 match, and row 5 uses the second
		// color.
		int color = colors[position % 4];
		holder.colorView.setBackgroundColor(color);
		holder.nameText.setText(price.xiangmu);
		holder.priceText.setText(price.price);

		return convertView;
	}
}
