/*
 * Client-side proxy for the credential-saving Binder interface. saveCredentials writes the
 * callback binder, the save request and a ResultCallback, in that order, and sends transaction
 * code 2. The result arrives through the callback, since transact reads only an exception from the
 * reply.
 */
package app.credentials2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.callbacks.ResultCallback;
import app.identity.SavePasswordRequest;

public final class CredentialSavingProxy extends BinderProxy implements IInterface {
    CredentialSavingProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService");
    }

    public final void saveCredentials(SavePasswordCallback savePasswordCallback, SavePasswordRequest savePasswordRequest, ResultCallback resultCallback) {
        Parcel newRequestParcel = newRequestParcel();
        // Argument order must match the order the service reads for code 2.
        OptsState.writeInterface(newRequestParcel, savePasswordCallback);
        OptsState.writeParcelable(newRequestParcel, savePasswordRequest);
        OptsState.writeParcelable(newRequestParcel, resultCallback);
        transact(2, newRequestParcel);
    }
}
