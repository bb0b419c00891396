// Part of the company server's stand-in (see stubserver.CompanyServer): the user's notifications
// list and marking them read, answered from the store.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.Arrays;
import java.util.List;

public final class NotificationRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/list_notifications", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray read = new JsonArray();
      JsonArray unread = new JsonArray();
      for (JsonObject n : mine(store, user)) (n.get("read").getAsInt() == 1 ? read : unread).add(n);
      JsonObject r = new JsonObject();
      r.add("read", read);
      r.add("unread", unread);
      r.addProperty("total_unread", unread.size());
      r.addProperty("total_unread_chat_messages", 0);
      return AuthRoutes.ok(r);
    });

    // "ids": the notification ids, comma-separated or a JSON array; "is_read" 0 marks them unread.
    server.route("POST", "/api/read_notifications", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      List<String> ids = Arrays.asList(String.valueOf(req.field("ids")).replaceAll("[\\[\\]\" ]", "").split(","));
      int read = "0".equals(req.field("is_read")) ? 0 : 1;
      for (JsonObject n : mine(store, user)) if (ids.contains(AuthRoutes.str(n, "id"))) n.addProperty("read", read);
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/all_read_notifications", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      for (JsonObject n : mine(store, user)) n.addProperty("read", 1);
      return AuthRoutes.ok(new JsonObject());
    });
  }

  private static List<JsonObject> mine(Store store, JsonObject user) {
    return store.where("notifications", n -> AuthRoutes.str(n, "user_id").equals(AuthRoutes.str(user, "id")));
  }
}
