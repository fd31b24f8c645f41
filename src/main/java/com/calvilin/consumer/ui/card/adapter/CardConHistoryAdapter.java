/*
 * List adapter for consumption history records. Each row shows a date, shop, number and two
 * amounts, and tapping its header toggles a nested project list through
 * ProjectExpandClickListener. setHistories swaps the backing list and refreshes the view. getView
 * inflates a fresh row each time, so a row's nested list starts collapsed.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardConHistory;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.view.NoScrollListView;

import java.util.List;

public final class CardConHistoryAdapter extends BaseAdapter {

	/**
	 * Package-visible so ProjectExpandClickListener can build its ProjectAdapter with this
	 * context.
	 */
	Context context;
	private List<CardConHistory> histories;

	public CardConHistoryAdapter(Context context, List<CardConHistory> histories) {
		this.context = context;
		this.histories = histories;
	}

	public final void setHistories(List<CardConHistory> histories) {
		this.histories = histories;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return histories.size();
	}

	@Override
	public final Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are made on each call and the caller's convertView is not reused,
		// so no expand state from another position carries over.
		CardConHistoryViewHolder holder = new CardConHistoryViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.card_consumehistory_item, null);
		convertView.findViewById(R.id.topLayout);
		holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
		holder.shopText = (TextView) convertView.findViewById(R.id.shopText);
		holder.numberText = (TextView) convertView
				.findViewById(R.id.numberText);
		holder.moneyText = (TextView) convertView.findViewById(R.id.moneyText);
		holder.cardMoneyText = (TextView) convertView
				.findViewById(R.id.cardMoneyText);
		holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
		holder.projectList = (NoScrollListView) convertView
				.findViewById(R.id.projectList);
		convertView.findViewById(R.id.bottomLayout);
		convertView.setTag(holder);
		// Every row gets 10 dp side padding, and only the first row also gets 20 dp of top
		// padding.
		int padding = DisplayUtils.dpToPx(context, 10);
		if (position == 0) {
			convertView.setPadding(padding, DisplayUtils.dpToPx(context, 20),
					padding, 0);
		} else {
			convertView.setPadding(padding, 0, padding, 0);
		}
		CardConHistory history = histories.get(position);
		// A blank or null amount shows a zero label; otherwise the amount string follows the
		// currency sign, so "12.5" becomes "￥12.5".
		if (CommonUtils.isBlankOrNull(history.getAll_money()))
			holder.moneyText.setText("￥ 0");
		else
			holder.moneyText.setText("￥" + history.getAll_money());
		if (CommonUtils.isBlankOrNull(history.getKaichongka()))// 开卡充卡的金额为空
			holder.cardMoneyText.setText("￥ 0");
		else
			holder.cardMoneyText.setText("￥" + history.getKaichongka());
		holder.numberText.setText(history.getNumber());
		String date = CommonUtils.formatDate((history.getDate()));
		holder.dateText.setText(date);
		// Shop and child names are joined with no separator.
		holder.shopText.setText(history.getShop_name() + history.getChild_name());
		// The listener receives this adapter, this row's layout and list, and the record, so a tap
		// can fill the list with that record's projects.
		holder.rowLayout.setOnClickListener(new ProjectExpandClickListener(
				this, holder.rowLayout, holder.projectList, history));
		return convertView;
	}
}
