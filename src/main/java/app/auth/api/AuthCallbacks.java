/*
 * Declares the callback interface a remote authentication service uses to report back. It has one
 * method per kind of outcome: plain success, completion or cancellation, a status, a verification
 * ID or token string, user and credential responses, and email or MFA enrollment results.
 * AuthCallbacksStub decodes incoming transactions into these calls.
 */
package app.auth.api;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import authinternal.CredentialResponse;
import authinternal.MfaEnrollmentResponse;
import authinternal.SendEmailResponse;
import authinternal.TokenResponse;
import authinternal.UserResponse;
import authinternal.AdditionalUserInfo;

import authcredential.AuthCredential;

public interface AuthCallbacks extends IInterface {

    public void onSuccess();

    public void onComplete();

    public void onVerificationId(String verificationId);

    public void onCustomToken(String customToken);

    public void onStatus(Status status);

    public void onUserSignedIn(UserResponse userResponse, AdditionalUserInfo addInfo);

    public void onUserLoaded(AuthCredential credential);

    public void onEmailSent(SendEmailResponse response);

    public void onEmailLinkSent(String str);

    public void onTokenResult(TokenResponse tokenResponse);

    public void onCredentialResult(CredentialResponse credentialResponse);

    public  void onMfaEnrollment(MfaEnrollmentResponse mfaEnrollmentResponse);

    /**
     * Pairs a status with a credential, which AuthCallbacksStub reads from one transaction in that
     * order.
     */
    public void onStatusUser(Status status, AuthCredential credential);

    public void onUserResult(UserResponse userResponse);

    public void onCancelled();
}
