// Part of the company server's stand-in (see stubserver.CompanyServer): the meeting rooms
// (/api/meeting_room/*), kept in the store's "meeting_rooms" (id, company_id, name, description,
// icon, background, closed, users: each with its join_date) and "meeting_room_invitations" (identifier, room_id, host_id,
// user_id); joining, leaving, closing, emptying, kicking out and inviting change them. A change of the
// room's people is announced on the chat's channel (ChatRoutes.announce).
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import java.util.UUID;

public final class MeetingRoomRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The rooms of the user's company: for the selector, in each company area that has a
    // meeting-rooms category (type 17), as its "meeting_room_list"; as a list for the rooms wall.
    server.route("POST", "/api/meeting_room/all_info_list", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray areas = new JsonArray();
      JsonObject company = store.find("companies", "id", AuthRoutes.str(user, "company_id"));
      for (JsonElement id : company != null && company.has("areas") ? company.getAsJsonArray("areas") : new JsonArray()) {
        JsonObject area = store.find("areas", "id", id.getAsString());
        if (area == null || !area.has("categories")) continue;
        for (JsonElement c : area.getAsJsonArray("categories")) {
          if (!"17".equals(AuthRoutes.str(c.getAsJsonObject(), "type"))) continue;
          JsonObject a = new JsonObject();
          for (String k : new String[] {"id", "name", "icon"}) a.addProperty(k, AuthRoutes.str(area, k));
          a.add("meeting_room_list", rooms(store, user));
          areas.add(a);
          break;
        }
      }
      JsonObject r = new JsonObject();
      r.add("areas", areas);
      return AuthRoutes.ok(r);
    });
    server.route("POST", "/api/meeting_room/info_list", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject r = new JsonObject();
      r.add("meeting_room_list", rooms(store, user));
      return AuthRoutes.ok(r);
    });

    // "room_id": the room asked for.
    server.route("POST", "/api/meeting_room/info", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject room = store.find("meeting_rooms", "id", req.field("room_id"));
      return room == null ? AuthRoutes.refuse(0, "No such room") : AuthRoutes.ok(seenBy(room, user));
    });

    server.route("POST", "/api/meeting_room/join", req -> changeRoom(store, req, (room, user) -> {
      JsonArray users = room.getAsJsonArray("users");
      if (indexOf(users, AuthRoutes.str(user, "id")) < 0) {
        JsonObject m = member(user);
        m.addProperty("join_date", java.time.Instant.now().toString().replace('T', ' ').substring(0, 19));
        users.add(m);
        ChatRoutes.announce(server, room, 1, user, null);
      }
      // Joining through an invitation uses it up.
      String identifier = req.field("p_identifier");
      if (identifier != null) store.all("meeting_room_invitations").remove(store.find("meeting_room_invitations", "identifier", identifier));
    }));
    server.route("POST", "/api/meeting_room/quit", req -> changeRoom(store, req, (room, user) -> {
      JsonArray users = room.getAsJsonArray("users");
      int at = indexOf(users, AuthRoutes.str(user, "id"));
      if (at >= 0) {
        users.remove(at);
        ChatRoutes.announce(server, room, 3, user, null);
      }
    }));
    server.route("POST", "/api/meeting_room/empty_room", req -> changeRoom(store, req, (room, user) -> room.add("users", new JsonArray())));
    // "status": 1 closes the room's door, 0 opens it.
    server.route("POST", "/api/meeting_room/change_door", req -> changeRoom(store, req, (room, user) -> room.addProperty("closed", Integer.parseInt(req.field("status")))));

    // One inside the room takes "user_id" out of it.
    server.route("POST", "/api/meeting_room/kick", req -> changeRoom(store, req, (room, user) -> {
      JsonArray users = room.getAsJsonArray("users");
      int at = indexOf(users, req.field("user_id"));
      if (indexOf(users, AuthRoutes.str(user, "id")) >= 0 && at >= 0) {
        users.remove(at);
        ChatRoutes.announce(server, room, 2, store.find("users", "id", req.field("user_id")), user);
      }
    }));
    // "coworker_id" is invited into "room_id"; the invitation's identifier is what the push carries.
    server.route("POST", "/api/meeting_room/send_invitation", req -> changeRoom(store, req, (room, user) -> {
      JsonObject invitation = new JsonObject();
      invitation.addProperty("identifier", UUID.randomUUID().toString());
      invitation.addProperty("room_id", AuthRoutes.str(room, "id"));
      invitation.addProperty("host_id", AuthRoutes.str(user, "id"));
      invitation.addProperty("user_id", req.field("coworker_id"));
      store.insert("meeting_room_invitations", invitation);
    }));
    server.route("POST", "/api/meeting_room/invitation", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject invitation = store.find("meeting_room_invitations", "identifier", req.field("p_identifier"));
      if (invitation == null) return AuthRoutes.refuse(0, "No such invitation");
      JsonObject r = new JsonObject();
      r.add("host", member(store.find("users", "id", AuthRoutes.str(invitation, "host_id"))));
      r.add("meeting_room", store.find("meeting_rooms", "id", AuthRoutes.str(invitation, "room_id")));
      return AuthRoutes.ok(r);
    });
    server.route("POST", "/api/meeting_room/reject_invitation", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject invitation = store.find("meeting_room_invitations", "identifier", req.field("p_identifier"));
      if (invitation == null) return AuthRoutes.refuse(0, "No such invitation");
      store.all("meeting_room_invitations").remove(invitation);
      return AuthRoutes.ok(new JsonObject());
    });
  }

  private interface RoomChange {
    void apply(JsonObject room, JsonObject user);
  }

  /** Applies a change to the room "room_id" of the session's company and answers with the room. */
  private static CompanyServer.Reply changeRoom(Store store, CompanyServer.Request req, RoomChange change) {
    JsonObject user = AuthRoutes.sessionUser(store, req);
    if (user == null) return AuthRoutes.refuse(-1, "No session");
    JsonObject room = store.find("meeting_rooms", "id", req.field("room_id"));
    if (room == null) return AuthRoutes.refuse(0, "No such room");
    if (!room.has("users")) room.add("users", new JsonArray());
    change.apply(room, user);
    return AuthRoutes.ok(seenBy(room, user));
  }

  private static JsonArray rooms(Store store, JsonObject user) {
    String company = AuthRoutes.str(user, "company_id");
    JsonArray out = new JsonArray();
    for (JsonObject room : store.where("meeting_rooms", r -> AuthRoutes.str(r, "company_id").equals(company))) out.add(seenBy(room, user));
    return out;
  }

  /** The room as [user] sees it: with "join_date", when they joined it, while they are inside. */
  private static JsonObject seenBy(JsonObject room, JsonObject user) {
    JsonObject r = room.deepCopy();
    int at = r.has("users") ? indexOf(r.getAsJsonArray("users"), AuthRoutes.str(user, "id")) : -1;
    if (at >= 0) r.addProperty("join_date", AuthRoutes.str(r.getAsJsonArray("users").get(at).getAsJsonObject(), "join_date"));
    return r;
  }

  private static JsonObject member(JsonObject user) {
    JsonObject m = new JsonObject();
    for (String k : new String[] {"id", "name", "lastname", "image"}) m.addProperty(k, AuthRoutes.str(user, k));
    return m;
  }

  private static int indexOf(JsonArray users, String id) {
    for (int i = 0; i < users.size(); i++) {
      JsonElement u = users.get(i);
      if (u.isJsonObject() && id.equals(AuthRoutes.str(u.getAsJsonObject(), "id"))) return i;
    }
    return -1;
  }
}
