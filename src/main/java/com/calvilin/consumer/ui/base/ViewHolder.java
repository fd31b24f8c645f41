/*
 * Row holder for BaseListAdapter. It inflates a row once and stores itself as the row's tag, so a
 * recycled row returns the same holder, and it caches child view lookups by id.
 */
package com.calvilin.consumer.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilin.consumer.R;

/**
 * 
 * List控件通用ViewHolder
 * 
 * 
 */
public final class ViewHolder {
	private View convertView;
	private final SparseArray<View> views;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		} else {
			// Any recycled view passed here must come from this class, because its tag is cast to
			// ViewHolder.
			return (ViewHolder) convertView.getTag();
		}
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		// The first lookup of an id searches the row and caches the result, and later lookups use
		// the cache; an id that is not found caches null and is searched again next time.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}
}
