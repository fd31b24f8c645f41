/*
 * FrameLayout holding an ImageView under a centred text label. Callers load the picture through
 * getImageView. setProgress and hideProgress switch the label on and off.
 */
package com.calvilin.consumer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image with a loading percentage shown over it while the picture downloads.
 */
public class ProgressImageView extends FrameLayout {
	private final ImageView imageView;
	private final TextView progressText;

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		// Added first, so the label added after it draws on top.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressText = new TextView(context);
		progressText.setTextColor(Color.WHITE);
		// ARGB colour with partial alpha, so the picture stays visible behind the number.
		progressText.setBackgroundColor(0x80000000);
		progressText.setGravity(Gravity.CENTER);
		// Hidden until the first setProgress, so a plain image shows no label.
		progressText.setVisibility(View.GONE);
		addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}

	public ImageView getImageView() {
		return imageView;
	}

	/** Shows the percentage loaded, e.g. 45 as "45%". */
	public void setProgress(int percent) {
		// The value is not clamped, so 120 shows as "120%".
		progressText.setText(percent + "%");
		// Each call makes the label visible again, even after hideProgress.
		progressText.setVisibility(View.VISIBLE);
	}

	/** Hides the percentage once loading has ended. */
	public void hideProgress() {
		progressText.setVisibility(View.GONE);
	}
}
