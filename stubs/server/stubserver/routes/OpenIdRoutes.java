// The OpenID provider of a company that signs in with it (login type 8), which can't be had: its discovery
// document, its sign-in page's form (the signed-in e-mail's authorization code, sent back to the app's
// redirect address), its token endpoint (the code, its client and PKCE verifier exchanged for an access token
// and an ID token, unsigned, naming the user's e-mail) and the user info of an access token. AppAuth takes
// https only: discovery and token are asked for at the server's https address (CompanyServer.httpsUrl), which
// a run gives the company as its "login_host".
package stubserver.routes;

import static stubserver.routes.AuthRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.Store;

public final class OpenIdRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("GET", "/.well-known/openid-configuration", req -> {
      String issuer = server.httpsUrl();
      JsonObject doc = new JsonObject();
      doc.addProperty("issuer", issuer);
      doc.addProperty("authorization_endpoint", issuer + "/authorize");
      doc.addProperty("token_endpoint", issuer + "/token");
      doc.addProperty("userinfo_endpoint", issuer + "/userinfo");
      doc.addProperty("jwks_uri", issuer + "/jwks");
      for (String[] k : new String[][] {{"response_types_supported", "code"}, {"subject_types_supported", "public"},
          {"id_token_signing_alg_values_supported", "none"}}) {
        JsonArray values = new JsonArray();
        values.add(k[1]);
        doc.add(k[0], values);
      }
      return Reply.ok(doc);
    });

    // The sign-in page's form: the authorization request (its query) and the e-mail signed in with ("login").
    server.route("POST", "/authorize", req -> {
      String login = req.field("login");
      String redirect = req.field("redirect_uri");
      if (!"code".equals(req.field("response_type")) || login == null || redirect == null || req.field("client_id") == null) {
        return oauthError("invalid_request");
      }
      JsonObject code = new JsonObject();
      code.addProperty("code", UUID.randomUUID().toString());
      code.addProperty("email", login);
      for (String k : new String[] {"client_id", "redirect_uri", "code_challenge", "nonce"}) code.addProperty(k, req.field(k));
      store.insert("oidc_codes", code);
      Reply reply = new Reply(302, "");
      reply.location = redirect + "?code=" + str(code, "code") + "&state=" + URLEncoder.encode(String.valueOf(req.field("state")), StandardCharsets.UTF_8);
      return reply;
    });

    server.route("POST", "/token", req -> {
      JsonObject code = store.find("oidc_codes", "code", String.valueOf(req.field("code")));
      if (code == null || !"authorization_code".equals(req.field("grant_type")) || !str(code, "client_id").equals(req.field("client_id"))
          || !str(code, "redirect_uri").equals(req.field("redirect_uri")) || !str(code, "code_challenge").equals(s256(req.field("code_verifier")))) {
        return oauthError("invalid_grant");
      }
      store.all("oidc_codes").remove(code);
      long now = System.currentTimeMillis() / 1000;
      JsonObject claims = new JsonObject();
      claims.addProperty("iss", server.httpsUrl());
      claims.addProperty("sub", UUID.nameUUIDFromBytes(str(code, "email").getBytes(StandardCharsets.UTF_8)).toString());
      claims.addProperty("aud", str(code, "client_id"));
      claims.addProperty("email", str(code, "email"));
      claims.addProperty("iat", now);
      claims.addProperty("exp", now + 3600);
      JsonObject token = new JsonObject();
      token.addProperty("access_token", jwt(claims));
      token.addProperty("token_type", "Bearer");
      token.addProperty("expires_in", 3600);
      if (code.has("nonce") && !code.get("nonce").isJsonNull()) claims.add("nonce", code.get("nonce"));
      token.addProperty("id_token", jwt(claims));
      JsonObject issued = claims.deepCopy();
      issued.addProperty("access_token", str(token, "access_token"));
      store.insert("oidc_tokens", issued);
      return Reply.ok(token);
    });

    server.route("GET", "/userinfo", req -> {
      String auth = String.valueOf(req.headers.get("authorization"));
      JsonObject issued = store.find("oidc_tokens", "access_token", auth.substring(auth.indexOf(' ') + 1));
      if (issued == null) return oauthError("invalid_token");
      JsonObject user = new JsonObject();
      user.addProperty("sub", str(issued, "sub"));
      user.addProperty("mail", str(issued, "email"));
      return Reply.ok(user);
    });
  }

  private static Reply oauthError(String error) {
    JsonObject o = new JsonObject();
    o.addProperty("error", error);
    return new Reply(400, o.toString());
  }

  private static String jwt(JsonObject claims) {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
  }

  private static String s256(String verifier) throws Exception {
    if (verifier == null) return "";
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
    return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
  }
}
