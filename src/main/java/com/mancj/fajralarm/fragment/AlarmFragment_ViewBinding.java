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

/**
 * Connects AlarmFragment's annotated fields and click handlers to views in the inflated layout.
 * unbind undoes this.
 */
public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  /**
   * Each view with a click listener is kept in a field, so unbind can remove the listener.
   */
  private View view2131230913;

  private View view2131230914;

  private View view2131230912;

  private View view2131230790;

  private View view2131230789;

  private View view2131230996;

  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout. The description names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.mode_step, "field 'stepModeButton' and method 'showConditionSettings'");
    target.stepModeButton = Utils.castView(view, R.id.mode_step, "field 'stepModeButton'", ImageView.class);
    view2131230913 = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConditionSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_touch, "field 'touchModeButton' and method 'touchModeClicked'");
    target.touchModeButton = Utils.castView(view, R.id.mode_touch, "field 'touchModeButton'", ImageView.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_light, "field 'lightModeButton' and method 'lightModeClicked'");
    target.lightModeButton = Utils.castView(view, R.id.mode_light, "field 'lightModeButton'", ImageView.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_turn_on, "field 'alarmStateButton' and method 'switchAlarm'");
    target.alarmStateButton = Utils.castView(view, R.id.alarm_turn_on, "field 'alarmStateButton'", Button.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it to switchAlarm.
        target.switchAlarm(Utils.castParam(p0, "doClick", 0, "switchAlarm", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time, "field 'alarmTimeText' and method 'changeAlarmTime'");
    target.alarmTimeText = Utils.castView(view, R.id.alarm_time, "field 'alarmTimeText'", TextView.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAlarmTime();
      }
    });
    // These two views have no click handler, so no view field is kept for them.
    target.alarmDateText = Utils.findRequiredViewAsType(source, R.id.alarm_date, "field 'alarmDateText'", TextView.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImageView'", ImageView.class);
    // The settings view has a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.settings, "method 'openSettings'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // Bindings can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so the fragment and views no longer reference each other
    // after unbind.
    target.stepModeButton = null;
    target.touchModeButton = null;
    target.lightModeButton = null;
    target.alarmStateButton = null;
    target.alarmTimeText = null;
    target.alarmDateText = null;
    target.backgroundImageView = null;

    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
  }
}
