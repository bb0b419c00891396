// Part of the company server's stand-in (see stubserver.CompanyServer): an area's events calendar.
// The events ("events", each an event story with its "area_id" and "event_date_start") of the
// month and year asked for (the app counts months from 1), earliest first, each with its date's invitations; the area's event
// types and locations; a new or changed event with its location;
// an event date's invitations and its users' attendance, which its manager sets; an event cancelled by its author.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Locale;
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
      events.forEach(e -> list.add(withInvitations(store, e)));
      return AuthRoutes.ok(list);
    });

    // The kinds of event of the area ("event_types", each with its "area_id", "id", "title",
    // "color" and "icon_url").
    server.route("POST", "/api/event/event_types", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray list = new JsonArray();
      store.where("event_types", o -> AuthRoutes.str(o, "area_id").equals(req.field("area_id"))).forEach(list::add);
      return AuthRoutes.ok(list);
    });

    // The locations an event of the area may take place at ("event_locations", each with its
    // "area_id", "id", "title" and, when it has them, "latitude" and "longitude").
    server.route("POST", "/api/event/event_locations", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray list = new JsonArray();
      store.where("event_locations", o -> AuthRoutes.str(o, "area_id").equals(req.field("area_id"))).forEach(list::add);
      return AuthRoutes.ok(list);
    });

    // A new event of an area, or the event "story_id" changed: the form ("request") as the app
    // sends it (its title, UTC start and end, type, location, description, area, its group); the reply is the
    // event, its location kept as "event_location" (none for the app's "no location", id 0).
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
      event.addProperty("group_id", AuthRoutes.str(form, "area_id"));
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
      JsonObject location = form.has("location") && form.get("location").isJsonObject() ? form.getAsJsonObject("location") : null;
      if (location == null || "0".equals(AuthRoutes.str(location, "id"))) event.remove("event_location");
      else event.add("event_location", location);
      event.addProperty("can_join", form.has("can_join") && form.get("can_join").getAsBoolean() ? 1 : 0);
      // its one date takes the event's number; the coworkers it invites ("coworkers_invited", on an edit those
      // already invited) are that date's invitations
      if (!event.has("id_event_date")) event.addProperty("id_event_date", AuthRoutes.str(event, "id"));
      if (req.json().has("coworkers_invited") && req.json().get("coworkers_invited").isJsonArray()) {
        for (com.google.gson.JsonElement c : req.json().getAsJsonArray("coworkers_invited")) {
          JsonObject saved = event;
          if (!store.where("event_invitations", o -> AuthRoutes.str(o, "event_id").equals(AuthRoutes.str(saved, "event_id"))
              && AuthRoutes.str(o, "event_date_id").equals(AuthRoutes.str(saved, "id_event_date"))
              && AuthRoutes.str(o, "user_id").equals(AuthRoutes.str(c.getAsJsonObject(), "id"))).isEmpty()) continue;
          JsonObject invitation = new JsonObject();
          invitation.addProperty("event_id", AuthRoutes.str(event, "event_id"));
          invitation.addProperty("event_date_id", AuthRoutes.str(event, "id_event_date"));
          invitation.addProperty("user_id", AuthRoutes.str(c.getAsJsonObject(), "id"));
          invitation.addProperty("state_assistance", 0);
          store.insert("event_invitations", invitation);
        }
      }
      return AuthRoutes.ok(event);
    });

    // An event date's invitations ("event_invitations": event_id, event_date_id, user_id and
    // state_assistance 1 when the user attends), by the coworker's name text, a page at a time
    // (page and page_size, or the event's invitations list's page_num and max_results; the date as date_id).
    server.route("POST", "/api/event/event_invitations", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String query = String.valueOf(req.field("query")).replace("null", "").toLowerCase(Locale.ROOT);
      int page = Integer.parseInt(req.field("page") != null ? req.field("page") : req.field("page_num"));
      int size = Integer.parseInt(req.field("page_size") != null ? req.field("page_size") : req.field("max_results"));
      List<JsonObject> found = store.where("event_invitations", o -> sameDate(o, req)
          && name(coworker(store, AuthRoutes.str(o, "user_id"))).toLowerCase(Locale.ROOT).contains(query));
      JsonArray list = new JsonArray();
      for (JsonObject o : found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size()))) {
        list.add(invitation(store, o));
      }
      JsonObject r = new JsonObject();
      r.addProperty("total_invitations", found.size());
      r.addProperty("page", page);
      r.addProperty("per_page", size);
      r.add("invitations", list);
      return AuthRoutes.ok(r);
    });

    // A user's attendance of an event date set by its manager: type 3 (or 2, the user's code read)
    // confirms it, 0 takes it back; an uninvited user confirmed is invited. The answer's type (1
    // confirmed, 3 already confirmed, 2 not attending) with its message. The date is
    // "event_date_id" (the attendance screen) or "calendar_id" (the event's QR code read by the user).
    server.route("POST", "/api/event/add_assistance", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String userId = req.field("user_id") != null ? req.field("user_id") : req.field("coworker_id");
      String type = req.field("assistance_type") != null ? req.field("assistance_type") : req.field("type");
      String date = req.field("event_date_id") != null ? req.field("event_date_id") : req.field("calendar_id");
      List<JsonObject> found = store.where("event_invitations", o -> AuthRoutes.str(o, "event_id").equals(req.field("event_id"))
          && AuthRoutes.str(o, "event_date_id").equals(date) && userId.equals(AuthRoutes.str(o, "user_id")));
      JsonObject invitation = found.isEmpty() ? null : found.get(0);
      boolean attends = !"0".equals(type);
      JsonObject answer = new JsonObject();
      int answerType = !attends ? 2 : invitation != null && "1".equals(AuthRoutes.str(invitation, "state_assistance")) ? 3 : 1;
      answer.addProperty("type", answerType);
      answer.addProperty("msg", answerType == 1 ? "Attendance confirmed" : answerType == 3 ? "Attendance already confirmed" : "Attendance removed");
      if (invitation == null) {
        invitation = new JsonObject();
        invitation.addProperty("event_id", req.field("event_id"));
        invitation.addProperty("event_date_id", date);
        invitation.addProperty("user_id", userId);
        store.insert("event_invitations", invitation);
      }
      invitation.addProperty("state_assistance", attends ? 1 : 0);
      return AuthRoutes.ok(answer);
    });

    // The event ("story_id", its "event_id") cancelled by its author: all of it ("is_invited" true)
    // or its date "calendar_id".
    server.route("POST", "/api/event/edit_event", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject event = store.find("events", "event_id", String.valueOf(req.field("story_id")));
      if (event == null || !AuthRoutes.str(event, "user_id").equals(AuthRoutes.str(user, "id"))) return AuthRoutes.refuse(0, "No such event of yours");
      if ("true".equals(req.field("is_invited")) || AuthRoutes.str(event, "id_event_date").equals(req.field("calendar_id"))) {
        event.addProperty("cancelled", 1);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // The company's users whom an event's manager may add, by name text: {"users": {"coworkers": [...]}}.
    server.route("POST", "/api/event/available_users", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String filter = String.valueOf(req.field("filter")).replace("null", "").toLowerCase(Locale.ROOT);
      JsonArray list = new JsonArray();
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(user, "company_id")))) {
        if (name(u).toLowerCase(Locale.ROOT).contains(filter)) list.add(coworker(store, AuthRoutes.str(u, "id")));
      }
      JsonObject users = new JsonObject();
      users.add("coworkers", list);
      JsonObject r = new JsonObject();
      r.add("users", users);
      return AuthRoutes.ok(r);
    });

    // The ids of an event date's invited users: {"invitations": [...]}.
    server.route("POST", "/api/event/simple_event_invitations", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray ids = new JsonArray();
      store.where("event_invitations", o -> sameDate(o, req)).forEach(o -> ids.add(AuthRoutes.str(o, "user_id")));
      JsonObject r = new JsonObject();
      r.add("invitations", ids);
      return AuthRoutes.ok(r);
    });
  }

  /** An event as the app's story, with its date's invitations (id, state_assistance, state, coworker);
   * one without a location has an empty "event_location" (no id), as the app's event form reads it. */
  static JsonObject withInvitations(Store store, JsonObject event) {
    JsonObject story = event.deepCopy();
    if (!story.has("event_location")) story.add("event_location", new JsonObject());
    JsonArray invitations = new JsonArray();
    for (JsonObject o : store.where("event_invitations", o -> AuthRoutes.str(o, "event_id").equals(AuthRoutes.str(event, "event_id"))
        && AuthRoutes.str(o, "event_date_id").equals(AuthRoutes.str(event, "id_event_date")))) {
      invitations.add(invitation(store, o));
    }
    story.add("invitations", invitations);
    return story;
  }

  private static JsonObject invitation(Store store, JsonObject o) {
    JsonObject i = new JsonObject();
    i.addProperty("id", AuthRoutes.str(o, "id"));
    i.addProperty("state_assistance", o.has("state_assistance") ? o.get("state_assistance").getAsInt() : 0);
    i.addProperty("state", o.has("state") ? AuthRoutes.str(o, "state") : String.valueOf(i.get("state_assistance").getAsInt()));
    i.add("coworker", coworker(store, AuthRoutes.str(o, "user_id")));
    return i;
  }

  private static boolean sameDate(JsonObject invitation, CompanyServer.Request req) {
    return AuthRoutes.str(invitation, "event_id").equals(req.field("event_id"))
        && AuthRoutes.str(invitation, "event_date_id").equals(req.field("event_date_id") != null ? req.field("event_date_id") : req.field("date_id"));
  }

  private static String name(JsonObject user) {
    return user == null ? "" : (AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname")).trim();
  }

  /** A company user as the app's coworker. */
  private static JsonObject coworker(Store store, String id) {
    JsonObject u = store.find("users", "id", id);
    JsonObject c = new JsonObject();
    c.addProperty("id", id);
    for (String k : new String[] {"name", "lastname", "image"}) {
      if (u != null && u.has(k)) c.add(k, u.get(k));
    }
    return c;
  }
}
