// Part of the company server's stand-in (see stubserver.CompanyServer): the platform's files and
// logs. The server experiments file is answered from the store's "server_experiments" object; the
// developer-mode (ydev) logs the app sends are kept in "ydev_logs".
package stubserver.routes;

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
      JsonObject r = new JsonObject();
      r.addProperty("status", 1);
      r.addProperty("msg", "");
      return CompanyServer.Reply.ok(r);
    });
  }
}
