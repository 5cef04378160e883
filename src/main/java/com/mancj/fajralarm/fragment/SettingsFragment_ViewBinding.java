/*
 * Wires the settings screen's views to a SettingsFragment. The constructor looks up five views in
 * the inflated layout, stores them in the fragment's fields and hooks each one to a fragment
 * method, and unbind reverses all of it. Two rows react to clicks, and three switches react to
 * checked changes and pass on their new state. The binding keeps its own references to the views
 * it listens to, so unbind can detach the listeners after the fragment's fields are cleared.
 */
package com.mancj.fajralarm.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.ui.PreferenceView;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SettingsFragment target;

    /**
     * These views are kept only so that unbind can remove the listeners set on them.
     */
    private View conditionView;
    private View vibroView;
    private View maxVolumeView;
    private View athanView;
    private View volumeControlView;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the layout has no view with this
        // id, so a renamed id fails at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.condition, "field 'conditionView' and method 'changeCondition'");
        target.conditionView = Utils.castView(view, R.id.condition, "field 'conditionView'", PreferenceView.class);
        conditionView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls changeCondition
        // once.
        conditionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeCondition();
            }
        });
        view = Utils.findRequiredView(source, R.id.vibro, "field 'vibroSwitch' and method 'setVibationEnabled'");
        target.vibroSwitch = Utils.castView(view, R.id.vibro, "field 'vibroSwitch'", SwitchCompat.class);
        vibroView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.setVibationEnabled(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.max_vol, "field 'maxVolumeSwitch' and method 'setMaxVolume'");
        target.maxVolumeSwitch = Utils.castView(view, R.id.max_vol, "field 'maxVolumeSwitch'", SwitchCompat.class);
        maxVolumeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.setMaxVolume(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.athan, "field 'athanView' and method 'changeAthan'");
        target.athanView = Utils.castView(view, R.id.athan, "field 'athanView'", PreferenceView.class);
        athanView = view;
        athanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeAthan();
            }
        });
        view = Utils.findRequiredView(source, R.id.vol_control, "field 'volumeControlSwitch' and method 'setControlVolume'");
        target.volumeControlSwitch = Utils.castView(view, R.id.vol_control, "field 'volumeControlSwitch'", SwitchCompat.class);
        volumeControlView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.setControlVolume(checked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first. The listeners are then removed through the
        // binding's own view references, which are separate from those fields and still set.
        target.conditionView = null;
        target.vibroSwitch = null;
        target.maxVolumeSwitch = null;
        target.athanView = null;
        target.volumeControlSwitch = null;

        conditionView.setOnClickListener(null);
        conditionView = null;
        ((CompoundButton) vibroView).setOnCheckedChangeListener(null);
        vibroView = null;
        ((CompoundButton) maxVolumeView).setOnCheckedChangeListener(null);
        maxVolumeView = null;
        athanView.setOnClickListener(null);
        athanView = null;
        ((CompoundButton) volumeControlView).setOnCheckedChangeListener(null);
        volumeControlView = null;
    }
}
