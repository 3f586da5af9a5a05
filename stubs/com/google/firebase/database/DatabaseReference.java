package com.google.firebase.database;

/**
 * Stand-in (stubs/) for a location in the Firebase Realtime Database: the database and the path
 * ("" for the root).
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }
}
