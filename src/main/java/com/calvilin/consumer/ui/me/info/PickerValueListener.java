/*
 * Stores each new NumberPicker value in PersonalDetailsActivity.pickerValue and logs the old and
 * new values, so the activity always holds the picker's latest selection.
 */
package com.calvilin.consumer.ui.me.info;

import com.calvilin.consumer.utils.Logger;

import net.simonvt.numberpicker.NumberPicker;

final class PickerValueListener implements NumberPicker.OnValueChangeListener {

    private PersonalDetailsActivity activity;

    PickerValueListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Logger.logError("oldval = " + oldVal + " newval = " + newVal);
        activity.pickerValue = newVal;
    }

}
