/*
 * Caches the three image views, cell layouts and count titles of one item_zuopin row, so
 * ZuoPinAdapter looks them up once per inflated row.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ZuoPinViewHolder {
	public ImageView firstImage;
	public ImageView secondImage;
	public ImageView thirdImage;
	
	public RelativeLayout firstLayout;
	public RelativeLayout secondLayout;
	public RelativeLayout thirdLayout;
	
	public TextView firstTitle;
	public TextView secondTitle;
	public TextView thirdTitle;

	ZuoPinViewHolder(ZuoPinAdapter adapter) {}
}
