package com.google.firebase.database;

/**
 * Stand-in (stubs/): a value that cannot be written or read as asked.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
