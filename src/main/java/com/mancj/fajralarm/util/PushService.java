/*
 * Handles incoming Firebase Cloud Messaging messages by logging their data payload under the app's
 * log tag; nothing else is done with a message.
 */
package com.mancj.fajralarm.util;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mancj.fajralarm.Constants;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(Constants.LOG_TAG, "got message " + remoteMessage.getData());
    }
}
