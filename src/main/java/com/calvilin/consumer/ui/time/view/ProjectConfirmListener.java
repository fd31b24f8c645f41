/*
 * Confirm button of the bottom project picker. It closes the picker, and stops with a toast if no
 * project was chosen. Otherwise it opens a CustomDialog asking the user to confirm the date, hour
 * and project, and wires its two buttons to ConfirmBookingListener and CancelBookingListener.
 */
package com.calvilin.consumer.ui.time.view;

import android.app.AlertDialog;
import android.view.View;

import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.dialog.DialogViewHolder;

/**
 * 确认预约项目
 */
final class ProjectConfirmListener implements View.OnClickListener {
    private final AppointmentFragment host;
    private final AlertDialog dialog;

    ProjectConfirmListener(AppointmentFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // The picker closes even when nothing is selected, so the user has to tap a slot again to
        // retry.
        dialog.dismiss();
        if (host.selectedPro == null) {
            CommonUtils.showToast("您还未选择任何项目");
            return;
        }
        // 预约确认弹框
        final CustomDialog helper = new CustomDialog(host.getActivity());
        String msg = "您将预约\n" + host.times[host.currTimeIndex] + host.selectedJourney.getSHour() + " \"" + host.selectedPro.getName()
                + "\"";
        if (helper.dialog != null) {
            if (helper.viewHolder != null) {
                DialogViewHolder holder = helper.viewHolder;
                holder.titleText.setText(msg);
                holder.contentText.setText("取消");
                // The content text acts as the cancel button and the button text as confirm,
                // matching the listeners set below.
                holder.buttonText.setText("确认");
                holder.buttonText.setTextColor(0xFF010101);
                holder.contentText.setTextColor(0xFFB3B2B2);
            }
            helper.dialog.show();
        }
        helper.viewHolder.buttonText.setOnClickListener(new ConfirmBookingListener(host, helper));
        helper.viewHolder.contentText.setOnClickListener(new CancelBookingListener(host, helper));
    }
}
