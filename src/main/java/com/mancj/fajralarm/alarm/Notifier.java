/*
 * Schedules and cancels two alarms that start AlarmService: an initial alarm whose time and
 * enabled flag are saved in AlarmSettings, and a penalty alarm that is not saved. The public
 * scheduling methods turn an hour and minute into the next future occurrence of that clock time,
 * then setAlarm builds a PendingIntent keyed by request code and action, cancels any earlier one
 * and registers the new time. disableAlarms rebuilds the same two PendingIntents so that
 * AlarmManager can match and cancel them.
 */
package com.mancj.fajralarm.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.mancj.fajralarm.Constants;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Seconds;

public class Notifier {

    public static final String ACTION_INITIAL_ALARM = "com.mancj.fajralarm.alarm.Fajr_Initial";
    public static final String ACTION_PENALTY_ALARM = "com.mancj.fajralarm.alarm.Fajr_Penalty";

    /**
     * The request code and action together identify each PendingIntent, so the initial and penalty
     * alarms never replace each other, and disableAlarm must pass the same pair to find them.
     */
    private static final int requestCodeNormal = 2020;
    private static final int requestCodePenalty = 2121;

    private Context context;
    private AlarmManager alarmManager;

    private AlarmSettings settings;

    public Notifier(Context context) {
        settings = AlarmSettings.getInstance();
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void setAlarm(int requestCode, final String action, final long time) {

        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancel any alarm previously scheduled with the same intent first.
        alarmManager.cancel(pendingIntent);

        // Each %t conversion consumes its own argument, which is why the same millisecond value is
        // passed six times.
        String time_log = String.format("%tH:%tM:%tS, %td %tB %tY", time, time, time, time, time, time);

        String penalty = "";
        if (action.equals(ACTION_PENALTY_ALARM)) penalty = "Penalty ";

        Log.d(Constants.LOG_TAG, penalty + "Alarm scheduled at " + time_log);

        // On Lollipop and later the alarm is registered as an alarm clock, on KitKat as an exact
        // RTC_WAKEUP alarm, and on older releases plain set is used, which was still exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, pendingIntent);
            alarmManager.setAlarmClock(info, pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    public DateTime scheduleAlarm() {
        // Only the hour and minute of the stored time are kept, so the alarm moves to the next
        // occurrence of that saved clock time.
        DateTime alarmTime = new DateTime(settings.getAlarmTime());
        return scheduleAlarm(alarmTime.getHourOfDay(), alarmTime.getMinuteOfHour());
    }

    public DateTime scheduleAlarm(int hour, int minute) {
        return scheduleAlarm(requestCodeNormal, hour, minute, ACTION_INITIAL_ALARM, true);
    }

    /**
     * Schedules the penalty alarm without storing its time in the settings.
     */
    public DateTime schedulePenaltyAlarm(int hour, int minute) {
        return scheduleAlarm(requestCodePenalty, hour, minute, ACTION_PENALTY_ALARM, false);
    }

    private DateTime scheduleAlarm(int requestCode, int hour, int minute, String action, boolean set) {

        // The two-second margin treats a time less than two seconds ahead as already past: at
        // 05:00:59, a request for 05:01 gives 05:01:00, which is earlier than now plus two seconds
        // (05:01:01), so it moves to 05:01 tomorrow.
        DateTime now = DateTime.now().plus(Seconds.seconds(2));

        DateTime selected = DateTime.now()
                .withHourOfDay(hour)
                .withMinuteOfHour(minute)
                .withSecondOfMinute(0);

        if (now.getMillis() > selected.getMillis()) {
            selected = selected.plus(Days.days(1));
        }
        // Only the initial alarm passes true here, so only its time is written to settings and
        // marks the alarm as enabled.
        if (set) {
            settings.setAlarmTime(selected.getMillis());
            settings.setAlarmEnabled(true);
        }

        setAlarm(requestCode, action, selected.getMillis());

        return selected;
    }

    /**
     * Both alarms are cancelled whether or not either one was scheduled.
     */
    public void disableAlarms() {
        disableAlarm(ACTION_INITIAL_ALARM, requestCodeNormal);
        disableAlarm(ACTION_PENALTY_ALARM, requestCodePenalty);
    }

    private void disableAlarm(String action, int requestCode) {

        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(action);
        // Component, action and request code must equal the ones used in setAlarm, or cancel finds
        // no matching alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);
    }
}
