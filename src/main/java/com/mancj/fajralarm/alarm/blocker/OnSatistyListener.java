package com.mancj.fajralarm.alarm.blocker;

/**
 * Notified when a blocker's unlock condition is met, possibly more than once.
 */
public interface OnSatistyListener {

    /**
     * Called when the condition to dismiss the alarm has been satisfied.
     */
    void onConditionSatisfied();
}
