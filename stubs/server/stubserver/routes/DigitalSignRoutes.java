// Part of the company server's stand-in (see stubserver.CompanyServer): the digital signature routes
// (the user's documents to sign, a signature's status, starting a signing, the verified user data),
// answered from the store's "signatures" and "users"; what the app starts is stored in
// "sign_requests". The signing provider's page, which can't be had, is a plain stand-in here too:
// a pending signature links to /sign/GUID, which shows its documents and, when the user's drawn
// signature is posted to it, keeps the signed documents ("signed_documents") and marks it signed.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.Store;

import java.util.Base64;

public final class DigitalSignRoutes implements CompanyServer.Routes {

  /**
   * The app's success shape for these calls: status 1 and the given members, both at the top and
   * under "response" (the parsers read the one or the other).
   */
  static Reply flat(JsonObject members) {
    JsonObject o = members.deepCopy();
    o.addProperty("status", 1);
    o.addProperty("msg", "");
    o.add("response", members.deepCopy());
    return Reply.ok(o);
  }

  /** The caller: these bodies carry the session in "user_id" (or "session_id"). */
  static JsonObject signUser(Store store, CompanyServer.Request req) {
    JsonObject user = AuthRoutes.sessionUser(store, req);
    if (user != null) return user;
    JsonObject session = store.find("sessions", "session_id", String.valueOf(req.field("user_id")));
    return session == null ? null : store.find("users", "id", AuthRoutes.str(session, "user_id"));
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/digital_sign/get_signs", req -> {
      JsonObject user = signUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      JsonArray signs = new JsonArray();
      for (JsonObject s : store.where("signatures", x -> AuthRoutes.str(x, "user_id").equals(userId))) {
        JsonObject sign = s.deepCopy();
        sign.remove("user_id");
        if (AuthRoutes.str(s, "status").equals("0") && AuthRoutes.str(s, "link").isEmpty()) {
          sign.addProperty("link", server.baseUrl() + "/sign/" + AuthRoutes.str(s, "guid"));
        }
        signs.add(sign);
      }
      JsonObject out = new JsonObject();
      out.add("signatures", signs);
      return flat(out);
    });

    // A document's file (the "url" it names) for its signature: a confidential one only with the
    // user's personal PIN ("security_pin", kept hashed in "personal_pins"), else 401 (the app asks for it).
    server.route("POST", "/api/ticket/get_document", req -> {
      JsonObject user = signUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String url = String.valueOf(req.field("url"));
      JsonObject doc = null;
      for (JsonObject s : store.where("signatures", x -> AuthRoutes.str(x, "user_id").equals(AuthRoutes.str(user, "id")))) {
        for (JsonElement d : s.getAsJsonArray("documents")) if (AuthRoutes.str(d.getAsJsonObject(), "url").equals(url)) doc = d.getAsJsonObject();
      }
      JsonObject file = store.find("files", "path", url);
      if (doc == null || file == null) return Reply.error(406, "Not assigned");
      if (AuthRoutes.str(doc, "confidential").equals("1")) {
        JsonObject pin = store.find("personal_pins", "user_id", AuthRoutes.str(user, "id"));
        String given = req.field("security_pin") == null ? "" : req.field("security_pin");
        try {
          if (pin == null || given.isEmpty() || !AuthRoutes.md5(given).equals(AuthRoutes.str(pin, "pin"))) return Reply.error(401, "Security PIN required");
        } catch (Exception e) {
          return Reply.error(500, e.toString());
        }
      }
      return Reply.file(AuthRoutes.str(file, "type"), Base64.getDecoder().decode(AuthRoutes.str(file, "base64")));
    });

    server.route("POST", "/api/ticket/check_sign_status", req -> {
      JsonObject user = signUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject sign = store.find("signatures", "guid", String.valueOf(req.field("signature_id")));
      if (sign == null || !AuthRoutes.str(sign, "user_id").equals(AuthRoutes.str(user, "id"))) {
        return AuthRoutes.refuse(0, "Unknown signature");
      }
      JsonObject out = new JsonObject();
      out.add("sign_status", sign.get("status"));
      return flat(out);
    });

    server.route("POST", "/api/digital_sign/digital_sign_initialization", req -> {
      JsonObject user = signUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject sent = req.json();
      sent.remove("session_id");
      sent.addProperty("user_id", AuthRoutes.str(user, "id"));
      JsonObject stored = store.insert("sign_requests", sent);
      JsonObject out = new JsonObject();
      out.addProperty("link", server.baseUrl() + "/sign/" + AuthRoutes.str(stored, "id"));
      return flat(out);
    });

    server.route("*", "/sign/*", req -> {
      JsonObject sign = store.find("signatures", "guid", req.path.substring("/sign/".length()));
      if (sign == null) return Reply.error(404, "Unknown signature");
      if (req.method.equals("POST")) {
        String stroke = req.field("signature");
        if (stroke == null || stroke.isBlank()) return Reply.error(400, "No signature drawn");
        JsonObject signed = new JsonObject();
        signed.add("guid", sign.get("guid"));
        signed.add("user_id", sign.get("user_id"));
        signed.add("documents", sign.get("documents"));
        signed.addProperty("signature", stroke);
        signed.addProperty("signed_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        store.insert("signed_documents", signed);
        sign.addProperty("status", 1);
      }
      StringBuilder page = new StringBuilder("<html><body><h1>" + AuthRoutes.str(sign, "text") + "</h1>");
      for (com.google.gson.JsonElement d : sign.getAsJsonArray("documents")) {
        page.append("<p>").append(AuthRoutes.str(d.getAsJsonObject(), "name")).append("</p>");
      }
      page.append(AuthRoutes.str(sign, "status").equals("1") ? "<p>Signed</p>"
          : "<form method=\"post\"><canvas></canvas><input type=\"hidden\" name=\"signature\"><button>Sign</button></form>");
      Reply reply = new Reply(200, page.append("</body></html>").toString());
      reply.type = "text/html; charset=utf-8";
      return reply;
    });

    server.route("POST", "/api/digital_sign/verified_info_user", req -> {
      JsonObject user = signUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonArray info = new JsonArray();
      String[] fields = {"name", "lastname", "email", "document_id", "phone"};
      for (int i = 0; i < fields.length; i++) {
        if (!user.has(fields[i])) continue;
        JsonObject item = new JsonObject();
        item.addProperty("user_info_id", i + 1);
        item.addProperty("type", 1);
        item.addProperty("title", fields[i]);
        item.add("value", user.get(fields[i]));
        info.add(item);
      }
      JsonObject out = new JsonObject();
      out.add("user_info", info);
      return flat(out);
    });
  }
}
