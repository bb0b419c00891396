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

    // An item ("item_id", the wall's "id" or the chat's "chat_id") kept as favourite of its kind
    // ("fav_type", the wall's "reaction" or the chat's "type": 0 a post, 1 an event, 2 a comment of
    // the post "temp", 4 a category-type-4 post, 5 a document, 6 a chat message of the conversation
    // "group_id", by its guid), titled as the stored item. A document's detail sends "document_id"
    // and "document_mode".
    server.route("POST", "/api/favourites/add_favourite", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String itemId = req.field("item_id") != null ? req.field("item_id") : req.field("id") != null ? req.field("id") : req.field("chat_id") != null ? req.field("chat_id") : req.field("document_id");
      if (itemId == null || itemId.isEmpty()) return AuthRoutes.refuse(0, "No item");
      String type = req.field("fav_type") != null ? req.field("fav_type") : req.field("reaction") != null ? req.field("reaction") : req.field("type") != null ? req.field("type") : req.field("document_mode");
      JsonObject item = "5".equals(type) ? store.find("documents", "id", itemId) : "1".equals(type) ? store.find("events", "event_id", itemId)
          : "2".equals(type) ? store.find("post_comments", "id", itemId) : "6".equals(type) ? store.find("chat_messages", "guid", itemId) : store.find("posts", "id", itemId);
      JsonObject f = new JsonObject();
      f.addProperty("user_id", AuthRoutes.str(user, "id"));
      f.addProperty("type", Integer.parseInt(type));
      f.addProperty("destination_id", itemId);
      f.addProperty("destination_parent_id", req.field("parent_id") != null ? req.field("parent_id") : req.field("temp") != null ? req.field("temp") : req.field("group_id"));
      f.addProperty("category_id", AuthRoutes.str(item, "category_id"));
      f.addProperty("title", AuthRoutes.str(item, "5".equals(type) ? "name" : "2".equals(type) ? "text" : "6".equals(type) ? "message" : "title"));
      store.insert("favourites", f);
      return AuthRoutes.ok(new JsonObject());
    });

    // Removes the user's favourite of that kind ("type", the library's "fav_type" or the wall's
    // "reaction") and destination ("id", the library's "item_id" or the chat's "chat_id").
    server.route("POST", "/api/favourites/remove_favourite", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String userId = AuthRoutes.str(user, "id");
      String id = String.valueOf(req.field("id") != null ? req.field("id") : req.field("item_id") != null ? req.field("item_id") : req.field("chat_id"));
      String type = String.valueOf(req.field("type") != null ? req.field("type") : req.field("fav_type") != null ? req.field("fav_type") : req.field("reaction"));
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

  /** 1 when the user keeps the item of that kind among their favourites, else 0. */
  static int favourite(Store store, JsonObject user, int type, String id) {
    return store.where("favourites", f -> AuthRoutes.str(f, "user_id").equals(AuthRoutes.str(user, "id"))
        && AuthRoutes.str(f, "type").equals(String.valueOf(type)) && AuthRoutes.str(f, "destination_id").equals(id)).isEmpty() ? 0 : 1;
  }
}
