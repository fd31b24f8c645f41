/*
 * Holds one history row's views; rowLayout is the tap target and projectList the nested list it
 * expands.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.view.NoScrollListView;

final class CardConHistoryViewHolder {
	public TextView dateText;// 日期
	public TextView shopText; // 店铺名
	public TextView numberText; // 消费单号

	public TextView moneyText; // 钱
	public TextView cardMoneyText; // 充卡的面的钱
	public RelativeLayout rowLayout;

	public NoScrollListView projectList;
}
