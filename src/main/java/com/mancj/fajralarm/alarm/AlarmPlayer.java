/*
 * Plays the selected athan from the app's assets on the alarm stream. The constructor reads the
 * chosen athan from AlarmSettings, opens the asset and prepares the player synchronously. play
 * starts playback at full player volume, and stop pauses and rewinds so play can start again.
 * stopCompletely releases the player, after which this object cannot play again.
 */
package com.mancj.fajralarm.alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.mancj.fajralarm.Constants;

import java.io.IOException;

public class AlarmPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * AlarmSettings.init must have run before this object is built, because getAthan reads the
     * preferences.
     */
    private AlarmSettings alarmSettings = AlarmSettings.getInstance();
    public static final String ATHAN_1 = "athan_1.mp3";

    public AlarmPlayer(Context context) {
        mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(alarmSettings.getAthan().getFilename());
            // The start offset and length are needed because an asset's descriptor covers the
            // whole package file and not just this entry.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The stream type is set before prepare, which MediaPlayer requires for it to take
            // effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.prepare();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.d(Constants.LOG_TAG, String.format("Error %d, %d", extra, what));
                // Returning false reports the error as unhandled, which makes MediaPlayer call the
                // completion listener.
                return false;
            });
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCompleteListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void play() {
        mediaPlayer.start();
        // Volume 1 on both channels is the player's maximum, scaled by the alarm stream's own
        // volume.
        mediaPlayer.setVolume(1, 1);
    }

    public void stopCompletely() {
        mediaPlayer.release();
    }

    public void stop() {
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
    }
}
