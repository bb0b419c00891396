/*
 * Creates a multiple-account MSAL application for one client id and runs account and token calls
 * through it. The static create writes a JSON configuration into the cache directory, asks MSAL to
 * build the application asynchronously, and hands the wrapped instance to the callback. The
 * constructor is private, so an instance can only come from create. Each later call forwards
 * MSAL's answer to the given ResultCallback. Every MSAL failure reaches onError as the exception's
 * toString text, and an interactive cancel arrives as the fixed text "MsalUserCancelled".
 */
package login2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

/**
 * The Microsoft (MSAL) sign-in of a client whose login type is Office 365: a multiple-account
 * MSAL application for the client's Azure app id, its cached accounts and its tokens. Results and
 * errors come back through ResultCallback; an error is the MSAL exception as text, so callers can
 * tell MsalUiRequiredException and MsalClientException apart.
 */
public class MsalAuthenticator {

    /**
     * Handed over by MSAL's creation listener; every account and token call below goes through
     * this one instance.
     */
    private final IMultipleAccountPublicClientApplication application;

    private MsalAuthenticator(IMultipleAccountPublicClientApplication application) {
        this.application = application;
    }

    /**
     * Builds the MSAL configuration for clientId (redirect msauth://package/signature-hash) and
     * creates the application; the callback receives this authenticator.
     */
    public static void create(Context context, String clientId, ResultCallback callback) {
        File config;
        // If the configuration can't be built or written, the error reaches the callback as text
        // and no application is created.
        try {
            config = writeConfiguration(context, clientId);
        } catch (IOException | JSONException | NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            callback.onError(e.toString());
            return;
        }
        // MSAL reads the written file and answers on the listener later, so create returns before
        // the callback has fired.
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, config,
                new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(IMultipleAccountPublicClientApplication application) {
                        callback.onSuccess(new MsalAuthenticator(application));
                    }

                    @Override
                    public void onError(MsalException exception) {
                        callback.onError(exception.toString());
                    }
                });
    }

    /**
     * The callback's result is MSAL's list of cached accounts, passed on as it comes.
     */
    public void getAccounts(ResultCallback callback) {
        application.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
            @Override
            public void onTaskCompleted(List<IAccount> accounts) {
                callback.onSuccess(accounts);
            }

            @Override
            public void onError(MsalException exception) {
                callback.onError(exception.toString());
            }
        });
    }

    public void removeAccount(IAccount account, ResultCallback callback) {
        application.removeAccount(account, new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
            @Override
            public void onRemoved() {
                // A removal has no result object, so success is reported with null.
                callback.onSuccess(null);
            }

            @Override
            public void onError(MsalException exception) {
                callback.onError(exception.toString());
            }
        });
    }

    /** A token for the request's account from MSAL's cache, refreshed when needed, with no UI. */
    public void acquireTokenSilent(AuthRequest request, ResultCallback callback) {
        // The request must carry an account, because its authority is read from it; with a null
        // account this line throws before MSAL is called. The single scope is wrapped in a
        // one-element list.
        AcquireTokenSilentParameters parameters = new AcquireTokenSilentParameters.Builder()
                .forAccount(request.getAccount())
                .fromAuthority(request.getAccount().getAuthority())
                .withScopes(Collections.singletonList(request.getScope()))
                .withCallback(new SilentAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        callback.onError(exception.toString());
                    }
                })
                .build();
        // The answer arrives on the SilentAuthenticationCallback above; nothing is returned here.
        application.acquireTokenSilentAsync(parameters);
    }

    /** The interactive sign-in, started from the activity, with the request's login hint. */
    public void acquireToken(Activity activity, AuthRequest request, ResultCallback callback) {
        // The login hint prefills the sign-in page; the account is added below only when the
        // request has one.
        AcquireTokenParameters.Builder builder = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .withScopes(Collections.singletonList(request.getScope()))
                .withLoginHint(request.getLoginHint())
                .withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        callback.onError(exception.toString());
                    }

                    @Override
                    public void onCancel() {
                        // A cancel is not an MSAL exception, so it is sent as the fixed error text
                        // "MsalUserCancelled" that callers can compare against.
                        callback.onError("MsalUserCancelled");
                    }
                });
        if (request.getAccount() != null) {
            builder.forAccount(request.getAccount());
        }
        // The result reaches the callback built above once the user finishes or leaves the sign-in
        // activity.
        application.acquireToken(builder.build());
    }

    /**
     * The configuration targets work and personal accounts through the AAD authority, in
     * multiple-account mode, with no broker redirect registered. The redirect URI path is the
     * signature hash URL-encoded, because Base64 text can hold '+', '/' and '=', which need
     * escaping in a URI.
     */
    private static File writeConfiguration(Context context, String clientId)
            throws IOException, JSONException, NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        JSONObject audience = new JSONObject().put("type", "AzureADandPersonalMicrosoftAccount");
        JSONObject config = new JSONObject()
                .put("client_id", clientId)
                .put("authorization_user_agent", "DEFAULT")
                .put("redirect_uri", "msauth://" + context.getPackageName() + "/"
                        + URLEncoder.encode(signatureHash(context), "UTF-8"))
                .put("account_mode", "MULTIPLE")
                .put("broker_redirect_uri_registered", false)
                .put("authorities", new JSONArray().put(new JSONObject().put("type", "AAD").put("audience", audience)));
        // The file name is fixed, so each create overwrites the previous configuration in the
        // cache directory.
        File file = new File(context.getCacheDir(), "msal_config.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Base64 of the SHA-1 of the app's signing certificate, as MSAL's redirect URI carries it. */
    @SuppressWarnings("deprecation")
    private static String signatureHash(Context context)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        // Only the first signing certificate is hashed. If none comes back, the digest is taken
        // over no bytes.
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // In Java's MessageDigest, "SHA" selects SHA-1.
        MessageDigest digest = MessageDigest.getInstance("SHA");
        if (signatures != null && signatures.length > 0) {
            digest.update(signatures[0].toByteArray());
        }
        // NO_WRAP keeps the encoding on one line, so no line break ends up inside the redirect
        // URI.
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
    }
}
