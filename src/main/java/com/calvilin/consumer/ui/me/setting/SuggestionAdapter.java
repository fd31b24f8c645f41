/*
 * Binds a list of Suggest items to the rows of a feedback list. Each row shows the suggestion
 * text, its creation and last times, and the reply. The reply block is shown only when the reply
 * string is valid. Rows are recycled through a SuggestionViewHolder stored as the view tag. The
 * list is held by reference, so items added to it elsewhere appear after notifyDataSetChanged.
 */
package com.calvilin.consumer.ui.me.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Suggest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class SuggestionAdapter extends BaseAdapter {

	private List<Suggest> suggestions;
	private Context context;

	public SuggestionAdapter(Context context, List<Suggest> suggestions) {
		this.suggestions = suggestions;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return suggestions.size();
	}

	@Override
	public final Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once. Later calls reuse the
		// holder from the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_setting_suggestion_list_item, null);
			viewHolder = new SuggestionViewHolder(this);
			viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.create_time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.lastTimeView = (TextView) convertView.findViewById(R.id.last_time);
			viewHolder.replyView = (TextView) convertView.findViewById(R.id.reply);
			viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
			convertView.findViewById(R.id.bottom_layout);
			viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
			viewHolder.replyIcon = (ImageView) convertView.findViewById(R.id.reply_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SuggestionViewHolder) convertView.getTag();
		}

		Suggest feedInfo = suggestions.get(position);
		viewHolder.replyView.setText(feedInfo.getReply());
		viewHolder.createTimeView.setText(CommonUtils.formatTimeSuggestion(feedInfo.getCreatetime()));
		viewHolder.contentView.setText(feedInfo.getContent().trim());
		viewHolder.lastTimeView.setText(CommonUtils.formatTimeSuggestion(feedInfo.getLasttime()));

		// Every row shows the current user's photo rather than a per-suggestion image. With no
		// user logged in, no image load is started.
		if (AppConfig.currentUser != null) {
			ImageLoader.getInstance().displayImage(AppConfig.currentUser.photo, viewHolder.photoView, ImageOptions.displayOptions);
		}

		// With no valid reply, the reply block is hidden, and the photo falls back to the launcher
		// icon only when there is no current user. With a reply, the block is shown and its icon
		// set. Recycled rows keep the previous visibility, so both branches set it explicitly.
		if (!CommonUtils.isValidString(feedInfo.getReply())) {
			viewHolder.replyLayout.setVisibility(View.GONE);
			if (AppConfig.currentUser == null) {
				viewHolder.photoView.setImageResource(R.drawable.ic_launcher);
			}
		} else {
			viewHolder.replyLayout.setVisibility(View.VISIBLE);
			viewHolder.replyIcon.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}
}
