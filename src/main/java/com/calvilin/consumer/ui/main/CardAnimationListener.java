/*
 * Receives the card count animation's events without acting on any of them, and does not keep the
 * fragment passed in.
 */
package com.calvilin.consumer.ui.main;

import android.view.animation.Animation;

final class CardAnimationListener implements Animation.AnimationListener {

    CardAnimationListener(CardFragment fragment) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
