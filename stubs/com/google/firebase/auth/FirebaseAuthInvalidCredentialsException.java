package com.google.firebase.auth;

/**
 * Stand-in (stubs/) for the Firebase failure of a wrong phone number or a wrong code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
