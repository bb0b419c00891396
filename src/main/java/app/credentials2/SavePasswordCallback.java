/*
 * Binder callback through which the service reports the Status and SavePasswordResult of a
 * password save.
 */
package app.credentials2;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

public interface SavePasswordCallback extends IInterface {
    void onSavePassword(Status status, SavePasswordResult savePasswordResult);
}
