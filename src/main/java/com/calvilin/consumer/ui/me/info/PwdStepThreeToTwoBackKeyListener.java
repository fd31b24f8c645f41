/*
 * On animation end, replaces step three with step two in EditPwdActivity's stepContainer at full
 * width and wrap height, then calls initStepViews on step two.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class PwdStepThreeToTwoBackKeyListener implements Animation.AnimationListener
{
	
	private EditPwdActivity activity;
	PwdStepThreeToTwoBackKeyListener(EditPwdActivity activity)
	{
		this.activity = activity;
	}
	
  @Override
  public void onAnimationEnd(Animation animation)
  {
    activity.stepContainer.removeView(activity.stepThree);
    // FILL_PARENT has the same value as MATCH_PARENT, so this layout equals the one in
    // PwdStepThreeToTwoListener.
    activity.stepContainer.addView(activity.stepTwo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // Views are set up only after step two is attached again.
    activity.initStepViews(activity.stepTwo);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

}
