/*
 * Blocker screen for the touch, step and light conditions chosen in AlarmSettings. initializeViews
 * sets the lock state, and then initMode writes the title and description for the current
 * condition. Taps on the round button feed the touch count, and a change listener updates the
 * remaining steps. onConditionSatisfied unlocks the button so that the next tap cancels the alarm.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;
import com.mancj.fajralarm.ui.CircleButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DefaultBlockerFragment extends BlockerFragment<AlarmBlocker<Integer>> {

    @BindView(R.id.animated)
    ImageView animatedImg;

    @BindView(R.id.test_button)
    CircleButton testButton;

    private AlarmSettings alarmSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmSettings = AlarmSettings.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.blocker_default_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animated_circle);
        animatedImg.startAnimation(animation);
    }

    @Override
    public void initializeViews(boolean initialValue) {
        // With ByTouch and initialValue false, the else branch sets the unblocked title, but
        // initMode then overwrites it with the touch-count title. For other conditions that are
        // not yet satisfied, the button stays disabled until onConditionSatisfied.
        if (!initialValue && alarmSettings.getCondition() != Condition.ByTouch) {
            testButton.setEnabled(false);
        } else {
            setTitle(getString(R.string.alarm_unblocked));
        }
        initMode();
    }

    /**
     * Enables the button and swaps its icon, so incrementTouchCount now takes the cancel path.
     */
    @Override
    public void onConditionSatisfied() {
        testButton.setEnabled(true);
        testButton.setIcon(R.drawable.ic_power_settings_new_black_24dp);
        setTitle(getString(R.string.alarm_unblocked));
        YoYo.with(Techniques.Pulse)
                .duration(300)
                .repeat(1)
                .playOn(testButton);
    }

    /**
     * Before the condition is satisfied, a tap counts toward it; after that, a tap cancels the
     * alarm.
     */
    @OnClick(R.id.test_button)
    public void incrementTouchCount() {
        if (!getBlocker().isConditionSatisfied()) {
            handleTouchCondition();
        } else {
            activity().cancelAlarm();
        }
    }

    @OnClick(R.id.test)
    public void increment() {
        getBlocker().updateCondition(1);
    }

    private void initMode() {
        switch (alarmSettings.getCondition()) {
            case ByLight: {
                setTitle(getString(R.string.alarm_light_blocker_title));
                setDescription(getString(R.string.alarm_light_blocker_description));
                break;
            }
            case BySteps: {
                // The satisfaction value is the step target, placed into both the title and the
                // description through the _1_ placeholder.
                String steps = String.valueOf(getBlocker().getSatisfactionValue());

                setTitle(getString(R.string.alarm_step_blocker_title).replace("_1_", steps));
                setDescription(getString(R.string.alarm_step_blocker_description).replaceAll("_1_", steps));

                AlarmBlocker<Integer> blocker = getBlocker();

                // Each initMode call adds another listener. The guard skips updates once the view
                // is gone or the fragment is detached, because handleTouchCondition writes to
                // views.
                blocker.addOnChangeListener((v) -> {
                    if(getView() == null || isDetached()) return;
                    handleTouchCondition();
                });
                break;
            }
            case ByTouch: {
                AlarmBlocker<Integer> blocker = getBlocker();

                Integer touchCount = blocker.getCurrentValue();

                // The current count is both the plural quantity and the format argument.
                String title = getResources()
                        .getQuantityString(R.plurals.alarm_touch_blocker_title, touchCount, touchCount);
                String description = getString(R.string.alarm_touch_blocker_description)
                        .replaceAll("_1_", blocker.getCurrentValue().toString());

                setTitle(title);
                setDescription(description);
                testButton.setIcon(R.drawable.ic_lock_outline_black_24dp);
                testButton.setEnabled(true);
                break;
            }
        }
    }


    private void handleTouchCondition() {
        if (alarmSettings.getCondition() == Condition.ByTouch) {

            AlarmBlocker<Integer> blocker = getBlocker();

            // r is 0 to 4 and 0 is raised to 1, so the lock lasts 1 to 4 seconds. For example, r =
            // 3 gives 3000 ms, and r = 0 and r = 1 both give 1000 ms.
            int r = new Random().nextInt(5);
            long duration = TimeUnit.SECONDS.toMillis(1) * (r > 0 ? r : 1);

            getBlocker().updateCondition(1);

            // Read after the update, so the title shows the new count.
            Integer touchCount = blocker.getCurrentValue();

            if (!blocker.isConditionSatisfied()) {
                String title = getResources()
                        .getQuantityString(R.plurals.alarm_touch_blocker_title, touchCount, touchCount);
                setTitle(title);
                // Disables the button and re-enables it on the main thread after the delay, which
                // throttles taps. No lock is set once the count satisfies the blocker.
                testButton.setEnabled(false);
                Observable.just(0).delay(duration, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((i) -> testButton.setEnabled(true));
            }
        } else if (alarmSettings.getCondition() == Condition.BySteps) {
            // In step mode, the title shows the blocker's current value as the number of steps
            // left.
            if (!getBlocker().isConditionSatisfied()) {
                String left = String.valueOf(getBlocker().getCurrentValue());
                setTitle(getString(R.string.alarm_step_blocker_title)
                        .replace("_1_", left));
            }
        }
    }
}
