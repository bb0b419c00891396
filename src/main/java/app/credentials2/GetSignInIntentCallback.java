/*
 * Binder callback through which the service delivers a Status and a sign-in PendingIntent.
 */
package app.credentials2;

import android.app.PendingIntent;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface GetSignInIntentCallback extends IInterface {
    void onSignInIntent(Status status, PendingIntent pendingIntent);
}
