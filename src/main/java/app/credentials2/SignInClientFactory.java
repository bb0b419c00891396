/*
 * Client builder for the sign-in Api: b casts the options object to SignInOptions and creates a
 * SignInClient with the given context, looper, client settings and connection listeners.
 */
package app.credentials2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import app.apicall.ConnectionCallbacks;
import app.apicall.ConnectionFailedListener;
import app.client.ClientSettings;
import app.identity.SignInOptions;

final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new SignInClient(context, looper, (SignInOptions) obj, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
