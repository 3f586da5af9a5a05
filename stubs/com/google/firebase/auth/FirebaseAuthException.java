package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Stand-in (stubs/) for a Firebase sign-in failure with its error code.
 */
public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String errorCode, String message) {
        // No getErrorCode() here; the code survives only in the message.
        super(errorCode + ": " + message);
    }
}
