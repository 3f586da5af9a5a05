package com.google.firebase.database;

/**
 * Stand-in (stubs/): hears children added, changed, moved and removed. Callers implement either
 * the names or their obfuscated letters (c = added, b = changed, d = moved, e = removed,
 * a = cancelled); the named methods hand on to the letters.
 */
public interface ChildEventListener {

    default void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        c(snapshot, previousChildName);
    }

    default void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        b(snapshot, previousChildName);
    }

    default void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        d(snapshot, previousChildName);
    }

    default void onChildRemoved(DataSnapshot snapshot) {
        e(snapshot);
    }

    default void onCancelled(DatabaseError error) {
        a(error);
    }

    default void c(DataSnapshot snapshot, String previousChildName) {
    }

    default void b(DataSnapshot snapshot, String previousChildName) {
    }

    default void d(DataSnapshot snapshot, String previousChildName) {
    }

    default void e(DataSnapshot snapshot) {
    }

    default void a(DatabaseError error) {
    }
}
