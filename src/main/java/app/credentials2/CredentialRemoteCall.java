/*
 * Remote step that asks the sign-in service to retrieve credentials for a stored
 * CredentialRequest. When run with a SignInClient and a TaskCompletionSource, it wraps the source
 * in a CredentialResultAdapter and sends the request through the client's SignInServiceProxy, so
 * the service's reply completes that task.
 */
package app.credentials2;

import app.apicall.RemoteCall;
import app.client.Client;
import app.client.Preconditions;
import app.identity.CredentialRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

final class CredentialRemoteCall implements RemoteCall {
    private final SignInApi client;
    private final CredentialRequest request;

    CredentialRemoteCall(SignInApi signInApi, CredentialRequest credentialRequest) {
        this.client = signInApi;
        this.request = credentialRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        SignInApi signInApi = this.client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        Client client = (SignInClient) obj;
        // A new adapter is made per run, so each call completes only its own task source. The
        // request is null-checked here, when the call runs, not at construction.
        CredentialResultAdapter credentialResultAdapter = new CredentialResultAdapter(signInApi, taskCompletionSource);
        ((SignInServiceProxy) client.getService()).retrieveCredentials(credentialResultAdapter, (CredentialRequest) Preconditions.checkNotNull(this.request), EventsFragment.wrap(client.getCallbackSource()));
    }
}
