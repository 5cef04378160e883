/*
 * Shows and edits the alarm options kept in the shared AlarmSettings: wake-up condition, athan
 * sound, vibration, maximum volume and volume-control blocking. Switch handlers write each change
 * straight to settings and log it to Analytics. A settings change listener is registered in
 * onViewCreated and removed only in onDestroy, and it redraws every control through
 * updateSettings. updateSettings posts that work to the UI thread. The condition picker checks
 * device support before storing a choice, and the athan choice goes through a separate dialog.
 */
package com.mancj.fajralarm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.activities.HelpActivity;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.alarm.blocker.AlarmBlocker;
import com.mancj.fajralarm.model.Athan;
import com.mancj.fajralarm.ui.AthanSelectionDialog;
import com.mancj.fajralarm.ui.PreferenceView;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;

public class SettingsFragment extends Fragment {
    @BindView(R.id.condition)
    PreferenceView conditionView;
    @BindView(R.id.max_vol)
    SwitchCompat maxVolumeSwitch;
    @BindView(R.id.vol_control)
    SwitchCompat volumeControlSwitch;
    @BindView(R.id.vibro)
    SwitchCompat vibroSwitch;
    @BindView(R.id.athan)
    PreferenceView athanView;
    private AlarmSettings settings;
    /**
     * Reaches getActivity() through updateSettings with no null check, so it relies on firing
     * while the fragment is attached to an activity.
     */
    private AlarmSettings.ChangeListener changeListener = () -> updateSettings();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AlarmSettings.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSettings();
        settings.addChangeListener(changeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.removeSettingsChangeListener(changeListener);
    }

    private void updateSettings() {
        // Posting keeps view writes on the UI thread, whichever thread reported the change.
        getActivity().runOnUiThread(() -> {
            conditionView.setSubtitle(settings.getCondition().name);
            vibroSwitch.setChecked(settings.isVibrationEnabled());
            maxVolumeSwitch.setChecked(settings.isSetMaxVolume());
            // Takes the stored athan's position in enum order and shows it one-based, so index 2
            // replaces {id} with 3. An athan that is not found gives -1 and shows 1.
            int index = Arrays.asList(Athan.values()).indexOf(settings.getAthan());
            athanView.setSubtitle(getString(R.string.athan_sound_title).replace("{id}", "" + (index + 1)));
            volumeControlSwitch.setChecked(settings.isControlVolume());
        });
    }

    @OnCheckedChanged(R.id.vibro)
    public void setVibationEnabled(boolean isChecked) {
        settings.setVibrationEnabled(isChecked);
        Analytics.logSettings(Analytics.Settings.ATTR_SWITCH_VIBRO, isChecked);
    }

    @OnCheckedChanged(R.id.max_vol)
    public void setMaxVolume(boolean value) {
        settings.setSetMaxVolume(value);
        Analytics.logSettings(Analytics.Settings.ATTR_SWITCH_MAX_VOLUME, value);
    }

    @OnCheckedChanged(R.id.vol_control)
    public void setControlVolume(boolean value) {
        settings.setControlVolume(value);
        Analytics.logSettings(Analytics.Settings.ATTR_BLOCK_VOLUME_CONTROL, value);
    }

    @OnClick(R.id.condition)
    public void changeCondition() {
        CharSequence[] conditions = Condition.toStringResArray(getContext());
        // The preselected row is the condition's enum position. The labels from toStringResArray
        // must therefore be in Condition.values() order, because which indexes both.
        int checked = Arrays.asList(Condition.values()).indexOf(settings.getCondition());

        // OK has no handler because a choice is saved as soon as a supported row is tapped. The
        // negative button opens HelpActivity instead of cancelling.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(conditions, checked, (dialog1, which) -> {
                    Class clazz = Condition.values()[which].clazz;
                    // A condition is stored only if its blocker class is supported on this device.
                    // Otherwise the settings stay unchanged and an error toast is shown.
                    if (AlarmBlocker.isBlockerSupported(clazz, getContext())) {
                        settings.setCondition(Condition.values()[which]);
                        conditionView.setSubtitle(conditions[which].toString());
                        Analytics.logSettings(Analytics.Settings.ATTR_SETTINGS_SWITCH_MODE, which);
                    } else {
                        Toasty.error(getContext(), getString(R.string.blocker_not_supported), Toast.LENGTH_LONG).show();
                    }
                })
                .setTitle(R.string.wakeup_mode)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.action_help, (dialog1, which) -> {
                    startActivity(new Intent(getActivity(), HelpActivity.class));
                })
                .create();

        dialog.show();
    }

    @OnClick(R.id.athan)
    public void changeAthan() {
        // Opens the athan picker. This fragment sets athanView's subtitle only in updateSettings.
        AthanSelectionDialog athanSelectionDialog = new AthanSelectionDialog();
        athanSelectionDialog.show(getFragmentManager(), athanSelectionDialog.getTag());
    }
}
