/*
 * Shows shops two per row, each side with address, logo, name, alternate name, a discount badge
 * and an attention button. getView recycles rows through ShopListViewHolder and installs new
 * attention listeners on every bind. Those listeners open a confirmation dialog, post a toggle
 * request and route the reply back to onAttentionResponse. The progressDialog made here is shown
 * by the confirm listeners and dismissed by ShopAttentionResponseHandler. A successful reply flips
 * the shop's attention value in place, and notifyDataSetChanged redraws the rows so the button
 * image follows.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.dynamic.unit.HttpResult;
import com.calvilin.consumer.ui.dynamic.unit.Shop;
import com.calvilin.consumer.ui.dynamic.unit.ShopPair;
import com.calvilin.consumer.utils.CommonUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 文・品牌动态界面的GirdView的adapter
 */
public final class ShopListAdapter extends BaseAdapter {
	/** adapter的内容 */
	private List<ShopPair> shopPairs = null;
	/** Activity本身 */
	Context context;

	/** ImageLoader对象 */
	private ImageLoader imageLoader;
	/** 显示图片的参数 */
	private DisplayImageOptions displayOptions;

	/** 进度对话框 */
	ProgressDialog progressDialog;

	/**
	 * 品牌列表界面Listview的Adapter
	 * 
	 * @param context
	 *            Activity对象本身
	 * @param shopPairs
	 *            出入的内容List
	 */
	public ShopListAdapter(Context context, List<ShopPair> shopPairs) {
		// Each ShopPair row pairs two shops side by side; the first is always drawn, while the
		// second may be null.
		super();
		// Context and progressDialog are package-private because the attention listeners and
		// response handler in this package use them directly.
		this.context = context;
		this.shopPairs = shopPairs;

		this.imageLoader = UILApplication.getInstance().getImageLoader();

		// 图片显示的选项
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shop_default)
				.showImageOnFail(R.drawable.shop_default).resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.shop_default).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		// 初始化进度对话框
		progressDialog = new ProgressDialog(context, R.style.dialog);
		// One progress dialog per adapter is reused for every request; being cancelable, it can be
		// dismissed with back before the reply arrives.
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在提交中。。。");
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
	}

	@Override
	public int getCount() {
		return shopPairs.size();
	}

	@Override
	public Object getItem(int position) {
		return shopPairs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShopListViewHolder viewHolder = null;

		// Child views are looked up only when a row is inflated; recycled rows reuse the holder
		// saved in their tag.
		if (convertView == null) {
			viewHolder = new ShopListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_item, null);
			viewHolder.address1 = (TextView) convertView.findViewById(R.id.shop_address1);
			viewHolder.logo1 = (ImageView) convertView.findViewById(R.id.shop_logo1);
			viewHolder.discountBadge1 = (ImageView) convertView.findViewById(R.id.shop_discount_badge1);
			viewHolder.attentionButton1 = (ImageView) convertView.findViewById(R.id.shop_attention_button1);
			viewHolder.name1 = (TextView) convertView.findViewById(R.id.shop_name1);
			viewHolder.anotherName1 = (TextView) convertView.findViewById(R.id.shop_anotherName1);

			viewHolder.address2 = (TextView) convertView.findViewById(R.id.shop_address2);
			viewHolder.logo2 = (ImageView) convertView.findViewById(R.id.shop_logo2);
			viewHolder.discountBadge2 = (ImageView) convertView.findViewById(R.id.shop_discount_badge2);
			viewHolder.attentionButton2 = (ImageView) convertView.findViewById(R.id.shop_attention_button2);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.shop_name2);
			viewHolder.anotherName2 = (TextView) convertView.findViewById(R.id.shop_anotherName2);

			viewHolder.secondShopLayout = (RelativeLayout) convertView.findViewById(R.id.second_shop);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopListViewHolder) convertView.getTag();
		}
		// The first shop is used without a null check, so every pair must carry a first shop.
		ShopPair shopPair = shopPairs.get(position);

		final Shop shop1 = shopPair.getShop1();
		final Shop shop2 = shopPair.getShop2();

		viewHolder.address1.setText(shop1.getAddress());
		imageLoader.displayImage(shop1.getLogo(), viewHolder.logo1, displayOptions);
		// 打折的图标
		if (shop1.getYouhui() == 1) {
			// A youhui value of 1 shows the badge; any other value hides it, which also clears a
			// badge left over from a recycled row.
			viewHolder.discountBadge1.setVisibility(View.VISIBLE);
		} else {
			viewHolder.discountBadge1.setVisibility(View.GONE);
		}

		// 关注的按钮
		if (shop1.getAttention() == 1) {
			// Attention 1 draws shop_attentioned, and every other value draws shop_attention.
			viewHolder.attentionButton1.setBackgroundResource(R.drawable.shop_attentioned);
		} else {
			viewHolder.attentionButton1.setBackgroundResource(R.drawable.shop_attention);
		}

		viewHolder.name1.setText(shop1.getName());
		viewHolder.anotherName1.setText(shop1.getAnother_name());

		if (shop2 != null) {
			viewHolder.secondShopLayout.setVisibility(View.VISIBLE);
			viewHolder.address2.setText(shop2.getAddress());
			imageLoader.displayImage(shop2.getLogo(), viewHolder.logo2, displayOptions);
			// 打折的图标
			if (shop2.getYouhui() == 1) {
				viewHolder.discountBadge2.setVisibility(View.VISIBLE);
			} else {
				viewHolder.discountBadge2.setVisibility(View.GONE);
			}

			// 关注的按钮
			if (shop2.getAttention() == 1) {
				viewHolder.attentionButton2.setBackgroundResource(R.drawable.shop_attentioned);
			} else {
				viewHolder.attentionButton2.setBackgroundResource(R.drawable.shop_attention);
			}

			viewHolder.name2.setText(shop2.getName());
			viewHolder.anotherName2.setText(shop2.getAnother_name());
		} else {
			// INVISIBLE rather than GONE keeps the second slot's space in the row; its views may
			// still hold a recycled row's content but are hidden.
			viewHolder.secondShopLayout.setVisibility(View.INVISIBLE);
		}

		// Listeners are replaced on every bind so a recycled row acts on the shop it now shows.
		viewHolder.attentionButton1.setOnClickListener(new ShopAttentionClickListener(this, shop1));

		viewHolder.attentionButton2.setOnClickListener(new SecondShopAttentionClickListener(this, shop2));

		return convertView;
	}

	/**
	 * @param content
	 *            服务器端返回的Json数据
	 */
	protected void onAttentionResponse(String content, Shop shop) {
		// Parsed with fastjson. A status of 0 counts as success, and anything else shows the
		// server's msg as a toast with the shop unchanged.
		HttpResult httpResult = JSON.parseObject(content, HttpResult.class);

		if (httpResult.getStatus() == 0) {
			// 设置关注按钮
			if (shop.getAttention() == 1) {
				// The local flip mirrors the value the confirm listener requested. Example: a shop
				// at 0 is sent attention "1" and the server returns status 0. The shop becomes 1,
				// and the next bind draws shop_attentioned.
				shop.setAttention(0);
			} else {
				shop.setAttention(1);
			}
			// 刷新列表
			this.notifyDataSetChanged();
		} else {
			CommonUtils2.showToast(context, httpResult.getMsg());
		}
	}

}
