// Part of the company server's stand-in (see stubserver.CompanyServer): the vacations calendar
// (ticket get_calendar) of the session's user for a year, built from the store's
// "vacation_requests" (each the ticket, "guid" of "id_ticketcategory", it was asked with, whose state follows the ticket's) and the requests the user sent through a vacations category's form (a ticket
// of a category of type 7, whose fields name the request's member they fill; its state follows the ticket's too): the requested days, the approved and pending counts against the user's
// "vacation_days", a summary and the colour legend of the request states; the vacations comparison of
// an area's members in a month (/api/labor_user_comparative) and the years it offers (/api/get_active_calendars).
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import stubserver.CompanyServer;
import stubserver.Store;

public final class VacationsRoutes implements CompanyServer.Routes {

  static final String[][] STATES = {{"0", "Requested", "#FB8C00"}, {"1", "Approved", "#43A047"}, {"2", "Rejected", "#E53935"}, {"3", "Cancelled", "#9E9E9E"}};

  /** A request follows its ticket (by guid): the state named as the ticket's status, once an action changed it. */
  static void follow(Store store, JsonObject ticket) {
    JsonObject request = store.find("vacation_requests", "guid", AuthRoutes.str(ticket, "guid"));
    for (String[] s : STATES) if (request != null && s[1].equals(AuthRoutes.str(ticket, "statusname"))) request.addProperty("status", s[0]);
  }

  /** The user's tickets of the vacations categories (type 7) as requests: their answers by the fields' "request" member. */
  static java.util.List<JsonObject> sentRequests(Store store, String uid) {
    java.util.List<JsonObject> out = new java.util.ArrayList<>();
    for (JsonObject t : store.where("tickets", x -> uid.equals(AuthRoutes.str(x, "id_usuario")) && x.has("form_values"))) {
      JsonObject category = store.find("ticket_categories", "id_ticketcategory", AuthRoutes.str(t, "id_ticketcategory"));
      if (category == null || !"7".equals(AuthRoutes.str(category, "ticketcategory_type_id"))) continue;
      JsonObject r = new JsonObject();
      r.addProperty("guid", AuthRoutes.str(t, "guid"));
      r.addProperty("id_ticketcategory", AuthRoutes.str(t, "id_ticketcategory"));
      r.addProperty("user_id", uid);
      r.addProperty("status", "0");
      for (String[] s : STATES) if (s[1].equals(AuthRoutes.str(t, "statusname"))) r.addProperty("status", s[0]);
      r.addProperty("comment", "");
      r.addProperty("half_day", 0);
      for (com.google.gson.JsonElement a : t.getAsJsonArray("form_values")) {
        for (com.google.gson.JsonElement f : category.getAsJsonArray("fields")) {
          if (AuthRoutes.str(f.getAsJsonObject(), "id").equals(AuthRoutes.str(a.getAsJsonObject(), "field_id"))) {
            r.addProperty(AuthRoutes.str(f.getAsJsonObject(), "request"), AuthRoutes.str(a.getAsJsonObject(), "value"));
          }
        }
      }
      if (!AuthRoutes.str(r, "start_date").isEmpty() && !AuthRoutes.str(r, "end_date").isEmpty()) out.add(r);
    }
    return out;
  }

  /** A user's requests: the store's and those sent through a vacations category's form. */
  static java.util.List<JsonObject> requests(Store store, String uid) {
    java.util.List<JsonObject> all = new java.util.ArrayList<>(store.where("vacation_requests", x -> AuthRoutes.str(x, "user_id").equals(uid)));
    all.addAll(sentRequests(store, uid));
    return all;
  }

  static String[] state(JsonObject request) {
    for (String[] s : STATES) if (s[0].equals(AuthRoutes.str(request, "status"))) return s;
    return STATES[0];
  }

