// Part of the company server's stand-in (see stubserver.CompanyServer): the working hours routes.
// The introduction's cards ("working_hours_cards") are read from the store for the session whose
// id the app sends as the whole request body. The user's worked intervals ("working_hours_intervals",
// each with its "user_id") are listed page by page, newest day first, limited to a day range when
// one is given (or summed up a day or a week a row, worked and planned, for the daily and weekly lists), and removed by id; planned registrations are stored in "working_hours_planned".
// The status is built from them: the newest interval (open while its date_out is empty), today's
// worked seconds, the last exit and the company's "working_hours_config"; a registration (column 0
// entry, 1 exit) opens an interval or closes the one it names, at the time the user chose or else
// the server's UTC time; a record's dialog gets the status of the interval it names. The user's
// weekly timeslots ("working_hours_timeslots") join the config; the moods the user picks as the
// day starts or ends are kept in "working_hours_moods". An incidence's supporting file is kept in
// "working_hours_attachments".
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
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

    server.route("POST", "/api/working_hours/status", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject status = status(store, AuthRoutes.str(user, "id"));
      // a record's dialog asks for the status of its interval ("working_hour_id")
      JsonObject named = store.find("working_hours_intervals", "id", String.valueOf(req.field("working_hour_id")));
      if (named != null && AuthRoutes.str(user, "id").equals(AuthRoutes.str(named, "user_id"))) status.add("interval", named);
      return AuthRoutes.ok(status);
    });

    server.route("POST", "/api/working_hours/add_interval", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      // the time the user chose ("calendar", the device's calendar fields), else the server's
      String now = req.json().has("calendar") && req.json().get("calendar").isJsonObject() ? chosen(req.json().getAsJsonObject("calendar")) : now();
      if ("1".equals(req.field("column"))) {
        JsonObject open = store.find("working_hours_intervals", "id", String.valueOf(req.field("interval_id")));
        if (open == null || !uid.equals(AuthRoutes.str(open, "user_id"))) return AuthRoutes.refuse(0, "No interval");
        open.addProperty("date_out", now);
        open.addProperty("duration", seconds(now) - seconds(AuthRoutes.str(open, "date_in")));
      } else {
        JsonObject interval = new JsonObject();
        interval.addProperty("user_id", uid);
        interval.addProperty("day", now.substring(0, 10));
        interval.addProperty("date_in", now);
        interval.addProperty("date_out", "");
        interval.addProperty("allow_edit", true);
        store.insert("working_hours_intervals", interval);
        interval.addProperty("id", AuthRoutes.str(interval, "id"));
      }
      return AuthRoutes.ok(status(store, uid));
    });

    // The mood the user picks as the working day starts (mood_type 0) or ends (1): its icon_type
    // (1 happy, 2 normal, 3 sad) and the interval's day, kept in "working_hours_moods".
    server.route("POST", "/api/working_hours/add_mood", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject mood = new JsonObject();
      mood.addProperty("user_id", AuthRoutes.str(user, "id"));
      for (String k : new String[] {"mood_type", "icon_type", "day"}) mood.addProperty(k, req.field(k));
      store.insert("working_hours_moods", mood);
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/working_hours/intervals", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      String from = req.field("start_date");
      String to = req.field("end_date");
      List<JsonObject> mine = store.where("working_hours_intervals", o -> uid.equals(AuthRoutes.str(o, "user_id"))
          && (from == null || from.isEmpty() || AuthRoutes.str(o, "day").compareTo(from) >= 0)
          && (to == null || to.isEmpty() || AuthRoutes.str(o, "day").compareTo(to) <= 0));
      mine.sort((a, b) -> AuthRoutes.str(b, "date_in").compareTo(AuthRoutes.str(a, "date_in")));
      if ("1".equals(req.field("type")) || "2".equals(req.field("type"))) {
        // the daily (1) or weekly (2) summary: one row a day or ISO week with the seconds worked
        // ("total") and those the user's timeslots plan ("day_duration", "week_duration")
        boolean weekly = "2".equals(req.field("type"));
        JsonArray slots = config(store, uid).getAsJsonArray("timeslots");
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject o : mine) {
          java.time.LocalDate date = java.time.LocalDate.parse(AuthRoutes.str(o, "day"));
          int week = date.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR);
          int year = date.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR);
          JsonObject row = rows.computeIfAbsent(weekly ? year + "-" + week : date.toString(), k -> {
            JsonObject r = new JsonObject();
            long planned = 0;
            for (int i = 0; i < slots.size(); i++) {
              JsonObject slot = slots.get(i).getAsJsonObject();
              if (weekly || AuthRoutes.str(slot, "weekday").equals(String.valueOf(date.getDayOfWeek().getValue() % 7))) planned += slot.get("duration").getAsLong();
            }
            if (weekly) {
              r.addProperty("week", week);
              r.addProperty("year", year);
            } else {
              r.addProperty("day", date.toString());
            }
            r.addProperty(weekly ? "week_duration" : "day_duration", planned);
            r.addProperty("total", 0L);
            return r;
          });
          row.addProperty("total", row.get("total").getAsLong() + (o.has("duration") ? o.get("duration").getAsLong() : 0L));
        }
        mine = new java.util.ArrayList<>(rows.values());
      }
      int size = Integer.parseInt(req.field("page_size") == null ? "50" : req.field("page_size"));
      int page = Integer.parseInt(req.field("page") == null ? "0" : req.field("page"));
      JsonArray intervals = new JsonArray();
      for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) intervals.add(mine.get(i));
      JsonObject r = new JsonObject();
      r.add("intervals", intervals);
      return AuthRoutes.ok(r);
    });

    server.route("POST", "/api/working_hours/remove_interval", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject interval = store.find("working_hours_intervals", "id", String.valueOf(req.field("interval_id")));
      if (interval == null || !AuthRoutes.str(user, "id").equals(AuthRoutes.str(interval, "user_id"))) {
        return AuthRoutes.refuse(0, "No interval");
      }
      store.all("working_hours_intervals").remove(interval);
      return AuthRoutes.ok(new JsonObject());
    });

    // The user's weekly schedule ("working_hours_timeslots", each with its "user_id"): a weekday
    // switched on gets a 09:00-17:00 timeslot when it has none, switched off loses its timeslots;
    // timeslots saved replace those of their weekdays; one removed by id; all reset. Each answers
    // with the user's config.
    server.route("POST", "/api/working_hours/weekday", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      String day = String.valueOf(req.field("day"));
      List<JsonObject> slots = store.where("working_hours_timeslots", o -> uid.equals(AuthRoutes.str(o, "user_id")) && day.equals(AuthRoutes.str(o, "weekday")));
      if ("1".equals(req.field("active")) && slots.isEmpty()) {
        JsonObject slot = new JsonObject();
        slot.addProperty("user_id", uid);
        slot.addProperty("weekday", Integer.parseInt(day));
        slot.addProperty("hour_in", "09:00");
        slot.addProperty("hour_out", "17:00");
        slot.addProperty("duration", 8 * 3600);
        store.insert("working_hours_timeslots", slot);
      } else if (!"1".equals(req.field("active"))) {
        slots.forEach(store.all("working_hours_timeslots")::remove);
      }
      return configReply(store, uid);
    });

    server.route("POST", "/api/working_hours/add_timeslots", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      JsonArray sent = req.json().has("timeslots") ? req.json().getAsJsonArray("timeslots") : new JsonArray();
      for (int i = 0; i < sent.size(); i++) {
        String day = AuthRoutes.str(sent.get(i).getAsJsonObject(), "weekday");
        store.where("working_hours_timeslots", o -> uid.equals(AuthRoutes.str(o, "user_id")) && day.equals(AuthRoutes.str(o, "weekday")))
            .forEach(store.all("working_hours_timeslots")::remove);
      }
      for (int i = 0; i < sent.size(); i++) {
        JsonObject slot = sent.get(i).getAsJsonObject().deepCopy();
        slot.remove("id");
        slot.addProperty("user_id", uid);
        // the server reckons the slot's length (one ending before it starts ends the next day)
        long length = seconds("2000-01-01 " + AuthRoutes.str(slot, "hour_out") + ":00") - seconds("2000-01-01 " + AuthRoutes.str(slot, "hour_in") + ":00");
        slot.addProperty("duration", length < 0 ? length + 24 * 3600 : length);
        store.insert("working_hours_timeslots", slot);
      }
      return configReply(store, uid);
    });

    server.route("POST", "/api/working_hours/remove_timeslot", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      JsonObject slot = store.find("working_hours_timeslots", "id", String.valueOf(req.field("id")));
      if (slot == null || !uid.equals(AuthRoutes.str(slot, "user_id"))) return AuthRoutes.refuse(0, "No timeslot");
      store.all("working_hours_timeslots").remove(slot);
      return configReply(store, uid);
    });

    server.route("POST", "/api/working_hours/reset_timeslots", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      store.where("working_hours_timeslots", o -> uid.equals(AuthRoutes.str(o, "user_id"))).forEach(store.all("working_hours_timeslots")::remove);
      return configReply(store, uid);
    });

    server.route("POST", "/api/working_hours/add_planned_intervals", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject planned = req.json();
      planned.remove("session_id");
      planned.addProperty("user_id", AuthRoutes.str(user, "id"));
      store.insert("working_hours_planned", planned);
      return AuthRoutes.ok(new JsonObject());
    });

    // An incidence's supporting file, by the "marking" of one of the user's intervals' incidences
    // (incidence_in or incidence_out): its data URI ("to_data_uri") kept in "working_hours_attachments"
    // and answered as "file"; attaching one sends the incidence for review (status "ENVIADO"),
    // removing it takes the status back.
    server.route("POST", "/api/working_hours/marking/attachment_incidence", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject kept = attachment(store, AuthRoutes.str(user, "id"), req.field("marking"));
      if (kept == null) return AuthRoutes.refuse(0, "No attachment");
      JsonObject r = new JsonObject();
      r.addProperty("file", AuthRoutes.str(kept, "file"));
      return AuthRoutes.ok(r);
    });

    server.route("POST", "/api/working_hours/marking/add_attachment_incidence", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      JsonObject incidence = incidence(store, uid, req.field("marking"));
      String file = req.field("to_data_uri");
      if (incidence == null || file == null || !file.contains(";base64,")) return AuthRoutes.refuse(0, "No incidence or file");
      JsonObject kept = attachment(store, uid, req.field("marking"));
      if (kept == null) {
        kept = new JsonObject();
        kept.addProperty("user_id", uid);
        kept.addProperty("marking", req.field("marking"));
        store.insert("working_hours_attachments", kept);
      }
      kept.addProperty("file", file);
      incidence.addProperty("status", "ENVIADO");
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/working_hours/marking/remove_attachment_incidence", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      JsonObject kept = attachment(store, uid, req.field("marking"));
      if (kept == null) return AuthRoutes.refuse(0, "No attachment");
      store.all("working_hours_attachments").remove(kept);
      JsonObject incidence = incidence(store, uid, req.field("marking"));
      if (incidence != null) incidence.addProperty("status", "");
      return AuthRoutes.ok(new JsonObject());
    });
  }

  /** The incidence of one of the user's intervals with this marking, or null. */
  private static JsonObject incidence(Store store, String uid, String marking) {
    for (JsonObject o : store.where("working_hours_intervals", i -> uid.equals(AuthRoutes.str(i, "user_id")))) {
      for (String side : new String[] {"incidence_in", "incidence_out"}) {
        if (o.has(side) && o.get(side).isJsonObject() && AuthRoutes.str(o.getAsJsonObject(side), "marking").equals(marking)) return o.getAsJsonObject(side);
      }
    }
    return null;
  }

  /** The file kept for the user's incidence with this marking, or null. */
  private static JsonObject attachment(Store store, String uid, String marking) {
    List<JsonObject> kept = store.where("working_hours_attachments", o -> uid.equals(AuthRoutes.str(o, "user_id")) && AuthRoutes.str(o, "marking").equals(marking));
    return kept.isEmpty() ? null : kept.get(0);
  }

  static JsonObject status(Store store, String uid) {
    List<JsonObject> mine = store.where("working_hours_intervals", o -> uid.equals(AuthRoutes.str(o, "user_id")));
    mine.sort((a, b) -> AuthRoutes.str(b, "date_in").compareTo(AuthRoutes.str(a, "date_in")));
    String today = now().substring(0, 10);
    long dayTotal = 0;
    String lastOut = "";
    for (JsonObject o : mine) {
      String out = AuthRoutes.str(o, "date_out");
      if (!out.isEmpty() && today.equals(AuthRoutes.str(o, "day"))) dayTotal += seconds(out) - seconds(AuthRoutes.str(o, "date_in"));
      if (!out.isEmpty() && out.compareTo(lastOut) > 0) lastOut = out;
    }
    JsonObject r = new JsonObject();
    if (!mine.isEmpty()) r.add("interval", mine.get(0));
    boolean open = !mine.isEmpty() && AuthRoutes.str(mine.get(0), "date_out").isEmpty();
    r.addProperty("introduction", open ? 1 : 0);
    r.addProperty("day_total", dayTotal);
    r.addProperty("last_date_out", lastOut);
    r.add("config", config(store, uid));
    return r;
  }

  /** The company's working hours config with the user's timeslots. */
  private static JsonObject config(Store store, String uid) {
    JsonObject config = store.object("working_hours_config").deepCopy();
    JsonArray slots = new JsonArray();
    store.where("working_hours_timeslots", o -> uid.equals(AuthRoutes.str(o, "user_id"))).forEach(slots::add);
    config.add("timeslots", slots);
    return config;
  }

  private static CompanyServer.Reply configReply(Store store, String uid) {
    JsonObject r = new JsonObject();
    r.add("config", config(store, uid));
    return AuthRoutes.ok(r);
  }

  private static String now() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(new Date());
  }

  /** The "yyyy-MM-dd HH:mm:ss" of a calendar's fields as the app sends them (month from 0). */
  private static String chosen(JsonObject c) {
    return String.format("%04d-%02d-%02d %02d:%02d:%02d", c.get("year").getAsInt(), c.get("month").getAsInt() + 1,
        c.get("dayOfMonth").getAsInt(), c.get("hourOfDay").getAsInt(), c.get("minute").getAsInt(), c.get("second").getAsInt());
  }

  private static long seconds(String date) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return f.parse(date).getTime() / 1000;
    } catch (java.text.ParseException e) {
      return 0;
    }
  }
}
