/*
 * Binds HistoryFragment's seven view fields to the inflated layout by id and clears them on
 * unbind, with no listeners attached. Each lookup fails with its field description if the id is
 * missing or the view has a different type. A second unbind throws because the target reference is
 * already null.
 */
package com.mancj.fajralarm.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;
import com.mancj.slimchart.SlimChart;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.unblockedCountTv = Utils.findRequiredViewAsType(source, R.id.unblocked_count, "field 'unblockedCountTv'", TextView.class);
    target.missedCountTv = Utils.findRequiredViewAsType(source, R.id.missed_count, "field 'missedCountTv'", TextView.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyContainer'", ViewGroup.class);
    target.unblockedChart = Utils.findRequiredViewAsType(source, R.id.unblocked_chart, "field 'unblockedChart'", SlimChart.class);
    target.missedChart = Utils.findRequiredViewAsType(source, R.id.missed_chart, "field 'missedChart'", SlimChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    // After this the fragment's view fields are null, so its methods that touch views must not run
    // until it is bound again.
    target.recyclerView = null;
    target.emptyView = null;
    target.unblockedCountTv = null;
    target.missedCountTv = null;
    target.historyContainer = null;
    target.unblockedChart = null;
    target.missedChart = null;
  }
}
