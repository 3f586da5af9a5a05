package com.google.firebase.database;

/**
 * Stand-in (stubs/): an error reported to a listener.
 */
public class DatabaseError {

    /**
     * Only a message; Firebase's also carries a code.
     */
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
