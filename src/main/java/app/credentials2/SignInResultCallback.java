/*
 * Binder callback through which the sign-in service returns a Status and a Credential.
 */
package app.credentials2;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import app.identity.Credential;

public interface SignInResultCallback extends IInterface {
    void onResult(Status status, Credential credential);
}
