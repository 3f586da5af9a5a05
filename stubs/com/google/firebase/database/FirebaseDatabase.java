package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database entry point (firebase-database is not
 * served): one in-memory database per FirebaseApp, registered by firebase.StandInRegistrar.
 */
public class FirebaseDatabase {

    private final FirebaseApp app;
    private boolean persistenceEnabled;

    public FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return app.get(FirebaseDatabase.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    /**
     * Kept as a flag only: the data lives in memory either way.
     */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
