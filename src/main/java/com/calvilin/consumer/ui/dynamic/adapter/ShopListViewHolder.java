package com.calvilin.consumer.ui.dynamic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 店铺列表的viewHolder
 * 
 */
final class ShopListViewHolder {

	/** The address1. */
	// 第一个店
	TextView address1;

	/** The logo1. */
	ImageView logo1;

	/** The discount badge1. */
	ImageView discountBadge1;

	/** The attention button1. */
	ImageView attentionButton1;

	/** The name1, 第一家的分店名 */
	TextView name1;

	/** The another name1, 第一家的分店别名 */
	TextView anotherName1;

	/** The address2. 第二个店的地址 */
	TextView address2;

	/** The logo2. 第二个店的LOGO */
	ImageView logo2;

	/** The discount badge2. */
	ImageView discountBadge2;

	/** The attention button2. */
	ImageView attentionButton2;

	/** The name2, 第二家的分店名 */
	TextView name2;

	/** The another name2, 第二家的分店别名 */
	TextView anotherName2;

	/** The second shop layout. */
	RelativeLayout secondShopLayout;
}
