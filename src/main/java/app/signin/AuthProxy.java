/*
 * Static proxy wiring: a client key and a ProxyClientFactory combined under the name
 * "Auth.PROXY_API", plus a provider; the key and factory precede PROXY_API so they are set when it
 * is built.
 */
package app.signin;

public abstract class AuthProxy {
    public static final com.google.android.gms.common.api.a_2.g_2 PROXY_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 PROXY_FACTORY = new ProxyClientFactory();
    public static final com.google.android.gms.common.api.a_2 PROXY_API = new com.google.android.gms.common.api.a_2("Auth.PROXY_API", PROXY_FACTORY, PROXY_CLIENT_KEY);
    public static final qe.a_2 PROXY_PROVIDER = new qf.d_2();
}
