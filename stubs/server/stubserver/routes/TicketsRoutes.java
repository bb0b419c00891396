// Part of the company server's stand-in (see stubserver.CompanyServer): the user's own tickets
// ("tickets", each with its owner "id_usuario", "guid", category "id_ticketcategory" and
// "messages", newest first), each answered to its owner with the actions of its status and its category's approval
// levels: the categories ("ticket_categories", "can_manage" for those whose "managers" hold the user) and a category's
// form (a category's "children" too); a new ticket; the list, optionally of one category; the tickets of a category the
// user manages (never the user's own) and their filters; one managed ticket by the guid of its owner's QR code, and a manager's action on
// tickets (kept in their "managed_actions"); one ticket by guid; and a message added to one, which the reply returns with the ticket.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import stubserver.CompanyServer;
import stubserver.Store;

public final class TicketsRoutes implements CompanyServer.Routes {

  /** A category ("ticket_categories") by id, or one of a category's "children". */
  static JsonObject category(Store store, String id) {
    for (JsonElement e : store.all("ticket_categories")) {
      JsonObject c = e.getAsJsonObject();
      if (id.equals(AuthRoutes.str(c, "id_ticketcategory"))) return c;
      for (JsonElement child : c.has("children") ? c.getAsJsonArray("children") : new JsonArray()) {
        if (id.equals(AuthRoutes.str(child.getAsJsonObject(), "id_ticketcategory"))) return child.getAsJsonObject();
      }
    }
    return null;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The ticket categories ("ticket_categories"): all of them for category -1, else those of the type asked for.
    server.route("POST", "/api/ticket/get_categories", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String type = String.valueOf(req.field("category"));
      JsonArray categories = new JsonArray();
      for (JsonObject c : store.where("ticket_categories", o -> "-1".equals(type) || type.equals(AuthRoutes.str(o, "ticketcategory_type_id")))) {
        JsonObject row = c.deepCopy();
        row.addProperty("can_manage", manages(c, user) ? 1 : 0);
        categories.add(row);
      }
      return AuthRoutes.ok(categories);
    });

