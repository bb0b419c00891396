// Part of the company server's stand-in (see stubserver.CompanyServer): the routes that the
// settings hub and the invite screen call (blocked coworkers, delete account, invite users),
// answered from the store in the app's envelope {"status", "msg", "response"}.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.UUID;

public final class SettingsRoutes implements CompanyServer.Routes {

  private static JsonObject coworker(JsonObject user) {
    JsonObject c = new JsonObject();
    for (String k : new String[] {"id", "name", "lastname", "image"}) {
      c.addProperty(k, AuthRoutes.str(user, k));
    }
    return c;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The coworkers the session's user blocked.
    server.route("POST", "/api/blocked_coworkers", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray coworkers = new JsonArray();
      for (JsonObject block : store.where("blocks", b -> AuthRoutes.str(b, "user_id").equals(AuthRoutes.str(user, "id")))) {
        JsonObject blocked = store.find("users", "id", AuthRoutes.str(block, "blocked_id"));
        if (blocked != null) coworkers.add(coworker(blocked));
      }
      JsonObject response = new JsonObject();
      response.add("coworkers", coworkers);
      return AuthRoutes.ok(response);
    });

    // status 1 blocks the coworker "user_id", 0 unblocks them.
    server.route("POST", "/api/block_coworker", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String blockedId = String.valueOf(req.field("user_id"));
      if (store.find("users", "id", blockedId) == null) return AuthRoutes.refuse(0, "Unknown coworker");
      store.all("blocks").asList().removeIf(b -> AuthRoutes.str(b.getAsJsonObject(), "user_id").equals(AuthRoutes.str(user, "id"))
          && AuthRoutes.str(b.getAsJsonObject(), "blocked_id").equals(blockedId));
      if ("1".equals(req.field("status"))) {
        JsonObject block = new JsonObject();
        block.addProperty("user_id", AuthRoutes.str(user, "id"));
        block.addProperty("blocked_id", blockedId);
        store.insert("blocks", block);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // selected_index 0: the session's user deletes their account (and their sessions end).
    server.route("POST", "/api/delete_account", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      if (!"0".equals(req.field("selected_index"))) return AuthRoutes.refuse(0, "Unknown option");
      store.all("sessions").asList().removeIf(s -> AuthRoutes.str(s.getAsJsonObject(), "user_id").equals(AuthRoutes.str(user, "id")));
      store.all("users").remove(user);
      return AuthRoutes.ok(new JsonObject());
    });

    // Invites the listed people ("values": name, lastName, email) to the inviter's company: each
    // becomes a user without a password, and an invitation mail goes to the outbox.
    server.route("POST", "/api/create_users", req -> {
      JsonObject inviter = AuthRoutes.sessionUser(store, req);
      if (inviter == null) return AuthRoutes.refuse(-1, "No session");
      JsonElement values = req.json().get("values");
      if (values != null && values.isJsonPrimitive()) values = JsonParser.parseString(values.getAsString());
      if (values == null || !values.isJsonArray() || values.getAsJsonArray().isEmpty()) {
        return AuthRoutes.refuse(0, "No users to invite");
      }
      for (JsonElement v : values.getAsJsonArray()) {
        JsonObject person = v.getAsJsonObject();
        String email = AuthRoutes.str(person, "email");
        if (email.isEmpty()) return AuthRoutes.refuse(0, "An invited user has no e-mail");
        if (store.find("users", "email", email) != null) continue;
        JsonObject user = new JsonObject();
        user.addProperty("id", UUID.randomUUID().toString());
        user.addProperty("company_id", AuthRoutes.str(inviter, "company_id"));
        user.addProperty("email", email);
        user.addProperty("password", "");
        user.addProperty("name", AuthRoutes.str(person, "name"));
        user.addProperty("lastname", AuthRoutes.str(person, "lastName"));
        user.addProperty("role", req.field("role"));
        store.insert("users", user);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("invited_by", AuthRoutes.str(inviter, "id"));
        store.insert("outbox", mail);
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }
}
