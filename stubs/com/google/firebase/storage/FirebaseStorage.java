package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in (stubs/) for Firebase Storage (firebase-storage is not served): one per FirebaseApp,
 * registered by firebase.StandInRegistrar.
 */
public class FirebaseStorage {

    private final FirebaseApp app;

    public FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return app.get(FirebaseStorage.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
