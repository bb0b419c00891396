// Part of the company server's stand-in (see stubserver.CompanyServer): a user's personal documents
// (profile "My documents") from the store's "personal_documents" (user_id, folder, container,
// file_name, type, private, datetime, external, content). The documents PIN of each user is kept in
// "personal_pins"; a reset removes it and mails the user through the "outbox"; set_code mails a
// code ("pin_codes") with which a forgotten PIN is replaced.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class PersonalRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // With a "pin": the first one becomes the user's PIN, a later one must match it. Without one
    // (only the session): the PIN is reset.
    server.route("POST", "/api/personal/change_pin", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      JsonObject saved = store.find("personal_pins", "user_id", uid);
      // A change from the PIN's own screen: "new_pin" replaces the PIN when "old_pin" matches it
      // or, after a reset, "code" is the one set_code mailed.
      String newPin = req.field("new_pin");
      if (newPin != null && !newPin.isEmpty()) {
        JsonObject mailed = store.find("pin_codes", "user_id", uid);
        String old = req.field("old_pin");
        boolean allowed = old != null && !old.isEmpty()
            ? saved != null && old.equals(AuthRoutes.str(saved, "pin"))
            : mailed != null && AuthRoutes.str(mailed, "code").equals(req.field("code"));
        if (!allowed) return AuthRoutes.refuse(0, "Incorrect security PIN");
        store.all("pin_codes").remove(mailed);
        store.all("personal_pins").remove(saved);
        JsonObject p = new JsonObject();
        p.addProperty("user_id", uid);
        p.addProperty("pin", newPin);
        store.insert("personal_pins", p);
        return DigitalSignRoutes.flat(new JsonObject());
      }
      String pin = req.field("pin");
      if (pin == null || pin.isEmpty()) {
        if (saved != null) store.all("personal_pins").remove(saved);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", AuthRoutes.str(user, "email"));
        mail.addProperty("text", "Your personal documents PIN was reset");
        store.insert("outbox", mail);
        return DigitalSignRoutes.flat(new JsonObject());
      }
      if (saved == null) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", uid);
        p.addProperty("pin", pin);
        store.insert("personal_pins", p);
        return DigitalSignRoutes.flat(new JsonObject());
      }
      return pin.equals(AuthRoutes.str(saved, "pin"))
          ? DigitalSignRoutes.flat(new JsonObject()) : AuthRoutes.refuse(0, "Incorrect security PIN");
    });

    // A forgotten PIN: a four-digit code is mailed, with which the PIN's screen sets a new one.
    server.route("POST", "/api/personal/set_code", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      store.all("pin_codes").remove(store.find("pin_codes", "user_id", AuthRoutes.str(user, "id")));
      JsonObject code = new JsonObject();
      code.addProperty("user_id", AuthRoutes.str(user, "id"));
      code.addProperty("code", String.format("%04d", new java.security.SecureRandom().nextInt(10000)));
      store.insert("pin_codes", code);
      JsonObject mail = new JsonObject();
      mail.addProperty("to", AuthRoutes.str(user, "email"));
      mail.addProperty("pin_code", AuthRoutes.str(code, "code"));
      store.insert("outbox", mail);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    // A folder's documents ("container" names the folder); a private folder needs the user's PIN,
    // sent in "file_name".
    server.route("POST", "/api/personal/document_send", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      String folder = String.valueOf(req.field("container"));
      JsonObject head = store.find("personal_documents", "container", folder);
      if (head != null && AwardsRoutes.num(head, "private") == 1) {
        JsonObject saved = store.find("personal_pins", "user_id", uid);
        if (saved == null || !AuthRoutes.str(saved, "pin").equals(String.valueOf(req.field("file_name")))) {
          return AuthRoutes.refuse(0, "Incorrect security PIN");
        }
      }
      JsonArray docs = new JsonArray();
      for (JsonObject d : store.where("personal_documents", x -> AuthRoutes.str(x, "user_id").equals(uid)
          && AuthRoutes.str(x, "folder").equals(folder))) {
        JsonObject doc = d.deepCopy();
        doc.remove("content");
        doc.remove("user_id");
        docs.add(doc);
      }
      JsonObject out = new JsonObject();
      out.addProperty("status", 1);
      out.addProperty("msg", "");
      out.add("response", docs);
      return CompanyServer.Reply.ok(out);
    });

    // The file itself (its text content), or a refusal as JSON.
    server.route("POST", "/api/personal/document_download", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      String container = String.valueOf(req.field("container"));
      String name = String.valueOf(req.field("file_name"));
      for (JsonObject d : store.where("personal_documents", x -> AuthRoutes.str(x, "user_id").equals(uid)
          && AuthRoutes.str(x, "container").equals(container) && AuthRoutes.str(x, "file_name").equals(name))) {
        return new CompanyServer.Reply(200, AuthRoutes.str(d, "content"));
      }
      return AuthRoutes.refuse(0, "Unknown document");
    });
  }
}
