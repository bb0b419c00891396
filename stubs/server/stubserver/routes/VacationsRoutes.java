// Part of the company server's stand-in (see stubserver.CompanyServer): the vacations calendar
// (ticket get_calendar) of the session's user for a year, built from the store's
// "vacation_requests": the requested days, the approved and pending counts against the user's
// "vacation_days", a summary and the colour legend of the request states.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import stubserver.CompanyServer;
import stubserver.Store;

public final class VacationsRoutes implements CompanyServer.Routes {

  static final String[][] STATES = {{"0", "Requested", "#FB8C00"}, {"1", "Approved", "#43A047"}, {"2", "Rejected", "#E53935"}};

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
      for (JsonObject r : store.where("vacation_requests", x -> AuthRoutes.str(x, "user_id").equals(uid)
          && AuthRoutes.str(x, "start_date").startsWith(year))) {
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
