// Part of the company server's stand-in (see stubserver.CompanyServer): the working hours routes.
// The introduction's cards ("working_hours_cards") are read from the store for the session whose
// id the app sends as the whole request body.
package stubserver.routes;

import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class WorkingHoursRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/working_hours/introduction", req -> {
      String sid = req.body == null ? "" : req.body.trim().replace("\"", "");
      if (store.find("sessions", "session_id", sid) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject r = new JsonObject();
      r.add("cards", store.all("working_hours_cards"));
      return AuthRoutes.ok(r);
    });
  }
}
