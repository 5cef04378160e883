/*
 * Lists the ways a ringing alarm can be unblocked. Each way is tied to a label string resource,
 * the blocker class that checks it, and an icon. toStringResArray turns the labels into display
 * text in declaration order, so index i matches Condition.values()[i].
 */
package com.mancj.fajralarm.alarm;

import android.content.Context;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;
import com.mancj.fajralarm.alarm.blocker.ColorBlocker;
import com.mancj.fajralarm.alarm.blocker.LightBlocker;
import com.mancj.fajralarm.alarm.blocker.StepBlocker;
import com.mancj.fajralarm.alarm.blocker.TouchBlocker;

public enum Condition {
    ByTouch(R.string.condition_by_touch, TouchBlocker.class, R.drawable.ic_touch_app_black_24dp),
    ByLight(R.string.condition_by_light, LightBlocker.class, R.drawable.ic_wb_sunny_black_24dp),
    BySteps(R.string.condition_by_steps, StepBlocker.class, R.drawable.ic_directions_walk_black_24dp),
    ByColor(R.string.condition_by_color, ColorBlocker.class, R.drawable.ic_pallette);


    /**
     * A string resource id, separate from the enum's own name(), which is what AlarmSettings
     * stores.
     */
    public int name;
    public Class<? extends AlarmBlocker> clazz;
    public int icon;

    Condition(int name, Class clazz, int icon) {
        this.name = name;
        this.clazz = clazz;
        this.icon = icon;
    }

    public static CharSequence[] toStringResArray(Context context) {
        CharSequence[] names = new CharSequence[Condition.values().length];
        for (int i = 0; i < Condition.values().length; i++) {
            // getString resolves each label in the context's current locale.
            names[i] = context.getString(Condition.values()[i].name);
        }
        return names;
    }

}
