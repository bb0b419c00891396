/*
 * Completes a task from a status-only reply: onStatus hands the Status to
 * ApiResults.completeWithStatus with the TaskCompletionSource given at construction.
 */
package app.credentials2;

import com.google.android.gms.common.api.Status;

import app.apicall.ApiResults;
import app.apicall.SignInRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class StatusCallbackAdapter extends SignInRequest.Callback {
    final TaskCompletionSource callback;

    StatusCallbackAdapter(SignInApi signInApi, TaskCompletionSource taskCompletionSource) {
        super();
        this.callback = taskCompletionSource;
        // The SignInApi is only null-checked and is not stored.
        Objects.requireNonNull(signInApi);
    }

    @Override
    public final void onStatus(Status status) {
        ApiResults.completeWithStatus(status, this.callback);
    }
}
