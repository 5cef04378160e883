/*
 * Bottom sheet for picking one of the Athan sounds. onCreateView binds the views, reads the
 * current choice from AlarmSettings and builds one radio button per enum constant, using the
 * constant's index as the button id. Checking a button plays that sound's asset through the shared
 * MediaPlayer on the alarm stream. Save maps the checked id back to the enum, stores it and logs
 * it, while Cancel only dismisses. The player exists only between onStart and onStop, so previews
 * depend on that lifecycle order.
 */
package com.mancj.fajralarm.ui;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.model.Athan;

import java.io.IOException;
import java.util.Arrays;

public class AthanSelectionDialog extends BottomSheetDialogFragment {

    private float density;
    private AlarmSettings alarmSettings;
    private MediaPlayer mediaPlayer;

    @BindString(R.string.athan_sound_title)
    String athanStr;

    @BindView(R.id.radio_gr)
    RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.athan_selection_dialog, null, false);
        ButterKnife.bind(this, dialogView);

        alarmSettings = AlarmSettings.getInstance();
        density = getResources().getDisplayMetrics().density;

        createRadioButtons();
        return dialogView;
    }

    private void createRadioButtons() {
        RadioButton radioButton;
        LinearLayout.LayoutParams params;
        // indexOf gives -1 when the stored athan is not among the values, and then the loop checks
        // no button.
        int currentAthanIndex = Arrays.asList(Athan.values()).indexOf(alarmSettings.getAthan());

        // Converts 16 dp to pixels, for example 32 px at a density of 2.0.
        int padding16dp = (int) (16 * density);

        for (int i = 0; i < Athan.values().length; i++) {
            params = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton = new RadioButton(getContext());
            // Using the loop index as the view id lets the listener and saveAthan index
            // Athan.values() directly with the checked id.
            radioButton.setId(i);
            radioButton.setPadding(padding16dp, padding16dp, padding16dp, padding16dp);
            radioButton.setLayoutParams(params);
            // The title template's {id} is replaced with the 1-based position, so the second
            // button shows "2".
            radioButton.setText(athanStr.replace("{id}", "" + (i + 1)));
            radioGroup.addView(radioButton);

            if (currentAthanIndex == i) {
                // This runs before the change listener is attached below, so the initial selection
                // does not start a preview.
                radioGroup.check(currentAthanIndex);
            }
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            try {
                AssetFileDescriptor afd = getContext().getAssets()
                        .openFd(Athan.values()[checkedId].getFilename());
                // The player may still hold or play the previous preview, and reset returns it to
                // a state where a new data source is accepted.
                mediaPlayer.reset();
                // The offset and length select this file's bytes within the asset data.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.prepare();
                mediaPlayer.start();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @OnClick(R.id.save)
    public void saveAthan() {
        // The checked id equals the enum index because of the setId(i) call in createRadioButtons.
        Athan athan = Athan.values()[radioGroup.getCheckedRadioButtonId()];

        alarmSettings.setAthan(athan);
        Analytics.logSettings(Analytics.Settings.ATTR_SELECT_ATHAN, athan.getFilename());

        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // One player is reused for every preview. It is released in onStop, so each onStart makes
        // a new one.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops with the sheet; onStart makes a new player when it shows again.
        mediaPlayer.release();
    }
}
