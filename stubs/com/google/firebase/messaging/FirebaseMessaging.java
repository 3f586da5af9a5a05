package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in (stubs/) for Firebase Cloud Messaging, a push service that can't be reached here: one
 * per FirebaseApp (registered by firebase.StandInRegistrar), whose registration token is made up
 * once per instance.
 */
public class FirebaseMessaging {

    private final FirebaseApp app;
    private final String token;

    public FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        // Random for each instance, while Firebase's token comes from its servers and survives
        // restarts.
        this.token = "stand-in-token-" + UUID.randomUUID();
    }

    public static FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
