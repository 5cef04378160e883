/*
 * Receives Firebase Cloud Messaging token refreshes and only writes the current instance token to
 * the debug log.
 */
package com.mancj.fajralarm.util;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.mancj.fajralarm.Constants;

public class PushInstanceService extends FirebaseMessagingService {

    public static final String TOPIC_ANDROID = "AndroidApp";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(Constants.LOG_TAG, "refresh token " + FirebaseInstanceId.getInstance().getToken());
    }
}
