/*
 * Previous-day arrow: turns HairDetailActivity's fragmentPager to page currTimeIndex - 1, and does
 * nothing on index 0, which is today.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;

import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

/**
 * 上一天
 */
final class PrevDayListener implements View.OnClickListener {
    private final AppointmentFragment host;

    PrevDayListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.currTimeIndex == 0) {
            return;
        }
        ((HairDetailActivity)host.getActivity()).fragmentPager.setCurrentItem(host.currTimeIndex - 1);
    }
}
