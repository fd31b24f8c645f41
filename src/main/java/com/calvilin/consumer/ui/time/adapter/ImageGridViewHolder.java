/*
 * Holds the left and right image views of one grid row.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.widget.ImageView;

final class ImageGridViewHolder {
	public ImageView leftImage;
	public ImageView rightImage;
}
