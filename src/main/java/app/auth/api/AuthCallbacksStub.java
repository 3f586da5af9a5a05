/*
 * Turns raw Binder transactions arriving for the callback interface into calls on AuthCallbacks.
 * Each transaction code from 1 to 15 maps to one method, whose arguments are read from the
 * incoming parcel, and subclasses supply the method bodies. The boolean result tells the caller
 * whether the code was recognized.
 */
package app.auth.api;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import authinternal.BaseStub;
import authinternal.CredentialResponse;
import authinternal.MfaEnrollmentResponse;
import authinternal.ParcelHelper;
import authinternal.SendEmailResponse;
import authinternal.TokenResponse;
import authinternal.UserResponse;
import authinternal.AdditionalUserInfo;

import authcredential.AuthCredential;

public abstract class AuthCallbacksStub extends BaseStub implements AuthCallbacks {

    public AuthCallbacksStub() {
        // Interface descriptor handed to the base stub; it names the callback interface this stub
        // serves, so it has to agree with the one the calling side uses.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    // Routes each incoming transaction code to its callback; unknown codes are not handled.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                UserResponse userResult = ParcelHelper.readParcelable(data, UserResponse.CREATOR);
                onUserResult(userResult);
                break;
            case 2:
                // Parcel values come back in the order they were written, so the UserResponse must
                // be read before the AdditionalUserInfo; swapping the two reads would decode each
                // as the wrong type.
                UserResponse userResponse = ParcelHelper.readParcelable(data, UserResponse.CREATOR);
                AdditionalUserInfo addInfo = ParcelHelper.readParcelable(data, AdditionalUserInfo.CREATOR);
                onUserSignedIn(userResponse, addInfo);
                break;
            case 3:
                SendEmailResponse response = ParcelHelper.readParcelable(data, SendEmailResponse.CREATOR);
                onEmailSent(response);
                break;
            case 4:

                TokenResponse tokenResponse = ParcelHelper.readParcelable(data, TokenResponse.CREATOR);
                onTokenResult(tokenResponse);
                break;
            case 5:

                Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
                onStatus(status);
                break;
            case 6:
                // Codes 6, 7 and 13 carry no payload, so nothing is read before the callback.
                onSuccess();
                break;
            case 7:
                onComplete();
                break;
            case 8:
                // Codes 8, 9 and 11 carry a single string read straight from the parcel instead of
                // through ParcelHelper.
                String verificationId = data.readString();
                onVerificationId(verificationId);
                break;
            case 9:
                String customToken = data.readString();
                onCustomToken(customToken);
                break;
            case 10:
                AuthCredential authCredential = ParcelHelper.readParcelable(data, AuthCredential.CREATOR);
                onUserLoaded(authCredential);
                break;
            case 11:
                String str = data.readString();
                onEmailLinkSent(str);
                break;
            case 12:
                // As with code 2, the status is read before the credential to match the sender's
                // write order.
                Status failureStatus = ParcelHelper.readParcelable(data, Status.CREATOR);
                AuthCredential authCredential2 = ParcelHelper.readParcelable(data, AuthCredential.CREATOR);
                onStatusUser(failureStatus, authCredential2);
                break;
            case 13:
                onCancelled();
                break;
            case 14:
                CredentialResponse credentialResponse = ParcelHelper.readParcelable(data, CredentialResponse.CREATOR);
                onCredentialResult(credentialResponse);
                break;

            case 15:
                MfaEnrollmentResponse mfaEnrollmentResponse = ParcelHelper.readParcelable(data, MfaEnrollmentResponse.CREATOR);
                onMfaEnrollment(mfaEnrollmentResponse);
                break;

            default:
                // Returning false reports the code as not handled; nothing is read from the parcel
                // in that case.
                return false;
        }
        return true;
    }
}
