// Part of the company server's stand-in (see stubserver.CompanyServer): the platform's files and
// logs. The server experiments file is answered from the store's "server_experiments" object; the
// developer-mode (ydev) logs the app sends are kept in "ydev_logs", the wall visualisations in
// "wall_visualizations".
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class PlatformRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("GET", "/storage/resources/default_server_experiments.json",
        req -> CompanyServer.Reply.ok(store.object("server_experiments")));

    server.route("POST", "/api/ydev/create_log", req -> {
      store.insert("ydev_logs", req.json());
      return accepted();
    });

    server.route("POST", "/api/wall_visualizations", req -> {
      for (JsonElement v : req.json().getAsJsonArray("visualizations")) store.all("wall_visualizations").add(v);
      return accepted();
    });
  }

  private static CompanyServer.Reply accepted() {
    JsonObject r = new JsonObject();
    r.addProperty("status", 1);
    r.addProperty("msg", "");
    return CompanyServer.Reply.ok(r);
  }
}
