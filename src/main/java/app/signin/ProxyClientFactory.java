/*
 * Overrides b rather than a, passes obj to b_2.a and does not forward it: the created qf.b_2
 * receives null in place of obj.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

final class ProxyClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, af.d_2 clientSettings, Object obj, ze.d_2 connectionCallbacks, ze.l_2 connectionFailedListener) {
        android.support.v4.media.session.b_2.a(obj);
        return new qf.b_2(context, looper, clientSettings, null, connectionCallbacks, connectionFailedListener);
    }
}
