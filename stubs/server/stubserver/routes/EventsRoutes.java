// Part of the company server's stand-in (see stubserver.CompanyServer): an area's events calendar.
// The events ("events", each an event story with its "area_id" and "event_date_start") of the
// month and year asked for (the app counts months from 1), earliest first.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class EventsRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/event/events", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String area = String.valueOf(req.field("area_id"));
      int month = Integer.parseInt(String.valueOf(req.field("month")));
      String prefix = String.format("%s-%02d", req.field("year"), month);
      List<JsonObject> events = store.where("events", o -> area.equals(AuthRoutes.str(o, "area_id"))
          && AuthRoutes.str(o, "event_date_start").startsWith(prefix));
      events.sort((a, b) -> AuthRoutes.str(a, "event_date_start").compareTo(AuthRoutes.str(b, "event_date_start")));
      JsonArray list = new JsonArray();
      events.forEach(list::add);
      return AuthRoutes.ok(list);
    });
  }
}
