/*
 * Receiving side of the sign-in-intent callback: transaction 1 is decoded into a Status and a
 * PendingIntent and forwarded to onSignInIntent, which subclasses implement.
 */
package app.credentials2;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class GetSignInIntentCallbackStub extends RemoteStub implements GetSignInIntentCallback {
    public GetSignInIntentCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code is reported as not handled.
        if (i != 1) {
            return false;
        }
        // Fields are read in the order the sender writes them: Status first, then PendingIntent.
        Status status = (Status) OptsState.readParcelable(parcel, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) OptsState.readParcelable(parcel, PendingIntent.CREATOR);
        OptsState.enforceNoDataAvail(parcel);
        onSignInIntent(status, pendingIntent);
        return true;
    }
}
