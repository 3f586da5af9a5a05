/*
 * Declares the remote authentication service's operations as the client sees them. Every method
 * takes an AuthCallbacks through which the outcome is reported, and returns nothing.
 * AuthServiceProxy implements each one by encoding the call into a Binder transaction. The methods
 * not marked deprecated each take one request object plus the callbacks.
 */
package app.auth.api;

import android.os.IInterface;

import authinternal.EmailLinkRequest;
import authinternal.LinkCredentialRequest;
import authinternal.PhoneCredentialRequest;
import authinternal.PhoneVerificationRequest;
import authinternal.SendCodeRequest;
import authinternal.AccountInfoRequest;
import authinternal.ProfileUpdateRequest;
import authinternal.PasswordResetRequest;
import authinternal.SetAccountInfoRequest;
import authinternal.RevokeTokenRequest;
import authinternal.RequestOptions;
import authinternal.EmailVerificationRequest;
import authinternal.RecaptchaConfigRequest;
import authinternal.EmailPasswordRequest;

import authcredential.AuthCredential;
import authcredential.PhoneAuthRequest;

public interface AuthService extends IInterface {

    /**
     * Used by ReauthenticatePhoneOperation on its legacy path in place of
     * reauthenticateWithPhoneCredential.
     */
    @Deprecated
    void signInWithCredential(AuthCredential authCredential, AuthCallbacks authCallbacks);

    /**
     * The request form of phone reauthentication, chosen by ReauthenticatePhoneOperation when the
     * legacy path is off.
     */
    void reauthenticateWithPhoneCredential(PhoneCredentialRequest request, AuthCallbacks authCallbacks);

    /**
     * ReauthenticateEmailOperation's legacy path passes the email as str and the password as str2
     * here, in place of reauthenticateWithEmailPassword.
     */
    @Deprecated
    void signInWithEmailAndPassword(String str, String str2, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithPhoneNumber(PhoneAuthRequest phoneAuthRequest, AuthCallbacks authCallbacks);

    @Deprecated
    void deleteAccount(RequestOptions requestOptions, AuthCallbacks authCallbacks);

    @Deprecated
    void signOut(AuthCallbacks authCallbacks);

    @Deprecated
    void verifyPhoneNumber(PhoneVerificationRequest request, AuthCallbacks authCallbacks);

    void sendVerificationCode(SendCodeRequest request, AuthCallbacks authCallbacks);

    void revokeAccessToken(RevokeTokenRequest request, AuthCallbacks authCallbacks);

    void setAccountInfo(SetAccountInfoRequest request, AuthCallbacks authCallbacks);

    void getAccountInfo(AccountInfoRequest accountInfoRequest, AuthCallbacks authCallbacks);

    void updateProfile(ProfileUpdateRequest profileUpdateRequest, AuthCallbacks authCallbacks);

    void confirmPasswordReset(PasswordResetRequest passwordResetRequest, AuthCallbacks authCallbacks);

    void signInWithEmailLink(EmailLinkRequest emailLinkRequest, AuthCallbacks authCallbacks);

    @Deprecated
    void createUserWithEmailAndPassword(String str, String str2, String str3, AuthCallbacks authCallbacks);

    @Deprecated
    void sendPasswordResetEmail(String str, RequestOptions requestOptions, AuthCallbacks authCallbacks);

    void sendEmailVerification(EmailVerificationRequest emailVerificationRequest, AuthCallbacks authCallbacks);

    void getRecaptchaConfig(RecaptchaConfigRequest recaptchaConfigRequest, AuthCallbacks authCallbacks);

    /**
     * The request form of email reauthentication, chosen by ReauthenticateEmailOperation when the
     * legacy path is off.
     */
    void reauthenticateWithEmailPassword(EmailPasswordRequest request, AuthCallbacks authCallbacks);

    void linkWithCredential(LinkCredentialRequest request, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithCustomToken(String str, AuthCallbacks authCallbacks);

    @Deprecated
    void linkWithEmailCredential(String str, AuthCredential authCredential, AuthCallbacks authCallbacks);
}
