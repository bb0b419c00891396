/*
 * Client builder used by the credential-saving Api: its b method casts the options object to
 * CredentialSavingOptions and builds a CredentialSavingService from the given context, looper,
 * client settings and connection listeners.
 */
package app.credentials2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import app.apicall.ConnectionCallbacks;
import app.apicall.ConnectionFailedListener;
import app.client.ClientSettings;
import app.identity.CredentialSavingOptions;

final class CredentialClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new CredentialSavingService(context, looper, (CredentialSavingOptions) obj, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
