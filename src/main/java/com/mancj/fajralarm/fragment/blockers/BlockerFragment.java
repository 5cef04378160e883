/*
 * Base screen for an alarm blocker. It inflates a shared frame holding a title, a description, the
 * time and the date, and nests a subclass's own layout inside it. A subclass supplies its view
 * through the two-argument onCreateView, redraws it in initializeViews, and reacts in
 * onConditionSatisfied when the blocker reports success. setBlocker connects a blocker to these
 * hooks.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.activities.AlarmActivity;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;

import java.util.concurrent.TimeUnit;

public abstract class BlockerFragment<T extends AlarmBlocker> extends Fragment {

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.time)
    TextView timeText;

    @BindView(R.id.date)
    TextView dateText;

    private T blocker;

    private YoYo.YoYoString shake;

    public T getBlocker() {
        return blocker;
    }

    /**
     * Registers onConditionSatisfied with the blocker and then has the subclass draw the blocker's
     * current state. Subclasses touch their bound views there, so the view must already exist.
     * Each call adds another listener.
     */
    public void setBlocker(T blocker) {
        this.blocker = blocker;
        blocker.addOnSatisfiedListener(this::onConditionSatisfied);
        initializeViews(blocker.isConditionSatisfied());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only API levels above Lollipop get the endless shake on the clock, which starts after a
        // two-second delay and lasts one second per cycle.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            shake = YoYo.with(Techniques.Shake).repeat(YoYo.INFINITE)
                    .delay(TimeUnit.SECONDS.toMillis(2))
                    .duration(1000).playOn(timeText);
        }

        // Read once here; nothing in this class refreshes it.
        long time = System.currentTimeMillis();

        // Uses the default locale: the two-digit hour and minute, then the day, the full month
        // name and the year.
        String timeStr = String.format("%tH:%tM", time, time);
        String dateStr = String.format("%td %tB %tY", time, time, time);

        timeText.setText(timeStr);
        dateText.setText(dateStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shake repeats forever, so it is stopped with the view it plays on.
        if (shake != null) shake.stop();
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setDescription(String description){
        descriptionView.setText(description);
    }

    public AlarmActivity activity(){
        return (AlarmActivity) getActivity();
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract void initializeViews(boolean initialValue);

    public abstract void onConditionSatisfied();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass view is added into the root's container frame, so the binding run in
        // onViewCreated finds both the shared views and the subclass views.
        ViewGroup main = (ViewGroup) inflater.inflate(R.layout.blocker_fragment_root, null, false);

        FrameLayout childContainer = main.findViewById(R.id.container);
        View child = onCreateView(inflater, main);
        childContainer.addView(child);

        return main;
    }
}
