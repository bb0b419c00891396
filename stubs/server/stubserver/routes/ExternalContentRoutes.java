// Part of the company server's stand-in (see stubserver.CompanyServer): the visits to the company's
// external contents (/api/external-content/log_visit, the session's "session_id" and the
// "external_content_id" opened), kept in the store's "external_content_visits" (user_id,
// external_content_id).
package stubserver.routes;

import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class ExternalContentRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/external-content/log_visit", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject visit = new JsonObject();
      visit.addProperty("user_id", AuthRoutes.str(user, "id"));
      visit.addProperty("external_content_id", String.valueOf(req.field("external_content_id")));
      store.insert("external_content_visits", visit);
      return AuthRoutes.ok(new JsonObject());
    });
  }
}
