/*
 * Holds views in insertion order: addViews appends a whole list, get reads by index and size
 * counts them; a new instance starts empty.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewList {
	private List<View> views;

	public ViewList(Context context) {
		views = new ArrayList<View>();
	}
	
	public final int size() {
		return views.size();
	}

	public final View get(int i) {
		return views.get(i);
	}
	
	public final void addViews(List<View> viewList) {
		views.addAll(viewList);
	}
	
}
