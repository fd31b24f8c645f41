/*
 * When the animation ends, takes step one out of EditPwdActivity's stepContainer and puts step two
 * in its place, full width and wrap height, then sets up its views.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class PwdStepOneToTwoListener implements Animation.AnimationListener {
	private EditPwdActivity activity;

	PwdStepOneToTwoListener(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The swap runs only on animation end; the start and repeat callbacks are left empty.
		this.activity.stepContainer.removeView(this.activity.stepOne);
		this.activity.stepContainer.addView(this.activity.stepTwo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// initStepViews runs after addView, so it works on the view that is now in the container.
		this.activity.initStepViews(this.activity.stepTwo);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
