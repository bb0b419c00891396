// Part of the company server's stand-in (see stubserver.CompanyServer): a group's multimedia
// (/api/multimedia_sent: the pictures and documents sent to the area "area_id", newest first, page
// "page" of "page_size" items), answered from the store's "multimedia".
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class MultimediaRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/multimedia_sent", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      String area = String.valueOf(req.field("area_id"));
      int page = number(req.field("page"), 0);
      int size = Math.max(1, number(req.field("page_size"), 20));
      List<JsonObject> sent = store.where("multimedia", m -> AuthRoutes.str(m, "area_id").equals(area));
      sent.sort(Comparator.comparing((JsonObject m) -> AuthRoutes.str(m, "date")).reversed());
      JsonArray items = new JsonArray();
      sent.stream().skip((long) page * size).limit(size).forEach(items::add);
      JsonObject r = new JsonObject();
      r.addProperty("page", page);
      r.addProperty("per_page", size);
      r.addProperty("total_pages", (sent.size() + size - 1) / size);
      r.add("multimedia_content", items);
      return AuthRoutes.ok(r);
    });
  }

  private static int number(String value, int otherwise) {
    try {
      return value == null ? otherwise : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }
}
