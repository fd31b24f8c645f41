/*
 * Shows one zoomable PhotoView per URL. Each view is built in code, and a partial URL is turned
 * into a full http one before it is loaded through the ImageLoader singleton with
 * ImageOptions.photo. The PhotoView itself is the page key, so isViewFromObject compares identity
 * and destroyItem removes the key directly.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvilin.consumer.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public final class PhotoPagerAdapter extends PagerAdapter {

	private String[] urls;
	private Context context;
	public PhotoPagerAdapter( Context context ,String[] urls){
		this.urls = urls;
		this.context = context;
	}
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View ) object);  
	}

	@Override
	public final int getCount() {
		// A null array yields zero pages.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PhotoView photo = new PhotoView(context);
        container.addView(photo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        String url = urls[position];
        if(url.contains("http")){
        }else if(url.contains("upload")){
        	url = "http://cdn.example" + url;
        }else{
        	url = "http://" + url;
        }
        
        ImageLoader.getInstance().displayImage(url, photo,ImageOptions.photo);
        return photo; 
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
