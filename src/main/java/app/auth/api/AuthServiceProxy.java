/*
 * Client side of the remote authentication service: each AuthService method becomes one Binder
 * transaction. Every method follows the same steps. It takes a parcel from obtainParcel, writes
 * its arguments in declaration order, and writes the callbacks last as a strong binder. It then
 * sends the parcel with the method's transaction code. The remote side must read fields in the
 * same order and map the same codes, so any change to an argument list or code has to be made on
 * both sides. Nothing is returned here; the outcome is reported through the AuthCallbacks object.
 */
package app.auth.api;

import android.os.IBinder;
import android.os.Parcel;

import authinternal.BaseProxy;
import authinternal.EmailLinkRequest;
import authinternal.LinkCredentialRequest;
import authinternal.ParcelHelper;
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

public final class AuthServiceProxy extends BaseProxy implements AuthService {

    /**
     * Package-private; the descriptor given to the base proxy names the service interface and has
     * to agree with the service's own.
     */
    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Code 23. Every deprecated method here uses a code below 30, while each non-deprecated method
     * uses a code of 100 or more.
     */
    @Override
    public final void signInWithCredential(AuthCredential authCredential, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, authCredential);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(23, obtainAndWriteInterfaceToken);
    }

    /**
     * Code 123 is the request-based call that ReauthenticatePhoneOperation uses instead of
     * signInWithCredential when the legacy path is off.
     */
    @Override
    public final void reauthenticateWithPhoneCredential(PhoneCredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(123, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void signInWithEmailAndPassword(String str, String str2, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // The two strings go first and in this order; ReauthenticateEmailOperation passes email
        // then password, so the service reads them back that way.
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(8, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void signInWithPhoneNumber(PhoneAuthRequest phoneAuthRequest, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, phoneAuthRequest);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(29, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void deleteAccount(RequestOptions requestOptions, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // deleteAccount uses code 3; its RequestOptions is the only payload besides the callbacks.
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, requestOptions);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(3, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void signOut(AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // signOut sends no payload except the callbacks binder, under code 16.
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(16, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void verifyPhoneNumber(PhoneVerificationRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(22, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void sendVerificationCode(SendCodeRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // The codes do not follow method order: 116 here, 101 for updateProfile and 103 for
        // getRecaptchaConfig. Each must match the service's table, not any position in this class.
        transact(116, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void revokeAccessToken(RevokeTokenRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(129, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setAccountInfo(SetAccountInfoRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // Codes 129 and 130 are adjacent but belong to different methods, revokeAccessToken and
        // setAccountInfo; mixing them up would send the request to the other method's handler.
        transact(130, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getAccountInfo(AccountInfoRequest request, AuthCallbacks authCallbacks) {

        // The parameter is named request here, unlike accountInfoRequest in AuthService; only the
        // type and write order matter on the wire.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(122, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void updateProfile(ProfileUpdateRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(101, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void confirmPasswordReset(PasswordResetRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // confirmPasswordReset (111) and signInWithEmailLink (112) have neighboring codes; each
        // sends only its request and the callbacks.
        transact(111, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void signInWithEmailLink(EmailLinkRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(112, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void createUserWithEmailAndPassword(String str, String str2, String str3, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Three strings are written in parameter order under code 11; the service has to read them
        // in the same order, as they carry no field names.
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        obtainAndWriteInterfaceToken.writeString(str3);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(11, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void sendPasswordResetEmail(String str, RequestOptions requestOptions, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // The string precedes the RequestOptions; this order is part of the wire format for code
        // 12.
        obtainAndWriteInterfaceToken.writeString(str);
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, requestOptions);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(12, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void sendEmailVerification(EmailVerificationRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(124, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getRecaptchaConfig(RecaptchaConfigRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(103, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void reauthenticateWithEmailPassword(EmailPasswordRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // Code 108 is the request form used by ReauthenticateEmailOperation when the legacy path
        // is off; its legacy path uses code 8 with the email and password as loose strings
        // instead.
        transact(108, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void linkWithCredential(LinkCredentialRequest request, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, request);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // Code 133 is the highest code this proxy sends.
        transact(133, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void signInWithCustomToken(String str, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(str);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        // Code 1 is the lowest code here; the lone string is written before the callbacks.
        transact(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void linkWithEmailCredential(String str, AuthCredential authCredential, AuthCallbacks authCallbacks) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Same string-then-parcelable layout as sendPasswordResetEmail, under code 24.
        obtainAndWriteInterfaceToken.writeString(str);
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, authCredential);
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, authCallbacks);
        transact(24, obtainAndWriteInterfaceToken);
    }
}
