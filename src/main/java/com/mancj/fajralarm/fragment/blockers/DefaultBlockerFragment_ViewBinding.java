/*
 * Binds the default blocker's round button, its animated image and a second tappable view. The
 * button is both a field and the click target for incrementTouchCount. The view with id test only
 * triggers increment and is not stored in the fragment. unbind removes both click listeners,
 * clears the fields and then lets the shared binding clear its views.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.ui.CircleButton;

public class DefaultBlockerFragment_ViewBinding extends BlockerFragment_ViewBinding {
    private DefaultBlockerFragment target;

    private View testButtonView;
    private View testView;

    public DefaultBlockerFragment_ViewBinding(DefaultBlockerFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The button must exist in the layout and be a CircleButton, or castView throws.
        view = Utils.findRequiredView(source, R.id.test_button, "field 'testButton' and method 'incrementTouchCount'");
        target.testButton = Utils.castView(view, R.id.test_button, "field 'testButton'", CircleButton.class);
        testButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.incrementTouchCount();
            }
        });
        target.animatedImg = Utils.findRequiredViewAsType(source, R.id.animated, "field 'animatedImg'", ImageView.class);
        // Only its listener is used, so this view is kept here solely for unbind.
        view = Utils.findRequiredView(source, R.id.test, "method 'increment'");
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.increment();
            }
        });
    }

    @Override
    public void unbind() {
        DefaultBlockerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testButton = null;
        target.animatedImg = null;

        // The listeners are removed so that taps after teardown no longer reach the fragment.
        testButtonView.setOnClickListener(null);
        testButtonView = null;
        testView.setOnClickListener(null);
        testView = null;

        super.unbind();
    }
}
