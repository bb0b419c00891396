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

    server.route("POST", "/api/item_user_info", req -> {
      JsonObject body = req.json();
      JsonObject field = body.has("user_info_id") && !body.get("user_info_id").isJsonNull()
          ? store.find("user_info", "user_info_id", body.get("user_info_id").getAsString())
          : null;
      if (field == null) {
        field = new JsonObject();
        field.addProperty("user_info_id", store.all("user_info").size() + 1);
        field.addProperty("title", "");
        store.all("user_info").add(field);
      }
      field.addProperty("type", body.get("type").getAsInt());
      field.addProperty("id_type_user_info", body.get("id_type_user_info").getAsInt());
      field.addProperty("value", body.get("value").getAsString());
      field.addProperty("hidden", body.get("hidden").getAsInt());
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
    return CompanyServer.Reply.ok(r);
  }
}
