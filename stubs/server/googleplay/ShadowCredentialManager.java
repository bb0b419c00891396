// Stand-in for Google's credential provider ("Sign in with Google" through Android's credential service,
// which Google Play services answers), which can't be had here: a Robolectric shadow of the framework's
// CredentialManager. A request for a Google ID token (GetGoogleIdOption's type) is answered for the device's
// Google account (AccountManager's first account of type "com.google") with an ID token, unsigned, whose
// audience is the request's server client id and which names the account's e-mail, as the company's server
// reads it; with no such account or option, "no credential". Compiled with the tests, which name it in their
// @Config(shadows).
package googleplay;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.util.Base64;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {

  @Implementation
  protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal signal, Executor executor,
      OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
    for (CredentialOption option : request.getCredentialOptions()) {
      if (accounts.length == 0 || !GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) continue;
      GetGoogleIdOption google = GetGoogleIdOption.createFrom(option.getCredentialRetrievalData());
      String email = accounts[0].name;
      GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
          .setId(email).setIdToken(idToken(google.getServerClientId(), email, google.getNonce())).build();
      executor.execute(() -> callback.onResult(new GetCredentialResponse(new Credential(credential.getType(), credential.getData()))));
      return;
    }
    executor.execute(() -> callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account for this request")));
  }

  private static String idToken(String audience, String email, String nonce) {
    try {
      long now = System.currentTimeMillis() / 1000;
      JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
          .put("sub", String.valueOf(email.hashCode() & 0x7fffffff)).put("email", email).put("email_verified", true)
          .put("iat", now).put("exp", now + 3600).putOpt("nonce", nonce);
      return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String part(String json) {
    return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
