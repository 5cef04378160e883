/*
 * Blocker that counts touches down from a random start of 5 to 16 to zero, one per updateCondition
 * call, ignoring the value passed in. It is satisfied when the count reaches zero.
 */
package com.mancj.fajralarm.alarm.blocker;

import android.content.Context;

import java.util.Random;

/**
 * Class that represents the touches blocker.
 * The aim of this blocker is to touch the screen a certain amount of times.
 */
public class TouchBlocker extends AlarmBlocker<Integer> {

    private int currentTouchesCount;
    private int minTouchesCount = 0;

    @Override
    public void initialize(Context context) {
        reset();
    }

    @Override
    protected boolean isBlockerAvailable(Context context) {
        return true;
    }

    @Override
    public boolean isConditionSatisfied() {
        return currentTouchesCount == minTouchesCount;
    }

    @Override
    public void updateCondition(Integer count) {

        // This guard keeps the count from going below zero, so once it reaches zero every further
        // call notifies satisfaction again.
        if (currentTouchesCount > minTouchesCount) {
            currentTouchesCount--;
        }
        if (isConditionSatisfied()) {
            notifyConditionSatisfied();
        }
    }

    @Override
    public Integer getCurrentValue() {
        return currentTouchesCount;
    }

    @Override
    public Integer getSatisfactionValue() {
        return minTouchesCount;
    }

    @Override
    public void reset() {
        // nextInt(12) gives 0 to 11, so the count starts between 5 and 16 touches.
        currentTouchesCount = new Random().nextInt(12) + 5;
    }

    @Override
    public void dispose() {
        // Dispose draws a new random count instead of clearing it.
        reset();
    }
}
