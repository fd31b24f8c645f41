/*
 * Next-day arrow: turns HairDetailActivity's fragmentPager to page currTimeIndex + 1, and does
 * nothing on index 6, the last of the seven days.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;

import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

/**
 * 下一天
 */
final class NextDayListener implements View.OnClickListener {
    private final AppointmentFragment host;

    NextDayListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.currTimeIndex == 6) {
            return;
        }
        ((HairDetailActivity)host.getActivity()).fragmentPager.setCurrentItem(host.currTimeIndex + 1);
    }
}
