/*
 * Turns the sign-in service's credential reply into a task outcome by passing the Status and
 * Credential to ApiResults.completeWithResult with the TaskCompletionSource given at construction.
 */
package app.credentials2;

import com.google.android.gms.common.api.Status;

import app.apicall.ApiResults;
import app.identity.Credential;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class CredentialResultAdapter extends CredentialResultStub {
    final TaskCompletionSource callback;

    CredentialResultAdapter(SignInApi signInApi, TaskCompletionSource taskCompletionSource) {
        super();
        this.callback = taskCompletionSource;
        // The SignInApi is only null-checked and is not kept.
        Objects.requireNonNull(signInApi);
    }

    @Override
    public final void onResult(Status status, Credential credential) {
        ApiResults.completeWithResult(status, credential, this.callback);
    }
}
