/*
 * Assigns TestActivity's circleButton field from the btn view as a CircleButton, searching the
 * window's decor view unless a source view is given. unbind nulls the field and the stored target,
 * so a repeated unbind throws IllegalStateException.
 */
package com.mancj.fajralarm.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.ui.CircleButton;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.circleButton = Utils.findRequiredViewAsType(source, R.id.btn, "field 'circleButton'", CircleButton.class);
  }

  @Override public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleButton = null;
  }
}
