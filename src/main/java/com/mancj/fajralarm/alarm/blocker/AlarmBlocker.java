package com.mancj.fajralarm.alarm.blocker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that perform the actions to unlocked the alarm.
 * Example would be doing N steps, or reaching a certain amount of light.
 *
 * @param <T> The type of object that represents the current progress of the action.
 *            For steps, it could be an Integer, and for light (lux), a float.
 */
abstract public class AlarmBlocker<T> {

    /**
     * Listeners are kept in plain lists. Adding the same listener twice makes it fire twice, and
     * each remove drops only one occurrence.
     */
    private List<OnSatistyListener> satisfiedListeners = new ArrayList<>();
    private List<OnChangeListener<T>> changeListeners = new ArrayList<>();

    /**
     * Initialize the AlarmBlocker. Sensor based blockers start listening to their sensor here.
     *
     * @param context the app context.
     */
    abstract public void initialize(Context context);

    /**
     * @return true if the sensor is available on user's device.
     */
    abstract protected boolean isBlockerAvailable(Context context);

    /**
     * @return True if the sensor value is enough to unlock the alarm.
     */
    abstract public boolean isConditionSatisfied();

    /**
     * Update the current value of the sensor, and check if the condition
     * is satisfied to unlock the alarm.
     *
     * @param currentValue new value of the sensor.
     */
    abstract public void updateCondition(T currentValue);

    /**
     * @return the current value of the sensor.
     */
    abstract public T getCurrentValue();

    /**
     * @return the desired value of the sensor to unlock the alarm.
     */
    abstract public T getSatisfactionValue();

    /**
     * Reset the blocker. Should reset the sensor default values.
     */
    abstract public void reset();

    /**
     * Dispose the blocker. Should unregister the sensor listener.
     */
    abstract public void dispose();


    /**
     * Add a listener that'll be called when the sensor value reaches the condition needed.
     */
    public void addOnSatisfiedListener(OnSatistyListener listener) {
        satisfiedListeners.add(listener);
    }

    /**
     * Remove the satisfied listener.
     */
    public void removeOnSatisfiedListener(OnSatistyListener listener) {
        satisfiedListeners.remove(listener);
    }

    /**
     * Add a listener that'll be called when the sensor value changes.
     */
    public void addOnChangeListener(OnChangeListener<T> listener) {
        changeListeners.add(listener);
    }

    /**
     * Remove the change listener.
     */
    public void removeOnChangeListener(OnChangeListener<T> listener) {
        changeListeners.remove(listener);
    }

    /**
     * Notify all the listeners that the value has changed.
     */
    protected void notifyConditionChanged(T value) {
        // Callbacks must not add or remove listeners. Changing the list while it is iterated
        // throws ConcurrentModificationException.
        for (OnChangeListener<T> listener : changeListeners) {
            listener.onConditionChanged(value);
        }
    }

    /**
     * Notify all the listeners that the condition to unlock the alarm has been satisfied.
     */
    protected void notifyConditionSatisfied() {
        // Subclasses may call this more than once per session, so listeners should tolerate
        // repeated calls.
        for (OnSatistyListener listener : satisfiedListeners) {
            listener.onConditionSatisfied();
        }
    }

    /**
     * Clear all listeners.
     */
    public void clearListeners() {
        satisfiedListeners.clear();
        changeListeners.clear();
    }

    /**
     * Static method that init a blocker class and tests if it's supported on current device or not.
     * @param cls Class that inherits {@link AlarmBlocker}.
     * @return true if the blocker is supported on the user's device. False otherwise.
     */
    public static boolean isBlockerSupported(Class<? extends AlarmBlocker> cls, Context context) {
        // Each subclass needs an accessible no-argument constructor. If it has none, the exception
        // is printed and the blocker is reported as unsupported.
        try {
            AlarmBlocker blocker = cls.newInstance();
            // This throwaway instance is never initialized, so isBlockerAvailable must work from
            // the given context alone.
            if (blocker.isBlockerAvailable(context)) {
                return true;
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
