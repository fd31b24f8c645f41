/*
 * Ties one image load to a progress bar and a PhotoView. The bar shows when loading starts and
 * hides on cancel, completion or failure. A completed load puts the bitmap into the PhotoView. A
 * failed load shows a placeholder drawable instead.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.calvilin.consumer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

final class PhotoLoadingListener implements ImageLoadingListener {
	private final PhotoView photoView;
	private final ProgressBar progressBar;

	PhotoLoadingListener(PhotoLoadingPagerAdapter adapter,
			ProgressBar progressBar, PhotoView view) {
		this.progressBar = progressBar;
		this.photoView = view;
	}

	@Override
	public final void onLoadingCancelled(String str, View view) {
		// A cancelled load only hides the bar, and the PhotoView keeps whatever it showed before.
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String str, View view, Bitmap image) {
		this.progressBar.setVisibility(View.GONE);
		// The bitmap is set on the PhotoView held here, not on the view passed to this callback.
		this.photoView.setImageBitmap(image);
	}

	@Override
	public final void onLoadingFailed(String str, View view,
			FailReason failReason) {
		this.progressBar.setVisibility(View.GONE);
		this.photoView.setImageResource(R.drawable.product_detail_page_place_holder);
	}

	@Override
	public final void onLoadingStarted(String str, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
