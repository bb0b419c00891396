// Part of the company server's stand-in (see stubserver.CompanyServer): the user's notifications
// list and marking them read or unread (chat notifications too), answered from the store.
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

    CompanyServer.Handler list = req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray read = new JsonArray();
      JsonArray unread = new JsonArray();
      for (JsonObject n : mine(store, user)) (n.get("read").getAsInt() == 1 ? read : unread).add(n);
      JsonObject r = new JsonObject();
      r.add("read", read);
      r.add("unread", unread);
      r.addProperty("total_unread", unread.size());
      r.addProperty("total_unread_chat_messages", ChatRoutes.unread(store, user));
      return AuthRoutes.ok(r);
    };
    server.route("POST", "/api/list_notifications", list);

    // "ids": the notification ids, comma-separated or a JSON array; "is_read" their state as the
    // app shows it, which turns over (read ones become unread); the answer is the list as it is now.
    server.route("POST", "/api/read_notifications", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      List<String> ids = Arrays.asList(String.valueOf(req.field("ids")).replaceAll("[\\[\\]\" ]", "").split(","));
      int read = isRead(req.field("is_read")) ? 0 : 1;
      for (JsonObject n : mine(store, user)) if (ids.contains(AuthRoutes.str(n, "id"))) n.addProperty("read", read);
      return list.handle(req);
    });

    // A chat notification (types 4 and 5) opened or marked: "feed_id" the notification, "type" its
    // state as the app shows it, turned over as above; the answer is the list as it is now.
    server.route("POST", "/api/chat/read_chat_notification", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      int read = isRead(req.field("type")) ? 0 : 1;
      for (JsonObject n : mine(store, user)) if (AuthRoutes.str(n, "id").equals(req.field("feed_id"))) n.addProperty("read", read);
      return list.handle(req);
    });

    // Every notification of the user read; the answer is the list as it is now.
    server.route("POST", "/api/all_read_notifications", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      for (JsonObject n : mine(store, user)) n.addProperty("read", 1);
      return list.handle(req);
    });
  }

  private static boolean isRead(String state) {
    return "true".equals(state) || "1".equals(state);
  }

  private static List<JsonObject> mine(Store store, JsonObject user) {
    return store.where("notifications", n -> AuthRoutes.str(n, "user_id").equals(AuthRoutes.str(user, "id")));
  }
}
