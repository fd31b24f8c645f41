/*
 * Holds the child views of one reminder row, so RemindAdapter.getView looks them up once per
 * inflated view and reuses them when the view is recycled.
 */
package com.calvilin.consumer.ui.me;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class ViewHolder {
	
	public RoundedImageView photo; 
	
	public ImageView deleteButton;
	
	public TextView nameView;
	
	public TextView infoView;
	
	public TextView dateView;
	
	public TextView colorBar;
	
}
