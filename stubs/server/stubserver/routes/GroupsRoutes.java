// Part of the company server's stand-in (see stubserver.CompanyServer): the groups (C1, C3). The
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
        groups.add(area(g, true));
      }
      return AuthRoutes.ok(groups);
    });

    // The company's open groups the user has not joined, by name text ("filter" or "value2"), as
    // many as "page_size" asks (or "page" pages of 20).
    server.route("POST", "/api/list_groups", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String text = req.field("filter") != null ? req.field("filter") : req.field("value2");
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
    a.addProperty("interactive_enabled", joined ? 1 : 0);
    a.addProperty("interactive_comment", joined ? 1 : 0);
    return a;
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
