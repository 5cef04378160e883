package com.mancj.fajralarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.alarm.SnaphotManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's screens as the host does and closes them after each test, so the process-wide
 * AlarmSettings and SnaphotManager start each test from the new test's preferences and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected final Application app = RuntimeEnvironment.getApplication();
  protected final AlarmSettings settings = AlarmSettings.getInstance();
  private final List<ActivityController<?>> started = new ArrayList<>();

  @Before
  public void resetProcessState() {
    System.clearProperty("firebase.database.file");
    SnaphotManager.getInstance().update();
    // The host decodes media: every source lasts three minutes, as an athan does.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
  }

  @After
  public void closeScreens() {
    for (ActivityController<?> controller : started) {
      if (!controller.get().isDestroyed()) {
        controller.pause().stop().destroy();
      }
    }
  }

  protected MainActivity startMain() {
    settings.setFirstLaunchToFalse();
    return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
  }

  protected <T extends Activity> T start(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    started.add(controller);
    idle();
    return controller.get();
  }

  /** The user leaves the app and comes back: the screen stops and starts again, views kept. */
  protected void leaveAndReturn(Activity activity) {
    for (ActivityController<?> controller : started) {
      if (controller.get() == activity) controller.pause().stop().restart().start().resume();
    }
    idle();
  }

  /** Starts the screen that the given one asked for last, as the host would. */
  protected Activity startNext(Activity from) throws ClassNotFoundException {
    Intent next = shadowOf(from).getNextStartedActivity();
    return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
  }

  protected static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The events that the Answers stand-in recorded, one line each. */
  protected static String analytics() {
    StringBuilder events = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
      events.append(item.msg).append('\n');
    }
    return events.toString();
  }
}
