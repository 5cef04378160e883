/*
 * Sends usage analytics through Crashlytics Answers. Content views go straight to logContentView.
 * Every settings change becomes one custom event named "Settings", with the setting's name as the
 * attribute key and its new value as the attribute value. The boolean overload turns its flag into
 * "true" or "false" and reuses the string path, so all three logSettings overloads end in
 * logCustom. logCustom fetches the shared Answers instance on each call. The nested classes only
 * hold attribute names that callers pass in.
 */
package com.mancj.fajralarm;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

public final class Analytics {


  public static final String ATTR_CONDITION = "Condition status";
  public static final String EVENT_START_ALARM = "Start Alarm";
  public static final String EVENT_HISTORY_CLEAR = "Clear history";
  public static final String EVENT_REMOVE_TASK = "Task Remove";
  public static final String EVENT_SET_ALARM_TIME = "Set alarm time";

  public static final class Communicate {

    public static final String ATTR_UPDATE = "Update app";
    public static final String ATTR_RATE = "Rate app";
    public static final String ATTR_SHARE = "Share app";
  }

  public static final class Settings {

    /**
     * Kept private so every settings attribute is logged under this one event name, and callers
     * choose only the attribute.
     */
    private static final String EVENT_SETTINGS = "Settings";

    public static final String ATTR_SETTINGS_SWITCH_MODE = "Change Mode";
    public static final String ATTR_SWITCH_ALARM = "Switch Alarm";
    public static final String ATTR_SWITCH_VIBRO = "Vibration";
    public static final String ATTR_SWITCH_MAX_VOLUME = "Maximum volume";
    public static final String ATTR_SELECT_ATHAN = "Select Athan";
    public static final String ATTR_BLOCK_VOLUME_CONTROL = "Block volume";
  }

  /**
   * Each call fetches the Answers instance again, for example when MainActivity reports
   * ATTR_UPDATE after finding a newer version.
   */
  public static void logContent(String name) {
    final Answers answers = Answers.getInstance();
    answers.logContentView(new ContentViewEvent().putContentName(name));
  }

  /**
   * Example: logSettings(ATTR_SWITCH_VIBRO, true) logs event "Settings" with attribute "Vibration"
   * = "true".
   */
  public static void logSettings(String name, boolean enable) {
    logEvent(Settings.EVENT_SETTINGS, name, String.valueOf(enable));
  }

  public static void logSettings(String name, String value) {
    logEvent(Settings.EVENT_SETTINGS, name, value);
  }

  /**
   * Numbers go to the Number overload of logEvent, so they stay numeric attributes rather than
   * strings.
   */
  public static void logSettings(String name, Number value) {
    logEvent(Settings.EVENT_SETTINGS, name, value);
  }

  private static void logEvent(String name, String attrName, Number num) {
    logCustom(new CustomEvent(name).putCustomAttribute(attrName, num));
  }

  private static void logEvent(String name, String attrName, String value) {
    logCustom(new CustomEvent(name).putCustomAttribute(attrName, value));
  }

  private static void logCustom(CustomEvent event) {
    final Answers answers = Answers.getInstance();
    answers.logCustom(event);
  }

}
