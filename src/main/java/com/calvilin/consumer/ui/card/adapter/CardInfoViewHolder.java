/*
 * Cached views of one card row, kept in the row's tag by CardInfoAdapter.
 */
package com.calvilin.consumer.ui.card.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CardInfoViewHolder {
	public LinearLayout cardLayout; // 卡片背景图
	public ImageView cardIcon;// 卡片icon
	public TextView valueText; // 卡片余额
	public ImageView tagImage; // 卡片类型标签
	public TextView nameText;
}