    // A category's form: its "fields" as the category has them.
    server.route("POST", "/api/ticket/get_category_config", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject category = category(store, String.valueOf(req.field("category_id")));
      if (category == null) return AuthRoutes.refuse(0, "No category");
      JsonObject config = new JsonObject();
      config.add("fields", category.has("fields") ? category.get("fields") : new JsonArray());
      return AuthRoutes.ok(config);
    });

    // A new ticket of a category with the form's answers ("form_values"); its first message is the
    // first answer's value. The app edits a ticket by sending its guid as "title": that ticket takes the
    // answers (as its "form_values" and the values of its "more_fields" they answer) and their message;
    // no ticket is made. The reply is the ticket.
    server.route("POST", "/api/ticket/add_advanced_ticket", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject category = category(store, String.valueOf(req.field("category_id")));
      if (category == null) return AuthRoutes.refuse(0, "No category");
      JsonArray answers = req.json().has("form_values") ? req.json().getAsJsonArray("form_values") : new JsonArray();
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      f.setTimeZone(TimeZone.getTimeZone("UTC"));
      JsonObject ticket = own(store, user, req.field("title"));
      if (ticket != null) {
        for (JsonElement field : ticket.has("more_fields") ? ticket.getAsJsonArray("more_fields") : new JsonArray()) {
          JsonArray values = new JsonArray();
          for (JsonElement a : answers) {
            if (!AuthRoutes.str(a.getAsJsonObject(), "field_id").equals(AuthRoutes.str(field.getAsJsonObject(), "id"))) continue;
            JsonObject answer = a.getAsJsonObject().deepCopy();
            answer.remove("original_field");
            values.add(answer);
          }
          if (values.size() > 0) field.getAsJsonObject().add("values", values);
        }
      } else {
        ticket = new JsonObject();
        ticket.addProperty("id_usuario", AuthRoutes.str(user, "id"));
        ticket.addProperty("created_at", f.format(new Date()));
        ticket.addProperty("id_ticketcategory", AuthRoutes.str(category, "id_ticketcategory"));
        ticket.addProperty("categoryname", AuthRoutes.str(category, "name"));
        ticket.addProperty("id_status", 1);
        ticket.addProperty("statusname", "Open");
        ticket.addProperty("statuscolor", "#2196F3");
        ticket.addProperty("can_interactive", 1);
        store.insert("tickets", ticket);
        ticket.addProperty("id_ticket", AuthRoutes.str(ticket, "id"));
        ticket.addProperty("guid", "TK-" + AuthRoutes.str(ticket, "id"));
      }
      ticket.add("form_values", answers);
      // a vacation request's days (the answers to the fields that hold its "start_date" and "end_date")
      // are the ticket's labor_request dates
      for (JsonElement a : answers) for (JsonElement field : category.has("fields") ? category.getAsJsonArray("fields") : new JsonArray()) {
        String request = AuthRoutes.str(field.getAsJsonObject(), "request");
        if (!AuthRoutes.str(field.getAsJsonObject(), "id").equals(AuthRoutes.str(a.getAsJsonObject(), "field_id"))) continue;
        if (request.equals("start_date")) ticket.addProperty("labor_request_start_date", AuthRoutes.str(a.getAsJsonObject(), "value"));
        if (request.equals("end_date")) ticket.addProperty("labor_request_finish_date", AuthRoutes.str(a.getAsJsonObject(), "value"));
      }
      JsonObject message = new JsonObject();
      message.addProperty("id_usuario", AuthRoutes.str(user, "id"));
      message.addProperty("guid", AuthRoutes.str(ticket, "guid"));
      message.addProperty("message", answers.size() > 0 ? AuthRoutes.str(answers.get(0).getAsJsonObject(), "value") : "");
      message.addProperty("created_at", f.format(new Date()));
      message.addProperty("user_firstname", AuthRoutes.str(user, "name"));
      message.addProperty("user_lastname", AuthRoutes.str(user, "lastname"));
      JsonArray messages = new JsonArray();
      messages.add(message);
      if (ticket.has("messages")) messages.addAll(ticket.getAsJsonArray("messages"));
      ticket.add("messages", messages);
      return AuthRoutes.ok(answered(store, ticket));
    });

    server.route("POST", "/api/ticket/get_user_tickets", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      String category = req.field("category_id");
      JsonArray tickets = new JsonArray();
      for (JsonObject t : store.where("tickets", o -> uid.equals(AuthRoutes.str(o, "id_usuario"))
          && (category == null || category.isEmpty() || category.equals(AuthRoutes.str(o, "id_ticketcategory"))))) {
        tickets.add(listed(answered(store, t)));
      }
      return AuthRoutes.ok(tickets);
    });

    // The filter form of the tickets a user manages: the category's "filters" (fields whose id
    // names the ticket's member they match).
    server.route("POST", "/api/ticket/get_managed_filters", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject category = store.find("ticket_categories", "id_ticketcategory", String.valueOf(req.field("i")));
      JsonObject config = new JsonObject();
      config.add("fields", category != null && category.has("filters") ? category.get("filters") : new JsonArray());
      return AuthRoutes.ok(config);
    });

    // The tickets of a category the user manages (its "managers"), but the user's own, those that hold every filter
    // answer ("field_answers": the member "field_id" holds the answer's option or text).
    server.route("POST", "/api/ticket/get_managed_tickets", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject category = store.find("ticket_categories", "id_ticketcategory", String.valueOf(req.field("category_id")));
      if (!manages(category, user)) return AuthRoutes.refuse(0, "No category");
      JsonArray answers = req.json().has("field_answers") && req.json().get("field_answers").isJsonArray()
          ? req.json().getAsJsonArray("field_answers") : new JsonArray();
      JsonArray tickets = new JsonArray();
      for (JsonObject t : store.where("tickets", o -> AuthRoutes.str(category, "id_ticketcategory").equals(AuthRoutes.str(o, "id_ticketcategory"))
          && !AuthRoutes.str(user, "id").equals(AuthRoutes.str(o, "id_usuario")))) {
        boolean holds = true;
        for (int i = 0; i < answers.size(); i++) {
          JsonObject a = answers.get(i).getAsJsonObject();
          String wanted = AuthRoutes.str(a, "option_id").isEmpty() ? AuthRoutes.str(a, "value") : AuthRoutes.str(a, "option_id");
          holds &= AuthRoutes.str(t, AuthRoutes.str(a, "field_id")).toLowerCase().contains(wanted.toLowerCase());
        }
        if (holds) tickets.add(listed(t));
      }
      JsonObject page = new JsonObject();
      page.add("tickets", tickets);
      page.addProperty("total_tickets", tickets.size());
      page.addProperty("page", 0);
      page.addProperty("per_page", tickets.size());
      page.addProperty("show_qr", AuthRoutes.str(category, "show_qr").isEmpty() ? "0" : AuthRoutes.str(category, "show_qr"));
      return AuthRoutes.ok(page);
    });

    // A managed ticket opened from the managed list ("object_id", its guid), as its manager sees it.
    server.route("POST", "/api/ticket/get_managed_ticket", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = managed(store, user, req.field("object_id"));
      return ticket == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(ticket);
    });

    // The company's areas in which a managed ticket's request is compared ("guid").
    server.route("POST", "/api/ticket/get_comparative_groups", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      if (managed(store, user, req.field("guid")) == null) return AuthRoutes.refuse(0, "No ticket");
      JsonArray areas = new JsonArray();
      for (JsonElement a : store.all("areas")) {
        JsonObject area = new JsonObject();
        area.add("id", a.getAsJsonObject().get("id"));
        area.add("name", a.getAsJsonObject().get("name"));
        areas.add(area);
      }
      return AuthRoutes.ok(areas);
    });

    // A managed ticket's request ("guid", its labor_request dates) against the other users' requests
    // of its category that meet it (a company area's members are its users): each of their days
    // within the request is a match.
    server.route("POST", "/api/ticket/get_comparative", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = managed(store, user, req.field("guid"));
      if (ticket == null) return AuthRoutes.refuse(0, "No ticket");
      String from = AuthRoutes.str(ticket, "labor_request_start_date");
      String to = AuthRoutes.str(ticket, "labor_request_finish_date");
      JsonObject owner = store.find("users", "id", AuthRoutes.str(ticket, "id_usuario"));
      JsonObject r = new JsonObject();
      JsonObject me = person(owner);
      me.addProperty("request_status_id", ticket.has("id_status") ? ticket.get("id_status").getAsInt() : 0);
      r.add("user", me);
      JsonObject day = new JsonObject();
      day.addProperty("start_date", from);
      day.addProperty("end_date", to);
      day.addProperty("is_request", true);
      day.add("status", me.get("request_status_id"));
      day.addProperty("color", AuthRoutes.str(ticket, "statuscolor"));
      r.add("calendar", new JsonArray());
      r.getAsJsonArray("calendar").add(day);
      JsonArray legend = new JsonArray();
      JsonObject requested = new JsonObject();
      requested.addProperty("color", AuthRoutes.str(ticket, "statuscolor"));
      requested.addProperty("name", AuthRoutes.str(ticket, "statusname"));
      legend.add(requested);
      r.add("legend", legend);
      JsonArray others = new JsonArray();
      for (JsonObject u : store.where("users", u -> AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(owner, "company_id"))
          && !AuthRoutes.str(u, "id").equals(AuthRoutes.str(owner, "id")))) {
        JsonArray matches = new JsonArray();
        for (JsonObject t : store.where("tickets", t -> AuthRoutes.str(t, "id_usuario").equals(AuthRoutes.str(u, "id"))
            && AuthRoutes.str(t, "id_ticketcategory").equals(AuthRoutes.str(ticket, "id_ticketcategory")))) {
          for (LocalDate d = LocalDate.parse(from); !d.isAfter(LocalDate.parse(to)); d = d.plusDays(1)) {
            String date = d.toString();
            if (date.compareTo(AuthRoutes.str(t, "labor_request_start_date")) < 0 || date.compareTo(AuthRoutes.str(t, "labor_request_finish_date")) > 0) continue;
            JsonObject match = new JsonObject();
            match.addProperty("date", date);
            match.add("status", t.get("id_status"));
            match.addProperty("color", AuthRoutes.str(t, "statuscolor"));
            match.addProperty("info", AuthRoutes.str(t, "statusname"));
            matches.add(match);
          }
        }
        JsonObject other = person(u);
        other.add("matches", matches);
        others.add(other);
      }
      r.add("comparative", others);
      return AuthRoutes.ok(r);
    });

    // A ticket of a managed category by the guid its owner's code holds ("ticket_id"), with the
    // actions its manager may take (the category's "manager_actions").
    server.route("POST", "/api/ticket/get_managed_ticket_with_qr", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = managed(store, user, req.field("ticket_id"));
      return ticket == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(ticket);
    });

    // A manager's action ("entity_id") on the tickets ("items", by guid) with its comment
    // ("initial_state"): each ticket keeps it in "managed_actions" and takes the status the action
    // leads to ("ticket_statuses"), if any; on the user's own ticket the
    // action is applied as an owner's action. The reply is the first ticket.
    server.route("POST", "/api/ticket/managed_ticket_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray items = req.json().has("items") && req.json().get("items").isJsonArray() ? req.json().getAsJsonArray("items") : new JsonArray();
      JsonObject first = null;
      for (int i = 0; i < items.size(); i++) {
        JsonObject ticket = store.find("tickets", "guid", AuthRoutes.str(items.get(i).getAsJsonObject(), "guid"));
        if (ticket != null && managed(store, user, AuthRoutes.str(ticket, "guid")) == null && own(store, user, AuthRoutes.str(ticket, "guid")) != null) {
          // the owner's own ticket (a reopen): the action applied, answered as its owner gets it
          if (!apply(store, user, ticket, req.field("entity_id"))) return AuthRoutes.refuse(0, "No such action");
          if (first == null) first = answered(store, ticket);
          continue;
        }
        if (ticket == null || managed(store, user, AuthRoutes.str(ticket, "guid")) == null) return AuthRoutes.refuse(0, "No ticket");
        JsonObject done = new JsonObject();
        done.addProperty("action", req.field("entity_id"));
        done.addProperty("comment", req.field("initial_state"));
        done.addProperty("id_usuario", AuthRoutes.str(user, "id"));
        if (!ticket.has("managed_actions")) ticket.add("managed_actions", new JsonArray());
        ticket.getAsJsonArray("managed_actions").add(done);
        JsonObject status = store.find("ticket_statuses", "action", String.valueOf(req.field("entity_id")));
        if (status != null) {
          ticket.add("id_status", status.get("id_status"));
          ticket.addProperty("statusname", AuthRoutes.str(status, "name"));
          ticket.addProperty("statuscolor", AuthRoutes.str(status, "color"));
          VacationsRoutes.follow(store, ticket);
        }
        if (first == null) first = managed(store, user, AuthRoutes.str(ticket, "guid"));
      }
      return first == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(first);
    });

    // The fields a ticket's owner or manager may add to it ("object_id", its guid; "guid" from the
    // ticket's form): the ticket's "more_fields" as they were filled, else its category's.
    server.route("POST", "/api/ticket/get_common_actions", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String guid = req.field("object_id") != null ? req.field("object_id") : req.field("guid");
      JsonObject ticket = own(store, user, guid);
      if (ticket == null && managed(store, user, guid) != null) ticket = store.find("tickets", "guid", guid);
      if (ticket == null) return AuthRoutes.refuse(0, "No ticket");
      JsonObject category = store.find("ticket_categories", "id_ticketcategory", AuthRoutes.str(ticket, "id_ticketcategory"));
      JsonObject r = new JsonObject();
      r.add("fields", ticket.has("more_fields") ? ticket.get("more_fields")
          : category != null && category.has("more_fields") ? category.get("more_fields") : new JsonArray());
      return AuthRoutes.ok(r);
    });

    // The data added to a ticket ("guid") from that form: its "fields" answers (by "field_id") kept
    // as the values of the ticket's "more_fields" (taken from its category's the first time); a
    // document answered (its "url" and "filename") joins the ticket's "documents". The reply is the ticket.
    server.route("POST", "/api/ticket/add_more_data_ticket", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String guid = req.field("guid");
      JsonObject ticket = own(store, user, guid);
      if (ticket == null && managed(store, user, guid) != null) ticket = store.find("tickets", "guid", guid);
      if (ticket == null) return AuthRoutes.refuse(0, "No ticket");
      JsonObject category = store.find("ticket_categories", "id_ticketcategory", AuthRoutes.str(ticket, "id_ticketcategory"));
      JsonArray fields = ticket.has("more_fields") ? ticket.getAsJsonArray("more_fields")
          : category != null && category.has("more_fields") ? category.getAsJsonArray("more_fields").deepCopy() : new JsonArray();
      JsonArray answers = req.json().has("fields") && req.json().get("fields").isJsonArray() ? req.json().getAsJsonArray("fields") : new JsonArray();
      if (!ticket.has("documents")) ticket.add("documents", new JsonArray());
      for (JsonElement f : fields) {
        JsonArray values = new JsonArray();
        for (JsonElement a : answers) {
          JsonObject answer = a.getAsJsonObject().deepCopy();
          if (!AuthRoutes.str(answer, "field_id").equals(AuthRoutes.str(f.getAsJsonObject(), "id"))) continue;
          answer.remove("original_field");
          values.add(answer);
          if (!AuthRoutes.str(answer, "url").isEmpty()) {
            JsonObject document = new JsonObject();
            document.addProperty("url", AuthRoutes.str(answer, "url"));
            document.addProperty("name", AuthRoutes.str(answer, "filename"));
            ticket.getAsJsonArray("documents").add(document);
          }
        }
        if (values.size() > 0) f.getAsJsonObject().add("values", values);
      }
      ticket.add("more_fields", fields);
      return AuthRoutes.ok(ticket);
    });

    // An owner's action ("entity_id") on their tickets ("items", by guid), applied to each. The
    // reply is the first ticket.
    server.route("POST", "/api/ticket/ticket_action", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray items = req.json().has("items") && req.json().get("items").isJsonArray() ? req.json().getAsJsonArray("items") : new JsonArray();
      JsonObject first = null;
      for (int i = 0; i < items.size(); i++) {
        JsonObject ticket = own(store, user, AuthRoutes.str(items.get(i).getAsJsonObject(), "guid"));
        if (ticket == null) return AuthRoutes.refuse(0, "No ticket");
        if (!apply(store, user, ticket, req.field("entity_id"))) return AuthRoutes.refuse(0, "No such action");
        if (first == null) first = answered(store, ticket);
      }
      return first == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(first);
    });

    server.route("POST", "/api/ticket/get_ticket", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = own(store, user, req.field("ticket_guid"));
      return ticket == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(answered(store, ticket));
    });

    // The app names the ticket "ticket_id" (its guid) and sends the text as "type_id".
    server.route("POST", "/api/ticket/add_message", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = own(store, user, req.field("ticket_id"));
      String text = req.field("type_id");
      if (ticket == null || text == null || text.isEmpty()) return AuthRoutes.refuse(0, "No message");
      JsonObject message = new JsonObject();
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      f.setTimeZone(TimeZone.getTimeZone("UTC"));
      message.addProperty("id_usuario", AuthRoutes.str(user, "id"));
      message.addProperty("guid", AuthRoutes.str(ticket, "guid"));
      message.addProperty("message", text);
      message.addProperty("created_at", f.format(new Date()));
      message.addProperty("user_firstname", AuthRoutes.str(user, "name"));
      message.addProperty("user_lastname", AuthRoutes.str(user, "lastname"));
      if (!ticket.has("messages")) ticket.add("messages", new JsonArray());
      JsonArray messages = ticket.getAsJsonArray("messages");
      JsonArray newestFirst = new JsonArray();
      newestFirst.add(message);
      newestFirst.addAll(messages);
      ticket.add("messages", newestFirst);
      return AuthRoutes.ok(answered(store, ticket));
    });
  }

  // A ticket as lists show it: with its newest message as "last_message".
  private static JsonObject listed(JsonObject ticket) {
    JsonObject row = ticket.deepCopy();
    if (ticket.has("messages") && ticket.getAsJsonArray("messages").size() > 0) {
      row.add("last_message", ticket.getAsJsonArray("messages").get(0));
    }
    return row;
  }

  private static JsonObject person(JsonObject user) {
    JsonObject p = new JsonObject();
    p.addProperty("name", (AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname")).trim());
    p.addProperty("email", AuthRoutes.str(user, "email"));
    p.addProperty("enabled", 1);
    return p;
  }

  /** Whether the category's "managers" (user ids) hold the user. */
  private static boolean manages(JsonObject category, JsonObject user) {
    for (JsonElement m : category != null && category.has("managers") ? category.getAsJsonArray("managers") : new JsonArray()) {
      if (m.getAsString().equals(AuthRoutes.str(user, "id"))) return true;
    }
    return false;
  }

  // Another user's ticket of a category the user manages, as its manager sees it: with the category's
  // "manager_actions" and approval "levels".
  private static JsonObject managed(Store store, JsonObject user, String guid) {
    JsonObject ticket = guid == null ? null : store.find("tickets", "guid", guid);
    JsonObject category = ticket == null ? null : store.find("ticket_categories", "id_ticketcategory", AuthRoutes.str(ticket, "id_ticketcategory"));
    if (!manages(category, user) || AuthRoutes.str(user, "id").equals(AuthRoutes.str(ticket, "id_usuario"))) return null;
    JsonObject row = listed(ticket);
    row.add("actions", category.has("manager_actions") ? category.get("manager_actions") : new JsonArray());
    if (!row.has("levels") && category.has("levels")) row.add("levels", category.get("levels"));
    return row;
  }

  // An owner's action that the ticket's status offers applied to it: the status that the action
  // leads to ("ticket_statuses", by "action"), and the action's label added to its messages. False
  // when the ticket offers no such action.
  private static boolean apply(Store store, JsonObject user, JsonObject ticket, String action) {
    JsonObject status = store.find("ticket_statuses", "action", String.valueOf(action));
    String label = null;
    for (JsonElement a : answered(store, ticket).getAsJsonArray("actions")) if (AuthRoutes.str(a.getAsJsonObject(), "id").equals(action)) label = AuthRoutes.str(a.getAsJsonObject(), "label");
    if (status == null || label == null) return false;
    ticket.add("id_status", status.get("id_status"));
    ticket.addProperty("statusname", AuthRoutes.str(status, "name"));
    ticket.addProperty("statuscolor", AuthRoutes.str(status, "color"));
    VacationsRoutes.follow(store, ticket);
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    JsonObject message = new JsonObject();
    message.addProperty("id_usuario", AuthRoutes.str(user, "id"));
    message.addProperty("guid", AuthRoutes.str(ticket, "guid"));
    message.addProperty("message", label);
    message.addProperty("created_at", f.format(new Date()));
    message.addProperty("user_firstname", AuthRoutes.str(user, "name"));
    message.addProperty("user_lastname", AuthRoutes.str(user, "lastname"));
    JsonArray newestFirst = new JsonArray();
    newestFirst.add(message);
    if (ticket.has("messages")) newestFirst.addAll(ticket.getAsJsonArray("messages"));
    ticket.add("messages", newestFirst);
    return true;
  }

  // A ticket as its owner gets it: the owner's actions of its current status ("ticket_statuses")
  // and its category's approval "levels".
  private static JsonObject answered(Store store, JsonObject ticket) {
    JsonObject row = ticket.deepCopy();
    JsonObject status = store.find("ticket_statuses", "id_status", AuthRoutes.str(ticket, "id_status"));
    row.add("actions", status != null && status.has("actions") ? status.get("actions").deepCopy() : new JsonArray());
    JsonObject category = category(store, AuthRoutes.str(ticket, "id_ticketcategory"));
    if (!row.has("levels") && category != null && category.has("levels")) row.add("levels", category.get("levels"));
    return row;
  }

  private static JsonObject own(Store store, JsonObject user, String guid) {
    JsonObject ticket = guid == null ? null : store.find("tickets", "guid", guid);
    return ticket != null && AuthRoutes.str(user, "id").equals(AuthRoutes.str(ticket, "id_usuario")) ? ticket : null;
  }
}
