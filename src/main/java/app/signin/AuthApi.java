/*
 * Holds static sign-in wiring: two client keys, two client factories and the objects built from a
 * name, a factory and a key; the proxy fields are re-exported from AuthProxy, so reading them
 * initializes that class.
 */
package app.signin;

public abstract class AuthApi {
    public static final com.google.android.gms.common.api.a_2.g_2 CREDENTIALS_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    public static final com.google.android.gms.common.api.a_2.g_2 SIGN_IN_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    /**
     * The keys and factories are declared above the static block and SIGN_IN_API so they are
     * already assigned when those run; moving them below would pass null.
     */
    private static final com.google.android.gms.common.api.a_2.a_3 CREDENTIALS_FACTORY = new CredentialsClientFactory();
    private static final com.google.android.gms.common.api.a_2.a_3 SIGN_IN_FACTORY = new SignInClientFactory();

    static {
        // the credentials API is built but not kept in a field
        new com.google.android.gms.common.api.a_2("Auth.CREDENTIALS_API", CREDENTIALS_FACTORY, CREDENTIALS_CLIENT_KEY);
    }

    public static final com.google.android.gms.common.api.a_2 SIGN_IN_API = new com.google.android.gms.common.api.a_2("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_FACTORY, SIGN_IN_CLIENT_KEY);
    public static final com.google.android.gms.common.api.a_2 PROXY_API = AuthProxy.PROXY_API;
    public static final qe.a_2 PROXY_PROVIDER = AuthProxy.PROXY_PROVIDER;
    public static final re.a_2 CREDENTIALS_PROVIDER = new se.h_2();
}
