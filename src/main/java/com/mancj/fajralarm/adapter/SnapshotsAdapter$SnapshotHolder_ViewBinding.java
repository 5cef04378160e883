/*
 * Wires the snapshot holder's title, date and indicator views from an inflated history row and
 * clears them on unbind. The constructor fills the fields, and unbind works once: it nulls the
 * target, so a second call throws.
 */
package com.mancj.fajralarm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class SnapshotsAdapter$SnapshotHolder_ViewBinding implements Unbinder {
  private SnapshotsAdapter.SnapshotHolder target;

  public SnapshotsAdapter$SnapshotHolder_ViewBinding(SnapshotsAdapter.SnapshotHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has a different type, so
    // item_history_list must contain all three.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    SnapshotsAdapter.SnapshotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.title = null;
    target.date = null;
    target.indicator = null;
  }
}
