/*
 * Drives the share and rate prompts and checks a Firebase Realtime Database node for a newer
 * release. updateRateCounter advances a persisted counter, and getRateCounter maps its value to a
 * prompt flag. The disable methods switch a prompt off in both memory and preferences.
 * checkNewVersion reads the latest_release code and name once and compares the code with the
 * built-in code 8. It passes the name to the callback unless that name was stored as the version
 * to skip.
 */
package com.mancj.fajralarm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mancj.fajralarm.Constants;

public class VersionReceiver {

    private static final String SKIP_UPDATE_VERSION = "skip_update";
    private static final String SHARE_ENABLED = "share_enabled";
    private static final String RATE_ENABLED = "rate_enabled";
    private static final String RATE_COUNTER = "rate_counter";

    public static final String PREFS_VERIONS = "versions";
    public static final String REF_LATEST_RELEASE = "latest_release";
    public static final String REF_VERSION_CODE = "code";
    public static final String REF_VERSION_NAME = "name";

    /**
     * Counter values at which the share (15) or rate (30) prompt is due; FLAG_SKIP means no
     * prompt.
     */
    public static final int FLAG_SKIP = -1;
    public static final int FLAG_SHARE = 15;
    public static final int FLAG_RATE = 30;

    private DatabaseReference database;
    private SharedPreferences preferences;
    private String skipUpdateVersion;
    private boolean shareEnabled;
    private boolean rateEnabled;
    /**
     * Cached copy of the persisted counter, which getRateCounter reloads from preferences before
     * using it.
     */
    private int rateCounter;

    public VersionReceiver(Context context) {
        database = FirebaseDatabase.getInstance().getReference();
        preferences = context.getSharedPreferences(PREFS_VERIONS, Context.MODE_PRIVATE);
        shareEnabled = preferences.getBoolean(SHARE_ENABLED, true);
        rateEnabled = preferences.getBoolean(RATE_ENABLED, true);
        rateCounter = preferences.getInt(RATE_COUNTER, 0);
    }

    public void updateRateCounter() {
        ++rateCounter;
        // The stored value runs 0..30 and then wraps. For example, from 30 the next call gives 31,
        // which is reset and stored as 0, so each prompt value recurs every 31 calls.
        if (rateCounter > 30) {
            rateCounter = 0;
        }
        preferences.edit().putInt(RATE_COUNTER, rateCounter).apply();
    }

    // Returns FLAG_SHARE or FLAG_RATE when that prompt is due and still enabled, otherwise FLAG_SKIP
    public int getRateCounter() {
        // The default of -1 matches neither flag, so an unset counter yields FLAG_SKIP.
        rateCounter = preferences.getInt(RATE_COUNTER, -1);
        if (rateCounter == FLAG_SHARE && !shareEnabled) return FLAG_SKIP;
        if (rateCounter == FLAG_RATE && !rateEnabled) return FLAG_SKIP;
        return rateCounter == FLAG_RATE || rateCounter == FLAG_SHARE ? rateCounter : FLAG_SKIP;
    }

    public void disableRate() {
        rateEnabled = false;
        // Writing both the field and preferences keeps this instance and later ones in agreement.
        preferences.edit().putBoolean(RATE_ENABLED, false).apply();
    }

    public void disableShare() {
        shareEnabled = false;
        preferences.edit().putBoolean(SHARE_ENABLED, false).apply();
    }

    public void checkNewVersion(final SimpleCallback<String> callback) {
        database.child(REF_LATEST_RELEASE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer versionCode = dataSnapshot.child(REF_VERSION_CODE).getValue(Integer.class);
                String versionName = dataSnapshot.child(REF_VERSION_NAME).getValue(String.class);

                Log.d(Constants.LOG_TAG, String.format("Latest release code %d, name %s", versionCode, versionName));
                Log.d(Constants.LOG_TAG, String.format("Current release code %d, name %s", 8, "1.0.7"));

                // Only a strictly higher remote code counts. For example, code 9 named differently
                // from the skipped name triggers the callback, while code 8 does not.
                if (8 < versionCode && !versionName.equals(getSkipUpdateVersion())) {
                    notifyNewVersion(callback, versionName);
                }

                // Removing the listener after the first delivery turns the subscription into a
                // one-shot read.
                database.child(REF_LATEST_RELEASE).removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void notifyNewVersion(SimpleCallback<String> callback, String versionName) {
        if (callback != null) {
            callback.onEvent(versionName);
        }
    }

    public String getSkipUpdateVersion() {
        // Reads preferences on every call, so a value saved by another instance is picked up.
        skipUpdateVersion = preferences.getString(SKIP_UPDATE_VERSION, "");
        return skipUpdateVersion;
    }

    public void setSkipUpdateVersion(String skipUpdateVersion) {
        this.skipUpdateVersion = skipUpdateVersion;
        preferences.edit().putString(SKIP_UPDATE_VERSION, skipUpdateVersion).apply();
    }
}
