/*
 * Casts the options argument to SignInOptions, so any other type throws ClassCastException, and
 * builds a w_2 from it plus the context, looper, settings and both callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.credentials2.w_2;

final class CredentialsClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, af.d_2 clientSettings, Object obj, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        return new w_2(context, looper, clientSettings, (SignInOptions) obj, connectionCallbacks, connectionFailedListener);
    }
}
