package com.calvilin.consumer.ui.login.again;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the re-login dialog for any broadcast it receives; NEW_TASK is needed because it starts an
 * activity from a receiver context.
 */
public class AgainLoginReceiver extends BroadcastReceiver {

    private static final String TAG = AgainLoginReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent intentExame = new Intent(context, AgainLoginDialogActivity.class);
        intentExame.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentExame);
    }
}
