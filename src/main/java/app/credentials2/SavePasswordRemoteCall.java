/*
 * Remote step that sends a prepared SavePasswordRequest to the credential-saving service. When run
 * with a connected CredentialSavingService and a TaskCompletionSource, it builds a
 * SavePasswordCallbackAdapter around that source and calls saveCredentials on the client's
 * CredentialSavingProxy, so the service's later callback settles the task.
 */
package app.credentials2;

import app.apicall.RemoteCall;
import app.client.Client;
import app.client.Preconditions;
import app.identity.SavePasswordRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SavePasswordRemoteCall implements RemoteCall {
    private final CredentialSavingClient client;
    private final SavePasswordRequest request;

    SavePasswordRemoteCall(CredentialSavingClient credentialSavingClient, SavePasswordRequest savePasswordRequest) {
        this.client = credentialSavingClient;
        this.request = savePasswordRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        CredentialSavingClient credentialSavingClient = this.client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        Client client = (CredentialSavingService) obj;
        // Each run gets its own adapter bound to its own task source. The request is null-checked
        // only when the call runs.
        SavePasswordCallbackAdapter savePasswordCallbackAdapter = new SavePasswordCallbackAdapter(credentialSavingClient, taskCompletionSource);
        ((CredentialSavingProxy) client.getService()).saveCredentials(savePasswordCallbackAdapter, (SavePasswordRequest) Preconditions.checkNotNull(this.request), EventsFragment.wrap(client.getCallbackSource()));
    }
}
