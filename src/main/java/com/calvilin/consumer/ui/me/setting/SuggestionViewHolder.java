/*
 * Holds the child views of one suggestion row so SuggestionAdapter looks them up once per inflated
 * row. The adapter passed to the constructor is not stored.
 */
package com.calvilin.consumer.ui.me.setting;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SuggestionViewHolder {
	ImageView photoView;
	TextView createTimeView;
	TextView lastTimeView;
	TextView contentView;
	TextView replyView;
	LinearLayout replyLayout;
	public ImageView replyIcon;

	SuggestionViewHolder(SuggestionAdapter adapter) {
	}
}
