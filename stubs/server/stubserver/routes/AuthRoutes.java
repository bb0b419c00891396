// Part of the company server's stand-in (see stubserver.CompanyServer): the routes that the app's
// start and sign-in call (client code, login, Google sign-in, logout, legal texts, what's up,
// push token), answered from the store in the app's envelope {"status", "msg", "response"}.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.CompanyServer.Request;
import stubserver.Store;

import java.util.UUID;

public final class AuthRoutes implements CompanyServer.Routes {

  /** The app's success envelope: status 1 with the given response. */
  static Reply ok(JsonElement response) {
    JsonObject o = new JsonObject();
    o.addProperty("status", 1);
    o.addProperty("msg", "");
    o.add("response", response);
    return Reply.ok(o);
  }

  /** The app's refusal: status 0 (a bad request) or -1 (no valid session), with a message. */
  static Reply refuse(int status, String msg) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    o.addProperty("msg", msg);
    return Reply.ok(o);
  }

  static String str(JsonObject o, String field) {
    return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
  }

  /** The user whose session the request carries ("session_id"), or null. */
  static JsonObject sessionUser(Store store, Request req) {
    String sid = req.field("session_id");
    JsonObject session = sid == null ? null : store.find("sessions", "session_id", sid);
    return session == null ? null : store.find("users", "id", str(session, "user_id"));
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The client of a code ("client_code"), or, from the login screen's identifier step, the
    // client of the user it names ("user_id", the identifier typed) or of the client id it has
    // chosen already (sent as "session_id"; "company_name" is the e-mail's domain).
    server.route("POST", "/api/client_code", req -> {
      String code = req.field("client_code");
      if (code == null) {
        JsonObject user = store.find("users", "email", String.valueOf(req.field("user_id")));
        JsonObject company = user != null ? store.find("companies", "id", str(user, "company_id"))
            : store.find("companies", "client_id", String.valueOf(req.field("session_id")));
        if (company == null) return refuse(0, "Unknown user");
        code = str(company, "client_code");
      }
      final String clientCode = code;
      for (JsonObject c : store.where("companies", x -> str(x, "client_code").equalsIgnoreCase(clientCode))) {
        JsonObject client = new JsonObject();
        for (String k : new String[] {"client_id", "name", "type_login", "color", "second_color", "third_color",
            "remember_password", "registration_enabled", "mode", "mode_msg", "domains", "login_platform_name",
            "login_host", "login_redirect", "login_user_info", "client_api"}) {
          if (c.has(k)) client.add(k, c.get(k));
        }
        JsonObject response = new JsonObject();
        response.add("client", client);
        return ok(response);
      }
      return refuse(0, "Unknown client code");
    });

    server.route("POST", "/api/client_code_recover", req -> {
      JsonObject user = store.find("users", "email", String.valueOf(req.field("email")));
      if (user == null) return refuse(0, "Unknown e-mail");
      JsonObject company = store.find("companies", "id", str(user, "company_id"));
      JsonObject mail = new JsonObject();
      mail.addProperty("to", str(user, "email"));
      mail.addProperty("client_code", str(company, "client_code"));
      store.insert("outbox", mail);
      return ok(new JsonObject());
    });

    // Google sign-in, one route a company ("/login/<client_id>/google_token", token and platform in
    // the query): Google itself can't be had, so the ID token's payload is read unverified and its
    // e-mail must be a user of that company; the answer is a one-time challenge that /api/login
    // exchanges for a session.
    for (JsonElement c : store.all("companies")) {
      JsonObject company = c.getAsJsonObject();
      server.route("POST", "/login/" + str(company, "client_id") + "/google_token", req -> {
        String token = req.field("token");
        if (token == null || token.split("\\.").length < 2) return refuse(0, "No Google token");
        String email;
        try {
          String payload = new String(java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1]), java.nio.charset.StandardCharsets.UTF_8);
          email = str(com.google.gson.JsonParser.parseString(payload).getAsJsonObject(), "email");
        } catch (RuntimeException e) {
          return refuse(0, "Unreadable Google token");
        }
        JsonObject user = store.find("users", "email", email);
        if (user == null || !str(user, "company_id").equals(str(company, "id"))) {
          return refuse(-1, "No account for this Google user");
        }
        JsonObject challenge = new JsonObject();
        challenge.addProperty("challenge", UUID.randomUUID().toString());
        challenge.addProperty("user_id", str(user, "id"));
        store.insert("login_challenges", challenge);
        JsonObject response = new JsonObject();
        response.addProperty("session_id", str(challenge, "challenge"));
        response.addProperty("first_name", str(user, "name"));
        response.addProperty("last_name", str(user, "lastname"));
        response.addProperty("external_id", str(user, "id"));
        return ok(response);
      });
    }

    server.route("POST", "/api/login", req -> {
      // A token login ("challenge" from an external sign-in, with no user) opens a session once per
      // challenge; the user and password logins send an empty "challenge" (or a 2FA code) beside them.
      if (req.field("user") == null && req.field("challenge") != null && !req.field("challenge").isEmpty()) {
        JsonObject challenge = store.find("login_challenges", "challenge", req.field("challenge"));
        if (challenge == null) return refuse(-1, "Unknown or used sign-in challenge");
        store.all("login_challenges").remove(challenge);
        JsonObject user = store.find("users", "id", str(challenge, "user_id"));
        if (user == null) return refuse(-1, "No account");
        JsonObject session = new JsonObject();
        session.addProperty("session_id", UUID.randomUUID().toString());
        session.addProperty("user_id", str(user, "id"));
        store.insert("sessions", session);
        return ok(loginResponse(store, user, str(session, "session_id")));
      }
      // The main screen refreshes its login with the session it holds (and the stored user and
      // password); a live session answers for its user.
      JsonObject current = sessionUser(store, req);
      if (current != null && (req.field("user") == null || req.field("user").isEmpty())) {
        return ok(loginResponse(store, current, req.field("session_id")));
      }
      // A Microsoft or OpenID sign-in (a company of login type 2 or 8, "user_type" its client id) sends the
      // account's id and the provider's access token as "pass": the providers can't be had, so the token's
      // payload is read unverified and its user (Microsoft's "upn", the OpenID provider's "email") must be of
      // that company.
      JsonObject company = store.find("companies", "client_id", String.valueOf(req.field("user_type")));
      String claim = "2".equals(str(company, "type_login")) ? "upn" : "8".equals(str(company, "type_login")) ? "email" : null;
      if (claim != null) {
        String[] token = String.valueOf(req.field("pass")).split("\\.");
        String email;
        try {
          email = token.length < 2 ? "" : str(com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(token[1]),
              java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), claim);
        } catch (RuntimeException e) {
          return refuse(0, "Unreadable sign-in token");
        }
        JsonObject user = store.find("users", "email", email);
        if (user == null || !str(user, "company_id").equals(str(company, "id"))) return refuse(0, "No account for this user of " + str(company, "name"));
        JsonObject session = new JsonObject();
        session.addProperty("session_id", UUID.randomUUID().toString());
        session.addProperty("user_id", str(user, "id"));
        store.insert("sessions", session);
        return ok(loginResponse(store, user, str(session, "session_id")));
      }
      JsonObject user = store.find("users", "email", String.valueOf(req.field("user")));
      // The app sends the password as typed or as its MD5 hex, depending on the login mode.
      String pass = String.valueOf(req.field("pass"));
      if (user == null || !(str(user, "password").equals(pass) || md5(str(user, "password")).equals(pass))) {
        return refuse(0, "Wrong user or password");
      }
      // A user with two-step sign-in ("two_factor" 1) is mailed a code (no leading zero: the app
      // sends it back as a number) and signs in once the login carries it as its "challenge".
      if ("1".equals(str(user, "two_factor"))) {
        JsonObject code = store.find("login_codes", "email", str(user, "email"));
        if (code == null || !str(code, "code").equals(req.field("challenge"))) {
          store.all("login_codes").remove(code);
          code = new JsonObject();
          code.addProperty("email", str(user, "email"));
          code.addProperty("code", String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000)));
          store.insert("login_codes", code);
          JsonObject mail = new JsonObject();
          mail.addProperty("to", str(user, "email"));
          mail.addProperty("login_code", str(code, "code"));
          store.insert("outbox", mail);
          JsonObject response = loginResponse(store, user, "");
          response.addProperty("two_factor_authentication", 1);
          return ok(response);
        }
        store.all("login_codes").remove(code);
      }
      JsonObject session = new JsonObject();
      session.addProperty("session_id", UUID.randomUUID().toString());
      session.addProperty("user_id", str(user, "id"));
      store.insert("sessions", session);
      return ok(loginResponse(store, user, str(session, "session_id")));
    });

    server.route("POST", "/api/logout", req -> {
      JsonObject session = store.find("sessions", "session_id", String.valueOf(req.field("session_id")));
      if (session == null) return refuse(-1, "No session");
      store.all("sessions").remove(session);
      return ok(new JsonObject());
    });

    // The app asks for the legal text it has still to accept through get_version.
    server.route("POST", "/api/get_version", req -> {
      JsonObject user = sessionUser(store, req);
      if (user == null) return refuse(-1, "No session");
      JsonArray pending = pendingLegal(store, user);
      return ok(pending.isEmpty() ? new JsonObject() : pending.get(0));
    });

    server.route("POST", "/api/add_legal_text", req -> {
      JsonObject user = sessionUser(store, req);
      if (user == null) return refuse(-1, "No session");
      JsonObject answer = new JsonObject();
      answer.addProperty("user_id", str(user, "id"));
      // The legacy screen names the text "id", the Compose legal detail its "version_id".
      answer.addProperty("legal_id", String.valueOf(req.field("id") != null ? req.field("id") : req.field("version_id")));
      // The Compose detail sends "accepted" (1/0), the legacy screen "acceptance" (true/false).
      String accepted = req.field("accepted") != null ? req.field("accepted") : req.field("acceptance");
      answer.addProperty("accepted", "1".equals(accepted) || "true".equals(accepted) ? 1 : 0);
      answer.addProperty("response_date", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
      store.insert("legal_answers", answer);
      return ok(new JsonObject());
    });

    server.route("POST", "/api/user_legal_text", req -> {
      JsonObject user = sessionUser(store, req);
      if (user == null) return refuse(-1, "No session");
      JsonArray list = new JsonArray();
      for (JsonObject l : store.where("legal_texts", x -> str(x, "company_id").equals(str(user, "company_id")))) {
        JsonObject item = l.deepCopy();
        JsonObject answer = answerOf(store, user, l);
        item.addProperty("accepted", answer == null ? 0 : answer.get("accepted").getAsInt());
        item.addProperty("response_date", str(answer, "response_date"));
        // The legal texts history screen reads each text's versions and the user's answers to them;
        // the stand-in keeps one version per text.
        JsonObject version = new JsonObject();
        version.addProperty("id", str(l, "id"));
        version.addProperty("title", str(l, "title"));
        JsonArray responses = new JsonArray();
        if (answer != null) {
          JsonObject response = new JsonObject();
          response.addProperty("date", str(answer, "response_date"));
          response.addProperty("accepted", answer.get("accepted").getAsInt());
          responses.add(response);
        }
        version.add("responses", responses);
        JsonArray versions = new JsonArray();
        versions.add(version);
        item.add("versions", versions);
        list.add(item);
      }
      return ok(list);
    });

    server.route("POST", "/api/whatsup", req -> {
      JsonObject user = sessionUser(store, req);
      if (user == null) return refuse(-1, "No session");
      JsonObject r = new JsonObject();
      String userId = str(user, "id");
      // the company's important posts whose reading the user has not confirmed ("post_reads")
      JsonArray posts = new JsonArray();
      for (JsonObject p : store.where("posts", x -> str(x, "company_id").equals(str(user, "company_id"))
          && "1".equals(str(x, "important")) && !x.has("private_to") && !WallRoutes.read(store, str(x, "id"), userId))) posts.add(p);
      r.add("posts", posts);
      // the posts sent privately to the user ("private_to") whose reading the user has not confirmed ("post_reads")
      JsonArray privatePosts = new JsonArray();
      for (JsonObject p : store.where("posts", x -> str(x, "private_to").equals(userId) && store.where("post_reads",
          a -> str(a, "user_id").equals(userId) && str(a, "post_id").equals(str(x, "id"))).isEmpty())) privatePosts.add(p);
      r.add("private_posts", privatePosts);
      JsonArray processes = new JsonArray();
      for (JsonObject p : store.where("processes", x -> str(x, "user_id").equals(userId) && "pending".equals(str(x, "state")))) processes.add(p);
      r.add("processes", processes);
      // the company's surveys that the user has not answered ("survey_answers")
      JsonArray surveys = new JsonArray();
      for (JsonObject s : store.where("surveys", x -> str(x, "company_id").equals(str(user, "company_id")) && store.where("survey_answers",
          a -> str(a, "user_id").equals(userId) && str(a, "id_survey").equals(str(x, "id"))).isEmpty())) surveys.add(s);
      r.add("surveys", surveys);
      r.add("legal_texts", pendingLegal(store, user));
      r.addProperty("password_expired", "1".equals(str(user, "password_expired")) ? 1 : 0);
      r.addProperty("password_expired_msg", str(user, "password_expired_msg"));
      JsonObject company = store.find("companies", "id", str(user, "company_id"));
      r.addProperty("organization_disconnection", "1".equals(str(company, "organization_disconnection")) ? 1 : 0);
      r.addProperty("organization_disconnection_msg", str(company, "organization_disconnection_msg"));
      // The user's working hours status, when the company (or the user's own settings) registers working hours.
      if ("1".equals(str(company, "working_hours_enabled"))
          || (user.has("config") && "1".equals(str(user.getAsJsonObject("config"), "working_hours_enabled")))) {
        r.add("working_hours_status", WorkingHoursRoutes.status(store, str(user, "id")));
      }
      return ok(r);
    });

    // Forgot password: a code is mailed to the user ("client_code" is the company's client id).
    server.route("POST", "/api/forgot_mail", req -> {
      JsonObject user = store.find("users", "email", String.valueOf(req.field("email")));
      if (user == null || !companyOf(store, user).equals(req.field("client_code"))) return refuse(0, "Unknown e-mail");
      store.all("reset_codes").remove(store.find("reset_codes", "email", str(user, "email")));
      JsonObject code = new JsonObject();
      code.addProperty("email", str(user, "email"));
      code.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
      store.insert("reset_codes", code);
      JsonObject mail = new JsonObject();
      mail.addProperty("to", str(user, "email"));
      mail.addProperty("reset_code", str(code, "code"));
      store.insert("outbox", mail);
      return ok(new JsonObject());
    });

    server.route("POST", "/api/forgot_verification", req -> {
      JsonObject code = store.find("reset_codes", "email", String.valueOf(req.field("email")));
      if (code == null || !str(code, "code").equals(req.field("code"))) return refuse(0, "Wrong code");
      JsonObject r = new JsonObject();
      r.addProperty("client_logo", "");
      r.addProperty("password_level", 1);
      return ok(r);
    });

    // A new password: in session, against the current one; after "forgot password", against the
    // code mailed to the user (the forgot routes keep it in "reset_codes"), which the app sends to /api/forgot.
    // A changed password is no longer expired.
    CompanyServer.Handler changePassword = req -> {
      JsonObject user = sessionUser(store, req);
      if (user != null) {
        if (!str(user, "password").equals(req.field("current_password"))) return refuse(0, "Wrong password");
      } else {
        user = store.find("users", "email", String.valueOf(req.field("email")));
        JsonObject code = user == null ? null : store.find("reset_codes", "email", str(user, "email"));
        if (code == null || !str(code, "code").equals(req.field("code"))) return refuse(0, "Wrong code");
        store.all("reset_codes").remove(code);
      }
      user.addProperty("password", String.valueOf(req.field("password")));
      user.remove("password_expired");
      return ok(new JsonObject());
    };
    server.route("POST", "/api/change_password", changePassword);
    server.route("POST", "/api/forgot", changePassword);

    // Push token: the new token replaces the old one of this user. The push service sends
    // "old_token_stored"/"new_token"/"push_enabled", the main screen "old_token"/"current_token"/"enabled".
    server.route("POST", "/api/push_settings", req -> {
      JsonObject user = sessionUser(store, req);
      if (user == null) return refuse(-1, "No session");
      String old = req.field("old_token_stored") != null ? req.field("old_token_stored") : req.field("old_token");
      store.all("push_tokens").remove(store.find("push_tokens", "token", String.valueOf(old)));
      JsonObject token = new JsonObject();
      token.addProperty("user_id", str(user, "id"));
      token.addProperty("token", String.valueOf(req.field("new_token") != null ? req.field("new_token") : req.field("current_token")));
      token.addProperty("push_enabled", String.valueOf(req.field("push_enabled") != null ? req.field("push_enabled") : req.field("enabled")));
      store.insert("push_tokens", token);
      return ok(new JsonObject());
    });
  }

  static String md5(String text) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  private static JsonObject loginResponse(Store store, JsonObject user, String sessionId) {
    JsonObject company = store.find("companies", "id", str(user, "company_id"));
    JsonObject r = new JsonObject();
    for (String k : new String[] {"id", "name", "lastname", "email"}) r.addProperty(k, str(user, k));
    r.addProperty("session_id", sessionId);
    // The company's app, as the post screen shares it.
    r.addProperty("app_name", str(company, "app_name"));
    r.addProperty("app_link", str(company, "app_link"));
    JsonObject c = new JsonObject();
    for (String k : new String[] {"id", "name", "color", "second_color", "third_color"}) c.addProperty(k, str(company, k));
    c.add("languages", company != null && company.has("languages") ? company.get("languages") : new JsonArray());
    JsonArray areas = new JsonArray();
    if (company != null && company.has("areas")) {
      for (JsonElement id : company.getAsJsonArray("areas")) {
        JsonObject area = store.find("areas", "id", id.getAsString());
        if (area != null) areas.add(area);
      }
    }
    c.add("areas", areas);
    if (company != null && company.has("external_content")) c.add("external_content", company.get("external_content"));
    r.add("company", c);
    JsonObject config = new JsonObject();
    config.addProperty("mode", company == null ? 0 : company.get("mode").getAsInt());
    config.addProperty("mode_msg", str(company, "mode_msg"));
    // Which main screen the app opens: 1 the areas and side menu, 2 the scheduler, 3 the messenger.
    config.addProperty("menu_type", company == null || !company.has("menu_type") ? 1 : company.get("menu_type").getAsInt());
    config.addProperty("chat_enabled", 1);
    config.addProperty("profile_enabled", 1);
    config.addProperty("alerts_enabled", 1);
    // The company's social settings (personal groups, interaction) and working hours, as it has them.
    for (String k : new String[] {"personal_group_enabled", "interactive_enabled", "personal_wall_enabled", "working_hours_enabled"}) {
      if (company != null && company.has(k)) config.add(k, company.get(k));
    }
    // A user's own settings (main screen mode, tabs, working hours) over the company's.
    if (user.has("config")) user.getAsJsonObject("config").entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
    r.add("config", config);
    return r;
  }

  /** The client id of the user's company, as text. */
  private static String companyOf(Store store, JsonObject user) {
    return str(store.find("companies", "id", str(user, "company_id")), "client_id");
  }

  private static JsonObject answerOf(Store store, JsonObject user, JsonObject legal) {
    for (JsonObject a : store.where("legal_answers", x -> str(x, "user_id").equals(str(user, "id"))
        && str(x, "legal_id").equals(str(legal, "id")))) return a;
    return null;
  }

  /** The company's legal texts that the user has not accepted yet. */
  private static JsonArray pendingLegal(Store store, JsonObject user) {
    JsonArray out = new JsonArray();
    for (JsonObject l : store.where("legal_texts", x -> str(x, "company_id").equals(str(user, "company_id")))) {
      JsonObject a = answerOf(store, user, l);
      if (a == null || a.get("accepted").getAsInt() != 1) out.add(l);
    }
    return out;
  }
}
