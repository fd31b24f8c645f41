/*
 * Builds one ViewPager page per DynamicList entry. The entry's first Dynamic is laid out as a
 * headline, and the other items go into an inner NoScrollListView backed by DynamicAdapter. Pages
 * are inflated fresh in instantiateItem and returned as their own key, so isViewFromObject
 * compares by identity and destroyItem just removes that view. getItemPosition reports every page
 * as gone, so notifyDataSetChanged rebuilds all pages from the current list. The number of items
 * in an entry decides which parts of the page are visible, and tapping the content area opens the
 * first item's url.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.dynamic.unit.Dynamic;
import com.calvilin.consumer.ui.dynamic.unit.DynamicList;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文・品牌动态界面的ViewPager的Adapter
 */
public final class DynamicListPagerAdapter extends PagerAdapter {

	/**
	 * Package-private so DynamicPagerClickListener can start activities from it.
	 */
	Context context;
	/** 用于显示的内容 */
	private List<DynamicList> dynamicLists;

	/** ImageLoader对象 */
	private ImageLoader imageLoader;
	/** 显示图片的参数 */
	private DisplayImageOptions displayOptions;

	/**
	 * ViewPager Adapter的构造函数
	 * 
	 * @param context
	 *            Activity对象本身
	 * @param dynamicLists
	 *            传入的数据
	 */
	public DynamicListPagerAdapter(Context context, List<DynamicList> dynamicLists) {
		this.context = context;
		this.dynamicLists = dynamicLists;
		// 获取ImageLoader对象
		this.imageLoader = UILApplication.getInstance().getImageLoader();
		// 图片显示的选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view returned by instantiateItem, so removing it undoes the
		// addView done there.
		container.removeView((View) object);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return dynamicLists.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page means no page survives notifyDataSetChanged; each
		// one is destroyed and instantiated again.
		return POSITION_NONE;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the inflated view itself as the key.
		return view == object;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(View container, int position) {

		// Nothing is recycled here, so every view starts from the layout's own visibility, which
		// matters for branches below that leave some views untouched.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.dynamic_list_guide_item, null);

		ImageView picture = (ImageView) convertView
				.findViewById(R.id.dynamic_list_guide_picture);
		TextView title = (TextView) convertView.findViewById(R.id.dynamic_title);
		TextView date = (TextView) convertView
				.findViewById(R.id.dynamic_list_guide_date);
		TextView introduce = (TextView) convertView
				.findViewById(R.id.dynamic_list_guide_introduce);
		TextView name = (TextView) convertView.findViewById(R.id.dynamic_guide_name);
		TextView childName = (TextView) convertView
				.findViewById(R.id.dynamic_guide_child_name);
		TextView secondIntroduce = (TextView) convertView
				.findViewById(R.id.dynamic_list_guide_second_introduce);
		TextView badge = (TextView) convertView
				.findViewById(R.id.dynamic_list_guide_badge);
		LinearLayout content = (LinearLayout) convertView
				.findViewById(R.id.dynamic_list_content_layout);

		LinearLayout secondLayout = (LinearLayout) convertView
				.findViewById(R.id.dynamic_list_content_second_layout);
		NoScrollListView listView = (NoScrollListView) convertView
				.findViewById(R.id.dynamic_list_individual_items);

		// The entry must hold at least one item, because get(0) throws IndexOutOfBoundsException
		// on an empty list.
		List<Dynamic> dList = dynamicLists.get(position).getList();
		List<Dynamic> dynamics = new ArrayList<Dynamic>();

		// The first item supplies the headline title, both introduce texts, the picture and the
		// click target for the whole page.
		Dynamic firstDynamic = dList.get(0);

		// 设置标题
		title.setText(firstDynamic.getTitle());
		// 设置刊期
		if (dynamicLists.get(position).getTime() != null) {
			// A null time clears the date view instead of being formatted.
			date.setText(CommonUtils2.formatDateTime(dynamicLists.get(position).getTime()));
		} else {
			date.setText("");
		}
		// 设置品牌名字
		name.setText(dynamicLists.get(position).getName());
		// 设置编辑名字
		childName.setText(dynamicLists.get(position).getChild_name());

		// 设置介绍
		introduce.setText(firstDynamic.getIntroduce());
		// Both introduce views get the same text; the item count below decides which of them is
		// visible.
		secondIntroduce.setText(firstDynamic.getIntroduce());

		// 设置图片
		imageLoader.displayImage(firstDynamic.getPicture(), picture,
				displayOptions);
		// Logs the item count under the "devtag" tag each time a page is built.
		Logger.logErrorWithTag("devtag", "dList#########" + dList.size());
		// 设置BADGE
		if (dList.size() == 1) {
			// Exactly one item: the badge and first introduce are hidden, the second layout shows,
			// and the inner list gets no adapter.
			introduce.setVisibility(View.GONE);
			badge.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.VISIBLE);
		} else if (1 < dList.size() && dList.size() <= 2) {
			// This branch covers exactly two items. The inner list gets items from index 1 on, so
			// a two-item entry lists only its second item below the headline.
			badge.setVisibility(View.VISIBLE);
			introduce.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			// 给Listview设置数据
			for (int j = 1; j < dList.size(); j++) {
				dynamics.add(dList.get(j));
			}
			listView.setAdapter(new DynamicAdapter(context, dynamics));
		} else if (dList.size() >= 3) {
			// Three or more items: the content area is hidden and the inner list receives the
			// whole list, first item included, so four items give four rows. Introduce and the
			// second layout keep their layout defaults.
			badge.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			listView.setAdapter(new DynamicAdapter(context, dList));
		}

		// Set on every page, including the branch where the content area is hidden.
		content.setOnClickListener(new DynamicPagerClickListener(this, firstDynamic));

		((ViewPager) container).addView(convertView, 0);
		return convertView;
	}

}
