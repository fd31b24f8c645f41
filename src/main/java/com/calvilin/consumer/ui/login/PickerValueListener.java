/*
 * Records each number-picker change in FirstLoginActivity's pickedValue, which
 * PickerOptionClickListener later reads, minus one, as the index into pickerValues for gender or
 * age.
 */
package com.calvilin.consumer.ui.login;

import net.simonvt.numberpicker.NumberPicker;

import com.calvilin.consumer.utils.Logger;

final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    private FirstLoginActivity activity;

    PickerValueListener(FirstLoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Logger.logError("oldval = " + oldVal + " newval = " + newVal);
        activity.pickedValue = newVal;
    }
}
