/*
 * Wires the item holder's icon, title and description views from an inflated row and clears them
 * again on unbind. The constructor fills the fields, and unbind works once: it nulls the target,
 * so a second call throws.
 */
package com.mancj.fajralarm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class BlockerHelpAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BlockerHelpAdapter.ItemHolder target;

  public BlockerHelpAdapter$ItemHolder_ViewBinding(BlockerHelpAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the row or the view is of
    // another type, so the layout must hold all three views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockerHelpAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind reaches the null check above
    // and throws.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.desc = null;
  }
}
