/*
 * ring is the entry point of most tests: it schedules the alarm for the current minute with
 * Notifier, takes the intent AlarmManager holds, starts AlarmService with it and routes binds to
 * that instance. openAlarmScreen then starts the AlarmActivity the service asked for, and each
 * test feeds presses, sensor readings, colour picks or looper time to the condition's blocker and
 * checks vibration, playback, volume, snapshots and any follow-up alarm. The service field and the
 * players list carry state from ring to the assertions. The last tests cover boot rescheduling,
 * the volume lock, the push handlers and CircleButton.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.mancj.fajralarm.activities.AlarmActivity;
import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.activities.TestActivity;
import com.mancj.fajralarm.alarm.AlarmService;
import com.mancj.fajralarm.alarm.BootUpReceiver;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.alarm.Notifier;
import com.mancj.fajralarm.alarm.SnaphotManager;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;
import com.mancj.fajralarm.alarm.blocker.LightBlocker;
import com.mancj.fajralarm.alarm.blocker.TouchBlocker;
import com.mancj.fajralarm.fragment.blockers.BlockerFragment;
import com.mancj.fajralarm.fragment.blockers.ColorBlockerFragment;
import com.mancj.fajralarm.model.Athan;
import com.mancj.fajralarm.model.Snapshot;
import com.mancj.fajralarm.ui.CircleButton;
import com.mancj.fajralarm.util.PushInstanceService;
import com.mancj.fajralarm.util.PushService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The alarm as the host drives it: AlarmManager fires, sensors report, the user taps. */
public class RingingTest extends AppTestBase {

  /**
   * The shadows of these four services are what the tests read: scheduled alarms, stream volume,
   * vibration state and sensor listeners.
   */
  private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
  private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
  private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
  private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
  /**
   * Filled by the MediaPlayer create listener set in ring, so get(0) is the first player the
   * service made.
   */
  private final List<MediaPlayer> players = new ArrayList<>();
  /**
   * The service that ring started; tests read its current blocker through it.
   */
  private AlarmService service;

  @After
  public void resetRx() {
    // Undoes the TestScheduler hook one test installs, so later tests use the normal computation
    // scheduler.
    RxJavaPlugins.reset();
  }

  /** Sets the alarm for this minute, then fires it as AlarmManager would. */
  private AlarmService ring(Condition condition) {
    // Set before the service starts, since the tests expect the blocker it builds to match this
    // condition.
    settings.setCondition(condition);
    DateTime now = DateTime.now();
    // The current minute is treated as passed, so the stored trigger is tomorrow; instead of
    // waiting, the saved intent is delivered at once.
    new Notifier(app).scheduleAlarm(now.getHourOfDay(), now.getMinuteOfHour());
    // getNextScheduledAlarm also removes the alarm from the shadow, so later reads see only what
    // the service schedules.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
    Intent delivered = shadowOf(alarm.operation).getSavedIntent();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    // Starts the service with the intent AlarmManager would have sent, as start id 1.
    service = Robolectric.buildService(AlarmService.class, delivered).create().startCommand(0, 1).get();
    // Makes binding to AlarmService return this instance's binder, so AlarmActivity reaches the
    // same running service and blocker.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, AlarmService.class), service.onBind(delivered));
    return service;
  }

  private AlarmActivity openAlarmScreen() {
    // The service asks for AlarmActivity through the application; this takes that recorded intent
    // and starts it.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
    return start(AlarmActivity.class, intent);
  }

  private static BlockerFragment<?> blockerScreen(AlarmActivity activity) {
    // The condition screen is the fragment placed in blocker_fragment.
    return (BlockerFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.blocker_fragment);
  }

  private static void press(View button) {
    // A down then an up at (10, 10) goes through the view's touch handling, as a finger would,
    // rather than calling performClick.
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    idle();
  }

