/*
 * Chains the two halves of a step change in ModifyCardPwdActivity. Set on the leaving animation,
 * it waits for that animation to end, then, as a posted Runnable, swaps in the next step and
 * starts its entering animation. One object serves as both listener and task, so it carries next
 * and enter between them.
 */
package com.calvilin.consumer.ui.card.act;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the leaving step's animation ends, shows the next step and plays its entering animation.
 */
final class CardPwdStepSwapListener implements Animation.AnimationListener, Runnable {

	private ModifyCardPwdActivity activity;
	private View next;
	private Animation enter;

	CardPwdStepSwapListener(ModifyCardPwdActivity activity, View next, Animation enter) {
		this.activity = activity;
		this.next = next;
		this.enter = enter;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted, so the leaving step is not removed while its parent is still drawing it.
		activity.getWindow().getDecorView().post(this);
	}

	@Override
	public void run() {
		activity.showStep(next);
		// Started only after showStep has put next in the container, so the view is attached when
		// it animates.
		next.startAnimation(enter);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
