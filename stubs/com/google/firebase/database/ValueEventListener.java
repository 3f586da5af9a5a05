package com.google.firebase.database;

/**
 * Stand-in (stubs/): hears the value of a location. Callers implement what they need.
 */
public interface ValueEventListener {

    /**
     * Abstract in Firebase; empty defaults here.
     */
    default void onDataChange(DataSnapshot snapshot) {
    }

    default void onCancelled(DatabaseError error) {
    }
}
