/*
 * Shows the alarm screen and keeps it in step with the shared AlarmSettings instance: an on/off
 * button, the chosen time and date, and three wake-up mode icons. Toggling the button or picking a
 * time goes through Notifier, which schedules or cancels the alarm and returns the time that gets
 * displayed. A settings change listener is added in onResume and removed in onPause and onDestroy,
 * so the mode icons refresh only while the fragment is resumed. ButterKnife fills the view fields
 * in onCreateView, so every method that touches them must run after that.
 */
package com.mancj.fajralarm.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.alarm.Notifier;

import es.dmoral.toasty.Toasty;

import org.joda.time.DateTime;

public class AlarmFragment extends Fragment {
    @BindView(R.id.backgroundImage)
    ImageView backgroundImageView;
    @BindView(R.id.mode_step)
    ImageView stepModeButton;
    @BindView(R.id.mode_touch)
    ImageView touchModeButton;
    @BindView(R.id.mode_light)
    ImageView lightModeButton;
    @BindView(R.id.alarm_turn_on)
    Button alarmStateButton;
    @BindView(R.id.alarm_time)
    TextView alarmTimeText;
    @BindView(R.id.alarm_date)
    TextView alarmDateText;
    /**
     * Created in onCreate with the fragment's context, then used both when the view is built and
     * for user-driven changes.
     */
    Notifier notifier;
    private AlarmSettings settings;
    /**
     * Posts the refresh to the UI thread because updateConditionView writes to views. It calls
     * getActivity() without a null check, so it relies on being registered only while the fragment
     * is resumed.
     */
    private AlarmSettings.ChangeListener changeListener = () -> getActivity().runOnUiThread(this::updateConditionView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AlarmSettings.getInstance();
        notifier = new Notifier(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        ButterKnife.bind(this, view);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.long_bg_animation);
        backgroundImageView.startAnimation(animation);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateConditionView();
        // An enabled alarm is scheduled again every time this screen's view is built.
        if (settings.isAlarmEnabled()) {
            notifier.scheduleAlarm();
        }
    }

    private void updateConditionView() {
        // Highlights the icon for the current condition. Any condition other than the three named
        // ones falls through to the step icon.
        switch (settings.getCondition()) {
            case ByLight:
                activateModeButton(lightModeButton);
                break;
            case ByTouch:
                activateModeButton(touchModeButton);
                break;
            case BySteps:
                activateModeButton(stepModeButton);
                break;
            default:
                // Other conditions reuse the step button with their own icon
                activateModeButton(stepModeButton);
                stepModeButton.setImageResource(settings.getCondition().icon);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the button state and label from settings. The time text is written only when
        // the alarm is enabled, so a disabled alarm keeps whatever text was there before.
        alarmStateButton.setActivated(settings.isAlarmEnabled());
        if (settings.isAlarmEnabled()) {
            setAlarmTimeText(settings.getAlarmTime());
        }
        changeAlarmStateText();
        settings.addChangeListener(changeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        settings.removeSettingsChangeListener(changeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.removeSettingsChangeListener(changeListener);
    }

    @OnClick(R.id.settings)
    public void openSettings() {
        ((MainActivity) getActivity()).scrollToTab(2);
    }

    @OnClick(R.id.mode_step)
    public void showConditionSettings() {
        ((MainActivity) getActivity()).openConditionSettings();
    }

    @OnClick(R.id.mode_touch)
    public void touchModeClicked() {
        showConditionSettings();
    }

    @OnClick(R.id.mode_light)
    public void lightModeClicked() {
        showConditionSettings();
    }

    @OnClick(R.id.alarm_turn_on)
    public void switchAlarm(Button button) {
        // The stored flag is flipped first, so every later read in this method sees the new state.
        settings.setAlarmEnabled(!settings.isAlarmEnabled());
        button.setActivated(settings.isAlarmEnabled());
        changeAlarmStateText();

        if (settings.isAlarmEnabled()) {
            DateTime time = notifier.scheduleAlarm();
            setAlarmTimeText(time.getMillis());
        } else {
            notifier.disableAlarms();
        }
        // A negative stored time is treated as no chosen time, as in changeAlarmTime, so the time
        // picker opens right after the toggle.
        if (settings.getAlarmTime() < 0) {
            changeAlarmTime();
        }
        Analytics.logSettings(Analytics.Settings.ATTR_SWITCH_ALARM, settings.isAlarmEnabled());
    }

    @OnClick(R.id.alarm_time)
    public void changeAlarmTime() {
        DateTime time;
        // The picker starts at the current time when no time is stored, and otherwise at the
        // stored hour and minute.
        if (settings.getAlarmTime() < 0) {
            time = DateTime.now();
        } else {
            time = new DateTime(settings.getAlarmTime());
        }

        // The final true puts the picker in 24-hour mode. The callback schedules through Notifier
        // from the hour and minute alone and marks the button active without toggling the stored
        // flag here.
        TimePickerDialog dialog = new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
            DateTime alarmTime = notifier.scheduleAlarm(hourOfDay, minute);

            setAlarmTimeText(alarmTime.getMillis());
            changeAlarmStateText();
            alarmStateButton.setActivated(true);
            Toasty.info(getContext(), getString(R.string.alarm_schedule_ok)).show();

            Answers.getInstance().logCustom(new CustomEvent(Analytics.EVENT_SET_ALARM_TIME));
        }, time.getHourOfDay(), time.getMinuteOfHour(), true);

        dialog.show();
    }

    private void changeAlarmStateText() {
        int actionStateTextRes = settings.isAlarmEnabled() ? R.string.disable_alarm : R.string.enable_alarm;
        alarmStateButton.setText(actionStateTextRes);
    }

    private void setAlarmTimeText(long time) {
        // Formats epoch millis in the default time zone and locale: a two-digit hour and minute
        // such as 06:05, then a two-digit day, the full month name and a four-digit year.
        alarmTimeText.setText(String.format("%tH:%tM", time, time));
        alarmDateText.setText(String.format("%td %tB %tY", time, time, time));
    }

    public void activateModeButton(ImageView button) {
        ImageView[] buttons = {stepModeButton, touchModeButton, lightModeButton};
        // The step icon is reset before tinting because the default branch of updateConditionView
        // swaps it, and that branch sets its own icon after this call.
        stepModeButton.setImageResource(Condition.BySteps.icon);
        for (ImageView b : buttons) {
            // Only the passed button gets the accent tint and the other two get the disabled tint.
            // A button not in the array leaves all three disabled.
            int colorRes = b == button ? R.color.colorAccent : R.color.disabledColor;
            b.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
