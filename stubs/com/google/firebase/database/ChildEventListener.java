package com.google.firebase.database;

/**
 * Stand-in (stubs/): hears children added, changed, moved and removed. Callers implement what they
 * need.
 */
public interface ChildEventListener {

    /**
     * Abstract in Firebase; empty defaults in this stub.
     */
    default void onChildAdded(DataSnapshot snapshot, String previousChildName) {
    }

    default void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    default void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    default void onChildRemoved(DataSnapshot snapshot) {
    }

    default void onCancelled(DatabaseError error) {
    }
}
