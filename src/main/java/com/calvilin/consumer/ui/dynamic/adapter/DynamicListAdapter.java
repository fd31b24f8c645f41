/*
 * Binds DynamicList entries to rows that show a logo inside a badge. The badge is sized from the
 * screen width, and its container slides vertically with an animation chosen per entry. The width
 * is read once in the constructor and applied only when a row is first inflated; recycled rows
 * already carry the sized layout parameters. Each bind loads the logo through the application
 * ImageLoader. It colours the badge and title by whether the entry's end offset is zero, then
 * attaches a new TranslateAnimation to the row's container.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.dynamic.unit.DynamicList;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 文・品牌动态界面的GirdView的adapter
 */
public final class DynamicListAdapter extends BaseAdapter {
	/** adapter的内容 */
	private List<DynamicList> dynamicLists = null;
	/** 屏幕的宽度 */
	private int width;
	/** Activity本身 */
	private Context context;

	/** 动画对象{@link TranslateAnimation} */
	private TranslateAnimation animation;

	/** ImageLoader对象 */
	private ImageLoader imageLoader;
	/** 显示图片的参数 */
	private DisplayImageOptions displayOptions;

	/**
	 * Dynamic界面Gridview的Adapter
	 * 
	 * @param context
	 *            Activity对象本身
	 * @param dynamicLists
	 *            出入的内容List
	 */
	public DynamicListAdapter(Context context, List<DynamicList> dynamicLists) {
		super();
		// 初始化界面对象
		this.context = context;
		this.dynamicLists = dynamicLists;

		// 获取屏幕宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width of the default display in pixels, read only here, so later size changes do not
		// reach this adapter.
		width = wm.getDefaultDisplay().getWidth();

		this.imageLoader = UILApplication.getInstance().getImageLoader();

		// 图片显示的选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_picture)
				.showImageOnFail(R.drawable.default_picture)
				.resetViewBeforeLoading(true)
				.showImageOnLoading(null).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return dynamicLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicListViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new DynamicListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_list_item, null);
			viewHolder.picture = (RoundedImageView) convertView
					.findViewById(R.id.dynamic_list_item_picture);
			viewHolder.container = (LinearLayout) convertView
					.findViewById(R.id.dynamic_guide_badge_container);
			viewHolder.badge = (LinearLayout) convertView
					.findViewById(R.id.dynamic_guide_badge);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.dynamic_guide_title);

			// 设置container的宽度
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.container
					.getLayoutParams();
			// One fifth of the screen width, by integer division: a 1080-pixel screen gives 216,
			// and a 1081-pixel screen also gives 216.
			layoutParams.width = width / 5;
			viewHolder.container.setLayoutParams(layoutParams);

			// 设置Badge的宽度和高度
			LinearLayout.LayoutParams badgeLayoutParams = (LinearLayout.LayoutParams) viewHolder.badge
					.getLayoutParams();
			// The badge is made square with the same one-fifth side, so it matches the container's
			// width.
			badgeLayoutParams.width = width / 5;
			badgeLayoutParams.height = width / 5;
			viewHolder.badge.setLayoutParams(badgeLayoutParams);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicListViewHolder) convertView.getTag();
		}

		// 给每一项设置监听器
		convertView.setOnClickListener(new DynamicListClickListener(this));

		// The animation field is reassigned on every bind, so it only refers to the animation
		// built for the latest row.
		DynamicList dynamicList = dynamicLists.get(position);

		// 显示图片
		imageLoader.displayImage(dynamicList.getLogo(), viewHolder.picture,
				displayOptions);

		// 设置动画
		animation = new TranslateAnimation(0.0f, 0.0f, dynamicList.getStart(),
				dynamicList.getEnd());
		// 设置动画播放时间
		if (dynamicList.getEnd() == 0) {
			// An end offset of 0 selects the left badge, a red title background and a 300 ms
			// slide; any other end value selects the right badge, purple and 500 ms. Example:
			// start 100 and end 0 move the container up from 100 pixels below its place to its
			// place in 300 ms.
			viewHolder.badge.setBackgroundResource(R.drawable.dynamic_left);

			viewHolder.titleView.setBackgroundColor(context.getResources()
					.getColor(R.color.red_background));

			// 设置动画播放时间
			animation.setDuration(300);
		} else {
			viewHolder.badge.setBackgroundResource(R.drawable.dynamic_right);
			viewHolder.titleView.setBackgroundColor(context.getResources()
					.getColor(R.color.purple));
			animation.setDuration(500);
		}
		// 播放次数
		animation.setRepeatCount(0);
		// 设置停留在结尾
		animation.setFillAfter(true);

		// 从头播放
		animation.setRepeatMode(Animation.RESTART);

		// 启动动画
		viewHolder.container.setAnimation(animation);

		return convertView;
	}

}
