// Part of the company server's stand-in (see stubserver.CompanyServer): the routes that the
// settings hub and the invite screen call (blocked coworkers, notification settings and quiet
// hours, home content groups, the language's texts, the private-chat switch, delete account,
// invite users), answered from the store in the app's envelope {"status", "msg", "response"}.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SettingsRoutes implements CompanyServer.Routes {

  /**
   * The user's notification settings: the general one (area "") and one per group the user is in,
   * each with every notification type of the company, first built enabled and unmuted.
   */
  private static List<JsonObject> notificationSettings(Store store, JsonObject user) {
    String userId = AuthRoutes.str(user, "id");
    List<JsonObject> settings = store.where("notification_settings", x -> AuthRoutes.str(x, "user_id").equals(userId));
    if (settings.isEmpty()) {
      List<String[]> areas = new ArrayList<>();
      areas.add(new String[] {"", ""});
      if (user.has("groups")) {
        for (JsonElement g : user.getAsJsonArray("groups")) {
          JsonObject group = store.find("groups", "id", g.getAsString());
          areas.add(new String[] {g.getAsString(), AuthRoutes.str(group, "name")});
        }
      }
      for (String[] area : areas) {
        JsonObject setting = new JsonObject();
        setting.addProperty("user_id", userId);
        setting.addProperty("area_id", area[0]);
        setting.addProperty("area_name", area[1]);
        setting.addProperty("from", "");
        setting.addProperty("to", "");
        JsonArray types = new JsonArray();
        for (JsonElement t : store.all("notification_types")) {
          JsonObject type = t.getAsJsonObject().deepCopy();
          type.addProperty("disabled", 0);
          type.addProperty("muted", 0);
          type.addProperty("expiration_date", "");
          types.add(type);
        }
        setting.add("types", types);
        store.insert("notification_settings", setting);
      }
      settings = store.where("notification_settings", x -> AuthRoutes.str(x, "user_id").equals(userId));
    }
    return settings;
  }

  private static CompanyServer.Reply settingsReply(Store store, JsonObject user) {
    JsonArray list = new JsonArray();
    for (JsonObject setting : notificationSettings(store, user)) {
      JsonObject copy = setting.deepCopy();
      copy.remove("user_id");
      copy.remove("id");
      list.add(copy);
    }
    return AuthRoutes.ok(list);
  }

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

    // The coworkers the session's user blocked or silenced, each with its "block_type" (the status kept).
    server.route("POST", "/api/blocked_coworkers", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray coworkers = new JsonArray();
      for (JsonObject block : store.where("blocks", b -> AuthRoutes.str(b, "user_id").equals(AuthRoutes.str(user, "id")))) {
        JsonObject blocked = store.find("users", "id", AuthRoutes.str(block, "blocked_id"));
        if (blocked == null) continue;
        JsonObject c = coworker(blocked);
        if (block.has("status")) c.add("block_type", block.get("status"));
        coworkers.add(c);
      }
      JsonObject response = new JsonObject();
      response.add("coworkers", coworkers);
      return AuthRoutes.ok(response);
    });

    // The coworker "user_id" as the user keeps them: status 1 silenced, 2 blocked, 0 neither.
    server.route("POST", "/api/block_coworker", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String blockedId = String.valueOf(req.field("user_id"));
      if (store.find("users", "id", blockedId) == null) return AuthRoutes.refuse(0, "Unknown coworker");
      store.all("blocks").asList().removeIf(b -> AuthRoutes.str(b.getAsJsonObject(), "user_id").equals(AuthRoutes.str(user, "id"))
          && AuthRoutes.str(b.getAsJsonObject(), "blocked_id").equals(blockedId));
      if (req.field("status") != null && !"0".equals(req.field("status"))) {
        JsonObject block = new JsonObject();
        block.addProperty("user_id", AuthRoutes.str(user, "id"));
        block.addProperty("blocked_id", blockedId);
        block.addProperty("status", Integer.parseInt(req.field("status")));
        store.insert("blocks", block);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/notification_settings", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      return settingsReply(store, user);
    });

    // One type of one area (none: the general settings): "active" (the working hours screen's
    // "toggled") false disables it, "new_value" (its "sound_type") is its mute, "expiration" when a mute ends.
    server.route("POST", "/api/add_notification_settings", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String areaId = req.field("area_id") == null ? "" : req.field("area_id");
      for (JsonObject setting : notificationSettings(store, user)) {
        if (!AuthRoutes.str(setting, "area_id").equals(areaId)) continue;
        for (JsonElement t : setting.getAsJsonArray("types")) {
          JsonObject type = t.getAsJsonObject();
          if (AuthRoutes.str(type, "type").equals(req.field("type"))) {
            String mute = req.field("new_value") != null ? req.field("new_value") : req.field("sound_type");
            type.addProperty("disabled", "true".equals(req.field("active") != null ? req.field("active") : req.field("toggled")) ? 0 : 1);
            type.addProperty("muted", mute == null ? 0 : Integer.parseInt(mute));
            type.addProperty("expiration_date", req.field("expiration") == null ? "" : req.field("expiration"));
            return settingsReply(store, user);
          }
        }
      }
      return AuthRoutes.refuse(0, "Unknown notification type");
    });

    // The quiet hours of the general settings.
    server.route("POST", "/api/add_notification_range", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      for (JsonObject setting : notificationSettings(store, user)) {
        if (AuthRoutes.str(setting, "area_id").isEmpty()) {
          setting.addProperty("from", req.field("date_from") == null ? "" : req.field("date_from"));
          setting.addProperty("to", req.field("date_to") == null ? "" : req.field("date_to"));
        }
      }
      return settingsReply(store, user);
    });

    // The user's groups (not one-to-one conversations) and whether each one's posts show on the home wall.
    server.route("POST", "/api/wall_settings", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray groups = new JsonArray();
      if (user.has("groups")) {
        for (JsonElement g : user.getAsJsonArray("groups")) {
          JsonObject group = store.find("groups", "id", g.getAsString());
          if (group == null || "1".equals(AuthRoutes.str(group, "individual"))) continue;
          JsonObject item = new JsonObject();
          item.addProperty("id", AuthRoutes.str(group, "id"));
          item.addProperty("name", AuthRoutes.str(group, "name"));
          item.addProperty("image", AuthRoutes.str(group, "image"));
          boolean hidden = !store.where("home_hidden_groups", h -> AuthRoutes.str(h, "user_id").equals(AuthRoutes.str(user, "id"))
              && AuthRoutes.str(h, "group_id").equals(AuthRoutes.str(group, "id"))).isEmpty();
          item.addProperty("active", !hidden);
          groups.add(item);
        }
      }
      return AuthRoutes.ok(groups);
    });

    // "active" true shows the group's posts on the home wall again, false hides them.
    server.route("POST", "/api/add_wall_settings", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String groupId = String.valueOf(req.field("group_id"));
      if (store.find("groups", "id", groupId) == null) return AuthRoutes.refuse(0, "Unknown group");
      store.all("home_hidden_groups").asList().removeIf(h -> AuthRoutes.str(h.getAsJsonObject(), "user_id").equals(AuthRoutes.str(user, "id"))
          && AuthRoutes.str(h.getAsJsonObject(), "group_id").equals(groupId));
      if (!"true".equals(req.field("active")) && !"1".equals(req.field("active"))) {
        JsonObject hidden = new JsonObject();
        hidden.addProperty("user_id", AuthRoutes.str(user, "id"));
        hidden.addProperty("group_id", groupId);
        store.insert("home_hidden_groups", hidden);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // The texts of a language ("language") changed after "last_update_strings" (epoch millis): the
    // app's own texts and the company's custom ones, from the store's "app_texts"
    // ({language, key, value, custom, company_id, updated}).
    server.route("POST", "/api/app_texts", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String language = String.valueOf(req.field("language"));
      long since;
      try {
        since = Long.parseLong(String.valueOf(req.field("last_update_strings")));
      } catch (NumberFormatException e) {
        since = 0L;
      }
      long after = since;
      JsonArray defaults = new JsonArray();
      JsonArray custom = new JsonArray();
      for (JsonObject text : store.where("app_texts", t -> AuthRoutes.str(t, "language").equals(language)
          && (t.has("updated") ? t.get("updated").getAsLong() : 0L) > after)) {
        boolean isCustom = text.has("custom") && text.get("custom").getAsBoolean();
        if (isCustom && !AuthRoutes.str(text, "company_id").equals(AuthRoutes.str(user, "company_id"))) continue;
        JsonObject item = new JsonObject();
        item.addProperty("key", AuthRoutes.str(text, "key"));
        item.addProperty("value", AuthRoutes.str(text, "value"));
        (isCustom ? custom : defaults).add(item);
      }
      JsonObject response = new JsonObject();
      response.add("default_text", defaults);
      response.add("custom_text", custom);
      response.addProperty("last_update", String.valueOf(System.currentTimeMillis()));
      return AuthRoutes.ok(response);
    });

    // The private-chat switch of the settings: "is_profile_enabled" true closes the user's profile
    // to private chats, kept as the profile's "disable_private_chat", which /api/profile answers.
    server.route("POST", "/api/profile_settings", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject profile = store.find("profiles", "id", AuthRoutes.str(user, "id"));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      profile.addProperty("disable_private_chat", "true".equals(req.field("is_profile_enabled")) ? 1 : 0);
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
