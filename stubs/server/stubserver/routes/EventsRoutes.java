// Part of the company server's stand-in (see stubserver.CompanyServer): an area's events calendar.
// The events ("events", each an event story with its "area_id" and "event_date_start") of the
// month and year asked for (the app counts months from 1), earliest first; a new or changed event.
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

    // A new event of an area, or the event "story_id" changed: the form ("request") as the app
    // sends it (its title, UTC start and end, type, description, area); the reply is the event.
    server.route("POST", "/api/event/add_event", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject form = req.json().has("request") && req.json().get("request").isJsonObject() ? req.json().getAsJsonObject("request") : null;
      if (form == null || AuthRoutes.str(form, "title").isEmpty() || AuthRoutes.str(form, "start_date").isEmpty()) return AuthRoutes.refuse(0, "No event");
      String id = String.valueOf(req.field("story_id"));
      JsonObject event = "null".equals(id) || id.isEmpty() ? null : store.find("events", "id", id);
      if (event == null) {
        event = new JsonObject();
        event.addProperty("category_type", 10);
        event.addProperty("id_usuario", AuthRoutes.str(user, "id"));
        event.addProperty("user_id", AuthRoutes.str(user, "id"));
        event.addProperty("user_name", (AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname")).trim());
        store.insert("events", event);
        event.addProperty("event_id", AuthRoutes.str(event, "id"));
      }
      event.addProperty("area_id", AuthRoutes.str(form, "area_id"));
      event.addProperty("title", AuthRoutes.str(form, "title"));
      event.addProperty("text", AuthRoutes.str(form, "description"));
      event.addProperty("event_date_start", AuthRoutes.str(form, "start_date"));
      event.addProperty("event_date_finish", AuthRoutes.str(form, "end_date"));
      // the type the user chose ("event_types"); none chosen (id 0) shows in a neutral grey
      JsonObject type = store.find("event_types", "id", AuthRoutes.str(form, "event_type_id"));
      if (type == null) {
        type = new JsonObject();
        type.addProperty("id", AuthRoutes.str(form, "event_type_id"));
        type.addProperty("color", "#9E9E9E");
      }
      event.add("event_type", type);
      event.addProperty("can_join", form.has("can_join") && form.get("can_join").getAsBoolean() ? 1 : 0);
      return AuthRoutes.ok(event);
    });
  }
}
