/*
 * Keeps the alarm's user settings in the default SharedPreferences behind one process-wide
 * instance. init must run with a context before any getter or setter, since every one reads or
 * writes through the preferences. Getters reread the stored value on each call and cache it in a
 * field. Most setters write with apply and then notify the ChangeListeners; setAlarmTime and
 * setFirstLaunchToFalse write without notifying.
 */
package com.mancj.fajralarm.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mancj.fajralarm.model.Athan;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettings {
    public static final String CONDITION = "condition";
    public static final String VIBRATION = "vibration";
    private static final String ALARM_TIME = "time";
    private static final String ALARM_ENABLED = "enabled";
    private static final String MAX_VOLUME = "max_volume";
    private static final String ATHAN = "athan";
    private static final String CONTROL_VOLUME = "control_volume";
    private static final String FIRST_LAUNCH = "first_launch";

    /**
     * notifySettingsChanged walks this list on the caller's thread in registration order.
     */
    private List<ChangeListener> listeners = new ArrayList<>();
    /**
     * Only a cache that getCondition overwrites from preferences, where the default is ByTouch.
     */
    private Condition condition = Condition.ByLight;
    private long alarmTime;
    private boolean alarmEnabled;
    private boolean setMaxVolume;
    private boolean vibrationEnabled;
    private SharedPreferences preferences;
    private Athan athan;
    private boolean firstLaunch;
    private int rateCounter;
    private String skipUpdateVersion;
    private boolean controlVolume;

    /**
     * Created at class load, with preferences null until init is called.
     */
    private static AlarmSettings instance = new AlarmSettings();

    private AlarmSettings() {

    }

    public static void init(Context context) {
        // Calling init again replaces the preferences the instance works through.
        instance.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AlarmSettings getInstance() {
        return instance;
    }

    public synchronized void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeSettingsChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifySettingsChanged() {
        for (ChangeListener listener : listeners) {
            listener.onSettingsChanged();
        }
    }

    public Condition getCondition() {
        // The enum name is stored. valueOf throws IllegalArgumentException if the stored text
        // matches no Condition constant.
        condition = Condition.valueOf(preferences.getString(CONDITION, Condition.ByTouch.name()));
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter right after sees the new value.
        preferences.edit().putString(CONDITION, condition.name()).apply();
        notifySettingsChanged();
    }

    public boolean isVibrationEnabled() {
        vibrationEnabled = preferences.getBoolean(VIBRATION, true);
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
        preferences.edit().putBoolean(VIBRATION, vibrationEnabled).apply();
        notifySettingsChanged();
    }

    public long getAlarmTime() {
        // Returns -1 when no time has been stored.
        alarmTime = preferences.getLong(ALARM_TIME, -1);
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
        preferences.edit().putLong(ALARM_TIME, alarmTime).apply();
    }

    public boolean isAlarmEnabled() {
        alarmEnabled = preferences.getBoolean(ALARM_ENABLED, false);
        // Both the flag and a stored time above 0 are required. With the flag on but no time
        // stored, the time reads -1 and this returns false.
        return alarmEnabled && getAlarmTime() > 0;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
        preferences.edit().putBoolean(ALARM_ENABLED, alarmEnabled).apply();
        notifySettingsChanged();
    }

    public boolean isSetMaxVolume() {
        setMaxVolume = preferences.getBoolean(MAX_VOLUME, false);
        return setMaxVolume;
    }

    public void setSetMaxVolume(boolean setMaxVolume) {
        this.setMaxVolume = setMaxVolume;
        preferences.edit().putBoolean(MAX_VOLUME, setMaxVolume).apply();
        notifySettingsChanged();
    }

    public Athan getAthan() {
        // The default "ATHAN_1" has to match an Athan constant name, or valueOf throws.
        athan = Athan.valueOf(preferences.getString(ATHAN, "ATHAN_1"));
        return athan;
    }

    public void setAthan(Athan athan) {
        this.athan = athan;
        preferences.edit().putString(ATHAN, athan.name()).apply();
        notifySettingsChanged();
    }

    public boolean isControlVolume() {
        controlVolume = preferences.getBoolean(CONTROL_VOLUME, false);
        return controlVolume;
    }

    public void setControlVolume(boolean controlVolume) {
        this.controlVolume = controlVolume;
        preferences.edit().putBoolean(CONTROL_VOLUME, controlVolume).apply();
        notifySettingsChanged();
    }

    public boolean isFirstLaunch() {
        // Stays true until setFirstLaunchToFalse stores false.
        firstLaunch = preferences.getBoolean(FIRST_LAUNCH, true);
        return firstLaunch;
    }

    public void setFirstLaunchToFalse() {
        preferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
    }

    public interface ChangeListener {
        void onSettingsChanged();
    }
}
