/*
 * When its animation finishes, this listener calls the activity's showStep with stepThree, so that
 * view becomes the one shown. The start and repeat callbacks are left empty.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.animation.Animation;

final class PwdLoginSecondAnimListener implements Animation.AnimationListener
{
  private EditPwdForLoginActivity activity;
  
  PwdLoginSecondAnimListener(EditPwdForLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    activity.showStep(activity.stepThree);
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
