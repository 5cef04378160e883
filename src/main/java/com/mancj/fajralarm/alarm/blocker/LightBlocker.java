package com.mancj.fajralarm.alarm.blocker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Class that represents the light blocker.
 * The aim of this blocker is to get a certain amount of lux, which will cause the
 * app to dismiss the alarm.
 */
public class LightBlocker extends AlarmBlocker<Float> {

    /**
     * Threshold in lux at or above which the alarm unlocks.
     */
    public static final float DEF_MIN_LIGHT_VALUE = 50;
    public float currentLuxValue;

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent sensorEvent) {
            float value = sensorEvent.values[0];
            // The reading that reaches the threshold reports satisfaction at once and stops
            // listening. Change listeners are never called here.
            if (!isConditionSatisfied()) {
                updateCondition(value);

            }
            if (isConditionSatisfied()) {
                notifyConditionSatisfied();
                sensorManager.unregisterListener(this);
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int i) {

        }
    };

    /**
     * A @{@link SensorManager} to access device sensors.
     */
    private SensorManager sensorManager;

    /**
     * Light sensor.
     */
    private Sensor lightSensor;


    @Override
    public void initialize(Context context) {

        // No null check is made on the sensor, so callers should check isBlockerSupported first.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        //registering listener
        sensorManager.registerListener(sensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public boolean isConditionSatisfied() {
        return currentLuxValue >= DEF_MIN_LIGHT_VALUE;
    }

    @Override
    public void updateCondition(Float currentValue) {
        currentLuxValue = currentValue;
    }

    @Override
    protected boolean isBlockerAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    @Override
    public Float getCurrentValue() {
        return currentLuxValue;
    }

    @Override
    public Float getSatisfactionValue() {
        return DEF_MIN_LIGHT_VALUE;
    }

    @Override
    public void reset() {
        currentLuxValue = 0;
    }

    @Override
    public void dispose() {

        // Unregisters and then zeroes the value, so a reused instance starts below the threshold.
        sensorManager.unregisterListener(sensorEventListener);
        reset();
    }
}
