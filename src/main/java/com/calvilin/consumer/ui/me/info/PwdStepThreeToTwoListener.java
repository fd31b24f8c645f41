/*
 * On animation end, swaps step three out for step two in EditPwdActivity's stepContainer, full
 * width and wrap height, then runs initStepViews on step two.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class PwdStepThreeToTwoListener implements Animation.AnimationListener {
	private EditPwdActivity activity;

	PwdStepThreeToTwoListener(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removal comes before the add, so the container holds one step view at a time.
		this.activity.stepContainer.removeView(this.activity.stepThree);
		this.activity.stepContainer.addView(this.activity.stepTwo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// initStepViews gets the view just added, not the one removed.
		this.activity.initStepViews(this.activity.stepTwo);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
