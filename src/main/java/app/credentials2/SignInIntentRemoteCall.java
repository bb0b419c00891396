/*
 * Remote step that requests a sign-in PendingIntent for a stored GetSignInIntentRequest. When run
 * with a SignInClient and a TaskCompletionSource, it wraps the source in a SignInIntentAdapter and
 * calls getSignInIntent on the client's SignInServiceProxy, so the service's callback settles the
 * task.
 */
package app.credentials2;

import app.apicall.RemoteCall;
import app.client.Client;
import app.client.Preconditions;
import app.identity.GetSignInIntentRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SignInIntentRemoteCall implements RemoteCall {
    private final SignInApi client;
    private final GetSignInIntentRequest request;

    SignInIntentRemoteCall(SignInApi signInApi, GetSignInIntentRequest getSignInIntentRequest) {
        this.client = signInApi;
        this.request = getSignInIntentRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        SignInApi signInApi = this.client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        Client client = (SignInClient) obj;
        // A fresh adapter per run ties each reply to its own task. The request is null-checked at
        // run time.
        SignInIntentAdapter signInIntentAdapter = new SignInIntentAdapter(signInApi, taskCompletionSource);
        ((SignInServiceProxy) client.getService()).getSignInIntent(signInIntentAdapter, (GetSignInIntentRequest) Preconditions.checkNotNull(this.request), EventsFragment.wrap(client.getCallbackSource()));
    }
}
