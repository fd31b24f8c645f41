/*
 * When the animation ends, removes step two from EditPwdActivity's stepContainer and adds step one
 * back at full width and wrap height, then sets up its views.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class PwdStepTwoToOneBackKeyListener implements Animation.AnimationListener
{
private EditPwdActivity activity;
	
	PwdStepTwoToOneBackKeyListener(EditPwdActivity activity)
	{
		this.activity = activity;
	}
  @Override
  public void onAnimationEnd(Animation animation)
  {
    activity.stepContainer.removeView(activity.stepTwo);
    // FILL_PARENT has the same value as MATCH_PARENT, so this matches PwdStepTwoToOneListener's
    // layout.
    activity.stepContainer.addView(activity.stepOne, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // The step's views are set up only after step one is attached again.
    activity.initStepViews(activity.stepOne);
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
