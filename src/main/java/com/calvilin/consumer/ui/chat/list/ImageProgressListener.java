/*
 * Turns Universal Image Loader's progress callbacks into a 0 to 100 value on one
 * ProgressImageView. ImageLoadCallback starts and hides that value.
 */
package com.calvilin.consumer.ui.chat.list;

import android.view.View;

import com.calvilin.consumer.view.ProgressImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Shows the share of the image message downloaded so far as a percentage.
 */
final class ImageProgressListener implements ImageLoadingProgressListener {
    private final ProgressImageView imageView;

    ImageProgressListener(ChatAdapter adapter, ProgressImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // UIL reports a total of 0 or less when the size is unknown; the percentage is then left.
        if (total > 0) {
            // The long multiply keeps large sizes from overflowing int. Example: 512 of 2048 bytes
            // gives 25, and 30000000 times 100 would not fit in an int.
            imageView.setProgress((int) (current * 100L / total));
        }
    }
}
