/*
 * Tapping a project in the picker makes it selectedPro and marks only that item as selected in the
 * adapter's list, then refreshes the grid.
 */
package com.calvilin.consumer.ui.time.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择预约项目
 */
final class ProjectSelectListener implements AdapterView.OnItemClickListener {
    private final AppointmentFragment host;

    ProjectSelectListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        host.selectedPro = host.yuyueproAdaper.getYuYuePros().get(position);
        // Clears the flag on every other item, so only one project is highlighted at a time.
        for (int i = 0; i < host.yuyueproAdaper.getYuYuePros().size(); i++) {
            if (i == position) {
                host.yuyueproAdaper.getYuYuePros().get(i).setSelected(true);
            } else {
                host.yuyueproAdaper.getYuYuePros().get(i).setSelected(false);
            }
        }
        host.yuyueproAdaper.notifyDataSetChanged();
    }
}
