/*
 * Reschedules the alarm through Notifier whenever AlarmSettings reports it enabled with a stored
 * time; the intent's action is not checked.
 */
package com.mancj.fajralarm.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mancj.fajralarm.Constants;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AlarmSettings.getInstance().isAlarmEnabled()) {
            Log.d(Constants.LOG_TAG, "Setup alarm after device boot");
            new Notifier(context).scheduleAlarm();
        }
    }
}
