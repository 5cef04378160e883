/*
 * Extends the shared blocker binding with the four answer images and the remaining-count text of
 * the color puzzle. The constructor binds the shared views first through super. unbind clears its
 * own fields before delegating, so a second unbind fails here before super is reached.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mancj.fajralarm.R;

public class ColorBlockerFragment_ViewBinding extends BlockerFragment_ViewBinding {
    /**
     * Kept apart from the superclass's target, because each class clears its own in unbind.
     */
    private ColorBlockerFragment target;

    public ColorBlockerFragment_ViewBinding(ColorBlockerFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each id must exist in the nested puzzle layout, or binding throws.
        target.colorImage1 = Utils.findRequiredViewAsType(source, R.id.color_1, "field 'colorImage1'", ImageView.class);
        target.colorImage2 = Utils.findRequiredViewAsType(source, R.id.color_2, "field 'colorImage2'", ImageView.class);
        target.colorImage3 = Utils.findRequiredViewAsType(source, R.id.color_3, "field 'colorImage3'", ImageView.class);
        target.colorImage4 = Utils.findRequiredViewAsType(source, R.id.color_4, "field 'colorImage4'", ImageView.class);
        target.leftCounter = Utils.findRequiredViewAsType(source, R.id.left_counter, "field 'leftCounter'", TextView.class);
    }

    @Override
    public void unbind() {
        ColorBlockerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorImage1 = null;
        target.colorImage2 = null;
        target.colorImage3 = null;
        target.colorImage4 = null;
        target.leftCounter = null;

        super.unbind();
    }
}
