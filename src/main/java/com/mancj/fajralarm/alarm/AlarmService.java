/*
 * Runs a ringing alarm. On start it creates the blocker chosen in AlarmSettings, plays the athan,
 * opens AlarmActivity, may vibrate or raise the alarm stream to maximum, and calls
 * Notifier.scheduleAlarm. Bound clients in the same process reach the service through the binder
 * to read the blocker and set an AthanListener. cancel tears everything down once the blocker's
 * condition holds. When the athan ends with the condition unmet, a penalty alarm is scheduled five
 * minutes ahead. Snapshots record whether the alarm was unblocked.
 */
package com.mancj.fajralarm.alarm;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.Constants;
import com.mancj.fajralarm.activities.AlarmActivity;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;
import com.mancj.fajralarm.alarm.blocker.ColorBlocker;
import com.mancj.fajralarm.alarm.blocker.LightBlocker;
import com.mancj.fajralarm.alarm.blocker.StepBlocker;
import com.mancj.fajralarm.alarm.blocker.TouchBlocker;
import com.mancj.fajralarm.util.SettingsContentObserver;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class AlarmService extends Service {
    /**
     * Minutes from now until the penalty alarm rings.
     */
    private static final int PENALTY_DELAY = 5;

    private AlarmBlocker blocker;
    private Vibrator vibrator;
    private AlarmPlayer alarmPlayer;
    private AthanListener athanListener;
    private Notifier notifier;
    private SnaphotManager snaphotManager;
    private AlarmSettings alarmSettings;
    private SettingsContentObserver contentObserver;

    private final IBinder binder = new AlarmServiceBinder();

    /**
     * Does nothing while the blocker's condition is unmet, so the player, blocker, vibration and
     * service all stay alive until it holds.
     */
    public void cancel(boolean unblocked) {
        if (blocker.isConditionSatisfied()) {
            // Released rather than paused, so this AlarmPlayer cannot play again. onCreate builds
            // a new one when the service is next created.
            alarmPlayer.stopCompletely();
            blocker.dispose();
            blocker.clearListeners();
            stopSelf();
            vibrator.cancel();
            snaphotManager.saveSnapshot(unblocked);
        }
    }

    public void setupPenaltyAlarm() {
        // For example, at 05:58 this gives 06:03. Only the hour and minute reach Notifier, so the
        // penalty alarm is set by time of day.
        DateTime dateTime = DateTime.now().plus(Minutes.minutes(PENALTY_DELAY));
        notifier.schedulePenaltyAlarm(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
        cancel(false);
    }

    public void setAthanListener(AthanListener athanListener) {
        this.athanListener = athanListener;
    }

    private void startAlarm() {
        // A penalty alarm can come while the earlier blocker is still listening: release it first.
        if (blocker != null) {
            blocker.dispose();
            blocker.clearListeners();
        }
        // Each of Condition's four values maps to its own blocker.
        switch (alarmSettings.getCondition()) {
            case ByColor:
                blocker = new ColorBlocker();
                break;
            case ByTouch:
                blocker = new TouchBlocker();
                break;
            case BySteps:
                blocker = new StepBlocker();
                break;
            case ByLight:
                blocker = new LightBlocker();
        }
        blocker.reset();
        blocker.initialize(this);

        alarmPlayer.play();

        Intent intent = new Intent(getApplicationContext(), AlarmActivity.class);
        // NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        if (alarmSettings.isVibrationEnabled()) {
            // The device waits 2000 ms, then vibrates for 1100 ms. Repeat index 0 loops the
            // pattern from its start until vibrator.cancel is called.
            long[] pattern = new long[]{2000, 1100};
            vibrator.vibrate(pattern, 0);
        }

        Log.d(Constants.LOG_TAG, String.format("Started alarm at %tT", System.currentTimeMillis()));

        Answers.getInstance().logCustom(new CustomEvent(Analytics.EVENT_START_ALARM));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(Constants.LOG_TAG, "Alarm service created ");

        snaphotManager = SnaphotManager.getInstance();
        alarmSettings = AlarmSettings.getInstance();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        alarmPlayer = new AlarmPlayer(getApplicationContext());
        notifier = new Notifier(getApplicationContext());
        // Runs when the athan ends. blocker is set in startAlarm before play, so it is non-null
        // here. An unmet condition schedules the penalty alarm, then the current state is saved as
        // a snapshot, the listener is told, and vibration stops.
        alarmPlayer.setCompleteListener(mp -> {
            if (!blocker.isConditionSatisfied()) {
                setupPenaltyAlarm();
            }
            snaphotManager.saveSnapshot(blocker.isConditionSatisfied());
            if (athanListener != null) athanListener.onAthanCompleted();
            vibrator.cancel();
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(Constants.LOG_TAG, "Alarm task removed with condition status: " + blocker.isConditionSatisfied());

        Answers.getInstance().logCustom(new CustomEvent(Analytics.EVENT_REMOVE_TASK)
                .putCustomAttribute(Analytics.ATTR_CONDITION, String.valueOf(blocker.isConditionSatisfied())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplication().getContentResolver().unregisterContentObserver(contentObserver);
        Log.d(Constants.LOG_TAG, "Alarm service destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system recreates a START_STICKY service, it delivers a null intent, and that
        // case is treated as an alarm start too.
        if (intent == null || intent.getAction() == null
                || intent.getAction().equals(Notifier.ACTION_INITIAL_ALARM)
                || intent.getAction().equals(Notifier.ACTION_PENALTY_ALARM)) {
            startAlarm();
            notifier.scheduleAlarm();
            if (alarmSettings.isSetMaxVolume()) {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Flags 0 change the volume without showing UI or playing a sound.
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
            }

            // The earlier observer is unregistered first, so repeated starts leave only one
            // registered.
            if (contentObserver != null) getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = new SettingsContentObserver(this, new Handler());
            // With notifyForDescendants set to true, the observer hears changes to any system
            // setting under this URI.
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(Constants.LOG_TAG, "Bind alarm service");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(Constants.LOG_TAG, "Unbind alarm service");
        return super.onUnbind(intent);
    }

    public AlarmBlocker getBlocker() {
        return blocker;
    }

    /**
     * Returns the running instance itself, so bound clients call its methods directly.
     */
    public class AlarmServiceBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    public interface AthanListener {
        void onAthanCompleted();
    }
}
