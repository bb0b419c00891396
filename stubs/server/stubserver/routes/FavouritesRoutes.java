// Part of the company server's stand-in (see stubserver.CompanyServer): the user's favourites
// (/api/favourites/*), kept in the store's "favourites" (user_id, type, destination_id, ...).
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class FavouritesRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/favourites/favourites", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String userId = AuthRoutes.str(user, "id");
      JsonArray list = new JsonArray();
      for (JsonObject f : store.where("favourites", f -> AuthRoutes.str(f, "user_id").equals(userId))) list.add(f);
      JsonObject r = new JsonObject();
      r.add("favourites", list);
      return AuthRoutes.ok(r);
    });

    // A document kept as favourite ("document_id"): type 5, titled as the stored document.
    server.route("POST", "/api/favourites/add_favourite", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String documentId = req.field("document_id");
      if (documentId == null || documentId.isEmpty()) return AuthRoutes.refuse(0, "No document");
      JsonObject document = store.find("documents", "id", documentId);
      JsonObject f = new JsonObject();
      f.addProperty("user_id", AuthRoutes.str(user, "id"));
      f.addProperty("type", 5);
      f.addProperty("destination_id", documentId);
      f.addProperty("category_id", AuthRoutes.str(document, "category_id"));
      f.addProperty("title", AuthRoutes.str(document, "title"));
      store.insert("favourites", f);
      return AuthRoutes.ok(new JsonObject());
    });

    // Removes the user's favourite of that kind ("type") and destination ("id").
    server.route("POST", "/api/favourites/remove_favourite", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String userId = AuthRoutes.str(user, "id");
      String id = String.valueOf(req.field("id"));
      String type = String.valueOf(req.field("type"));
      JsonArray all = store.all("favourites");
      for (int i = all.size() - 1; i >= 0; i--) {
        JsonObject f = all.get(i).getAsJsonObject();
        if (AuthRoutes.str(f, "user_id").equals(userId) && AuthRoutes.str(f, "destination_id").equals(id)
            && AuthRoutes.str(f, "type").equals(type)) {
          all.remove(i);
        }
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }
}
