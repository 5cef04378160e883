package com.mancj.fajralarm.alarm.blocker;

/**
 * Receives each new progress value from a blocker, in that blocker's own type.
 */
public interface OnChangeListener<T> {

    /**
     * Called when a new value is received from the Blocker.
     */
    void onConditionChanged(T condition);
}
