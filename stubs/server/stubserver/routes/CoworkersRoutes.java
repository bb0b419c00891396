// Part of the company server's stand-in (see stubserver.CompanyServer): the coworkers directory
// (/api/advanced_coworkers), answered from the store's users of the user's company.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.Locale;

public final class CoworkersRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The filtered directory ("status" given, "filter_value" a group or area) answers {"users": [...]}
    // with the user's permissions; the search and group
    // lists ("search_text", or a group "key" with its "q") answer the bare array.
    // "limit" caps the list; "offset" skips into it. The create-chat list
    // ("only_individual_chat" 1) answers {"users": [...]} with the coworkers the user has no
    // one-to-one conversation with yet.
    server.route("POST", "/api/advanced_coworkers", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String query = first(req.field("search_text"), req.field("q")).toLowerCase(Locale.ROOT);
      String group = first(req.field("key"), req.field("filter_value"));
      int limit = number(req.field("limit"), Integer.MAX_VALUE);
      int offset = number(req.field("offset"), 0);

      JsonArray users = new JsonArray();
      int skipped = 0;
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(company))) {
        if (AuthRoutes.str(u, "id").equals(AuthRoutes.str(user, "id"))) continue;
        if ("1".equals(req.field("only_individual_chat")) && talking(store, user, u)) continue;
        // a company area's members are all the company's users
        if (group != null && !group.isEmpty() && store.find("areas", "id", group) == null && !inGroup(u, group)) continue;
        String name = AuthRoutes.str(u, "name") + " " + AuthRoutes.str(u, "lastname");
        if (!query.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(query)) continue;
        if (skipped++ < offset) continue;
        if (users.size() >= limit) break;
        JsonObject c = new JsonObject();
        for (String k : new String[] {"id", "name", "lastname", "image", "guest", "areas"}) {
          if (u.has(k)) c.add(k, u.get(k));
        }
        users.add(c);
      }
      if (req.field("status") == null && req.field("only_individual_chat") == null) return AuthRoutes.ok(users);
      JsonObject r = new JsonObject();
      r.add("users", users);
      // what the session's user may do in the list: invite new users, add coworkers to an area
      for (String k : new String[] {"can_create_users", "can_add_users"}) {
        if (user.has(k)) r.add(k, user.get(k));
      }
      // whether the user's company lets its people compare their vacations (the tab's compare button)
      JsonObject owner = store.find("companies", "id", company);
      if (owner != null && owner.has("labor_calendar_comparative")) r.add("labor_calendar_comparative", owner.get("labor_calendar_comparative"));
      return AuthRoutes.ok(r);
    });
  }

  private static boolean talking(Store store, JsonObject user, JsonObject other) {
    for (JsonObject g : store.where("groups", g -> "1".equals(AuthRoutes.str(g, "individual")))) {
      if (inGroup(user, AuthRoutes.str(g, "id")) && inGroup(other, AuthRoutes.str(g, "id"))) return true;
    }
    return false;
  }

  static boolean inGroup(JsonObject user, String group) {
    if (!user.has("groups")) return false;
    for (JsonElement g : user.getAsJsonArray("groups")) {
      if (g.getAsString().equals(group)) return true;
    }
    return false;
  }

  private static String first(String... values) {
    for (String v : values) if (v != null && !v.isEmpty()) return v;
    return "";
  }

  private static int number(String value, int fallback) {
    try {
      return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
