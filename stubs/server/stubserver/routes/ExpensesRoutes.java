// Part of the company server's stand-in (see stubserver.CompanyServer): the expenses and settlements
// routes. Cost centres (with their categories) are read from the store's "costcenters"; expenses and
// settlements are stored as the app sends them, each change logged. An expense is a draft (status
// 0) until its owner sends it (1); a manager (listed in "expense_managers") approves (2) or
// rejects (3) it. The actions offered follow the app's codes: 0 approve, 1 reject, 2 remove from
// the settlement, 3 add to the settlement, 4 edit, 5 send.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.CompanyServer.Request;
import stubserver.Store;

import java.time.LocalDate;
import java.time.LocalDateTime;

public final class ExpensesRoutes implements CompanyServer.Routes {

  static boolean isManager(Store store, JsonObject user) {
    return store.find("expense_managers", "user_id", AuthRoutes.str(user, "id")) != null;
  }

  static void log(JsonObject item, JsonObject user, String description) {
    if (!item.has("change_log")) item.add("change_log", new JsonArray());
    JsonObject entry = new JsonObject();
    entry.addProperty("user_name", AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname"));
    entry.addProperty("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
    entry.addProperty("description", description);
    item.getAsJsonArray("change_log").add(entry);
  }

  /** The expense as the viewer sees it, with the actions the viewer may take. */
  static JsonObject view(Store store, JsonObject expense, JsonObject viewer) {
    JsonObject e = expense.deepCopy();
    e.remove("user_id");
    JsonObject owner = store.find("users", "id", AuthRoutes.str(expense, "user_id"));
    JsonObject user = new JsonObject();
    user.addProperty("id", AuthRoutes.str(owner, "id"));
    user.addProperty("name", AuthRoutes.str(owner, "name") + " " + AuthRoutes.str(owner, "lastname"));
    e.add("user", user);
    // the amounts are in the cost centre's currency
    if (!e.has("currency") && e.has("costcenter")) {
      JsonObject currency = new JsonObject();
      currency.addProperty("id", AuthRoutes.str(e.getAsJsonObject("costcenter"), "currency_name"));
      currency.addProperty("symbol", AuthRoutes.str(e.getAsJsonObject("costcenter"), "currency_name"));
      e.add("currency", currency);
    }
    JsonArray actions = new JsonArray();
    int status = AwardsRoutes.num(expense, "status");
    boolean mine = AuthRoutes.str(expense, "user_id").equals(AuthRoutes.str(viewer, "id"));
    if (mine && status == 0) {
      actions.add(expense.has("settlement") ? "2" : "3");
      actions.add("4");
      actions.add("5");
    } else if (!mine && status == 1 && isManager(store, viewer)) {
      actions.add("0");
      actions.add("1");
    }
    e.add("actions", actions);
    e.addProperty("is_costcenter_manager", isManager(store, viewer) ? 1 : 0);
    e.addProperty("is_settlement_manager", isManager(store, viewer) ? 1 : 0);
    return e;
  }

  /** The settlement as the viewer sees it: its owner may send a draft (5), a manager approve (0) or reject (1) a sent one. */
  static JsonObject settlementView(Store store, JsonObject settlement, JsonObject viewer) {
    JsonObject s = settlement.deepCopy();
    JsonArray actions = new JsonArray();
    int status = AwardsRoutes.num(settlement, "status");
    boolean mine = AuthRoutes.str(settlement, "user_id").equals(AuthRoutes.str(viewer, "id"));
    if (mine && status == 0) {
      actions.add("5");
    } else if (!mine && status == 1 && isManager(store, viewer)) {
      actions.add("0");
      actions.add("1");
    }
    s.add("actions", actions);
    return s;
  }

  /** One item under [key] in the app's envelope (its item parsers read the expense or settlement there). */
  static Reply one(String key, JsonObject item) {
    JsonObject out = new JsonObject();
    out.addProperty("status", 1);
    out.addProperty("msg", "");
    out.add(key, item);
    return Reply.ok(out);
  }

  /** A filter member: from the "filter" object the app sends (ExpenseFilter's fields), else a plain field. */
  static String filterField(Request req, String field, String plain) {
    JsonObject sent = req.json();
    if (sent.has("filter") && sent.get("filter").isJsonObject()) {
      JsonObject f = sent.getAsJsonObject("filter");
      if (!f.has(field) || f.get(field).isJsonNull()) return null;
      return f.get(field).isJsonObject() ? AuthRoutes.str(f.getAsJsonObject(field), "key") : f.get(field).getAsString();
    }
    return req.field(plain);
  }

  static boolean matches(JsonObject e, Request req) {
    String text = filterField(req, "text", "text");
    if (text != null && !text.isEmpty() && !AuthRoutes.str(e, "observations").toLowerCase().contains(text.toLowerCase())
        && !AuthRoutes.str(e, "location").toLowerCase().contains(text.toLowerCase())) return false;
    String cc = filterField(req, "costCenter", "costcenter_id");
    if (cc != null && !cc.isEmpty() && !(e.has("costcenter") && AuthRoutes.str(e.getAsJsonObject("costcenter"), "id").equals(cc))) return false;
    String cat = filterField(req, "category", "category_id");
    if (cat != null && !cat.isEmpty() && !(e.has("category") && AuthRoutes.str(e.getAsJsonObject("category"), "id").equals(cat))) return false;
    String from = filterField(req, "dateFrom", "date_from");
    if (from != null && !from.isEmpty() && AuthRoutes.str(e, "date").compareTo(from) < 0) return false;
    String to = filterField(req, "dateTo", "date_to");
    return to == null || to.isEmpty() || AuthRoutes.str(e, "date").compareTo(to) <= 0;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/expenses/costcenters", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject out = new JsonObject();
      out.add("costcenters", store.all("costcenters"));
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/expenses/resume", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      JsonObject out = new JsonObject();
      out.addProperty("show_my_expenses", 1);
      String open = "";
      for (JsonObject s : store.where("settlements", x -> AuthRoutes.str(x, "user_id").equals(userId) && AwardsRoutes.num(x, "status") == 0)) {
        open = AuthRoutes.str(s, "id");
      }
      out.addProperty("current_settlement_id", open);
      boolean manager = isManager(store, user);
      out.addProperty("show_expenses_manager", manager ? 1 : 0);
      out.addProperty("expenses_manager_count", manager ? store.where("expenses", x -> AwardsRoutes.num(x, "status") == 1
          && !AuthRoutes.str(x, "user_id").equals(userId)).size() : 0);
      out.addProperty("show_settlement_manager", manager ? 1 : 0);
      out.addProperty("settlement_manager_count", manager ? store.where("settlements", x -> AwardsRoutes.num(x, "status") == 1
          && !AuthRoutes.str(x, "user_id").equals(userId)).size() : 0);
      return DigitalSignRoutes.flat(out);
    });

    // type 0: the user's own expenses; type 1: those the manager has to review (the dashboard's tabs).
    server.route("POST", "/api/expenses/list_expenses", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      boolean own = !"1".equals(req.field("type") != null ? req.field("type") : req.field("status"));
      // the settlement's expenses: "expense_id" from the expenses list, "expense" from the add-settlement screen
      String settlementId = req.field("settlement_id") != null ? req.field("settlement_id")
          : req.field("expense_id") != null ? req.field("expense_id") : req.field("expense");
      // the add-settlement screen's status 0: the user's drafts in no settlement yet
      boolean available = "0".equals(req.field("status"));
      JsonArray list = new JsonArray();
      for (JsonObject e : store.where("expenses", x -> own ? AuthRoutes.str(x, "user_id").equals(userId)
          : isManager(store, user) && AwardsRoutes.num(x, "status") == 1 && !AuthRoutes.str(x, "user_id").equals(userId))) {
        if (settlementId != null && !settlementId.isEmpty()
            && !(e.has("settlement") && AuthRoutes.str(e.getAsJsonObject("settlement"), "id").equals(settlementId))) continue;
        if (available && (e.has("settlement") || AwardsRoutes.num(e, "status") != 0)) continue;
        if (matches(e, req)) list.add(view(store, e, user));
      }
      JsonObject out = new JsonObject();
      out.add("expenses", list);
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/expenses/expense", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject e = store.find("expenses", "id", String.valueOf(req.field("expense_id")));
      return e == null ? AuthRoutes.refuse(0, "Unknown expense") : one("response", view(store, e, user));
    });

