/*
 * Connects AthanSelectionDialog to its inflated view. The constructor looks up the radio group,
 * attaches click listeners that call saveAthan and cancel, and loads the title string into
 * athanStr. unbind drops the target, clears the radio group field and removes both listeners;
 * because the target reference is nulled first, a second unbind throws.
 */
package com.mancj.fajralarm.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class AthanSelectionDialog_ViewBinding implements Unbinder {
  private AthanSelectionDialog target;

  private View saveView;

  private View cancelView;

  public AthanSelectionDialog_ViewBinding(final AthanSelectionDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_gr, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'saveAthan'");
    saveView = view;
    // The debouncing listener drops quick repeated taps, so saveAthan does not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveAthan();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    Context context = source.getContext();
    // The string is read here, before the dialog's onCreateView uses athanStr to title the radio
    // buttons.
    target.athanStr = context.getResources().getString(R.string.athan_sound_title);
  }

  @Override
  public void unbind() {
    AthanSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
