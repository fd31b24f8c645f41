/*
 * Ties one ProgressImageView to a Universal Image Loader load. The loader calls these methods when
 * the load starts and when it ends in any way. ImageProgressListener moves the percentage in
 * between.
 */
package com.calvilin.consumer.ui.chat.list;

import android.graphics.Bitmap;
import android.view.View;

import com.calvilin.consumer.view.ProgressImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the loading percentage of an image message from the start of the load and hides it once
 * the load has ended, whatever the outcome.
 */
final class ImageLoadCallback implements ImageLoadingListener {
    private final ProgressImageView imageView;

    ImageLoadCallback(ChatAdapter adapter, ProgressImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reset to 0 so a recycled view does not show the previous image's percentage.
        imageView.setProgress(0);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.hideProgress();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.hideProgress();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageView.hideProgress();
    }
}
