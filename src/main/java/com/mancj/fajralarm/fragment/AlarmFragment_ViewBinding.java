/*
 * Connects AlarmFragment's view fields and click handlers to the inflated layout by resource id,
 * and undoes that on unbind. The constructor looks up each required view, casts it to the field's
 * type, and assigns it straight into the fragment's package-private fields. It then attaches a
 * debouncing click listener that forwards to the matching fragment method. It also keeps its own
 * reference to every clickable view, so unbind can detach those listeners after clearing the
 * fragment's fields.
 */
package com.mancj.fajralarm.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value here marks the bindings as already
   * cleared.
   */
  private AlarmFragment target;

  private View stepModeView;

  private View touchModeView;

  private View lightModeView;

  private View alarmStateView;

  private View alarmTimeView;

  private View settingsView;

  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the source view, so every bound
    // id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.mode_step, "field 'stepModeButton' and method 'showConditionSettings'");
    target.stepModeButton = Utils.castView(view, R.id.mode_step, "field 'stepModeButton'", ImageView.class);
    stepModeView = view;
    // The debouncing base class suppresses rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showConditionSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_touch, "field 'touchModeButton' and method 'touchModeClicked'");
    target.touchModeButton = Utils.castView(view, R.id.mode_touch, "field 'touchModeButton'", ImageView.class);
    touchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.touchModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_light, "field 'lightModeButton' and method 'lightModeClicked'");
    target.lightModeButton = Utils.castView(view, R.id.mode_light, "field 'lightModeButton'", ImageView.class);
    lightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lightModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_turn_on, "field 'alarmStateButton' and method 'switchAlarm'");
    target.alarmStateButton = Utils.castView(view, R.id.alarm_turn_on, "field 'alarmStateButton'", Button.class);
    alarmStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view cast to Button, which switchAlarm uses to set its activated
        // state.
        target.switchAlarm(Utils.castParam(clicked, "doClick", 0, "switchAlarm", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time, "field 'alarmTimeText' and method 'changeAlarmTime'");
    target.alarmTimeText = Utils.castView(view, R.id.alarm_time, "field 'alarmTimeText'", TextView.class);
    alarmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeAlarmTime();
      }
    });
    // The date text and the background are bound without listeners, so no view reference is kept
    // for them.
    target.alarmDateText = Utils.findRequiredViewAsType(source, R.id.alarm_date, "field 'alarmDateText'", TextView.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImageView'", ImageView.class);
    // The settings button is looked up only for its click handler, and no fragment field receives
    // it.
    view = Utils.findRequiredView(source, R.id.settings, "method 'openSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepModeButton = null;
    target.touchModeButton = null;
    target.lightModeButton = null;
    target.alarmStateButton = null;
    target.alarmTimeText = null;
    target.alarmDateText = null;
    target.backgroundImageView = null;

    // Listeners are detached so the views stop holding the fragment through the anonymous listener
    // classes.
    stepModeView.setOnClickListener(null);
    stepModeView = null;
    touchModeView.setOnClickListener(null);
    touchModeView = null;
    lightModeView.setOnClickListener(null);
    lightModeView = null;
    alarmStateView.setOnClickListener(null);
    alarmStateView = null;
    alarmTimeView.setOnClickListener(null);
    alarmTimeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
