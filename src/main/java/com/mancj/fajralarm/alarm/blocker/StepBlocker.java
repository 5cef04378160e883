/*
 * Counts steps from the step detector sensor toward a goal chosen at random in initialize. Every
 * sensor event adds to a running total, tells change listeners the new total and tells satisfied
 * listeners once the total reaches the goal. dispose uses the SensorManager obtained in
 * initialize, so initialize has to run first.
 */
package com.mancj.fajralarm.alarm.blocker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Random;

/**
 * Class that represents the steps blocker.
 * The aim of this blocker is to count a series of steps, that the user won't be able to do
 * if he's sleeping on his bed.
 */
public class StepBlocker extends AlarmBlocker<Integer> {

    /**
     * Base goal; initialize adds 0 to 6, so the goal ends up between 7 and 13 steps.
     */
    private int minStepCount = 7;
    private int currentStepCount;


    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // The step detector reports one event per step with values[0] equal to 1.0, so each
            // event adds one step.
            int stepCount = (int) sensorEvent.values[0];
            updateCondition(stepCount);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };
    /**
     * A @{@link SensorManager} to access device sensors.
     */
    private SensorManager sensorManager;


    @Override
    public void initialize(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

        sensorManager.registerListener(sensorEventListener, stepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // nextInt(7) gives 0 to 6; for example a draw of 4 makes the goal 11 steps.
        minStepCount += new Random().nextInt(7);
    }

    @Override
    public boolean isConditionSatisfied() {
        return currentStepCount >= minStepCount;
    }

    @Override
    public void updateCondition(Integer steps) {
        currentStepCount += steps;
        notifyConditionChanged(currentStepCount);
        // Once the total reaches the goal, every further step notifies satisfaction again.
        if (isConditionSatisfied()) {
            notifyConditionSatisfied();
        }
    }

    @Override
    protected boolean isBlockerAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null;
    }

    @Override
    public Integer getCurrentValue() {
        // Steps still needed, clamped at zero: with a goal of 11 and 13 steps counted it returns
        // 0, not -2.
        int count = minStepCount - currentStepCount;
        return count <= 0 ? 0 : count;
    }

    @Override
    public Integer getSatisfactionValue() {
        return minStepCount;
    }

    @Override
    public void reset() {
        // Clears the counted steps but keeps the random goal.
        currentStepCount = 0;
    }

    @Override
    public void dispose() {
        // Stops sensor events but leaves the step count as it is.
        sensorManager.unregisterListener(sensorEventListener);
    }
}
