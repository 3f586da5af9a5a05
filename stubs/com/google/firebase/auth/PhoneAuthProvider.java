package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in (stubs/) for Firebase phone sign-in, which sends an SMS through a service that can't be
 * reached here. verifyPhoneNumber makes a six-digit code and "sends" it by writing it to the log
 * (tag "PhoneAuthProvider", "SMS code for NUMBER: CODE"), then reports the code sent through the
 * callbacks on the main thread; signing in with that code through the options' FirebaseAuth
 * succeeds, with any other code it fails.
 */
public class PhoneAuthProvider {

    public static final String TAG = "PhoneAuthProvider";

    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        // spaces, dashes and brackets of a formatted number are left out, as the service does
        String number = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s()-]", "");
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect: " + options.phoneNumber)));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        options.auth.codeSent(verificationId, code);
        Log.i(TAG, "SMS code for " + number + ": " + code);
        // onVerificationCompleted is never called here; Firebase may call it when it verifies the
        // number or reads the SMS itself.
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /**
     * Throws IllegalArgumentException when either part is empty.
     */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without both verificationId and smsCode");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
