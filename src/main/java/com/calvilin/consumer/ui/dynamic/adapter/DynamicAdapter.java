/*
 * Binds a list of Dynamic items to rows that show a title and a rounded picture;
 * DynamicListPagerAdapter uses it to fill a page's inner list. Rows are recycled through a
 * DynamicViewHolder kept in the view's tag. Each bind loads the picture through the application's
 * ImageLoader and attaches a new DynamicItemClickListener that opens the item's url. The caller's
 * list is held directly, not copied, so count and items follow whatever that list holds when the
 * list asks.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.dynamic.unit.Dynamic;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 文・品牌动态界面的GirdView的adapter
 */
public final class DynamicAdapter extends BaseAdapter {
	/** adapter的内容 */
	private List<Dynamic> dynamics = null;
	/** Activity本身 */
	Context context;

	/** ImageLoader对象 */
	private ImageLoader imageLoader;
	/** 显示图片的参数 */
	private DisplayImageOptions displayOptions;

	/**
	 * Dynamic界面Gridview的Adapter
	 * 
	 * @param context
	 *            Activity对象本身
	 * @param dynamics
	 *            出入的内容List
	 */
	public DynamicAdapter(Context context, List<Dynamic> dynamics) {
		super();
		this.context = context;
		this.dynamics = dynamics;

		// In the display options below, resetViewBeforeLoading clears a recycled row's old picture
		// before the new one loads. RGB_565 stores two bytes per pixel instead of four.
		this.imageLoader = UILApplication.getInstance().getImageLoader();

		// 图片显示的选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_picture)
				.showImageOnFail(R.drawable.default_picture)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.default_picture).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies an item while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DynamicViewHolder viewHolder = null;

		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// saved in its tag.
		if (convertView == null) {
			viewHolder = new DynamicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.dynamic_title);
			viewHolder.picture = (RoundedImageView) convertView
					.findViewById(R.id.dynamic_picture);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicViewHolder) convertView.getTag();
		}

		Dynamic dynamic = dynamics.get(position);

		// 设置图片和文字
		imageLoader.displayImage(dynamic.getPicture(), viewHolder.picture,
				displayOptions);
		viewHolder.title.setText(dynamic.getTitle());

		// A new listener is made on every bind because a recycled row may now show a different
		// item than when it was inflated.
		convertView.setOnClickListener(new DynamicItemClickListener(this,
				dynamic));

		return convertView;
	}

}
