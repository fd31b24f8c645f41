/*
 * Binds a list of Shop records to rows showing logo, name, branch name and address. Row views are
 * cached in ShopViewHolder, and the logo is loaded through the application's shared image loader.
 * A tap on a row's action view goes through ShopClickListener, which reports code 1 and the row
 * position to the ResultCallback from the constructor; setShops swaps the list and redraws.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.time.view.ResultCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public final class ShopAdapter extends BaseAdapter {
	private Context context;
	private List<Shop> shops;

	/**
	 * Package-private so ShopClickListener can report taps to it.
	 */
	ResultCallback listener;

	public ShopAdapter(Context context, List<Shop> shops, ResultCallback listener) {
		this.context = context;
		this.shops = shops;
		this.listener = listener;
	}

	/**
	 * Replaces the backing list and redraws; the list must not be null, since getCount calls
	 * size() on it.
	 */
	public final void setShops(List<Shop> shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return shops.size();
	}

	@Override
	public final Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		if (convertView == null) {
			holder = new ShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
			// The holder fields are filled from the item_shop layout's ids, which need not match
			// the field names, such as the address going into specialty_text.
			holder.addressText = (TextView) convertView.findViewById(R.id.specialty_text);
			holder.childNameText = (TextView) convertView.findViewById(R.id.shop_child_name);
			holder.actionText = (TextView) convertView.findViewById(R.id.hairdresser_call);
			holder.nameText = (TextView) convertView.findViewById(R.id.hairdresser_name);
			holder.logo = (RoundedImageView) convertView.findViewById(R.id.shop_avatar);
			convertView.findViewById(R.id.mid_line);
			convertView.findViewById(R.id.top_line);
			convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		Shop shop = shops.get(position);
		holder.nameText.setText(shop.name);
		holder.childNameText.setText(shop.child_name);
		holder.addressText.setText(shop.address);
		UILApplication.getInstance().getImageLoader()
				.displayImage(shop.logo, holder.logo, ImageOptions.shopLogo);
		// A fresh listener per bind keeps the tap tied to the position this recycled row now
		// shows.
		holder.actionText.setOnClickListener(new ShopClickListener(this, position));

		return convertView;
	}
}
