/*
 * Inflates the reader info layout once and looks up its title, author, date, tag, price and
 * summary texts, cover and badge images and hint view, exposing them as public fields that callers
 * fill with book details.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 书籍信息页面展示
 */
public final class InfoHolder {

	public TextView titleView;
	public TextView authorView;
	public TextView dateView;
	public TextView tagView;
	public RoundedImageView coverImage;
	public TextView priceView;
	public TextView summaryView;
	public ImageView badgeImage;
	public View hint;

	/**
	 * 构造函数
	 */
	public InfoHolder(Context ctx) {
		// The null parent leaves rootView detached until some container adds it.
		rootView = LayoutInflater.from(ctx).inflate(R.layout.reader_info, null);

		titleView = (TextView) rootView.findViewById(R.id.titleView);
		authorView = (TextView) rootView.findViewById(R.id.authorView);
		dateView = (TextView) rootView.findViewById(R.id.dateView);
		tagView = (TextView) rootView.findViewById(R.id.tagView);
		coverImage = (RoundedImageView) rootView.findViewById(R.id.coverImage);
		priceView = (TextView) rootView.findViewById(R.id.priceView);
		summaryView = (TextView) rootView.findViewById(R.id.summaryView);

		badgeImage = (ImageView) rootView.findViewById(R.id.badgeImage);
		// Kept as a plain View, so only visibility-style changes apply without a cast.
		hint = rootView.findViewById(R.id.faxingshi_details_bottom_info_hint);

	}

	/**
	 * Assigned in the constructor before every lookup, since each findViewById call runs against
	 * it.
	 */
	public View rootView;
}
