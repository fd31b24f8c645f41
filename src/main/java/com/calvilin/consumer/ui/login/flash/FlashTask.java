/*
 * Runnable that FlashActivity re-posts on its handler each second to retry navigateNext until the
 * splash time has passed.
 */
package com.calvilin.consumer.ui.login.flash;

final class FlashTask implements Runnable {
    private FlashActivity activity;

    FlashTask(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.navigateNext();
    }
}
