package com.google.firebase.auth;

/**
 * Stand-in (stubs/) for the result of a Firebase sign-in (see FirebaseAuth.signInWithCredential).
 */
public interface AuthResult {
}
