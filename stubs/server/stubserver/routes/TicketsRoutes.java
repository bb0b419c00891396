// Part of the company server's stand-in (see stubserver.CompanyServer): the user's own tickets
// ("tickets", each with its owner "id_usuario", "guid", category "id_ticketcategory" and
// "messages", newest first): the list, optionally of one category; one ticket by guid; and a
// message added to one, which the reply returns with the ticket.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import stubserver.CompanyServer;
import stubserver.Store;

public final class TicketsRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/ticket/get_user_tickets", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String uid = AuthRoutes.str(user, "id");
      String category = req.field("category_id");
      JsonArray tickets = new JsonArray();
      for (JsonObject t : store.where("tickets", o -> uid.equals(AuthRoutes.str(o, "id_usuario"))
          && (category == null || category.isEmpty() || category.equals(AuthRoutes.str(o, "id_ticketcategory"))))) {
        tickets.add(t);
      }
      return AuthRoutes.ok(tickets);
    });

    server.route("POST", "/api/ticket/get_ticket", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject ticket = own(store, user, req.field("ticket_guid"));
      return ticket == null ? AuthRoutes.refuse(0, "No ticket") : AuthRoutes.ok(ticket);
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
      return AuthRoutes.ok(ticket);
    });
  }

  private static JsonObject own(Store store, JsonObject user, String guid) {
    JsonObject ticket = guid == null ? null : store.find("tickets", "guid", guid);
    return ticket != null && AuthRoutes.str(user, "id").equals(AuthRoutes.str(ticket, "id_usuario")) ? ticket : null;
  }
}
