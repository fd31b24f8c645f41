/*
 * Handles a tap on a schedule row: it stores the row's Journey as selectedJourney, then requests
 * the project check only for blank slots that pass a time test.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;
import android.widget.AdapterView;

import com.calvilin.consumer.utils.CommonUtils;

/**
 * 单个时间段条目点击事件
 */
final class JourneyClickListener implements AdapterView.OnItemClickListener {
    private final AppointmentFragment host;

    JourneyClickListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        host.selectedPro = null;
        host.selectedJourney = host.journeys.get(position);
        if (!host.selectedJourney.getXtype().equals("blank")) {
            return;
        }
        // Continues if getDateTime() exceeds getTodayStartMillis() or the start hour is at least
        // the current hour plus three, so at 14 a slot starting at 17 passes.
        if (!(host.selectedJourney.getDateTime() > CommonUtils.getTodayStartMillis()) && !(host.selectedJourney.getStarHour() >= CommonUtils.getCurrentHour() + 3)) {
            return;
        }
        
        host.checkAppointment();
    }
}
