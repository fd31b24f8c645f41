/*
 * Shows a list of image URLs as a two-column grid inside a list view, so each list row holds one
 * left and one right image. The constructor works out the horizontal space to subtract from the
 * screen width, and getView sizes both images from it before loading them by URL. Each image is
 * tagged with its flat index in the URL list, and the shared ImageGridClickListener posts that
 * index to the Handler from the constructor.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilin.consumer.R;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> imageUrls;
	private ImageLoader imageLoader;

	/**
	 * Total horizontal space not used by images; the constructor replaces this default with twice
	 * the margin dimension plus the gap.
	 */
	private int spacing = 32;
	/**
	 * Pixels placed between the two images, on the right of the left one and the left of the right
	 * one.
	 */
	private int gap = 10;
	/**
	 * Images per row; getCount and the index math in getView both divide by it.
	 */
	private int columns = 2;
	/**
	 * Reused scratch reference to whichever image's layout params are being edited in getView.
	 */
	private LinearLayout.LayoutParams layoutParams;

	/**
	 * One listener serves every image; it tells images apart by the index tag set in getView.
	 */
	private View.OnClickListener clickListener = new ImageGridClickListener(this);

	/**
	 * Package-private so ImageGridClickListener can post tap messages to it.
	 */
	Handler handler;

	public ImageGridAdapter(Context context, List<String> imageUrls, Handler handler) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.handler = handler;
		imageLoader = ImageLoader.getInstance();
		spacing = context.getResources().getDimensionPixelSize(R.dimen.margin);
		// With a 16 px margin this gives 32, and adding the gap makes spacing 42.
		spacing = spacing << 1;
		spacing += gap;
		Logger.logErrorWithTag("shop", "margin = " + spacing);

	}

	/**
	 * Empty or null URLs are skipped, leaving the view with whatever image it already showed;
	 * others are made into full URLs first.
	 */
	private void loadImage(final ImageView imageView, String imageUrl) {
		if (imageUrl != null && CommonUtils.isValidString(imageUrl)) {

			imageLoader.displayImage(CommonUtils.toFullUrl(imageUrl), imageView, ImageOptions.shopPicture);

		}
	}

	// one row per pair of images
	@Override
	public final int getCount() {
		int count = 0;

		// Rounds up so a last row with a single image still counts: 5 URLs give 2 full rows plus
		// 1, so 3 rows.
		if (imageUrls.size() % columns == 0) {
			Logger.logError("getcount = " + imageUrls.size() / columns);
			count = imageUrls.size() / columns;
		} else {
			count = (imageUrls.size() / columns) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid_view, null);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image_view);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image_view);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}

		int dataLength = imageUrls.size();
		Logger.logError("show data size = " + dataLength);
		// Row p covers URL indexes p*2 and p*2+1; the bounds check drops the second slot on the
		// last row of an odd count.
		for (int i = 0; i < columns; i++) {

			if (position * columns + i < dataLength) {

				String imageUrl = imageUrls.get(position * columns + i);

				switch (i) {
				case 0:
					layoutParams = (LinearLayout.LayoutParams) holder.leftImage.getLayoutParams();
					// Each image is half of what is left after spacing, with height at four fifths
					// of width: a 1080 px screen and spacing 42 give width 519 and height 415.
					layoutParams.width = (DisplayUtils.screenWidth - spacing) / 2;
					layoutParams.height = (layoutParams.width << 2) / 5;
					layoutParams.setMargins(0, 0, gap, 0);
					Logger.logError("getview p = " + position + " width = " + layoutParams.width + " height = "
							+ layoutParams.height);

					holder.leftImage.setLayoutParams(layoutParams);
					holder.leftImage.setTag(imageUrl);
					holder.leftImage.setTag(R.id.item_tag, position * columns + i);

					holder.leftImage.setVisibility(View.VISIBLE);
					loadImage(holder.leftImage, imageUrl);
					// The right image is hidden here and only shown again when slot 1 exists, so a
					// single trailing image stands alone.
					holder.rightImage.setVisibility(View.GONE);

					break;

				case 1:
					// The left image is sized again in the two-image case before the right image
					// is sized the same way, with its gap on the left side.
					layoutParams = (LinearLayout.LayoutParams) holder.leftImage.getLayoutParams();
					layoutParams.width = (DisplayUtils.screenWidth - spacing) / 2;
					layoutParams.height = (layoutParams.width << 2) / 5;
					layoutParams.setMargins(0, 0, gap, 0);
					holder.leftImage.setLayoutParams(layoutParams);

					layoutParams = (LinearLayout.LayoutParams) holder.rightImage.getLayoutParams();
					layoutParams.width = (DisplayUtils.screenWidth - spacing) / 2;
					layoutParams.height = (layoutParams.width << 2) / 5;
					layoutParams.setMargins(gap, 0, 0, 0);
					holder.rightImage.setLayoutParams(layoutParams);

					Logger.logError("getview p = " + position + " width = " + layoutParams.width + " height = "
							+ layoutParams.height);
					holder.rightImage.setTag(imageUrl);
					// The flat index under item_tag is what ImageGridClickListener reads, while
					// the plain tag holds the URL.
					holder.rightImage.setTag(R.id.item_tag, position * columns + i);

					holder.rightImage.setVisibility(View.VISIBLE);
					holder.leftImage.setVisibility(View.VISIBLE);
					loadImage(holder.rightImage, imageUrl);
					break;
				}
			}

		}

		holder.leftImage.setOnClickListener(clickListener);
		holder.rightImage.setOnClickListener(clickListener);

		return convertView;
	}
}
