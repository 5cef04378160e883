/*
 * Checks MainActivity's alarm tab against Robolectric's AlarmManager: the main button schedules or
 * cancels alarms, the time picker sets a new time, Notifier moves a passed time to tomorrow, and
 * the mode icons show and change the stored Condition. Each test seeds AlarmSettings through the
 * shared settings, starts the screen with startMain, clicks views and idles the main looper before
 * it asserts. assertNextOccurrence and assertShows pin down the rule for the next trigger and what
 * the tab displays for it.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.alarm.Notifier;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlarmTabTest extends AppTestBase {

  /**
   * Shadow over the application's AlarmManager, so tests can read and count what was scheduled.
   */
  private final ShadowAlarmManager alarms =
      shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

  @Test
  public void alarmButtonSchedulesTheStoredTimeAndCancelsBothAlarms() {
    // An hour ago has already passed today, so the expected trigger is the same clock time one day
    // after it; stored 05:10 at 06:10 gives tomorrow 05:10.
    DateTime stored = DateTime.now().minusHours(1);
    settings.setAlarmTime(stored.getMillis());
    MainActivity main = startMain();

    main.findViewById(R.id.alarm_turn_on).performClick();
    idle();
    // peekNextScheduledAlarm leaves the alarm in place, so the second click below can still find
    // and cancel it.
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertEquals(Notifier.ACTION_INITIAL_ALARM,
        shadowOf(alarm.operation).getSavedIntent().getAction());
    DateTime trigger = new DateTime(alarm.triggerAtTime);
    assertNextOccurrence(stored.plusDays(1), trigger);
    assertShows(main, trigger, R.string.disable_alarm, true);
    assertTrue(analytics().contains("Settings {Switch Alarm=true}"));

    // Adds a penalty alarm beside the initial one, so the second click has two alarms to cancel.
    new Notifier(app).schedulePenaltyAlarm(5, 0);
    assertEquals(2, alarms.getScheduledAlarms().size());
    main.findViewById(R.id.alarm_turn_on).performClick();
    idle();
    assertTrue(alarms.getScheduledAlarms().isEmpty());
    assertShows(main, trigger, R.string.enable_alarm, false);
    assertTrue(analytics().contains("Settings {Switch Alarm=false}"));
  }

  @Test
  public void withNoTimeTheButtonOpensThePickerWhosePickIsScheduled() {
    MainActivity main = startMain();
    main.findViewById(R.id.alarm_turn_on).performClick();
    idle();

    // The picker is set to the minute now running; the test expects that minute to count as passed
    // and the trigger to roll to tomorrow.
    DateTime now = DateTime.now();
    TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateTime(now.getHourOfDay(), now.getMinuteOfHour());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    DateTime trigger = new DateTime(alarms.peekNextScheduledAlarm().triggerAtTime);
    assertNextOccurrence(now.plusDays(1), trigger);
    assertShows(main, trigger, R.string.disable_alarm, true);
    assertEquals(main.getString(R.string.alarm_schedule_ok), ShadowToast.getTextOfLatestToast());
    assertTrue(analytics().contains("Set alarm time {}"));
  }

  @Test
  public void nextOccurrenceStaysTodayWhileAheadAndMovesToTomorrowOncePassed() {
    DateTime now = DateTime.now();
    DateTime ahead = now.plusMinutes(2);
    Notifier notifier = new Notifier(app);

    // Two minutes ahead is still in the future, so the alarm stays on today and both the time and
    // the enabled flag are stored.
    DateTime trigger = notifier.scheduleAlarm(ahead.getHourOfDay(), ahead.getMinuteOfHour());
    assertNextOccurrence(ahead, trigger);
    assertEquals(trigger.getMillis(), settings.getAlarmTime());
    assertTrue(settings.isAlarmEnabled());

    trigger = notifier.scheduleAlarm(now.getHourOfDay(), now.getMinuteOfHour());
    assertNextOccurrence(now.plusDays(1), trigger);
    // A penalty alarm must leave the stored alarm time untouched, which the next assertion checks.
    notifier.schedulePenaltyAlarm(ahead.getHourOfDay(), ahead.getMinuteOfHour());
    assertEquals(trigger.getMillis(), settings.getAlarmTime());
  }

  @Test
  public void modeButtonsShowTheConditionAndOpenItsDialogAndSettingsOpensTheSettingsTab() {
    // With ByColor stored, mode_step should be the accented icon and show the palette drawable.
    settings.setCondition(Condition.ByColor);
    MainActivity main = startMain();
    ImageView step = main.findViewById(R.id.mode_step);
    assertModes(main, R.id.mode_step);
    assertEquals(R.drawable.ic_pallette, shadowOf(step.getDrawable()).getCreatedFromResId());

    AlertDialog dialog = null;
    for (int id : new int[] {R.id.mode_step, R.id.mode_touch, R.id.mode_light}) {
      main.findViewById(id).performClick();
      idle();
      // Each mode button must open a fresh dialog, and each dialog lists four entries.
      assertNotSame(dialog, ShadowDialog.getLatestDialog());
      dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals(4, dialog.getListView().getCount());
    }
    // Picking the first entry of the last dialog makes mode_touch the accented icon and puts the
    // walking drawable on mode_step.
    shadowOf(dialog.getListView()).performItemClick(0);
    idle();
    assertModes(main, R.id.mode_touch);
    assertEquals(R.drawable.ic_directions_walk_black_24dp,
        shadowOf(step.getDrawable()).getCreatedFromResId());

    main.findViewById(R.id.settings).performClick();
    idle();
    assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
  }

  /**
   * Seconds are not compared; the trigger must also lie in the future.
   */
  private static void assertNextOccurrence(DateTime expected, DateTime trigger) {
    assertEquals(expected.toLocalDate(), trigger.toLocalDate());
    assertEquals(expected.getHourOfDay(), trigger.getHourOfDay());
    assertEquals(expected.getMinuteOfHour(), trigger.getMinuteOfHour());
    assertTrue(trigger.isAfterNow());
  }

  private static void assertShows(MainActivity main, DateTime time, int label, boolean on) {
    assertEquals(time.toString("HH:mm"), text(main, R.id.alarm_time));
    // Two-digit day, full month name and year, for example 06 March 2024, in the default locale.
    assertEquals(String.format("%td %tB %tY", time.toDate(), time.toDate(), time.toDate()),
        text(main, R.id.alarm_date));
    assertEquals(main.getString(label), text(main, R.id.alarm_turn_on));
    assertEquals(on, main.findViewById(R.id.alarm_turn_on).isActivated());
  }

  private static void assertModes(MainActivity main, int active) {
    for (int id : new int[] {R.id.mode_step, R.id.mode_touch, R.id.mode_light}) {
      // The active mode is tinted with the accent color and the other two with the disabled color,
      // all with SRC_ATOP.
      int color = main.getColor(id == active ? R.color.colorAccent : R.color.disabledColor);
      assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
          ((ImageView) main.findViewById(id)).getColorFilter());
    }
  }
}
