/*
 * Cancel button of the final booking confirmation: it drops the chosen project and closes the
 * dialog, leaving the chosen time slot in place.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

/**
 * 取消预约提交
 */
final class CancelBookingListener implements View.OnClickListener {
    private final AppointmentFragment host;
    private final CustomDialog helper;

    CancelBookingListener(AppointmentFragment host, CustomDialog helper) {
        this.host = host;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        host.selectedPro = null;
        helper.dismiss();
    }
}
