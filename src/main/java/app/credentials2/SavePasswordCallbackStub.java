/*
 * Receiving side of the save-password callback: transaction 1 is decoded into a Status and a
 * SavePasswordResult and passed to onSavePassword, which subclasses such as
 * SavePasswordCallbackAdapter implement.
 */
package app.credentials2;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

public abstract class SavePasswordCallbackStub extends RemoteStub implements SavePasswordCallback {
    public SavePasswordCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback");
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Codes other than 1 return false so they are treated as not handled.
        if (i != 1) {
            return false;
        }
        // The read order, Status then SavePasswordResult, must match the sender's write order.
        Status status = (Status) OptsState.readParcelable(parcel, Status.CREATOR);
        SavePasswordResult savePasswordResult = (SavePasswordResult) OptsState.readParcelable(parcel, SavePasswordResult.CREATOR);
        OptsState.enforceNoDataAvail(parcel);
        onSavePassword(status, savePasswordResult);
        return true;
    }
}
