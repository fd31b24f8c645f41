/*
 * Handles the reply to MeFragment's "/guke-me" request and turns it into the appointment and
 * remind badges. On every reply it first closes the progress display. When the status is "0", it
 * reads the "appointment" and "remind" strings from the nested "data" object and writes them into
 * the "me_appointment" and "me_remind" preferences. It then asks the fragment to redraw its badges
 * from those preferences.
 */
package com.calvilin.consumer.ui.main;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;

import org.apache.http.Header;

final class AppointmentStatusHandler extends TextResponseHandler {
    private MeFragment fragment;

    AppointmentStatusHandler(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        fragment.dismissProgress();
        Logger.logErrorWithTag("推送", "response  = " + content);
        JSONObject contentResponse = JSONObject.parseObject(content);
        if (contentResponse.getString("status").equals("0")) {
            String data = contentResponse.getString("data");
            JSONObject jData = JSONObject.parseObject(data);
            String appointment = jData.getString("appointment");
            String remind = jData.getString("remind");
            // The stored flags are read before writing because a flag that is already true is left
            // alone. For example, stored true plus server "0" keeps the badge shown until
            // MeFragment's click handler clears it.
            fragment.hasAppointment = PrefsUtil.getBoolean(fragment.getActivity(), "me_appointment", false);
            fragment.hasRemind = PrefsUtil.getBoolean(fragment.getActivity(), "me_remind", false);
            // If either value is missing or invalid, no preference changes and refreshBadges is
            // not called.
            if (CommonUtils.isValidString(appointment) && CommonUtils.isValidString(remind)) {
                // 预约数量
                if (!fragment.hasAppointment) {
                    // Only the exact string "1" counts as set; any other value stores false.
                    if (appointment.equals("1")) {
                        PrefsUtil.putBoolean(fragment.getActivity(), "me_appointment", true);
                    } else {
                        PrefsUtil.putBoolean(fragment.getActivity(), "me_appointment", false);
                    }
                }
                // 提醒数量
                if (!fragment.hasRemind) {
                    if (remind.equals("1")) {
                        PrefsUtil.putBoolean(fragment.getActivity(), "me_remind", true);
                    } else {
                        PrefsUtil.putBoolean(fragment.getActivity(), "me_remind", false);
                    }
                }
                fragment.refreshBadges();
            }
        } else {
            // A non-"0" status only logs; the badges keep whatever they showed.
            Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        fragment.dismissProgress();
    }
}
