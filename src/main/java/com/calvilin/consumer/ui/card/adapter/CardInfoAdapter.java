/*
 * List adapter for the user's cards that reuses rows through a CardInfoViewHolder kept in the row
 * tag. Each row shows the card name, and card_type picks the icon, tag image, background and value
 * text. Type -1 shows an empty-card icon with the tag and text area hidden.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardInfo;

import java.util.List;

public final class CardInfoAdapter extends BaseAdapter {

	private Context context;
	private List<CardInfo> cards;

	public CardInfoAdapter(Context context, List<CardInfo> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public final int getCount() {
		return cards.size();
	}

	@Override
	public final Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardInfoViewHolder holder;
		// A row's first use inflates it and finds its views once; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new CardInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_cardfra_item, null);
			holder.cardLayout = (LinearLayout) convertView
					.findViewById(R.id.cardLayout);
			holder.cardIcon = (ImageView) convertView
					.findViewById(R.id.cardIcon);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.valueText);
			holder.tagImage = (ImageView) convertView
					.findViewById(R.id.tagImage);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.nameText);
			convertView.setTag(holder);
		} else {
			holder = (CardInfoViewHolder) convertView.getTag();
		}

		CardInfo info = cards.get(position);

		holder.nameText.setText(info.getCard_name());

		// Each case sets only some views. Any view a case leaves alone keeps what the reused row
		// last showed, except the GONE state set by case -1, which is undone here.
		holder.tagImage.setVisibility(View.VISIBLE);
		holder.cardLayout.setVisibility(View.VISIBLE);
		// Types 1 to 4 each set the icon, tag, background and value text. Cases 2 to 4 cast totle
		// to int and drop any fraction.
		switch (info.getCard_type()) {
		// For an empty slot only the icon is set, because the tag and text area are hidden.
		case -1:
			holder.cardIcon
					.setBackgroundResource(R.drawable.card_item_empty);
			holder.tagImage.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.GONE);
			break;

		case 1:// 福利卡
			holder.cardIcon
					.setBackgroundResource(R.drawable.card_chuzhi_icon);
			holder.tagImage
					.setBackgroundResource(R.drawable.card_chuzhi_tag);
			holder.valueText.setText("余额：" + info.getTotle() + "元");
			holder.cardLayout
					.setBackgroundResource(R.drawable.card_chuzhi_txt);
			break;
		case 2:// 折扣卡
			holder.cardIcon
					.setBackgroundResource(R.drawable.card_dazhe_icon);
			holder.tagImage
					.setBackgroundResource(R.drawable.card_dazhe_tag);
			// For example, a totle of 85.7 is shown as 85 followed by the percent sign.
			holder.valueText.setText("折扣：" + (int) info.getTotle() + "%");
			holder.cardLayout
					.setBackgroundResource(R.drawable.card_dazhe_txt);
			break;
		case 3:// 次数卡
			holder.cardIcon.setBackgroundResource(R.drawable.card_liaocheng_icon);
			holder.tagImage.setBackgroundResource(R.drawable.card_liaocheng_tag);
			holder.valueText.setText("余次：" + (int) info.getTotle() + "次");
			holder.cardLayout
					.setBackgroundResource(R.drawable.card_liaocheng_txt);
			break;
		// Uses the same remaining-count text as case 3, with its own images.
		case 4:
			holder.cardIcon.setBackgroundResource(R.drawable.card_jici_icon);
			holder.tagImage
					.setBackgroundResource(R.drawable.card_jici_tag);
			holder.valueText.setText("余次：" + (int) info.getTotle() + "次");
			holder.cardLayout
					.setBackgroundResource(R.drawable.card_jici_txt);
			break;
		// Unknown types change no images and no text.
		default:
			break;
		}
		return convertView;
	}
}
