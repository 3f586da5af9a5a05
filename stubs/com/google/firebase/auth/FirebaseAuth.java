package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in (stubs/) for Firebase Authentication, a sign-in service that can't be reached here:
 * one per FirebaseApp, registered by firebase.StandInRegistrar.
 */
public class FirebaseAuth {

    private final FirebaseApp app;
    private boolean signedIn;

    public FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public void signOut() {
        signedIn = false;
    }
}
