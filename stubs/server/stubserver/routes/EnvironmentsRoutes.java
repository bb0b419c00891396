// Part of the company server's stand-in (see stubserver.CompanyServer): the dev environments service
// that the login screen's hosts panel lists. The servers ("dev_environments": id, tag, url) are read
// from the store; the answer is the bare list of those of the asked tag (dev, pre, pro).
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;

public final class EnvironmentsRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    server.route("GET", "/api/v1/dev_environments", req -> {
      String tag = req.query.getOrDefault("tag", "");
      JsonArray list = new JsonArray();
      for (JsonObject e : server.store.where("dev_environments", x -> AuthRoutes.str(x, "tag").equals(tag))) {
        JsonObject item = new JsonObject();
        item.addProperty("id", AuthRoutes.str(e, "id"));
        item.addProperty("url", AuthRoutes.str(e, "url"));
        list.add(item);
      }
      return new CompanyServer.Reply(200, list.toString());
    });
  }
}
