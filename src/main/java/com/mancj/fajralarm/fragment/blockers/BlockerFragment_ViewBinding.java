/*
 * Binds the four shared text views of a blocker screen into the fragment and clears them on
 * unbind. Subclass bindings extend this class and call its unbind last.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class BlockerFragment_ViewBinding implements Unbinder {
    private BlockerFragment target;

    public BlockerFragment_ViewBinding(BlockerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent, so every layout bound here must contain all four
        // ids.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateText'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockerFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeText = null;
        target.dateText = null;
        target.titleView = null;
        target.descriptionView = null;

    }
}
