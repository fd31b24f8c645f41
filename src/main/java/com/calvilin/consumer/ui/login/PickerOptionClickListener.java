package com.calvilin.consumer.ui.login;

import android.app.AlertDialog;
import android.view.View;

import com.calvilin.consumer.utils.Logger;

final class PickerOptionClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final int index;
    private FirstLoginActivity activity;

    PickerOptionClickListener(FirstLoginActivity activity,AlertDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed before applying the choice.
        dialog.cancel();
        Logger.logError("index = " + activity.pickedValue);
        // Index 0 sets gender and 1 sets age group. Picker value v shows pickerValues[v-1]; gender
        // stores code v-1 (女 "0", 男 "1") and age stores v ("1"-"5", as the Me screens read it).
        switch (index) {
            case 0:
                activity.genderText.setText(activity.pickerValues[activity.pickedValue - 1]);
                activity.gender = activity.pickedValue - 1 + "";
                break;

            case 1:
                activity.ageText.setText(activity.pickerValues[activity.pickedValue-1]);
                activity.ageGroup= activity.pickedValue+"";
                break;
        }
    }
}