  static JsonObject person(JsonObject user) {
    JsonObject p = new JsonObject();
    p.addProperty("name", (AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname")).trim());
    p.addProperty("email", AuthRoutes.str(user, "email"));
    p.addProperty("image", AuthRoutes.str(user, "image"));
    p.addProperty("enabled", 1);
    return p;
  }

  static int days(JsonObject request) {
    LocalDate start = LocalDate.parse(AuthRoutes.str(request, "start_date"));
    LocalDate end = LocalDate.parse(AuthRoutes.str(request, "end_date"));
    return (int) (end.toEpochDay() - start.toEpochDay()) + 1;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/ticket/get_calendar", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      String year = req.field("year") == null || req.field("year").isEmpty()
          ? String.valueOf(LocalDate.now().getYear()) : req.field("year");
      JsonArray requests = new JsonArray();
      int approved = 0;
      int requested = 0;
      for (JsonObject r : requests(store, uid)) {
        if (!AuthRoutes.str(r, "start_date").startsWith(year)) continue;
        JsonObject day = r.deepCopy();
        day.remove("user_id");
        String status = AuthRoutes.str(r, "status");
        for (String[] s : STATES) {
          if (s[0].equals(status)) {
            day.addProperty("status_desc", s[1]);
            day.addProperty("color", s[2]);
          }
        }
        // the app's calendar day reads these two as booleans
        day.addProperty("half_day", AwardsRoutes.num(r, "half_day") == 1);
        day.addProperty("is_request", true);
        requests.add(day);
        if ("1".equals(status)) approved += days(r);
        if ("0".equals(status)) requested += days(r);
      }
      int total = user.has("vacation_days") ? user.get("vacation_days").getAsInt() : 0;
      JsonArray legend = new JsonArray();
      for (String[] s : STATES) {
        JsonObject item = new JsonObject();
        item.addProperty("name", s[1]);
        item.addProperty("color", s[2]);
        legend.add(item);
      }
      JsonArray resume = new JsonArray();
      String[][] counts = {{"Approved", String.valueOf(approved)}, {"Requested", String.valueOf(requested)},
          {"Pending", String.valueOf(total - approved - requested)}};
      for (String[] c : counts) {
        JsonObject item = new JsonObject();
        item.addProperty("name", c[0]);
        item.addProperty("value", c[1]);
        resume.add(item);
      }
      JsonArray years = new JsonArray();
      years.add(year);
      JsonObject out = new JsonObject();
      out.addProperty("days", total);
      out.addProperty("approved_days", approved);
      out.addProperty("requested_days", requested);
      out.addProperty("pending_days", total - approved - requested);
      out.addProperty("enjoyed_days", approved);
      out.addProperty("past_year_pending_days", 0);
      out.add("calendar", requests.deepCopy());
      out.add("requests", requests);
      out.add("years", years);
      out.add("resume", resume);
      out.add("legend", legend);
      return AuthRoutes.ok(out);
    });

    // The years the vacations comparison offers: this one and those of the company's requests.
    server.route("POST", "/api/get_active_calendars", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      java.util.TreeSet<String> years = new java.util.TreeSet<>();
      years.add(String.valueOf(LocalDate.now().getYear()));
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(user, "company_id")))) {
        for (JsonObject r : requests(store, AuthRoutes.str(u, "id"))) years.add(AuthRoutes.str(r, "start_date").substring(0, 4));
      }
      JsonArray list = new JsonArray();
      years.forEach(list::add);
      JsonObject out = new JsonObject();
      out.add("calendar_years", list);
      return AuthRoutes.ok(out);
    });

    // An area's vacations in a month ("area_id", "month" from 1, "year"): the user's own requests
    // ("calendar") against each other member's whose name holds "text_search" ("comparative", a
    // match a day of the month they are off).
    server.route("POST", "/api/labor_user_comparative", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      LocalDate from;
      try {
        from = LocalDate.of(Integer.parseInt(req.field("year")), Integer.parseInt(req.field("month")), 1);
      } catch (RuntimeException e) {
        return AuthRoutes.refuse(0, "No month");
      }
      LocalDate to = from.plusMonths(1).minusDays(1);
      String uid = AuthRoutes.str(user, "id");
      String area = req.field("area_id") == null ? "" : req.field("area_id");
      String text = req.field("text_search") == null ? "" : req.field("text_search").toLowerCase(java.util.Locale.ROOT);
      JsonObject out = new JsonObject();
      out.add("user", person(user));
      JsonArray calendar = new JsonArray();
      for (JsonObject r : requests(store, uid)) {
        JsonObject day = new JsonObject();
        day.addProperty("start_date", AuthRoutes.str(r, "start_date"));
        day.addProperty("end_date", AuthRoutes.str(r, "end_date"));
        day.addProperty("status", Integer.parseInt(AuthRoutes.str(r, "status")));
        day.addProperty("color", state(r)[2]);
        day.addProperty("status_desc", state(r)[1]);
        calendar.add(day);
      }
      out.add("calendar", calendar);
      JsonArray legend = new JsonArray();
      for (String[] s : STATES) {
        JsonObject item = new JsonObject();
        item.addProperty("name", s[1]);
        item.addProperty("color", s[2]);
        legend.add(item);
      }
      out.add("legend", legend);
      JsonArray others = new JsonArray();
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(user, "company_id"))
          && !AuthRoutes.str(u, "id").equals(uid))) {
        // a company area's members are all the company's users
        if (!area.isEmpty() && store.find("areas", "id", area) == null && !CoworkersRoutes.inGroup(u, area)) continue;
        JsonObject other = person(u);
        if (!AuthRoutes.str(other, "name").toLowerCase(java.util.Locale.ROOT).contains(text)) continue;
        JsonArray matches = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
          for (JsonObject r : requests(store, AuthRoutes.str(u, "id"))) {
            if (d.toString().compareTo(AuthRoutes.str(r, "start_date")) < 0 || d.toString().compareTo(AuthRoutes.str(r, "end_date")) > 0) continue;
            JsonObject match = new JsonObject();
            match.addProperty("date", d.toString());
            match.addProperty("status", AuthRoutes.str(r, "status"));
            match.addProperty("color", state(r)[2]);
            match.addProperty("info", state(r)[1]);
            matches.add(match);
            break;
          }
        }
        other.add("matches", matches);
        others.add(other);
      }
      out.add("comparative", others);
      return AuthRoutes.ok(out);
    });
  }
}
