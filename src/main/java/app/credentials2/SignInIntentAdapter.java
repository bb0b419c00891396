/*
 * Completes a task with the sign-in PendingIntent: onSignInIntent passes the Status and intent to
 * ApiResults.completeWithResult along with the TaskCompletionSource saved at construction.
 */
package app.credentials2;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import app.apicall.ApiResults;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class SignInIntentAdapter extends GetSignInIntentCallbackStub {
    final TaskCompletionSource callback;

    SignInIntentAdapter(SignInApi signInApi, TaskCompletionSource taskCompletionSource) {
        super();
        this.callback = taskCompletionSource;
        // The SignInApi is only null-checked and is not kept.
        Objects.requireNonNull(signInApi);
    }

    @Override
    public final void onSignInIntent(Status status, PendingIntent pendingIntent) {
        ApiResults.completeWithResult(status, pendingIntent, this.callback);
    }
}