  private void sendSensorValue(int type, float value) {
    // One single-value reading from the default sensor of that type, then idle so the screen
    // updates run.
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors.getDefaultSensor(type)).setValues(new float[] {value}).build());
    idle();
  }

  private void assertStoppedAndSaved(AlarmActivity activity, boolean unblocked) {
    assertTrue(activity.isFinishing());
    assertFalse(shadowOf(vibrator).isVibrating());
    List<Snapshot> snapshots = SnaphotManager.getInstance().getSnapshots();
    // Each test starts from an empty database, so this one snapshot must come from the alarm just
    // stopped.
    assertEquals(1, snapshots.size());
    assertEquals(unblocked, snapshots.get(0).isUnblocked());
  }

  @Test
  public void firedAlarmPlaysTheAthanVibratesRaisesTheVolumeOpensTheScreenAndSetsTomorrow() throws Exception {
    // Descriptor sources are described by their offset alone, so the expected data source below
    // matches only a player opened on athan_2.mp3's asset descriptor.
    DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
    settings.setAthan(Athan.ATHAN_2);
    settings.setVibrationEnabled(true);
    settings.setSetMaxVolume(true);
    // Volume starts at 1 so that raising it to the maximum is visible.
    audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);

    ring(Condition.ByTouch);

    assertTrue(service.getBlocker() instanceof TouchBlocker);
    ShadowMediaPlayer player = shadowOf(players.get(0));
    assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    assertEquals(AudioManager.STREAM_ALARM, player.getTheAudioStreamType());
    assertEquals(DataSource.toDataSource(null, app.getAssets().openFd("athan_2.mp3").getStartOffset(), 0),
        player.getDataSource());
    assertTrue(shadowOf(vibrator).isVibrating());
    // Vibrator patterns alternate off and on times starting with off: a 2000 ms pause, then a 1100
    // ms buzz.
    assertArrayEquals(new long[] {2000, 1100}, shadowOf(vibrator).getPattern());
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM),
        audio.getStreamVolume(AudioManager.STREAM_ALARM));
    assertEquals(AlarmActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).peekNextScheduledAlarm();
    assertEquals(Notifier.ACTION_INITIAL_ALARM, shadowOf(next.operation).getSavedIntent().getAction());
    // Ringing sets tomorrow's initial alarm, more than 23 hours from now.
    assertTrue(next.triggerAtTime > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23));
  }

  @Test
  public void alarmScreenShowsTheConditionsBlockerScreenWithTheServicesBlocker() {
    ring(Condition.ByTouch);
    AlarmActivity activity = openAlarmScreen();

    BlockerFragment<?> screen = blockerScreen(activity);
    // The screen must show the very blocker the service holds, which the bind routing in ring
    // makes possible.
    assertSame(service.getBlocker(), screen.getBlocker());
    int presses = ((TouchBlocker) service.getBlocker()).getCurrentValue();
    // The title uses the plural form for the number of presses still needed, and the description
    // repeats that number.
    assertEquals(activity.getResources().getQuantityString(R.plurals.alarm_touch_blocker_title, presses, presses),
        text(activity, R.id.title));
    assertTrue(text(activity, R.id.description).contains(String.valueOf(presses)));
    long now = System.currentTimeMillis();
    assertEquals(String.format("%td %tB %tY", now, now, now), text(activity, R.id.date));
    assertTrue(text(activity, R.id.time).matches("\\d\\d:\\d\\d"));
  }

  @Test
  public void touchesCountDownWithALockAfterEachThenThePowerButtonStopsTheAlarm() {
    TestScheduler clock = new TestScheduler();
    // Every computation-scheduler delay now waits on clock, so the lock after a press lasts until
    // the test advances it.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    settings.setVibrationEnabled(true);
    ring(Condition.ByTouch);
    AlarmActivity activity = openAlarmScreen();
    CircleButton button = activity.findViewById(R.id.test_button);
    AlarmBlocker<?> blocker = service.getBlocker();
    int presses = (Integer) blocker.getCurrentValue();

    press(button);
    assertEquals(presses - 1, blocker.getCurrentValue());
    assertFalse(button.isEnabled());
    // A press during the lock must not count.
    press(button);
    assertEquals(presses - 1, blocker.getCurrentValue());
    clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
    idle();
    assertFalse(button.isEnabled());
    clock.advanceTimeBy(3001, TimeUnit.MILLISECONDS); // the longest lock is 4 s
    idle();
    assertTrue(button.isEnabled());

    // Makes the remaining presses - 1 presses, waiting out the longest lock after each; with 5
    // presses that is 1 earlier plus 4 here, reaching 0.
    for (int left = presses - 1; left > 0; left--) {
      press(button);
      clock.advanceTimeBy(4, TimeUnit.SECONDS);
      idle();
    }
    // At zero the title turns to the unblocked text, but the alarm keeps running until one more
    // press.
    assertEquals(activity.getString(R.string.alarm_unblocked), text(activity, R.id.title));
    assertFalse(activity.isFinishing());
    press(button);

    assertStoppedAndSaved(activity, true);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    // The saved snapshot should show as an unblocked row at the top of the history tab.
    MainActivity main = startMain();
    ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
    idle();
    RecyclerView history = main.findViewById(R.id.list);
    assertEquals(main.getString(R.string.snapshot_unblocked_title),
        ((TextView) history.getChildAt(0).findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void stepsCountDownToTheTargetThenTheButtonStopsTheAlarm() {
    // The step detector must exist before ring, so the blocker finds a default sensor to listen
    // to.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
    ring(Condition.BySteps);
    AlarmActivity activity = openAlarmScreen();
    CircleButton button = activity.findViewById(R.id.test_button);
    // Steps still needed; the button stays disabled until every one has been reported.
    int steps = (Integer) service.getBlocker().getSatisfactionValue();
    assertTrue(text(activity, R.id.title).contains(String.valueOf(steps)));
    assertFalse(button.isEnabled());

    sendSensorValue(Sensor.TYPE_STEP_DETECTOR, 1);
    assertTrue(text(activity, R.id.title).contains(String.valueOf(steps - 1)));
    // After the first step, steps - 1 more events bring the remaining count to zero; a target of
    // 20 takes 1 + 19 events.
    for (int left = steps - 1; left > 0; left--) {
      assertFalse(button.isEnabled());
      sendSensorValue(Sensor.TYPE_STEP_DETECTOR, 1);
    }
    assertTrue(button.isEnabled());
    press(button);

    assertStoppedAndSaved(activity, true);
  }

  @Test
  public void lightOfFiftyLuxLetsTheButtonStopTheAlarm() {
    // A light sensor must exist before ring for the blocker to listen to it.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    ring(Condition.ByLight);
    AlarmActivity activity = openAlarmScreen();
    CircleButton button = activity.findViewById(R.id.test_button);
    assertEquals(activity.getString(R.string.alarm_light_blocker_title), text(activity, R.id.title));

    // Readings of 49 lux, even repeated, keep the button off; 50 lux turns it on, so the threshold
    // is 50 inclusive.
    sendSensorValue(Sensor.TYPE_LIGHT, 49);
    sendSensorValue(Sensor.TYPE_LIGHT, 49);
    assertFalse(button.isEnabled());
    sendSensorValue(Sensor.TYPE_LIGHT, 50);
    assertTrue(button.isEnabled());
    press(button);

    assertStoppedAndSaved(activity, true);
  }

  @Test
  public void colourGameNeedsFifteenRightPicksAndAWrongPickOnlyDrawsANewRound() {
    ring(Condition.ByColor);
    AlarmActivity activity = openAlarmScreen();
    assertTrue(blockerScreen(activity) instanceof ColorBlockerFragment);
    assertEquals(activity.getString(R.string.alarm_color_blocker_description), text(activity, R.id.description));

    // A wrong pick leaves the counter at 15 and only draws a new round.
    pick(activity, false);
    assertEquals("Rounds left: 15", text(activity, R.id.left_counter));
    // Fifteen right picks count down from 15 and stop the alarm with no button press.
    for (int round = 15; round > 0; round--) {
      assertEquals("Rounds left: " + round, text(activity, R.id.left_counter));
      pick(activity, true);
    }

    assertStoppedAndSaved(activity, true);
  }

  /** Taps the image that the title names, or another one. */
  private static void pick(AlarmActivity activity, boolean right) {
    // The title names the target as the find string followed by a colour and a shape.
    String title = text(activity, R.id.title);
    for (int id : new int[] {R.id.color_1, R.id.color_2, R.id.color_3, R.id.color_4}) {
      ImageView image = activity.findViewById(id);
      // Each drawable's resource name splits on '_' into a shape part and a colour part, and each
      // part names a string resource; together they rebuild the phrase the title would use for
      // that image.
      String[] shapeAndColour = activity.getResources()
          .getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()).split("_");
      String named = activity.getString(R.string.find) + " " + string(activity, shapeAndColour[1])
          + " " + string(activity, shapeAndColour[0]);
      // A right pick taps the image whose phrase equals the title, a wrong pick the first that
      // differs; the one-second idle lets the delayed next round appear.
      if (named.equals(title) == right) {
        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return;
      }
    }
    throw new AssertionError("nothing to pick for " + title);
  }

  private static String string(AlarmActivity activity, String name) {
    return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
  }

  @Test
  public void athanEndingUnmetSetsThePenaltyAlarmSavesAMissAndClosesTheScreen() {
    settings.setVibrationEnabled(true);
    ring(Condition.ByTouch);
    AlarmActivity activity = openAlarmScreen();
    // Discards tomorrow's initial alarm so the next one read is the penalty alarm.
    shadowOf(alarmManager).getNextScheduledAlarm();

    // Three minutes is the media length set in AppTestBase, so the athan plays to its end with the
    // condition unmet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

    assertStoppedAndSaved(activity, false);
    ShadowAlarmManager.ScheduledAlarm penalty = shadowOf(alarmManager).getNextScheduledAlarm();
    assertEquals(Notifier.ACTION_PENALTY_ALARM, shadowOf(penalty.operation).getSavedIntent().getAction());
    long inFive = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
    // The penalty is expected about five minutes ahead, within a minute either way.
    assertTrue(Math.abs(penalty.triggerAtTime - inFive) < TimeUnit.MINUTES.toMillis(1));
  }

  @Test
  public void penaltyAlarmReleasesTheSensorOfTheBlockerThatTheMissedAthanLeft() {
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    ring(Condition.ByLight);
    openAlarmScreen();
    shadowOf(alarmManager).getNextScheduledAlarm();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
    // The blocker left over from the missed athan, kept to check that it no longer receives
    // readings.
    LightBlocker missed = (LightBlocker) service.getBlocker();

    ShadowAlarmManager.ScheduledAlarm penalty = shadowOf(alarmManager).getNextScheduledAlarm();
    // Delivers the penalty intent to the same service as start id 2, which should build a fresh
    // blocker.
    service.onStartCommand(shadowOf(penalty.operation).getSavedIntent(), 0, 2);
    sendSensorValue(Sensor.TYPE_LIGHT, 20);

    // Only the new blocker sees the 20 lux; the old one stays at 0, so its sensor listener was
    // released.
    assertEquals(20, ((LightBlocker) service.getBlocker()).getCurrentValue(), 0);
    assertEquals(0, missed.getCurrentValue(), 0);
  }

  @Test
  public void bootSchedulesAnEnabledAlarmAgainAndLeavesADisabledOneOff() {
    DateTime time = DateTime.now().plusHours(2);
    // Schedules for two hours ahead, then turns the enabled flag off and drops the pending alarm,
    // so only the boot broadcast can schedule it again.
    new Notifier(app).scheduleAlarm(time.getHourOfDay(), time.getMinuteOfHour());
    settings.setAlarmEnabled(false);
    shadowOf(alarmManager).getNextScheduledAlarm();

    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    idle();
    assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

    settings.setAlarmEnabled(true);
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    idle();
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
    // Both values divided by 60000 compare whole minutes, dropping seconds and milliseconds.
    assertEquals(time.withSecondOfMinute(0).getMillis() / 60000, alarm.triggerAtTime / 60000);
  }

  @Test
  public void volumeLockPutsTheRingingAlarmBackToItsMaximum() {
    ring(Condition.ByTouch);
    audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
    // Tells content observers that the alarm volume setting changed, as the system does when the
    // user moves the volume.
    app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_alarm"), null);
    idle();
    // With volume control off, the user's level of 2 stays.
    assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));

    settings.setControlVolume(true);
    app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_alarm"), null);
    idle();
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM),
        audio.getStreamVolume(AudioManager.STREAM_ALARM));
  }

  @Test
  public void pushHandlersLogTheMessageDataAndTheRefreshedToken() {
    Bundle data = new Bundle();
    data.putString("text", "hello");
    // The message data map appears in the log as {text=hello}.
    Robolectric.buildService(PushService.class).create().get().onMessageReceived(new RemoteMessage(data));
    Robolectric.buildService(PushInstanceService.class).create().get().onNewToken("new-token");

    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FajrAlarm");
    assertTrue(logs.stream().anyMatch(item -> item.msg.equals("got message {text=hello}")));
    assertTrue(logs.stream().anyMatch(item -> item.msg.startsWith("refresh token ")));
  }

  @Test
  public void testActivityShowsItsCircleButton() {
    // Started with no intent, as TestActivity needs none.
    TestActivity activity = start(TestActivity.class, null);
    View button = activity.findViewById(R.id.btn);
    assertTrue(button instanceof CircleButton);
    assertTrue(button.isShown());
    assertNotNull(((CircleButton) button).getIcon());
  }

  @Test
  public void circleButtonWithoutAnIconStillShowsAndClicks() {
    // An empty attribute set gives a button with no icon.
    CircleButton button = new CircleButton(app, Robolectric.buildAttributeSet().build());
    boolean[] clicked = {false};
    button.setOnClickListener(view -> clicked[0] = true);
    // Measured with no constraints and laid out at its own size, so it has bounds before the
    // press.
    button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());

    press(button);

    assertNull(button.getIcon());
    assertTrue(clicked[0]);
  }
}