    server.route("POST", "/api/expenses/add_expense", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String id = req.field("expense_id") != null ? req.field("expense_id") : req.field("record_id");
      JsonObject e = id == null || id.isEmpty() ? null : store.find("expenses", "id", id);
      if (e != null && (!AuthRoutes.str(e, "user_id").equals(AuthRoutes.str(user, "id")) || AwardsRoutes.num(e, "status") != 0)) {
        return AuthRoutes.refuse(0, "The expense can no longer be edited");
      }
      JsonObject sent = req.json();
      boolean created = e == null;
      if (created) {
        e = new JsonObject();
        e.addProperty("user_id", AuthRoutes.str(user, "id"));
        e.addProperty("status", 0);
      }
      for (String k : new String[] {"units", "date", "location", "observations", "unit_amount", "total_currency"}) {
        if (sent.has(k)) e.add(k, sent.get(k));
      }
      if (sent.has("item")) e.add("item", sent.get("item"));
      // the add-expense form sends its answers as "item": cost centre (title), category (subtitle),
      // date (code), units (kind), amount (weight), country (link), locality (iconUrl), observations (color)
      JsonObject item = sent.has("item") && sent.get("item").isJsonObject() ? sent.getAsJsonObject("item") : new JsonObject();
      String[][] fromItem = {{"code", "date"}, {"kind", "units"}, {"iconUrl", "location"}, {"color", "observations"}};
      for (String[] f : fromItem) {
        if (!AuthRoutes.str(item, f[0]).isEmpty()) e.addProperty(f[1], AuthRoutes.str(item, f[0]));
      }
      String ccId = item.has("title") ? AuthRoutes.str(item, "title") : String.valueOf(req.field("costcenter_id"));
      String categoryId = item.has("subtitle") ? AuthRoutes.str(item, "subtitle") : req.field("category_id");
      JsonObject cc = store.find("costcenters", "id", ccId);
      if (cc != null) {
        JsonObject center = cc.deepCopy();
        center.remove("categories");
        center.remove("countries");
        e.add("costcenter", center);
        for (JsonElement c : cc.has("categories") ? cc.getAsJsonArray("categories") : new JsonArray()) {
          if (AuthRoutes.str(c.getAsJsonObject(), "id").equals(categoryId)) e.add("category", c);
        }
        for (JsonElement c : cc.has("countries") ? cc.getAsJsonArray("countries") : new JsonArray()) {
          if (AuthRoutes.str(c.getAsJsonObject(), "id").equals(AuthRoutes.str(item, "link"))) e.add("country", c);
        }
      }
      // the amount typed in the cost centre's currency, else the units at the category's rate
      double amount = item.has("weight") ? item.get("weight").getAsDouble() : 0;
      if (amount == 0 && e.has("category") && !AuthRoutes.str(e, "units").isEmpty()) {
        amount = Double.parseDouble(AuthRoutes.str(e, "units")) * e.getAsJsonObject("category").get("unit_amount").getAsDouble();
      }
      if (amount != 0) e.addProperty("total_currency", String.format(java.util.Locale.ROOT, "%.2f", amount));
      if (!e.has("date")) e.addProperty("date", LocalDate.now().toString());
      // the receipts: the pictures the user uploaded, named in the item's "children"
      if (item.has("children") && item.get("children").isJsonArray()) {
        JsonArray images = new JsonArray();
        for (JsonElement name : item.getAsJsonArray("children")) {
          JsonObject upload = store.find("uploads", "file_name", name.getAsString());
          if (upload == null || !AuthRoutes.str(upload, "user_id").equals(AuthRoutes.str(user, "id"))) continue;
          JsonObject image = new JsonObject();
          image.addProperty("url", AuthRoutes.str(upload, "file_url"));
          images.add(image);
        }
        e.add("images_sizes", images);
      }
      log(e, user, created ? "Created" : "Edited");
      if (created) store.insert("expenses", e);
      return one("response", view(store, e, user));
    });

    server.route("POST", "/api/expenses/remove_expense", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject e = store.find("expenses", "id", String.valueOf(req.field("expense_id")));
      if (e == null || !AuthRoutes.str(e, "user_id").equals(AuthRoutes.str(user, "id")) || AwardsRoutes.num(e, "status") != 0) {
        return AuthRoutes.refuse(0, "The expense can't be removed");
      }
      store.all("expenses").remove(e);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/expenses/expense_user_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject e = store.find("expenses", "id", String.valueOf(req.field("expense_id")));
      if (e == null || !AuthRoutes.str(e, "user_id").equals(AuthRoutes.str(user, "id")) || AwardsRoutes.num(e, "status") != 0) {
        return AuthRoutes.refuse(0, "Action not allowed");
      }
      String action = String.valueOf(req.field("action"));
      if ("5".equals(action)) {
        e.addProperty("status", 1);
        log(e, user, "Sent");
      } else if ("3".equals(action)) {
        JsonObject s = store.find("settlements", "id", String.valueOf(req.field("settlement_id")));
        // the detail's action names no settlement: the user's open one
        for (JsonObject open : store.where("settlements", x -> AuthRoutes.str(x, "user_id").equals(AuthRoutes.str(user, "id"))
            && AwardsRoutes.num(x, "status") == 0)) {
          if (s == null) s = open;
        }
        if (s == null) return AuthRoutes.refuse(0, "Unknown settlement");
        JsonObject ref = new JsonObject();
        ref.addProperty("id", AuthRoutes.str(s, "id"));
        ref.addProperty("name", AuthRoutes.str(s, "name"));
        e.add("settlement", ref);
        log(e, user, "Added to settlement " + AuthRoutes.str(s, "name"));
      } else if ("2".equals(action)) {
        e.remove("settlement");
        log(e, user, "Removed from settlement");
      } else {
        return AuthRoutes.refuse(0, "Unknown action");
      }
      return one("response", view(store, e, user));
    });

    server.route("POST", "/api/expenses/expense_manager_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject e = store.find("expenses", "id", String.valueOf(req.field("expense_id")));
      if (e == null || !isManager(store, user) || AwardsRoutes.num(e, "status") != 1) return AuthRoutes.refuse(0, "Action not allowed");
      String action = String.valueOf(req.field("action") != null ? req.field("action") : req.field("status"));
      if (!"0".equals(action) && !"1".equals(action)) return AuthRoutes.refuse(0, "Unknown action");
      e.addProperty("status", "0".equals(action) ? 2 : 3);
      String note = req.field("comment") != null ? req.field("comment") : req.field("observations");
      log(e, user, ("0".equals(action) ? "Approved" : "Rejected") + (note == null || note.isEmpty() ? "" : ": " + note));
      return one("response", view(store, e, user));
    });

    // type 0: the user's own settlements; type 1: those the manager has to review.
    server.route("POST", "/api/expenses/list_settlements", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      boolean own = !"1".equals(req.field("type"));
      JsonArray list = new JsonArray();
      for (JsonObject s : store.where("settlements", x -> own ? AuthRoutes.str(x, "user_id").equals(userId)
          : isManager(store, user) && AwardsRoutes.num(x, "status") == 1 && !AuthRoutes.str(x, "user_id").equals(userId))) {
        list.add(settlementView(store, s, user));
      }
      JsonObject out = new JsonObject();
      out.add("settlements", list);
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/expenses/settlement", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject s = store.find("settlements", "id", String.valueOf(req.field("settlement_id")));
      return s == null ? AuthRoutes.refuse(0, "Unknown settlement") : one("response", settlementView(store, s, user));
    });

    server.route("POST", "/api/expenses/add_settlement", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String id = req.field("settlement_id") != null ? req.field("settlement_id") : req.field("id");
      JsonObject s = id == null || id.isEmpty() ? null : store.find("settlements", "id", id);
      boolean created = s == null;
      if (created) {
        s = new JsonObject();
        s.addProperty("user_id", AuthRoutes.str(user, "id"));
        s.addProperty("status", 0);
      }
      String name = req.field("name");
      if (name != null) s.addProperty("name", name);
      log(s, user, created ? "Created" : "Edited");
      if (created) store.insert("settlements", s);
      // the expenses checked on the add screen ("list") are the settlement's, the others leave it
      if (req.json().has("list") && req.json().get("list").isJsonArray()) {
        java.util.Set<String> checked = new java.util.HashSet<>();
        for (JsonElement x : req.json().getAsJsonArray("list")) checked.add(AuthRoutes.str(x.getAsJsonObject(), "id"));
        String sid = AuthRoutes.str(s, "id");
        for (JsonObject e : store.where("expenses", x -> AuthRoutes.str(x, "user_id").equals(AuthRoutes.str(user, "id")))) {
          boolean in = e.has("settlement") && AuthRoutes.str(e.getAsJsonObject("settlement"), "id").equals(sid);
          if (checked.contains(AuthRoutes.str(e, "id"))) {
            JsonObject ref = new JsonObject();
            ref.addProperty("id", sid);
            ref.addProperty("name", AuthRoutes.str(s, "name"));
            e.add("settlement", ref);
          } else if (in) {
            e.remove("settlement");
          }
        }
      }
      return one("response", settlementView(store, s, user));
    });

    server.route("POST", "/api/expenses/settlement_user_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject s = store.find("settlements", "id", String.valueOf(req.field("settlement_id")));
      if (s == null || !AuthRoutes.str(s, "user_id").equals(AuthRoutes.str(user, "id")) || AwardsRoutes.num(s, "status") != 0) {
        return AuthRoutes.refuse(0, "Action not allowed");
      }
      if (AuthRoutes.str(s, "name").isEmpty()) return AuthRoutes.refuse(0, "The settlement needs a name");
      s.addProperty("status", 1);
      String supervisor = req.field("supervisor_id");
      if (supervisor != null) s.addProperty("supervisor_id", supervisor);
      log(s, user, "Sent");
      return one("response", settlementView(store, s, user));
    });

    server.route("POST", "/api/expenses/settlement_manager_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject s = store.find("settlements", "id", String.valueOf(req.field("settlement_id")));
      if (s == null || !isManager(store, user) || AwardsRoutes.num(s, "status") != 1) return AuthRoutes.refuse(0, "Action not allowed");
      String reason = req.field("reason");
      boolean reject = reason != null && !reason.isEmpty();
      s.addProperty("status", reject ? 3 : 2);
      log(s, user, reject ? "Rejected: " + reason : "Approved");
      return one("response", settlementView(store, s, user));
    });
  }
}
