/*
 * Shows a swipeable series of zoomable photos, one page per URL, each page with its own loading
 * spinner. instantiateItem inflates item_photo_pager and requests the image for the URL built by
 * CommonUtils.toFullUrl, using ImageOptions.largePhoto. It passes the spinner and the PhotoView to
 * a PhotoLoadingListener for that request. The inflated page root is both added to the container
 * and returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes the key itself as a view.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvilin.consumer.R;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public final class PhotoLoadingPagerAdapter extends PagerAdapter{

	private String[] urls;
	private Context context;
	public PhotoLoadingPagerAdapter( Context context ,String[] urls,RelativeLayout container ){
		this.urls = urls;
		this.context = context;
	}
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View ) object);  
	}

	@Override
	public final int getCount() {
		// A null URL array gives an empty pager instead of failing.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The layout is inflated without a parent, so the page takes its size from the
		// MATCH_PARENT values in the addView call below.
		View rl = LayoutInflater.from(context).inflate(R.layout.item_photo_pager, null);
		PhotoView photo = (PhotoView) rl.findViewById(R.id.photo);
		ProgressBar pgProgressBar = (ProgressBar) rl.findViewById(R.id.pb_loading);
        ImageLoader.getInstance().displayImage(CommonUtils.toFullUrl(urls[position]),
        		photo , 
        		ImageOptions.largePhoto,
        		new PhotoLoadingListener(this, pgProgressBar, photo));
        container.addView(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT  ); 
        return rl; 
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
