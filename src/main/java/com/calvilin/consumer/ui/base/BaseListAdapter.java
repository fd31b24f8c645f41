/*
 * Generic list adapter over a List<T> with one row layout. getView gets a ViewHolder for the row,
 * new or recycled, and passes it with the item to the subclass's convert, which binds the data.
 */
package com.calvilin.consumer.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public abstract void convert(ViewHolder helper, T item);

	private List<T> items;
	private int layoutId;
	private Context context;

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * return item count
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * return a item
	 */
	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * return item id
	 */
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when the list changes.
		return position;
	}

	/**
	 * return view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflate item view & bind data
		ViewHolder helper = ViewHolder.get(context, convertView, parent,
				layoutId, position);
		// convert must set every view it uses, since a recycled row still shows the previous
		// item's values.
		this.convert(helper, getItem(position));
		return helper.getConvertView();
	}
}
