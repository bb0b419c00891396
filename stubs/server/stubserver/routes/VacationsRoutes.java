// Part of the company server's stand-in (see stubserver.CompanyServer): the vacations calendar
// (ticket get_calendar) of the session's user for a year, built from the store's
// "vacation_requests" (each the ticket, "guid" of "id_ticketcategory", it was asked with) and the requests the user sent through a vacations category's form (a ticket
// of a category of type 7, whose fields name the request's member they fill): the requested days, the approved and pending counts against the user's
// "vacation_days", a summary and the colour legend of the request states.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import stubserver.CompanyServer;
import stubserver.Store;

public final class VacationsRoutes implements CompanyServer.Routes {

  static final String[][] STATES = {{"0", "Requested", "#FB8C00"}, {"1", "Approved", "#43A047"}, {"2", "Rejected", "#E53935"}};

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
      java.util.List<JsonObject> all = new java.util.ArrayList<>(store.where("vacation_requests", x -> AuthRoutes.str(x, "user_id").equals(uid)));
      all.addAll(sentRequests(store, uid));
      for (JsonObject r : all) {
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
  }
}
