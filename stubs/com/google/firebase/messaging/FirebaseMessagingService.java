package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in (stubs/) for Firebase Cloud Messaging's service, a push service that can't be reached
 * here: the app's subclass is handed each message (onMessageReceived) and each new registration
 * token (onNewToken).
 */
public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, while Firebase's service gives a binder here.
        return null;
    }
}
