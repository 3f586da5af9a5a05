/*
 * Reauthenticates the current user with an email and password over the remote auth service, and in
 * execute accepts the fetched account only when its email matches the current user's. buildTask
 * picks the request-based call or the legacy email-and-password call. On a match, execute saves
 * the account and sets it as the result; otherwise it sets an error status.
 */
package app.auth.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import authinternal.EmailPasswordRequest;
import authinternal.AuthFeatures;

import common.Feature;

import authuser.AuthResult;
import authuser.UserAccount;
import authuser.UserAccountResult;

import util.Preconditions;

final class ReauthenticateEmailOperation extends AuthOperation<Object, AuthResult> {
    private final EmailPasswordRequest request;

    public ReauthenticateEmailOperation(String str, String str2, String str3) {
        super(2);
        // Email and password must be non-empty; the third value goes into the request unchecked.
        Preconditions.checkNotEmpty(str, "email cannot be null or empty");
        Preconditions.checkNotEmpty(str2, "password cannot be null or empty");
        this.request = new EmailPasswordRequest(str, str2, str3);
    }

    @Override
    public final TaskApiCall<AuthClient, Object> buildTask() {
        // No feature is required (null) when the legacy path or skipFeatureCheck is on; otherwise
        // the call requires AuthFeatures.feature, and missing features are not resolved
        // automatically.
        return TaskApiCall.<AuthClient, Object>builder().setAutoResolveMissingFeatures(false).setFeatures((this.useLegacyCall || this.skipFeatureCheck) ? null : new Feature[] {AuthFeatures.feature}).run((client, completer) -> {
                this.listener = new OperationListener<>(this, completer);
                if(useLegacyCall){
                    // The legacy call sends only the email and password, so the request's third
                    // value is not passed on.
                    client.getService().signInWithEmailAndPassword(request.getEmail(), request.getPassword(), callbacks);
                }else{
                    client.getService().reauthenticateWithEmailPassword(request, callbacks);
                }
        }
        ).build();
    }

    @Override
    public final void execute() {

        final UserAccount userAccount = TokenRefresher.fetchAccount(this.authKey, this.tokenValue);
        // The reauthenticated account has to match the current user.
        if(currentUser.getEmail().equalsIgnoreCase(userAccount.getEmail())){
            // The match ignores case, so emails that differ only in letter case still count as the
            // same user.
            sessionStore.save(userRef, userAccount);
            setResult(new UserAccountResult(userAccount));
        }else{
            setStatus(new Status(17024));
        }
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailPasswordWithData";
    }
}
