/*
 * Lays out a list of works in rows of three; each cell shows a work's first image and the number
 * of images that work has. getCount rounds the row count up. getView sizes the three cells from
 * the screen width and then calls bindRow, which fills only the columns that have a work and hides
 * the rest. bindRow tags each image view with its ZuoPinInfo and sets that item's position field
 * to its list index. All three images share one ZuoPinClickListener, which reports the tagged work
 * to the Handler given at construction.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.config.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ZuoPinAdapter extends BaseAdapter {
	private Context context;
	private List<ZuoPinInfo> zuoPins;
	private ImageLoader imageLoader;
	/**
	 * Set once from ImageOptions.photo and used for every image load.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * Used only inside getView, which reassigns it from the current row before using it.
	 */
	private LinearLayout.LayoutParams layoutParams = null;

	public ZuoPinAdapter(Context context, List<ZuoPinInfo> zuoPins,
			Handler handler) {
		this.context = context;
		this.zuoPins = zuoPins;
		this.handler = handler;
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = ImageOptions.photo;
	}

	/**
	 * Package-private because ZuoPinClickListener sends its messages through it; it must be
	 * non-null before any image is tapped.
	 */
	Handler handler = null;

	/**
	 * A single listener serves every image; it tells works apart by the tag bindRow sets on each
	 * image view.
	 */
	private View.OnClickListener clickListener = new ZuoPinClickListener(this);

	/**
	 * @Description 设置每一栏的作品
	 * @param rowIndex
	 * @param holder
	 */
	private void bindRow(int rowIndex, ZuoPinViewHolder holder) {
		// Row r covers list indices 3r, 3r + 1 and 3r + 2; columns past the end of the list are
		// skipped.
		int count = this.zuoPins.size();
		for (int col = 0; col < 3; col++) {
			if (rowIndex * 3 + col < count) {
				ZuoPinInfo zuoPin = zuoPins.get(rowIndex * 3 + col);
				// Stores the work's absolute list index on the item, so the index travels with the
				// tag to the Handler.
				zuoPin.position = rowIndex * 3 + col;
				// Each case shows its own column and the ones before it, and hides the later ones,
				// so the last filled column decides visibility. With 7 works, row 2 holds only
				// index 6: just column 0 runs, and columns 1 and 2 are hidden.
				switch (col) {
				case 0:
					holder.firstImage.setTag(zuoPin);
					holder.firstLayout.setVisibility(View.VISIBLE);
					displayPhoto(holder.firstTitle, holder.firstImage, zuoPin);
					holder.secondLayout.setVisibility(View.GONE);
					holder.thirdLayout.setVisibility(View.GONE);
					break;
				case 1:
					holder.secondImage.setTag(zuoPin);
					holder.firstLayout.setVisibility(View.VISIBLE);
					holder.secondLayout.setVisibility(View.VISIBLE);
					holder.thirdLayout.setVisibility(View.GONE);
					displayPhoto(holder.secondTitle , holder.secondImage, zuoPin);
					break;
				case 2:
					holder.thirdImage.setTag(zuoPin);
					holder.firstLayout.setVisibility(View.VISIBLE);
					holder.secondLayout.setVisibility(View.VISIBLE);
					holder.thirdLayout.setVisibility(View.VISIBLE);
					displayPhoto(holder.thirdTitle, holder.thirdImage, zuoPin);
					break;
				default:
					break;
				}
			}
		}
	}

	private void displayPhoto(final TextView textView, ImageView imageView,
			ZuoPinInfo zuoPin) {
		String photo = zuoPin.getPhoto();
		// A work's images are joined with "::"; the title shows how many there are and only the
		// first is loaded, so "a.jpg::b.jpg" shows 2 and loads a.jpg. split drops trailing empty
		// strings, so a value of only "::" gives no parts and nothing is set.
		String[] photos = photo.split("::");
		if(photos.length>0){
			textView.setText(""+photos.length);
			photo = photos[0];
			if (photo.contains("upload")) {
				photo = "cdn.example" + photo;
				if (photo.contains("http")) {
					this.imageLoader.displayImage(photo, imageView,
							displayOptions);
				} else {
					this.imageLoader.displayImage("http://" + photo, imageView,
							displayOptions);
				}
			} else {
				if (photo.contains("http")) {
					this.imageLoader.displayImage(photo, imageView,
							displayOptions);
				} else {
					this.imageLoader.displayImage("http://" + photo, imageView,
							displayOptions);
				}
			}
		}
	}

	@Override
	public final int getCount() {
		// Rounds up so a partial last row still counts: 7 works give 7 / 3 + 1 = 3 rows, 6 works
		// give 2, and an empty list gives 0.
		if (zuoPins.size() % 3 == 0)
			return zuoPins.size() / 3;
		return (zuoPins.size() / 3) + 1;
	}

	@Override
	public final Object getItem(int position) {
		return zuoPins.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ZuoPinViewHolder holder = null;

		if (convertView == null) {
			holder = new ZuoPinViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_zuopin, null);

			holder.firstImage = (ImageView) convertView
					.findViewById(R.id.zuopin_image1);
			holder.secondImage = (ImageView) convertView
					.findViewById(R.id.zuopin_image2);
			holder.thirdImage = (ImageView) convertView
					.findViewById(R.id.zuopin_image3);

			holder.firstLayout = (RelativeLayout) convertView
					.findViewById(R.id.zuopin_rl1);
			holder.secondLayout = (RelativeLayout) convertView
					.findViewById(R.id.zuopin_rl2);
			holder.thirdLayout = (RelativeLayout) convertView
					.findViewById(R.id.zuopin_rl3);

			holder.firstTitle = (TextView) convertView
					.findViewById(R.id.zuopin_title1);
			
			holder.secondTitle = (TextView) convertView
					.findViewById(R.id.zuopin_title2);
			
			holder.thirdTitle = (TextView) convertView
					.findViewById(R.id.zuopin_title3);
			

			convertView.setTag(holder);
		} else {
			holder = (ZuoPinViewHolder) convertView.getTag();
		}
		// The cast requires the parent of each cell in item_zuopin to be a LinearLayout.
		layoutParams = (LinearLayout.LayoutParams) holder.firstLayout
				.getLayoutParams();
		// Each cell gets a third of the screen width left after two 13 dp margins, with a 4:5
		// width-to-height shape. If screenWidth is 1080 and dpToPx returns 39, width is (1080 -
		// 78) / 3 = 334 and height is 334 * 5 / 4 = 417 in integer math.
		layoutParams.width = (DisplayUtils.screenWidth - (DisplayUtils.dpToPx(context, 13)<<1)) / 3;
		layoutParams.height = layoutParams.width * 5 / 4;
		Logger.logErrorWithTag("production", "width = " + layoutParams.width + " height = " + layoutParams.height);
		// One params object is set on all three cells, so the cells always share a single size.
		holder.firstLayout.setLayoutParams(layoutParams);
		holder.secondLayout.setLayoutParams(layoutParams);
		holder.thirdLayout.setLayoutParams(layoutParams);
		bindRow(position, holder);
		// Hidden cells keep the listener, but GONE views receive no taps.
		holder.firstImage.setOnClickListener(clickListener);
		holder.secondImage.setOnClickListener(clickListener);
		holder.thirdImage.setOnClickListener(clickListener);
		return convertView;
	}
	
	
}
