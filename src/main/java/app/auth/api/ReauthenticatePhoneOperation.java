/*
 * Reauthenticates the current user with a phone credential over the remote auth service, and in
 * execute accepts the fetched account only when its user ID equals the current user's. buildTask
 * chooses the request-based call or the legacy sign-in-with-credential call.
 */
package app.auth.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import authinternal.PhoneCredentialRequest;
import authinternal.AuthFeatures;

import common.Feature;

import authcredential.AuthCredential;

import authuser.AuthResult;
import authuser.UserAccount;
import authuser.UserAccountResult;

import util.Preconditions;

final class ReauthenticatePhoneOperation extends AuthOperation<Object, AuthResult> {
    private final PhoneCredentialRequest request;

    public ReauthenticatePhoneOperation(AuthCredential authCredential, String str) {
        super(2);
        // Only a null credential is rejected; str goes into the request unchecked, next to the
        // result of copyForRequest(false).
        Preconditions.checkNotNull(authCredential, "credential cannot be null");
        this.request = new PhoneCredentialRequest(authCredential.copyForRequest(false), str);
    }

    @Override
    public final TaskApiCall<AuthClient, Object> buildTask() {
        // Same feature rule as the email operation: no required feature on the legacy path or with
        // skipFeatureCheck.
        return TaskApiCall.<AuthClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures((this.useLegacyCall || this.skipFeatureCheck) ? null : new Feature[] {AuthFeatures.feature}).run((client, completer) -> {
            // The listener wraps this operation and the task's completer, and it is set before the
            // service call is made.
            this.listener = new OperationListener<>(this, completer);
            if(useLegacyCall){
                // The legacy call sends only the credential, so str from the constructor is not
                // passed on.
                client.getService().signInWithCredential(this.request.getCredential(),callbacks);

            }else {
                client.getService().reauthenticateWithPhoneCredential(this.request, callbacks);
            }
        }).build();
    }

    @Override
    public final void execute() {

        final UserAccount userAccount = TokenRefresher.fetchAccount(this.authKey, this.tokenValue);
        // The reauthenticated account has to match the current user. A phone user may have no
        // email, so the two are matched by their user ID.
        if(this.currentUser.getUid().equals(userAccount.getUid())){
            // Only a matching account is saved and returned.
            this.sessionStore.save(this.userRef, userAccount);
            setResult(new UserAccountResult(userAccount));
        }else {
         // Same status code, 17024, as the email operation uses for its mismatch case.
         this.setStatus(new Status(17024));
        }
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithPhoneCredentialWithData";
    }
}
