/*
 * When the animation it is attached to ends, this listener passes the activity's stepTwo to
 * showStep. Start and repeat events do nothing.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;

final class PwdLoginFirstAnimListener implements Animation.AnimationListener
{
  private EditPwdForLoginActivity activity;
  
  PwdLoginFirstAnimListener(EditPwdForLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    activity.showStep(activity.stepTwo);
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
