// Part of the company server's stand-in (see stubserver.CompanyServer): the company's wiki. The
// company's wikis (its areas' categories of the wiki type, 18), a wiki category's index (the
// category of "areas" and its records of "wiki_records", page by page) and one record with its
// content.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class WikiRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The wikis of the company the app names ("client_id"), as its login's categories read them.
    server.route("POST", "/api/wiki/list", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject company = store.find("companies", "id", String.valueOf(req.field("client_id")));
      JsonArray wikis = new JsonArray();
      for (JsonElement id : company != null && company.has("areas") ? company.getAsJsonArray("areas") : new JsonArray()) {
        JsonObject area = store.find("areas", "id", id.getAsString());
        if (area == null || !area.has("categories")) continue;
        for (JsonElement c : area.getAsJsonArray("categories")) {
          if ("18".equals(AuthRoutes.str(c.getAsJsonObject(), "type"))) wikis.add(c);
        }
      }
      JsonObject r = new JsonObject();
      r.add("wikis", wikis);
      return AuthRoutes.ok(r);
    });

    server.route("POST", "/api/wiki/index", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String category = String.valueOf(req.field("category_id"));
      JsonObject index = new JsonObject();
      for (JsonElement a : store.all("areas")) {
        for (JsonElement c : a.getAsJsonObject().getAsJsonArray("categories")) {
          if (category.equals(AuthRoutes.str(c.getAsJsonObject(), "id"))) {
            index.addProperty("id", category);
            index.addProperty("name", AuthRoutes.str(c.getAsJsonObject(), "name"));
          }
        }
      }
      List<JsonObject> records = store.where("wiki_records", o -> category.equals(AuthRoutes.str(o, "category_id")));
      int size = Integer.parseInt(req.field("page_size") == null ? "20" : req.field("page_size"));
      int page = Integer.parseInt(req.field("page") == null ? "0" : req.field("page"));
      JsonArray list = new JsonArray();
      for (int i = page * size; i < Math.min(records.size(), (page + 1) * size); i++) list.add(records.get(i));
      index.add("records", list);
      return AuthRoutes.ok(index);
    });

    server.route("POST", "/api/wiki/record", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject record = store.find("wiki_records", "id", String.valueOf(req.field("id_record")));
      return record == null ? AuthRoutes.refuse(0, "No record") : AuthRoutes.ok(record);
    });
  }
}
