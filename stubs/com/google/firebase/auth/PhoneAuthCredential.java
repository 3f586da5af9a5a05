package com.google.firebase.auth;

/**
 * Stand-in (stubs/) for a Firebase phone credential: the verification ID that
 * PhoneAuthProvider reported and the code the user typed.
 */
public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
