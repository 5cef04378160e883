/*
 * Blocker that counts rounds and is satisfied after fifteen calls to updateCondition. It ignores
 * the value passed in and reads no sensor, so it is available on every device. It also builds sets
 * of four random shape and color pairs in which no color repeats.
 */
package com.mancj.fajralarm.alarm.blocker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Blocker that provides random colored shapes and is satisfied after a fixed number of rounds.
 */
public class ColorBlocker extends AlarmBlocker<Integer> {

    public static final String[] shapes = {"oval", "triangle", "square", "poly"};
    public static final String[] colors = {"red", "yellow", "green", "purple", "pink", "lightblue", "blue", "brown"};
    /**
     * Number of updateCondition calls needed before the blocker is satisfied.
     */
    private static final int REPEAT_COUNT = 15;
    private int current = 0;

    @Override
    public void initialize(Context context) {
        //noop
    }

    @Override
    protected boolean isBlockerAvailable(Context context) {
        return true;
    }

    @Override
    public boolean isConditionSatisfied() {
        return current >= REPEAT_COUNT;
    }

    @Override
    public void updateCondition(Integer currentValue) {
        // The argument is ignored and each call counts one round. The fifteenth call notifies
        // satisfaction, and every later call notifies again because current stays at or above the
        // limit.
        current++;
        if (isConditionSatisfied()) {
            notifyConditionSatisfied();
        }
    }

    @Override
    public Integer getCurrentValue() {
        // Rounds still needed, counting down from 15 at the start to 0 after the fifteenth call.
        return REPEAT_COUNT - current;
    }

    @Override
    public Integer getSatisfactionValue() {
        return REPEAT_COUNT;
    }

    @Override
    public void reset() {
        //noop
    }

    @Override
    public void dispose() {
        //noop
    }

    private String randomShape() {
        int index = new Random().nextInt(shapes.length);
        return shapes[index];
    }

    private String randomColor() {
        int index = new Random().nextInt(colors.length);
        return colors[index];
    }

    public String[][] randomShapes() {
        // Each row holds a shape name at index 0 and a color name at index 1. Shapes may repeat
        // but colors may not, and the retry loop always ends because there are eight colors for
        // four rows.
        String[][] result = new String[4][2];
        List<String> usedColors = new ArrayList<String>();
        for (int i = 0; i < result.length; i++) {
            result[i][0] = randomShape();
            result[i][1] = randomColor();
            // each shape gets a distinct color
            while (usedColors.contains(result[i][1])) {
                result[i][1] = randomColor();
            }
            usedColors.add(result[i][1]);
        }
        return result;
    }

}
