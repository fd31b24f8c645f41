/*
 * Caches the name text and check icon of one hobby row, so a recycled view skips findViewById.
 */
package com.calvilin.consumer.ui.me.info;

import android.widget.ImageView;
import android.widget.TextView;

final class HobbyListHolder {
	TextView nameView;
	ImageView checkIcon;
}
