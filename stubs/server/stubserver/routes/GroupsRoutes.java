// Part of the company server's stand-in (see stubserver.CompanyServer): the groups (C1, C2, C3). The
// company's groups are the store's "groups" (company_id, name, type, private); a user belongs to
// the ids of its "groups". The lists answer the groups as the app's CompanyArea.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Locale;
import stubserver.CompanyServer;
import stubserver.Store;

public final class GroupsRoutes implements CompanyServer.Routes {
  private static final int PAGE_SIZE = 20;

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The user's own groups.
    server.route("POST", "/api/list_personal_groups", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray groups = new JsonArray();
      for (JsonObject g : store.where("groups", g -> member(user, AuthRoutes.str(g, "id")))) {
        JsonObject a = area(g, true);
        a.addProperty("is_admin", AuthRoutes.str(g, "user_id").equals(AuthRoutes.str(user, "id")) ? 1 : 0);
        // A conversation with one coworker names them ("user_id": a chat notification finds it so)
        // and goes by their name, as the conversations list has it (the chat's header shows it).
        if (parseInt(AuthRoutes.str(g, "individual"), 0) == 1) {
          for (JsonObject u : store.where("users", u -> u != user && member(u, AuthRoutes.str(g, "id")))) otherMember(a, u);
        }
        groups.add(a);
      }
      return AuthRoutes.ok(groups);
    });

    // The company's open groups the user has not joined, by name text ("filter"), as
    // many as "page_size" asks (or "page" pages of 20).
    server.route("POST", "/api/list_groups", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String text = req.field("filter");
      String query = text == null ? "" : text.toLowerCase(Locale.ROOT);
      int limit = parseInt(req.field("page_size"), 0);
      if (limit <= 0) limit = Math.max(1, parseInt(req.field("page"), 1)) * PAGE_SIZE;
      JsonArray groups = new JsonArray();
      for (JsonObject g : store.where("groups", g -> AuthRoutes.str(g, "company_id").equals(company))) {
        if (groups.size() >= limit) break;
        if (member(user, AuthRoutes.str(g, "id")) || parseInt(AuthRoutes.str(g, "private"), 0) == 1) continue;
        if (!AuthRoutes.str(g, "name").toLowerCase(Locale.ROOT).contains(query)) continue;
        groups.add(area(g, false));
      }
      return AuthRoutes.ok(groups);
    });

    // A new group of the user with the chosen coworkers ("name", "description", "private_channel",
    // "coworkers", its picture "file_url"), or a conversation ("chat" 1) with "members"; the user administers it.
    // A conversation with one coworker that the two already have is answered as it is.
    server.route("POST", "/api/add_group", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject body = req.json();
      boolean chat = "1".equals(req.field("chat"));
      JsonArray members = new JsonArray();
      JsonElement chosen = body.has("coworkers") ? body.get("coworkers") : body.get("members");
      if (chosen != null && chosen.isJsonArray()) {
        for (JsonElement e : chosen.getAsJsonArray()) {
          String id = e.isJsonObject() ? AuthRoutes.str(e.getAsJsonObject(), "id") : e.getAsString();
          JsonObject u = store.find("users", "id", id);
          if (u != null && AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(user, "company_id"))) members.add(id);
        }
      }
      String name = chat ? "" : String.valueOf(req.field("name")).trim();
      if (!chat && name.isEmpty()) return AuthRoutes.refuse(0, "The group needs a name");
      if (chat && members.size() == 0) return AuthRoutes.refuse(0, "No one to talk to");
      if (chat && members.size() == 1) {
        String other = members.get(0).getAsString();
        for (JsonObject g : store.where("groups", g -> parseInt(AuthRoutes.str(g, "individual"), 0) == 1)) {
          JsonObject u = store.find("users", "id", other);
          if (member(user, AuthRoutes.str(g, "id")) && u != null && member(u, AuthRoutes.str(g, "id"))) return AuthRoutes.ok(area(g, true));
        }
      }
      if (chat) {
        StringBuilder names = new StringBuilder();
        for (JsonElement id : members) {
          if (names.length() > 0) names.append(", ");
          names.append(AuthRoutes.str(store.find("users", "id", id.getAsString()), "name"));
        }
        name = names.toString();
      }
      JsonObject g = new JsonObject();
      g.addProperty("company_id", AuthRoutes.str(user, "company_id"));
      g.addProperty("name", name);
      g.addProperty("description", req.field("description") == null ? "" : req.field("description"));
      // its picture, the upload's address ("file_url"), kept as the icon that group settings change
      String picture = req.field("file_url");
      if (picture != null && !picture.trim().isEmpty()) g.addProperty("icon", picture.trim());
      g.addProperty("type", 1);
      boolean isPrivate = "true".equals(req.field("private_channel"));
      g.addProperty("private", chat || isPrivate ? 1 : 0);
      g.addProperty("individual", chat && members.size() == 1 ? 1 : 0);
      g.addProperty("user_id", AuthRoutes.str(user, "id"));
      store.insert("groups", g);
      String id = AuthRoutes.str(g, "id");
      members.add(AuthRoutes.str(user, "id"));
      for (JsonElement m : members) {
        JsonObject u = store.find("users", "id", m.getAsString());
        if (!u.has("groups")) u.add("groups", new JsonArray());
        if (!member(u, id)) u.getAsJsonArray("groups").add(new JsonPrimitive(id));
      }
      JsonObject a = area(g, true);
      a.addProperty("is_admin", 1);
      return AuthRoutes.ok(a);
    });

    // One group ("str", or "area_id") of the company, or one of its areas, as the app's CompanyArea.
    server.route("POST", "/api/get_group", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String id = String.valueOf(req.field("str") != null ? req.field("str") : req.field("area_id"));
      JsonObject group = store.find("groups", "id", id);
      if (group != null && AuthRoutes.str(group, "company_id").equals(AuthRoutes.str(user, "company_id"))
          && (member(user, id) || parseInt(AuthRoutes.str(group, "private"), 0) == 0)) {
        JsonObject a = area(group, member(user, id));
        a.addProperty("is_admin", AuthRoutes.str(group, "user_id").equals(AuthRoutes.str(user, "id")) ? 1 : 0);
        // a one-to-one conversation names its other member, as the conversations list does
        if (parseInt(AuthRoutes.str(group, "individual"), 0) == 1) {
          for (JsonObject u : store.where("users", u -> u != user && member(u, id))) otherMember(a, u);
        }
        return AuthRoutes.ok(a);
      }
      JsonObject company = store.find("companies", "id", AuthRoutes.str(user, "company_id"));
      if (company != null && company.has("areas")) {
        for (JsonElement a : company.getAsJsonArray("areas")) {
          if (a.getAsString().equals(id) && store.find("areas", "id", id) != null) return AuthRoutes.ok(store.find("areas", "id", id));
        }
      }
      return AuthRoutes.refuse(0, "Unknown group");
    });

    // The group's administrator (its creator) renames it, changes its description ("group_id",
    // "name", "description"; an empty one stays as it was), its "icon" or cover ("image"), or its
    // chat: "can_create" 1 on, 0 off; "can_chat" its history shown to those who join; "public_flag"
    // 1 private, 0 open; "enabled" its restriction (-1 or none: as it was). Answered with the group.
    server.route("POST", "/api/update_group", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject group = store.find("groups", "id", String.valueOf(req.field("group_id")));
      if (group == null || !AuthRoutes.str(group, "user_id").equals(AuthRoutes.str(user, "id"))) {
        return AuthRoutes.refuse(0, "Not your group");
      }
      for (String k : new String[] {"name", "description", "icon", "image"}) {
        String value = req.field(k);
        if (value != null && !value.trim().isEmpty()) group.addProperty("image".equals(k) ? "header_url" : k, value.trim());
      }
      String[][] flags = {{"can_create", "chat"}, {"can_chat", "view_history_chat"}, {"public_flag", "private"}};
      for (String[] f : flags) {
        int value = parseInt(req.field(f[0]), -1);
        if (value == 0 || value == 1) group.addProperty(f[1], value);
      }
      // Who may write in the chat ("enabled": 1 anyone, 2 publishers, 3 administrators; -1 as it was).
      int restriction = parseInt(req.field("enabled"), -1);
      if (restriction != -1) group.addProperty("create_restriction", restriction);
      // The group as it now stands, which the settings screen goes on with.
      JsonObject a = area(group, true);
      a.addProperty("is_admin", 1);
      return AuthRoutes.ok(a);
    });

    // A member leaves the group ("group_id", "user_id": the session's user), or its administrator
    // removes another member.
    server.route("POST", "/api/remove_member_group", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String id = String.valueOf(req.field("group_id"));
      JsonObject group = store.find("groups", "id", id);
      JsonObject member = store.find("users", "id", String.valueOf(req.field("user_id")));
      if (group == null || member == null || !member(member, id)) return AuthRoutes.refuse(0, "Not in this group");
      if (!AuthRoutes.str(member, "id").equals(AuthRoutes.str(user, "id")) && !AuthRoutes.str(group, "user_id").equals(AuthRoutes.str(user, "id"))) return AuthRoutes.refuse(0, "Not your group");
      JsonArray groups = member.getAsJsonArray("groups");
      for (int i = groups.size() - 1; i >= 0; i--) if (groups.get(i).getAsString().equals(id)) groups.remove(i);
      return AuthRoutes.ok(new JsonObject());
    });

    // The user joins an open group of the company ("group_id", or "str").
    server.route("POST", "/api/join_member_group", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String id = req.field("group_id") != null ? req.field("group_id") : req.field("str");
      JsonObject group = store.find("groups", "id", String.valueOf(id));
      if (group == null || !AuthRoutes.str(group, "company_id").equals(AuthRoutes.str(user, "company_id"))) {
        return AuthRoutes.refuse(0, "Unknown group");
      }
      if (member(user, id)) return AuthRoutes.ok(new JsonObject());
      if (parseInt(AuthRoutes.str(group, "private"), 0) == 1) return AuthRoutes.refuse(0, "Private group");
      if (!user.has("groups")) user.add("groups", new JsonArray());
      user.getAsJsonArray("groups").add(new JsonPrimitive(id));
      return AuthRoutes.ok(new JsonObject());
    });
  }

  /** A group as the app's CompanyArea. */
  private static JsonObject area(JsonObject group, boolean joined) {
    JsonObject a = new JsonObject();
    a.addProperty("id", AuthRoutes.str(group, "id"));
    a.addProperty("name", AuthRoutes.str(group, "name"));
    a.addProperty("type", AuthRoutes.str(group, "type"));
    a.addProperty("private", parseInt(AuthRoutes.str(group, "private"), 0));
    a.addProperty("personal", 1);
    a.addProperty("individual", parseInt(AuthRoutes.str(group, "individual"), 0));
    a.addProperty("description", AuthRoutes.str(group, "description"));
    a.addProperty("icon", AuthRoutes.str(group, "icon"));
    a.addProperty("header_url", AuthRoutes.str(group, "header_url"));
    a.addProperty("interactive_enabled", joined ? 1 : 0);
    a.addProperty("interactive_comment", joined ? 1 : 0);
    // its unread comments and whether it is a meeting room, as the store has them
    for (String k : new String[] {"num_comments", "meeting_room"}) if (group.has(k)) a.add(k, group.get(k));
    if (joined && parseInt(AuthRoutes.str(group, "chat"), 1) == 1) {
      // A member's group holds its chat (category type 8), as the conversations list gives it.
      JsonObject chat = new JsonObject();
      chat.addProperty("id", AuthRoutes.str(group, "id"));
      chat.addProperty("name", AuthRoutes.str(group, "name"));
      chat.addProperty("type", 8);
      chat.addProperty("interactive_enabled", 1);
      chat.addProperty("create_restriction", parseInt(AuthRoutes.str(group, "create_restriction"), 1));
      chat.addProperty("view_history_chat", parseInt(AuthRoutes.str(group, "view_history_chat"), 0));
      JsonArray categories = new JsonArray();
      categories.add(chat);
      a.add("categories", categories);
    }
    return a;
  }

  /** A one-to-one conversation's area named by its other member: their id and full name. */
  private static void otherMember(JsonObject area, JsonObject u) {
    area.addProperty("user_id", AuthRoutes.str(u, "id"));
    area.addProperty("name", (AuthRoutes.str(u, "name") + " " + AuthRoutes.str(u, "lastname")).trim());
  }

  private static boolean member(JsonObject user, String group) {
    if (!user.has("groups")) return false;
    for (JsonElement g : user.getAsJsonArray("groups")) {
      if (g.getAsString().equals(group)) return true;
    }
    return false;
  }

  private static int parseInt(String value, int fallback) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException | NullPointerException e) {
      return fallback;
    }
  }
}
