package com.google.firebase.database;

/**
 * Stand-in (stubs/): runTransaction's handler (b = doTransaction, a = onComplete) and its result
 * (b = success, a = abort).
 */
public class Transaction {

    public interface Handler {
        Result b(MutableData currentData);

        void a(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    public static Result b(MutableData data) {
        return new Result(true);
    }

    public static Result a() {
        return new Result(false);
    }
}
