// Part of the company server's stand-in (see stubserver.CompanyServer): the general search
// (/api/wall_search), answered from the store's users, groups, posts and documents of the user's company.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.Locale;

public final class SearchRoutes implements CompanyServer.Routes {

  private static final String[] EMPTY_SECTIONS = {"events", "messages", "ideas", "suggestions", "surveys",
      "skills", "competences", "wikis"};

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // "query": the text searched for (empty matches everything); "area_id" narrows posts to an area.
    server.route("POST", "/api/wall_search", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String query = String.valueOf(req.field("query") == null ? "" : req.field("query")).toLowerCase(Locale.ROOT);
      String area = req.field("area_id");
      JsonObject r = new JsonObject();

      JsonArray members = new JsonArray();
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(company))) {
        if (matches(query, AuthRoutes.str(u, "name") + " " + AuthRoutes.str(u, "lastname"))) {
          JsonObject m = new JsonObject();
          for (String k : new String[] {"id", "name", "lastname", "image"}) m.addProperty(k, AuthRoutes.str(u, k));
          members.add(m);
        }
      }
      r.add("members", members);

      JsonArray groups = new JsonArray();
      for (JsonObject g : store.where("groups", g -> AuthRoutes.str(g, "company_id").equals(company))) {
        if (matches(query, AuthRoutes.str(g, "name") + " " + AuthRoutes.str(g, "description"))) groups.add(g);
      }
      r.add("groups", groups);

      JsonArray posts = new JsonArray();
      // not those sent privately to a user ("private_to")
      for (JsonObject p : store.where("posts", p -> AuthRoutes.str(p, "company_id").equals(company) && !p.has("private_to"))) {
        boolean inArea = area == null || area.isEmpty() || area.equals(AuthRoutes.str(p, "area_id"));
        if (inArea && matches(query, AuthRoutes.str(p, "title") + " " + AuthRoutes.str(p, "text"))) posts.add(p);
      }
      r.add("posts", posts);

      // the documents and folders of the company's areas' categories, by their name
      java.util.Set<String> categories = new java.util.HashSet<>();
      JsonObject c = store.find("companies", "id", company);
      if (c != null && c.has("areas")) for (com.google.gson.JsonElement id : c.getAsJsonArray("areas")) {
        JsonObject a = store.find("areas", "id", id.getAsString());
        if (a != null && a.has("categories")) for (com.google.gson.JsonElement k : a.getAsJsonArray("categories")) {
          categories.add(AuthRoutes.str(k.getAsJsonObject(), "id"));
        }
      }
      JsonArray documents = new JsonArray();
      for (JsonObject d : store.where("documents", d -> categories.contains(AuthRoutes.str(d, "category_id")))) {
        if (matches(query, AuthRoutes.str(d, "name"))) documents.add(DocumentsRoutes.withIcon(server, d));
      }
      r.add("documents", documents);

      for (String section : EMPTY_SECTIONS) r.add(section, new JsonArray());
      return AuthRoutes.ok(r);
    });
  }

  private static boolean matches(String query, String text) {
    return query.isEmpty() || text.toLowerCase(Locale.ROOT).contains(query);
  }
}
