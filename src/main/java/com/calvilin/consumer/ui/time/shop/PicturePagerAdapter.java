/*
 * Supplies the full-screen preview pager with one zoomable PhotoView per picture string, created
 * on demand and loaded through the shared ImageLoader. Only the list and the context are kept, and
 * the count is zero for a null list. Views are added to the container when a page is instantiated,
 * removed when it is destroyed, and matched to pages by identity.
 */
package com.calvilin.consumer.ui.time.shop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

final class PicturePagerAdapter extends PagerAdapter {

	private List<String> pictures;

	private Context context;

	public PicturePagerAdapter(ShopDetailsActivity shop,
			Context context, List arr, RelativeLayout previewLayout) {
		this.pictures = arr;
		this.context = context;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(context);
		container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		String picture = pictures.get(position);
		if (picture.contains("upload")) {
			// uploaded pictures are relative to the file host
			picture = "static.example" + picture;
			if (picture.contains("http")) {
				ImageLoader.getInstance().displayImage(picture, photoView, ImageOptions.pictureOptions);
			} else {
				ImageLoader.getInstance().displayImage("http://" + picture,
						photoView, ImageOptions.pictureOptions);
			}
		} else {
			if (picture.contains("http")) {
				ImageLoader.getInstance().displayImage(
						CommonUtils.toFullUrl(picture),photoView, ImageOptions.pictureOptions);
			} else {
				picture = "http://" + picture;
				ImageLoader.getInstance().displayImage(
						CommonUtils.toFullUrl(picture),photoView, ImageOptions.pictureOptions);
			}
		}
		return photoView;
	}

	@Override
	public final boolean isViewFromObject(View photoView, Object object) {
		// The page object is the view that instantiateItem returned, so comparing references is
		// enough.
		return photoView == object;
	}
}
