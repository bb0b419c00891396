/*
 * Bridges the save-password Binder callback to a task by handing the Status and SavePasswordResult
 * to ApiResults.completeWithResult, which settles the TaskCompletionSource captured at
 * construction.
 */
package app.credentials2;

import com.google.android.gms.common.api.Status;

import app.apicall.ApiResults;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class SavePasswordCallbackAdapter extends SavePasswordCallbackStub {
    final TaskCompletionSource callback;

    SavePasswordCallbackAdapter(CredentialSavingClient credentialSavingClient, TaskCompletionSource taskCompletionSource) {
        super();
        this.callback = taskCompletionSource;
        // The client is only null-checked here and is not stored.
        Objects.requireNonNull(credentialSavingClient);
    }

    @Override
    public final void onSavePassword(Status status, SavePasswordResult savePasswordResult) {
        ApiResults.completeWithResult(status, savePasswordResult, this.callback);
    }
}
