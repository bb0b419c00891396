// Part of the company server's stand-in (see stubserver.CompanyServer): the chat (C5, and the
// meeting rooms' chat of C8: messages with a "meeting_room_id"). A conversation
// is a group of the company ("groups"; a user's are the ids of its "groups"); its messages are the
// store's "chat_messages" (area_id, guid, user_id, message, type, date, deleted, ...), answered as
// the app's MsgChat. The chat's real-time channel is the stand-in's broker (stubserver.ChatBroker),
// which chat_config names with the user's credentials and own topic; a message stored, edited or
// deleted is published there as a real server does.
// A one-to-one conversation names its other member ("user_id"), whose availability
// /api/user_availability answers.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.List;
import java.util.UUID;
import stubserver.CompanyServer;
import stubserver.Store;

public final class ChatRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The user's conversations, as the groups list shows them, with each one's last message.
    server.route("POST", "/api/chat/list_chats", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray groups = new JsonArray();
      if (user.has("groups")) {
        for (JsonElement id : user.getAsJsonArray("groups")) {
          JsonObject group = store.find("groups", "id", id.getAsString());
          if (group == null) continue;
          JsonObject a = area(store, group);
          // A conversation with one coworker goes by the other's name, whoever created it.
          if (parseInt(AuthRoutes.str(group, "individual"), 0) == 1) {
            for (JsonObject u : store.where("users", u -> member(u, AuthRoutes.str(group, "id")) && u != user)) {
              a.addProperty("name", (AuthRoutes.str(u, "name") + " " + AuthRoutes.str(u, "lastname")).trim());
              a.addProperty("user_id", AuthRoutes.str(u, "id"));
              a.addProperty("individual", 1);
            }
          }
          groups.add(a);
        }
      }
      JsonObject r = new JsonObject();
      r.add("groups", groups);
      return AuthRoutes.ok(r);
    });

    // The conversation's ("room_id") newest "limit" messages (all without one), oldest first.
    server.route("POST", "/api/chat/advanced_chat_history", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String room = String.valueOf(req.field("room_id"));
      if (!member(user, room)) return AuthRoutes.refuse(0, "Not in this conversation");
      List<JsonObject> all = messages(store, room);
      int limit = parseInt(req.field("limit"), 0);
      int from = limit > 0 ? Math.max(0, all.size() - limit) : 0;
      JsonArray messages = new JsonArray();
      for (int i = from; i < all.size(); i++) {
        JsonObject m = message(store, all.get(i));
        // the viewer's favourite mark (a chat message's favourites are of type 6, by its guid)
        m.addProperty("favourite", FavouritesRoutes.favourite(store, user, 6, AuthRoutes.str(m, "guid")));
        messages.add(m);
      }
      JsonObject r = new JsonObject();
      r.add("messages", messages);
      r.addProperty("create_enabled", 1);
      r.addProperty("create_restriction", 0);
      // 1: the conversation offers a video call; 0: none.
      r.addProperty("videocall_status", parseInt(AuthRoutes.str(store.find("groups", "id", room), "videocall_status"), 0));
      // A group conversation's messages loaded for the user are read by the user (a one-to-one
      // conversation's reads are those the app sends, /api/chat/chat_read).
      if (parseInt(AuthRoutes.str(store.find("groups", "id", room), "individual"), 0) != 1) {
        String id = AuthRoutes.str(user, "id");
        for (JsonObject m : all.subList(from, all.size())) {
          if (AuthRoutes.str(m, "user_id").equals(id) || readBy(m, id)) continue;
          if (!m.has("read_by")) m.add("read_by", new JsonArray());
          m.getAsJsonArray("read_by").add(id);
        }
      }
      return AuthRoutes.ok(r);
    });

    // A message of the session's user ("message" is the app's MsgChat): a new one is stored under
    // its guid; the same guid again edits the user's own message, or removes it when it comes
    // marked deleted.
    server.route("POST", "/api/chat/chat", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String raw = req.field("message");
      if (raw == null || !raw.trim().startsWith("{")) return AuthRoutes.refuse(0, "No message");
      JsonObject m = JsonParser.parseString(raw).getAsJsonObject();
      String room = AuthRoutes.str(m, "area_id");
      // a meeting room's message names the room instead of an area
      String meetingRoom = AuthRoutes.str(m, "meeting_room_id");
      if (room.isEmpty() && !meetingRoom.isEmpty() ? !inRoom(store, user, meetingRoom) : !member(user, room)) return AuthRoutes.refuse(0, "Not in this conversation");
      String guid = AuthRoutes.str(m, "guid");
      JsonObject stored = guid.isEmpty() ? null : store.find("chat_messages", "guid", guid);
      if (stored != null) {
        if (!AuthRoutes.str(stored, "user_id").equals(AuthRoutes.str(user, "id"))) {
          return AuthRoutes.refuse(0, "Not your message");
        }
        if (parseInt(AuthRoutes.str(m, "deleted"), 0) == 1) {
          stored.addProperty("deleted", 1);
          // the name that the app sends, which a deleted message shows
          stored.addProperty("deleted_user", AuthRoutes.str(m, "deleted_user"));
          stored.addProperty("deleted_date", now());
        } else {
          stored.addProperty("message", AuthRoutes.str(m, "message"));
        }
        publish(server, store, user, stored);
        return AuthRoutes.ok(new JsonObject());
      }
      JsonObject c = new JsonObject();
      c.addProperty("area_id", room);
      if (!meetingRoom.isEmpty()) c.addProperty("meeting_room_id", meetingRoom);
      c.addProperty("guid", guid);
      c.addProperty("user_id", AuthRoutes.str(user, "id"));
      c.addProperty("message", AuthRoutes.str(m, "message"));
      c.addProperty("type", parseInt(AuthRoutes.str(m, "type"), 0));
      for (String k : new String[] {"images", "audio_url", "audio_duration", "video_url", "file_name", "file_url", "reply_to", "mentions"}) {
        if (m.has(k) && !m.get(k).isJsonNull()) c.add(k, m.get(k));
      }
      c.addProperty("date", now());
      store.insert("chat_messages", c);
      publish(server, store, user, c);
      return AuthRoutes.ok(new JsonObject());
    });

    // The chat's real-time channel for the session's user: the broker's address, the user's
    // credentials there (kept as "chat_accounts") and the user's own topic, as ResponseConfigChat
    // reads them.
    server.route("POST", "/api/chat/chat_config", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject account = store.find("chat_accounts", "user_id", AuthRoutes.str(user, "id"));
      if (account == null) {
        account = new JsonObject();
        account.addProperty("user_id", AuthRoutes.str(user, "id"));
        account.addProperty("username", AuthRoutes.str(user, "email"));
        account.addProperty("password", UUID.randomUUID().toString());
        store.insert("chat_accounts", account);
      }
      JsonObject r = new JsonObject();
      r.addProperty("ip", "127.0.0.1");
      r.addProperty("port", server.broker.port());
      r.addProperty("username", AuthRoutes.str(account, "username"));
      r.addProperty("password", AuthRoutes.str(account, "password"));
      r.addProperty("topic", userTopic(user));
      r.addProperty("tls", false);
      return AuthRoutes.ok(r);
    });

    // A meeting room's ("room_id") newest "limit" messages, for those inside it.
    server.route("POST", "/api/meeting_room/chat", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String room = String.valueOf(req.field("room_id"));
      if (!inRoom(store, user, room)) return AuthRoutes.refuse(0, "Not in this room");
      List<JsonObject> all = store.where("chat_messages", m -> AuthRoutes.str(m, "meeting_room_id").equals(room));
      int limit = parseInt(req.field("limit"), 0);
      JsonArray messages = new JsonArray();
      for (int i = limit > 0 ? Math.max(0, all.size() - limit) : 0; i < all.size(); i++) messages.add(message(store, all.get(i)));
      JsonObject r = new JsonObject();
      r.add("messages", messages);
      return AuthRoutes.ok(r);
    });

    // The availability of each of "users" (ids): its type in the store's "user_availability", 0 without one.
    server.route("POST", "/api/user_availability", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject body = req.json();
      JsonArray users = new JsonArray();
      for (JsonElement id : body.has("users") && body.get("users").isJsonArray() ? body.getAsJsonArray("users") : new JsonArray()) {
        JsonObject known = store.find("user_availability", "user_id", id.getAsString());
        JsonObject u = new JsonObject();
        u.addProperty("id", id.getAsString());
        u.addProperty("type", parseInt(AuthRoutes.str(known, "type"), 0));
        users.add(u);
      }
      JsonObject r = new JsonObject();
      r.add("users", users);
      return AuthRoutes.ok(r);
    });

    // The conversation's ("area_id") messages ("ids", their guids) that the user has read: kept in
    // each message's "read_by".
    server.route("POST", "/api/chat/chat_read", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String room = String.valueOf(req.field("area_id"));
      if (!member(user, room)) return AuthRoutes.refuse(0, "Not in this conversation");
      String ids = String.valueOf(req.field("ids"));
      for (JsonObject m : messages(store, room)) {
        if (!ids.contains("\"" + AuthRoutes.str(m, "guid") + "\"") || readBy(m, AuthRoutes.str(user, "id"))) continue;
        if (!m.has("read_by")) m.add("read_by", new JsonArray());
        m.getAsJsonArray("read_by").add(AuthRoutes.str(user, "id"));
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // Whether the user may start more conversations with one coworker: "has_more" 1 while a
    // coworker of the company has none with the user yet.
    server.route("POST", "/api/chat/individual_chats", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      int more = 0;
      for (JsonObject u : store.where("users", u -> u != user && AuthRoutes.str(u, "company_id").equals(AuthRoutes.str(user, "company_id")))) {
        boolean talking = false;
        for (JsonObject g : store.where("groups", g -> parseInt(AuthRoutes.str(g, "individual"), 0) == 1)) {
          talking |= member(user, AuthRoutes.str(g, "id")) && member(u, AuthRoutes.str(g, "id"));
        }
        if (!talking) more = 1;
      }
      JsonObject r = new JsonObject();
      r.addProperty("has_more", more);
      return AuthRoutes.ok(r);
    });

    // The user left the video call of a conversation ("area_id") or meeting room ("meeting_room"):
    // kept as "videochat_left".
    server.route("POST", "/api/chat/videochat_participant_left", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject left = new JsonObject();
      left.addProperty("user_id", AuthRoutes.str(user, "id"));
      left.addProperty("area_id", req.field("area_id"));
      left.addProperty("meeting_room", req.field("meeting_room"));
      store.insert("videochat_left", left);
      return AuthRoutes.ok(new JsonObject());
    });

    // The conversation ("group_id") with its members.
    server.route("POST", "/api/chat/info", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String room = String.valueOf(req.field("group_id"));
      JsonObject group = store.find("groups", "id", room);
      if (group == null || !member(user, room)) return AuthRoutes.refuse(0, "Not in this conversation");
      JsonArray users = new JsonArray();
      for (JsonObject u : store.where("users", u -> member(u, room))) {
        JsonObject c = new JsonObject();
        for (String k : new String[] {"id", "name", "lastname", "image"}) {
          if (u.has(k)) c.add(k, u.get(k));
        }
        users.add(c);
      }
      JsonObject r = new JsonObject();
      r.addProperty("id", room);
      r.addProperty("name", AuthRoutes.str(group, "name"));
      r.addProperty("icon", "");
      r.addProperty("videocall_status", 0);
      r.add("users", users);
      return AuthRoutes.ok(r);
    });
  }

  /** A group as the app's CompanyArea of a conversation, with its last message. */
  private static JsonObject area(Store store, JsonObject group) {
    String id = AuthRoutes.str(group, "id");
    JsonObject a = new JsonObject();
    a.addProperty("id", id);
    a.addProperty("name", AuthRoutes.str(group, "name"));
    a.addProperty("type", AuthRoutes.str(group, "type"));
    a.addProperty("private", parseInt(AuthRoutes.str(group, "private"), 0));
    a.addProperty("personal", 1);
    a.addProperty("interactive_enabled", 1);
    a.addProperty("interactive_comment", 1);
    // The conversation's one category: its chat (type 8), which the area's screen opens.
    JsonObject chat = new JsonObject();
    chat.addProperty("id", id);
    chat.addProperty("name", AuthRoutes.str(group, "name"));
    chat.addProperty("type", 8);
    chat.addProperty("interactive_enabled", 1);
    JsonArray categories = new JsonArray();
    categories.add(chat);
    a.add("categories", categories);
    List<JsonObject> messages = messages(store, id);
    if (!messages.isEmpty()) {
      JsonObject last = messages.get(messages.size() - 1);
      JsonObject author = store.find("users", "id", AuthRoutes.str(last, "user_id"));
      a.addProperty("last_message", AuthRoutes.str(last, "message"));
      a.addProperty("user_id_last_message", AuthRoutes.str(last, "user_id"));
      a.addProperty("user_name_last_message", AuthRoutes.str(author, "name"));
      a.addProperty("date_utc", AuthRoutes.str(last, "date"));
    }
    return a;
  }

  /** A stored message as the app's MsgChat, with its author. */
  private static JsonObject message(Store store, JsonObject c) {
    JsonObject author = store.find("users", "id", AuthRoutes.str(c, "user_id"));
    JsonObject m = c.deepCopy();
    m.remove("id");
    m.remove("user_id");
    m.remove("read_by");
    // 1 once someone other than its author has read it
    m.addProperty("read_status", c.has("read_by") && c.getAsJsonArray("read_by").size() > (readBy(c, AuthRoutes.str(c, "user_id")) ? 1 : 0) ? 1 : 0);
    JsonObject u = new JsonObject();
    u.addProperty("id", AuthRoutes.str(c, "user_id"));
    u.addProperty("name", (AuthRoutes.str(author, "name") + " " + AuthRoutes.str(author, "lastname")).trim());
    u.addProperty("image", AuthRoutes.str(author, "image"));
    m.add("user", u);
    m.addProperty("sended", true);
    return m;
  }

  /**
   * What the company's server publishes of a stored, edited or deleted message (as the app's
   * MsgChat): a conversation's on its topic and on each member's own, a meeting room's on the room's
   * and on the own topic of each of those inside it.
   */
  private static void publish(CompanyServer server, Store store, JsonObject author, JsonObject c) {
    String company = AuthRoutes.str(author, "company_id");
    String payload = message(store, c).toString();
    String meetingRoom = AuthRoutes.str(c, "meeting_room_id");
    if (!meetingRoom.isEmpty()) {
      server.broker.publish(chatTopic(company, "meeting_room_" + meetingRoom), payload);
      for (JsonObject u : store.where("users", u -> inRoom(store, u, meetingRoom))) server.broker.publish(userTopic(u), payload);
      return;
    }
    String room = AuthRoutes.str(c, "area_id");
    server.broker.publish(chatTopic(company, room), payload);
    for (JsonObject u : store.where("users", u -> member(u, room))) server.broker.publish(userTopic(u), payload);
  }

  /**
   * A change of the meeting room's people, announced as the app reads it (ChatController.onChatMessage:
   * a MsgChat of type 3 with its "announcement", on a user's own topic) to those inside it and to
   * [user], whom it names: type 1 [user] came in, 2 [by] kicked [user] out ("second_user"), 3 [user]
   * left (the room's screen takes types 2 and 3 naming its user as that user's leaving).
   */
  public static void announce(CompanyServer server, JsonObject room, int type, JsonObject user, JsonObject by) {
    JsonObject a = new JsonObject();
    a.addProperty("type", type);
    a.add("user", chatUser(user));
    if (by != null) a.add("second_user", chatUser(by));
    JsonObject m = new JsonObject();
    m.addProperty("guid", UUID.randomUUID().toString());
    m.addProperty("area_id", "");
    m.addProperty("meeting_room_id", AuthRoutes.str(room, "id"));
    m.addProperty("type", 3);
    m.add("user", chatUser(by != null ? by : user));
    m.addProperty("date", now());
    m.add("announcement", a);
    List<JsonObject> to = server.store.where("users", u -> u == user || inRoom(server.store, u, AuthRoutes.str(room, "id")));
    for (JsonObject u : to) server.broker.publish(userTopic(u), m.toString());
  }

  private static JsonObject chatUser(JsonObject user) {
    JsonObject u = new JsonObject();
    u.addProperty("id", AuthRoutes.str(user, "id"));
    u.addProperty("name", (AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname")).trim());
    u.addProperty("image", AuthRoutes.str(user, "image"));
    return u;
  }

  /** A conversation's or meeting room's topic, as the app subscribes to it (ChatController). */
  private static String chatTopic(String company, String chat) {
    return "WOW/" + md5(company) + "/" + md5(chat);
  }

  private static String userTopic(JsonObject user) {
    return "WOW/" + md5(AuthRoutes.str(user, "company_id")) + "/users/" + md5(AuthRoutes.str(user, "id"));
  }

  private static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, digest));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static List<JsonObject> messages(Store store, String room) {
    return store.where("chat_messages", m -> AuthRoutes.str(m, "area_id").equals(room));
  }

  /** Whether the user of this id has read the stored message. */
  private static boolean readBy(JsonObject m, String user) {
    if (!m.has("read_by")) return false;
    for (JsonElement u : m.getAsJsonArray("read_by")) {
      if (u.getAsString().equals(user)) return true;
    }
    return false;
  }

  /** The messages of the user's conversations, sent by others, that the user has not read. */
  public static int unread(Store store, JsonObject user) {
    int unread = 0;
    if (user.has("groups")) {
      for (JsonElement g : user.getAsJsonArray("groups")) {
        for (JsonObject m : messages(store, g.getAsString())) {
          String id = AuthRoutes.str(user, "id");
          if (!AuthRoutes.str(m, "user_id").equals(id) && parseInt(AuthRoutes.str(m, "deleted"), 0) != 1 && !readBy(m, id)) unread++;
        }
      }
    }
    return unread;
  }

  private static boolean member(JsonObject user, String group) {
    if (user == null || !user.has("groups")) return false;
    for (JsonElement g : user.getAsJsonArray("groups")) {
      if (g.getAsString().equals(group)) return true;
    }
    return false;
  }

  private static boolean inRoom(Store store, JsonObject user, String room) {
    JsonObject r = store.find("meeting_rooms", "id", room);
    if (r == null || !r.has("users")) return false;
    for (JsonElement u : r.getAsJsonArray("users")) {
      if (AuthRoutes.str(u.getAsJsonObject(), "id").equals(AuthRoutes.str(user, "id"))) return true;
    }
    return false;
  }

  private static String now() {
    return Instant.now().toString().replace('T', ' ').substring(0, 19);
  }

  private static int parseInt(String value, int fallback) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException | NullPointerException e) {
      return fallback;
    }
  }
}
