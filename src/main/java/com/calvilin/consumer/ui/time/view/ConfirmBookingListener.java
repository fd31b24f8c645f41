/*
 * Confirm button of the final booking confirmation: it closes the dialog, then submits the booking
 * through submitAppointment using the stored slot and project.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

//最后 提交
final class ConfirmBookingListener implements View.OnClickListener {
    private final AppointmentFragment host;
    private final CustomDialog helper;

    ConfirmBookingListener(AppointmentFragment host, CustomDialog helper) {
        this.host = host;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.dismiss();
        host.submitAppointment();
    }
}
