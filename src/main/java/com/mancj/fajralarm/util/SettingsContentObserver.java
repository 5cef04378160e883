/*
 * Content observer that restores the alarm stream to its maximum volume whenever the observed
 * content changes and the alarm settings have volume control switched on.
 */
package com.mancj.fajralarm.util;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.mancj.fajralarm.alarm.AlarmSettings;

public class SettingsContentObserver extends ContentObserver {

    private AlarmSettings alarmSettings = AlarmSettings.getInstance();
    private AudioManager audioManager;

    public SettingsContentObserver(Context context, Handler handler) {
        super(handler);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (alarmSettings.isControlVolume()) {
            // Flag 0 applies the change without showing the system volume panel or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning false keeps changes caused by this observer's own process from being reported
        // to onChange.
        return false;
    }
}
