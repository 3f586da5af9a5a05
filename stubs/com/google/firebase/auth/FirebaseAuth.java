package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for Firebase Authentication, a sign-in service that can't be reached here:
 * one per FirebaseApp, registered by firebase.StandInRegistrar.
 */
public class FirebaseAuth {

    private final FirebaseApp app;
    private boolean signedIn;

    public FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public void signOut() {
        signedIn = false;
    }

    /*==========
     * Phone sign-in (PhoneAuthProvider)
     *==========*/

    private final Map<String, String> sentCodes = new HashMap<>();

    void codeSent(String verificationId, String code) {
        sentCodes.put(verificationId, code);
    }

    /**
     * Signs in when the credential's code is the one sent for its verification ID (each code
     * signs in once); fails with FirebaseAuthInvalidCredentialsException otherwise.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String code = sentCodes.get(credential.verificationId);
        if (code == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!code.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The SMS verification code used to create the phone auth credential is invalid."));
        }
        // The task comes back already complete, while Firebase's completes only after its servers
        // answer.
        sentCodes.remove(credential.verificationId);
        signedIn = true;
        return Tasks.forResult(new AuthResult() {
        });
    }
}
