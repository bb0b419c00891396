/*
 * Client-side proxy for the sign-in Binder interface, with one method per transaction. Each method
 * writes its callback first, then the request, then a ResultCallback, and sends the Parcel through
 * transact. Results come back through the callback rather than the reply.
 */
package app.credentials2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.apicall.SignInRequest;
import app.callbacks.ResultCallback;
import app.identity.CredentialRequest;
import app.identity.GetSignInIntentRequest;

public final class SignInServiceProxy extends BinderProxy implements IInterface {
    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.identity.internal.ISignInService");
    }

    /**
     * Transaction 2: writes the SignInRequest as a binder interface, then the string, then the
     * ResultCallback.
     */
    public final void requestSignIn(SignInRequest signInRequest, String str, ResultCallback resultCallback) {
        Parcel newRequestParcel = newRequestParcel();
        OptsState.writeInterface(newRequestParcel, signInRequest);
        newRequestParcel.writeString(str);
        OptsState.writeParcelable(newRequestParcel, resultCallback);
        transact(2, newRequestParcel);
    }

    /**
     * Transaction 3: writes the callback binder, the intent request and the ResultCallback, in
     * that order.
     */
    public final void getSignInIntent(GetSignInIntentCallback getSignInIntentCallback, GetSignInIntentRequest getSignInIntentRequest, ResultCallback resultCallback) {
        Parcel newRequestParcel = newRequestParcel();
        OptsState.writeInterface(newRequestParcel, getSignInIntentCallback);
        OptsState.writeParcelable(newRequestParcel, getSignInIntentRequest);
        OptsState.writeParcelable(newRequestParcel, resultCallback);
        transact(3, newRequestParcel);
    }

    /**
     * Transaction 1: writes the result callback binder, the credential request and the
     * ResultCallback, in that order.
     */
    public final void retrieveCredentials(SignInResultCallback signInResultCallback, CredentialRequest credentialRequest, ResultCallback resultCallback) {
        Parcel newRequestParcel = newRequestParcel();
        OptsState.writeInterface(newRequestParcel, signInResultCallback);
        OptsState.writeParcelable(newRequestParcel, credentialRequest);
        OptsState.writeParcelable(newRequestParcel, resultCallback);
        transact(1, newRequestParcel);
    }
}
