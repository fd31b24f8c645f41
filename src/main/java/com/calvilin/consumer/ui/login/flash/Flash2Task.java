/*
 * Runnable that Flash2Activity re-posts on its handler to retry navigateNext until the splash time
 * has passed.
 */
package com.calvilin.consumer.ui.login.flash;

final class Flash2Task implements Runnable {
    private Flash2Activity activity;

    Flash2Task(Flash2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigateNext();
    }
}
