/*
 * Full-screen alarm screen that lights and unlocks the display and shows a blocker fragment chosen
 * by the configured condition. It stays bound to AlarmService while visible. The blocker object
 * lives in the service, and it reaches the fragment from either onServiceConnected or
 * onResumeFragments, whichever runs while the fragment has no blocker yet. Cancelling stops the
 * alarm through the service and closes the screen. The service can also close it through the athan
 * listener. Back presses are ignored, so the alarm cannot be left that way.
 */
package com.mancj.fajralarm.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.alarm.AlarmService;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.fragment.blockers.BlockerFragment;
import com.mancj.fajralarm.fragment.blockers.ColorBlockerFragment;
import com.mancj.fajralarm.fragment.blockers.DefaultBlockerFragment;

public class AlarmActivity extends AppCompatActivity {

    private AlarmSettings settings;

    private AlarmService alarmService;
    private BlockerFragment blockerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // While this screen is up, the volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //to light the display
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        settings = AlarmSettings.getInstance();

        // BySteps, ByLight and ByTouch share the default blocker UI, and only ByColor gets its own
        // fragment.
        switch (settings.getCondition()) {
            case BySteps:
            case ByLight:
            case ByTouch:
                blockerFragment = new DefaultBlockerFragment();
                break;
            case ByColor:
                blockerFragment = new ColorBlockerFragment();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.blocker_fragment, blockerFragment)
                .commit();
    }

    /**
     * Relies on alarmService having been set by onServiceConnected. The meaning of the true
     * argument lies in AlarmService.
     */
    public void cancelAlarm() {
        alarmService.cancel(true);
        finish();
    }

    private String string(int resId) {
        return getString(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding in onResume and unbinding in onPause ties the connection to the visible period.
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent alarmIntent = new Intent(this, AlarmService.class);
        bindService(alarmIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unbindService(serviceConnection);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // On a later resume alarmService still holds the earlier instance, so the fragment can get
        // the blocker before the new binding reports back. The null check keeps a blocker that is
        // already set from being replaced.
        if (alarmService != null && blockerFragment.getBlocker() == null) {
            blockerFragment.setBlocker(alarmService.getBlocker());
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AlarmService.AlarmServiceBinder binder = (AlarmService.AlarmServiceBinder) service;
            alarmService = binder.getService();
            if (blockerFragment != null && blockerFragment.getBlocker() == null) {
                blockerFragment.setBlocker(alarmService.getBlocker());
            }
            // When the service fires the athan listener, the screen closes itself.
            alarmService.setAthanListener(() -> finish());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
