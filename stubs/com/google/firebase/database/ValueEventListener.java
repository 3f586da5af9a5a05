package com.google.firebase.database;

/**
 * Stand-in (stubs/): hears the value of a location. Callers implement either the names or their
 * obfuscated letters (b = onDataChange, a = onCancelled); the named methods hand on to the letters.
 */
public interface ValueEventListener {

    default void onDataChange(DataSnapshot snapshot) {
        b(snapshot);
    }

    default void onCancelled(DatabaseError error) {
        a(error);
    }

    default void b(DataSnapshot snapshot) {
    }

    default void a(DatabaseError error) {
    }
}
