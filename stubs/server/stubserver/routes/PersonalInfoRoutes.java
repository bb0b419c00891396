// Part of the company server's stand-in (see stubserver.CompanyServer): the personal information
// routes. The fields ("user_info" objects as the server sends them, keyed by user_info_id) are read
// from and written to the store; a change or removal answers with the whole list, at the top level
// of the body as the app reads it.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class PersonalInfoRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/user_info", req -> {
      JsonObject r = new JsonObject();
      r.add("user_info", store.all("user_info"));
      return AuthRoutes.ok(r);
    });

    // A field changed by its user_info_id (in "user_info", which the legacy screen lists, and in the
    // user's profile), or one of the kind id_type_user_info added to the session user's profile,
    // which /api/profile answers.
    server.route("POST", "/api/item_user_info", req -> {
      JsonObject profile = store.find("profiles", "id", AuthRoutes.str(AuthRoutes.sessionUser(store, req), "id"));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      if (!profile.has("user_info")) profile.add("user_info", new JsonArray());
      JsonArray fields = profile.getAsJsonArray("user_info");
      String id = String.valueOf(req.field("user_info_id"));
      java.util.List<JsonObject> changed = store.where("user_info", f -> id.equals(AuthRoutes.str(f, "user_info_id")));
      for (JsonElement f : fields) if (id.equals(AuthRoutes.str(f.getAsJsonObject(), "user_info_id"))) changed.add(f.getAsJsonObject());
      if (changed.isEmpty()) {
        JsonObject kind = store.find("user_info", "id_type_user_info", req.field("id_type_user_info"));
        if (kind == null) return AuthRoutes.refuse(0, "No such field");
        JsonObject field = kind.deepCopy();
        field.addProperty("user_info_id", store.insert("user_info_ids", new JsonObject()).get("id").getAsInt());
        fields.add(field);
        changed.add(field);
      }
      String hidden = req.field("hidden");
      for (JsonObject field : changed) {
        field.addProperty("value", req.field("value"));
        field.addProperty("hidden", "1".equals(hidden) || "true".equals(hidden) ? 1 : 0);
      }
      return list(store);
    });

    server.route("POST", "/api/remove_user_info", req -> {
      String id = req.field("user_info_id");
      JsonArray all = store.all("user_info");
      for (int i = 0; i < all.size(); i++) {
        if (all.get(i).getAsJsonObject().get("user_info_id").getAsString().equals(id)) {
          all.remove(i);
          break;
        }
      }
      return list(store);
    });

    // An empty code asks for one to be sent; a code equal to the field's "security_code" verifies it.
    server.route("POST", "/api/verify_item_user_info", req -> {
      JsonObject field = store.find("user_info", "user_info_id", req.field("user_info_id"));
      if (field == null) return AuthRoutes.refuse(0, "No such field");
      String code = req.field("security_code");
      if (code == null || code.isEmpty()) return AuthRoutes.ok(new JsonObject());
      JsonElement expected = field.get("security_code");
      if (expected == null || !expected.getAsString().equals(code)) return AuthRoutes.refuse(0, "Wrong code");
      field.addProperty("verified", 1);
      return AuthRoutes.ok(new JsonObject());
    });
  }

  private static CompanyServer.Reply list(Store store) {
    JsonObject r = new JsonObject();
    r.addProperty("status", 1);
    r.add("user_info", store.all("user_info"));
    // the legacy screen's list
    r.add("response", store.all("user_info"));
    return CompanyServer.Reply.ok(r);
  }
}
