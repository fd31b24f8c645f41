/*
 * Inflates the reader cover layout once and keeps its root view and cover image as public fields
 * for callers to fill.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvilin.consumer.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 封面
 */
public final class CoverHolder {

	public RoundedImageView coverImage;

	/**
	 * 构造函数
	 */
	public CoverHolder(Context ctx) {
		// The null parent leaves rootView detached until some container adds it.
		rootView = LayoutInflater.from(ctx).inflate(R.layout.reader_cover, null);

		coverImage = (RoundedImageView) rootView.findViewById(R.id.coverImage);
	}

	public View rootView;

}
