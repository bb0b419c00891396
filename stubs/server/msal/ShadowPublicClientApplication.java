// Stand-in for Microsoft's sign-in (MSAL's public client application and the Microsoft identity platform
// behind it), which can't be had here: a Robolectric shadow of PublicClientApplication's creation from the
// configuration file the app writes. The application it hands over is for the file's client id (an Azure app
// id, a UUID); an interactive token request signs in the request's account, or the login hint's (the user
// signing in on Microsoft's page); the signed-in accounts are kept in its cache (shared preferences), which
// the account list and silent requests answer from. Each token is an unsigned access token for Microsoft
// Graph naming the account's user ("upn"), which the company's server reads. Compiled with the tests, which
// name it in their @Config(shadows).
package msal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.TokenParameters;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PublicClientApplication.class)
public class ShadowPublicClientApplication {

  @Implementation
  protected static void createMultipleAccountPublicClientApplication(Context context, File configFile,
      IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
    String clientId;
    try {
      clientId = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)).getString("client_id");
      UUID.fromString(clientId);
    } catch (Exception e) {
      post(() -> listener.onError(new MsalClientException("invalid_configuration", "No Azure app id: " + e.getMessage())));
      return;
    }
    SharedPreferences cache = context.getSharedPreferences("msal_accounts_" + clientId, Context.MODE_PRIVATE);
    post(() -> listener.onCreated(application(clientId, cache)));
  }

  private static IMultipleAccountPublicClientApplication application(String clientId, SharedPreferences cache) {
    return (IMultipleAccountPublicClientApplication) Proxy.newProxyInstance(ShadowPublicClientApplication.class.getClassLoader(),
        new Class<?>[] {IMultipleAccountPublicClientApplication.class}, (proxy, method, args) -> {
          switch (method.getName() + "/" + (args == null ? 0 : args.length)) {
            case "getAccounts/1": {
              List<IAccount> accounts = new ArrayList<>();
              for (Object email : cache.getAll().values()) accounts.add(account((String) email));
              post(() -> ((IPublicClientApplication.LoadAccountsCallback) args[0]).onTaskCompleted(accounts));
              return null;
            }
            case "removeAccount/2": {
              cache.edit().remove(((IAccount) args[0]).getId()).apply();
              post(() -> ((IMultipleAccountPublicClientApplication.RemoveAccountCallback) args[1]).onRemoved());
              return null;
            }
            case "acquireToken/1": {
              AcquireTokenParameters request = (AcquireTokenParameters) args[0];
              String email = request.getAccount() != null ? request.getAccount().getUsername() : request.getLoginHint();
              // An interactive request with neither an account nor a login hint is cancelled here,
              // while MSAL would open Microsoft's sign-in page for the user to choose an account.
              if (email == null || !email.contains("@")) {
                post(() -> request.getCallback().onCancel());
                return null;
              }
              IAccount account = account(email);
              cache.edit().putString(account.getId(), email).apply();
              post(() -> request.getCallback().onSuccess(result(clientId, account, request)));
              return null;
            }
            case "acquireTokenSilentAsync/1": {
              AcquireTokenSilentParameters request = (AcquireTokenSilentParameters) args[0];
              String email = request.getAccount() == null ? null : cache.getString(request.getAccount().getId(), null);
              if (email == null) {
                post(() -> request.getCallback().onError(new MsalUiRequiredException("no_account_found", "The account is not signed in")));
              } else {
                post(() -> request.getCallback().onSuccess(result(clientId, account(email), request)));
              }
              return null;
            }
            case "equals/1":
              return proxy == args[0];
            case "hashCode/0":
              return System.identityHashCode(proxy);
            case "toString/0":
              return "MSAL application " + clientId;
            default:
              // Any other method of the interface throws here, such as the blocking
              // acquireTokenSilent, while MSAL implements them all.
              throw new UnsupportedOperationException(method.getName());
          }
        });
  }

  private static IAccount account(String email) {
    String tenant = UUID.nameUUIDFromBytes(email.substring(email.indexOf('@') + 1).getBytes(StandardCharsets.UTF_8)).toString();
    String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    return new IAccount() {
      public String getId() { return id; }
      public String getAuthority() { return "https://login.microsoftonline.com/" + tenant; }
      // No ID token is given in this stub, while MSAL's account carries the one that sign-in
      // returned.
      public String getIdToken() { return null; }
      public Map<String, ?> getClaims() { return Map.of("oid", id, "tid", tenant, "preferred_username", email); }
      public String getUsername() { return email; }
      public String getTenantId() { return tenant; }
    };
  }

  private static IAuthenticationResult result(String clientId, IAccount account, TokenParameters request) {
    long now = System.currentTimeMillis() / 1000;
    String[] scopes = request.getScopes().toArray(new String[0]);
    String claims = new JSONObject(Map.of("aud", "https://graph.microsoft.com", "iss", "https://sts.windows.net/" + account.getTenantId() + "/",
        "appid", clientId, "oid", account.getId(), "tid", account.getTenantId(), "upn", account.getUsername(),
        "scp", String.join(" ", scopes), "iat", now, "exp", now + 3600)).toString();
    // The token is unsigned ("alg" none), unlike the identity platform's access tokens, which are
    // signed.
    String token = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims) + ".";
    return new IAuthenticationResult() {
      public String getAccessToken() { return token; }
      public String getAuthorizationHeader() { return "Bearer " + token; }
      public String getAuthenticationScheme() { return "Bearer"; }
      public Date getExpiresOn() { return new Date((now + 3600) * 1000); }
      public String getTenantId() { return account.getTenantId(); }
      public IAccount getAccount() { return account; }
      public String[] getScope() { return scopes; }
      // A new random id comes at each call here, while MSAL's result reports the correlation id of
      // its request.
      public UUID getCorrelationId() { return UUID.randomUUID(); }
    };
  }

  /** MSAL answers on the main thread, after the call. */
  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }

  private static String part(String json) {
    return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
