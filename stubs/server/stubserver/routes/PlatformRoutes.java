// Part of the company server's stand-in (see stubserver.CompanyServer): the platform's files and
// logs. The server experiments file is answered from the store's "server_experiments" object.
package stubserver.routes;

import stubserver.CompanyServer;
import stubserver.Store;

public final class PlatformRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("GET", "/storage/resources/default_server_experiments.json",
        req -> CompanyServer.Reply.ok(store.object("server_experiments")));
  }
}
