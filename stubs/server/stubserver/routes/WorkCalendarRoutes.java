// Part of the company server's stand-in (see stubserver.CompanyServer): the work calendar route.
// The marked days ("work_calendar_days": id, color, name, date yyyy-MM-dd, info) and the legend
// ("work_calendar_legend": id, color, name) are read from the store; the answer holds the days of
// the month and year the app asks for and the years that have any day.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.TreeSet;
import stubserver.CompanyServer;
import stubserver.Store;

public final class WorkCalendarRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/working_hours/work_calendar", req -> {
      String month = req.field("month");
      String year = req.field("year");
      if (month == null || year == null) return AuthRoutes.refuse(0, "month and year are required");
      String prefix = String.format("%s-%02d-", year, Integer.parseInt(month));
      JsonArray days = new JsonArray();
      TreeSet<String> years = new TreeSet<>();
      for (JsonElement e : store.all("work_calendar_days")) {
        String date = e.getAsJsonObject().get("date").getAsString();
        years.add(date.substring(0, 4));
        if (date.startsWith(prefix)) days.add(e);
      }
      JsonArray yearList = new JsonArray();
      years.forEach(yearList::add);
      JsonObject r = new JsonObject();
      r.add("years", yearList);
      r.add("calendar", days);
      r.add("legend", store.all("work_calendar_legend"));
      return AuthRoutes.ok(r);
    });
  }
}
