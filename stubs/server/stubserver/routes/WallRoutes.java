// Part of the company server's stand-in (see stubserver.CompanyServer): the wall of an area
// (/api/advanced_wall), one post (/api/wall_item; a public one, /api/public_detail_wall), likes (/api/post_like), the read mark
// (/api/wall_read), publishing (/api/add_item) and the post's removal, subscription and disabling
// (/api/remove_post, /api/subscribe_post, /api/disable_post), and its comments (/api/add_comment,
// /api/remove_comment, /api/disable_comment; kept as "post_comments") and their hashtags
// (/api/hashtags), poll answers (/api/add_vote, /api/add_response; "poll_votes") and story votes (/api/add_vote;
// "post_votes"), and the mood question with its
// answers (/api/add_mood; "moods", "mood_answers"), and the statuses a post may carry (/api/status_list;
// "post_statuses"). Posts live in the store's "posts" (company_id, area_id, user_id, title, text,
// date_utc, category_id, category_type, ...), likes in "post_likes" (user_id, post_id); the wall
// shows each post as the app's Story.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class WallRoutes implements CompanyServer.Routes {
  private static final int PAGE_SIZE = 20;

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // The area's posts ("area"; all of the company's without one, for the app's fixed areas, whose
    // ids are negative, or when the home wall of a company with several areas asks for all of them:
    // it names its first area with "refresh" 1), newest first: as many as "page"
    // asks (the wall asks 20 first, then its story count doubled to load more), 20 without one; never
    // those sent privately to a user ("private_to").
    server.route("POST", "/api/advanced_wall", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String area = "1".equals(req.field("refresh")) ? null : req.field("area");
      List<JsonObject> posts = store.where("posts", p -> AuthRoutes.str(p, "company_id").equals(company) && !p.has("private_to")
          && (area == null || area.isEmpty() || area.equals("0") || area.startsWith("-") || AuthRoutes.str(p, "area_id").equals(area)));
      posts.sort((a, b) -> AuthRoutes.str(b, "date_utc").compareTo(AuthRoutes.str(a, "date_utc")));
      int count = parseInt(req.field("page"), 0);
      if (count <= 0) count = PAGE_SIZE;
      JsonArray wall = new JsonArray();
      for (int i = 0; i < posts.size() && i < count; i++) {
        wall.add(story(store, posts.get(i), user));
      }
      JsonObject r = new JsonObject();
      r.add("wall", wall);
      // the company's banners ("banners", as the app reads them) and promoted posts ("promotional_content":
      // post_id, type, index, help_text; a days counter, type 6, has its own event, date yyyy-MM-dd and
      // image instead of a post) of the area asked, chosen as its posts are
      java.util.function.Predicate<JsonObject> asked = o -> AuthRoutes.str(o, "company_id").equals(company)
          && (area == null || area.isEmpty() || area.equals("0") || area.startsWith("-") || AuthRoutes.str(o, "area_id").equals(area));
      JsonArray banners = new JsonArray();
      store.where("banners", asked).forEach(banners::add);
      r.add("banners", banners);
      JsonArray promoted = new JsonArray();
      for (JsonObject p : store.where("promotional_content", asked)) {
        boolean counter = parseInt(AuthRoutes.str(p, "type"), -1) == 6;
        JsonObject post = store.find("posts", "id", AuthRoutes.str(p, "post_id"));
        if (post == null && !counter) continue;
        JsonObject o = new JsonObject();
        o.addProperty("group_id", AuthRoutes.str(post, "area_id"));
        o.addProperty("group_name", AuthRoutes.str(post, "area_name"));
        o.addProperty("group_image", "");
        o.addProperty("help_text", AuthRoutes.str(p, "help_text"));
        o.addProperty("type", parseInt(AuthRoutes.str(p, "type"), -1));
        o.addProperty("index", parseInt(AuthRoutes.str(p, "index"), 0));
        if (counter) {
          // the days from today to the event's date
          JsonObject days = new JsonObject();
          for (String k : new String[] {"event", "date", "image"}) days.addProperty(k, AuthRoutes.str(p, k));
          days.addProperty("days", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(AuthRoutes.str(p, "date"))));
          o.add("content", days);
        } else {
          o.add("content", story(store, post, user));
        }
        promoted.add(o);
      }
      r.add("promotional_content", promoted);
      r.add("private_wall", new JsonArray());
      // what the user has sent to the area (a private wall, such as a mailbox of ideas, shows it):
      // the user's posts, and of them those marked "published" and "reviewed"
      JsonObject summary = new JsonObject();
      List<JsonObject> sent = store.where("posts", p -> AuthRoutes.str(p, "area_id").equals(area) && AuthRoutes.str(p, "user_id").equals(AuthRoutes.str(user, "id")));
      summary.addProperty("sent", sent.size());
      for (String k : new String[] {"published", "reviewed"}) summary.addProperty(k, sent.stream().filter(p -> "1".equals(AuthRoutes.str(p, k))).count());
      r.add("summary", summary);
      // the company's mood question, until the user has answered it
      String userId = AuthRoutes.str(user, "id");
      for (JsonObject m : store.where("moods", m -> AuthRoutes.str(m, "company_id").equals(company))) {
        if (!store.where("mood_answers", a -> AuthRoutes.str(a, "user_id").equals(userId)
            && AuthRoutes.str(a, "mood_id").equals(AuthRoutes.str(m, "id"))).isEmpty()) continue;
        JsonObject card = new JsonObject();
        card.addProperty("id_mood", parseInt(AuthRoutes.str(m, "id"), 0));
        card.addProperty("text", AuthRoutes.str(m, "text"));
        card.addProperty("image_small", "");
        card.addProperty("image_big", "");
        JsonObject settings = new JsonObject();
        for (String k : new String[] {"happy", "normal", "sad"}) {
          settings.addProperty(k + "_icon", "");
          settings.addProperty(k + "_title", AuthRoutes.str(m, k + "_title"));
        }
        JsonObject mood = new JsonObject();
        mood.add("card", card);
        mood.add("settings", settings);
        r.add("mood", mood);
      }
      return AuthRoutes.ok(r);
    });

    // A visit of the session's user to a banner's link ("banner_id"), kept as "banner_visits".
    server.route("POST", "/api/banner/log_visit", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject banner = store.find("banners", "id", String.valueOf(req.field("banner_id")));
      if (banner == null) return AuthRoutes.refuse(0, "No such banner");
      JsonObject v = new JsonObject();
      v.addProperty("user_id", AuthRoutes.str(user, "id"));
      v.addProperty("banner_id", AuthRoutes.str(banner, "id"));
      v.addProperty("date_utc", Instant.now().toString().replace('T', ' ').substring(0, 19));
      store.insert("banner_visits", v);
      return AuthRoutes.ok(new JsonObject());
    });

    // The user's answer ("icon_type" 1 happy, 2 normal, 3 sad) to the mood question "mood_id".
    server.route("POST", "/api/add_mood", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject mood = store.find("moods", "id", String.valueOf(req.field("mood_id")));
      int icon = parseInt(req.field("icon_type"), 0);
      if (mood == null || icon < 1 || icon > 3) return AuthRoutes.refuse(0, "No such mood");
      JsonObject a = new JsonObject();
      a.addProperty("user_id", AuthRoutes.str(user, "id"));
      a.addProperty("mood_id", AuthRoutes.str(mood, "id"));
      a.addProperty("icon_type", icon);
      a.addProperty("date_utc", Instant.now().toString().replace('T', ' ').substring(0, 19));
      store.insert("mood_answers", a);
      return AuthRoutes.ok(new JsonObject());
    });

    // A public post ("id"), which its link opens without a session: the store's post marked "public".
    server.route("POST", "/api/public_detail_wall", req -> {
      JsonObject post = store.find("posts", "id", String.valueOf(req.field("id")));
      if (post == null || parseInt(AuthRoutes.str(post, "public"), 0) != 1) return AuthRoutes.refuse(0, "No such public post");
      JsonObject r = new JsonObject();
      r.add("post", story(store, post, null));
      return AuthRoutes.ok(r);
    });

    server.route("POST", "/api/wall_item", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject post = store.find("posts", "id", String.valueOf(req.field("post_id")));
      // an event of an area's calendar ("events", see EventsRoutes, an entry a date) opens as its
      // date's story ("event_date_id", else its first), with the event's other dates
      List<JsonObject> dates = store.where("events", e -> AuthRoutes.str(e, "event_id").equals(String.valueOf(req.field("event_id"))));
      JsonObject event = post == null ? dates.stream().filter(e -> AuthRoutes.str(e, "id_event_date").equals(req.field("event_date_id")))
          .findFirst().orElse(dates.isEmpty() ? null : dates.get(0)) : null;
      if (event != null) {
        JsonObject r = new JsonObject();
        JsonObject story = EventsRoutes.withInvitations(store, event);
        JsonArray others = new JsonArray();
        for (JsonObject d : dates) {
          if (d == event) continue;
          JsonObject o = new JsonObject();
          o.add("id_event_date", d.get("id_event_date"));
          o.add("event_date_start", d.get("event_date_start"));
          others.add(o);
        }
        story.add("concurrent_dates", others);
        story.addProperty("concurrent_dates_count", dates.size());
        story.addProperty("confirmed", confirmed(store, event, AuthRoutes.str(user, "id")));
        r.add("post", story);
        JsonArray comments = new JsonArray();
        store.where("post_comments", c -> AuthRoutes.str(c, "post_id").equals(AuthRoutes.str(event, "id"))).forEach(c -> comments.add(comment(store, c)));
        r.add("comments", comments);
        r.addProperty("total_comments", comments.size());
        return AuthRoutes.ok(r);
      }
      if (post == null || !AuthRoutes.str(post, "company_id").equals(AuthRoutes.str(user, "company_id"))) {
        return AuthRoutes.refuse(0, "No such post");
      }
      JsonObject story = story(store, post, user);
      JsonObject r = new JsonObject();
      r.add("post", story);
      r.add("liked", story.get("liked"));
      r.add("number_likes", story.get("number_likes"));
      JsonArray comments = new JsonArray();
      for (JsonObject c : store.where("post_comments", c -> AuthRoutes.str(c, "post_id").equals(AuthRoutes.str(post, "id")))) {
        JsonObject o = comment(store, c);
        o.addProperty("favourite", FavouritesRoutes.favourite(store, user, 2, AuthRoutes.str(c, "id")));
        comments.add(o);
      }
      r.add("comments", comments);
      r.addProperty("total_comments", comments.size());
      return AuthRoutes.ok(r);
    });

    // Likes ("liked" 1) or unlikes the post ("story_id") for the session's user.
    server.route("POST", "/api/post_like", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String userId = AuthRoutes.str(user, "id");
      String postId = String.valueOf(req.field("story_id"));
      if (store.find("posts", "id", postId) == null) return AuthRoutes.refuse(0, "No such post");
      boolean like = "1".equals(req.field("liked")) || "true".equals(req.field("liked"));
      JsonArray likes = store.all("post_likes");
      for (int i = likes.size() - 1; i >= 0; i--) {
        JsonObject l = likes.get(i).getAsJsonObject();
        if (AuthRoutes.str(l, "user_id").equals(userId) && AuthRoutes.str(l, "post_id").equals(postId)) likes.remove(i);
      }
      if (like) {
        JsonObject l = new JsonObject();
        l.addProperty("user_id", userId);
        l.addProperty("post_id", postId);
        store.insert("post_likes", l);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // The post's detail marks it read ("body", the post); an important post's confirmed reading
    // ("area" 1) is kept once as "post_reads" (user_id, post_id).
    server.route("POST", "/api/wall_read", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String postId = String.valueOf(req.field("body"));
      if ("1".equals(req.field("area")) && !read(store, postId, AuthRoutes.str(user, "id"))) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", AuthRoutes.str(user, "id"));
        r.addProperty("post_id", postId);
        store.insert("post_reads", r);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // A comment of the session's user on the post ("post_id", an event's when "is_event"), a reply when "id_parent" names
    // one, with the uploaded pictures it attaches ("list_uri" names); with "id_comment" the user's own comment of that id
    // is edited instead.
    server.route("POST", "/api/add_comment", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String body = req.field("body");
      if (body == null || body.trim().isEmpty()) return AuthRoutes.refuse(0, "Empty comment");
      String editId = req.field("id_comment");
      if (editId != null && !editId.isEmpty() && !"0".equals(editId)) {
        JsonObject c = store.find("post_comments", "id", editId);
        if (c == null || !AuthRoutes.str(c, "user_id").equals(AuthRoutes.str(user, "id"))) {
          return AuthRoutes.refuse(0, "No such comment of yours");
        }
        c.addProperty("text", body);
        c.addProperty("edit_date", Instant.now().toString().replace('T', ' ').substring(0, 19));
        return AuthRoutes.ok(comment(store, c));
      }
      String postId = String.valueOf(req.field("post_id"));
      // an event's comment ("is_event") names the event's story
      if (store.find("true".equals(req.field("is_event")) ? "events" : "posts", "id", postId) == null) return AuthRoutes.refuse(0, "No such post");
      JsonObject c = new JsonObject();
      c.addProperty("post_id", postId);
      c.addProperty("user_id", AuthRoutes.str(user, "id"));
      c.addProperty("parent_id", parseInt(req.field("id_parent"), 0));
      c.addProperty("text", body);
      c.addProperty("reaction_id", req.field("id_reaction"));
      if (req.json().has("list_uri") && req.json().get("list_uri").isJsonArray()) c.add("images", req.json().get("list_uri"));
      c.addProperty("date_utc", Instant.now().toString().replace('T', ' ').substring(0, 19));
      store.insert("post_comments", c);
      return AuthRoutes.ok(comment(store, c));
    });

    // The session's user's answer to an event's date ("event_id", "event_date_id"; "status" 1 attends,
    // 2 doesn't), kept as the state_assistance of the user's invitation ("event_invitations", see
    // EventsRoutes), which an uninvited user gets.
    server.route("POST", "/api/event/event_invitation_state", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject invitation = invitation(store, req.field("event_id"), req.field("event_date_id"), AuthRoutes.str(user, "id"));
      if (invitation == null) {
        invitation = new JsonObject();
        invitation.addProperty("event_id", req.field("event_id"));
        invitation.addProperty("event_date_id", req.field("event_date_id"));
        invitation.addProperty("user_id", AuthRoutes.str(user, "id"));
        store.insert("event_invitations", invitation);
      }
      invitation.addProperty("state_assistance", Integer.parseInt(req.field("status")));
      return AuthRoutes.ok(new JsonObject());
    });

    // The reactions (id, name, image) the company's users may add to a comment.
    server.route("POST", "/api/reaction_list", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray reactions = new JsonArray();
      for (JsonObject r : store.where("reactions", r -> AuthRoutes.str(r, "company_id").equals(AuthRoutes.str(user, "company_id")))) reactions.add(r);
      return AuthRoutes.ok(reactions);
    });

    // A comment ("key") removed by its author or the post's author.
    server.route("POST", "/api/remove_comment", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject c = store.find("post_comments", "id", String.valueOf(req.field("key")));
      if (c == null) return AuthRoutes.refuse(0, "No such comment");
      JsonObject post = store.find("posts", "id", AuthRoutes.str(c, "post_id"));
      String userId = AuthRoutes.str(user, "id");
      if (!AuthRoutes.str(c, "user_id").equals(userId) && (post == null || !AuthRoutes.str(post, "user_id").equals(userId))) {
        return AuthRoutes.refuse(0, "Not your comment");
      }
      store.all("post_comments").remove(c);
      return AuthRoutes.ok(new JsonObject());
    });

    // A comment ("id") disabled by an area admin: it stays, shown as blocked.
    server.route("POST", "/api/disable_comment", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject c = store.find("post_comments", "id", String.valueOf(req.field("id")));
      if (c == null) return AuthRoutes.refuse(0, "No such comment");
      c.addProperty("blocked", 1);
      return AuthRoutes.ok(new JsonObject());
    });

    // The hashtags of the company's posts (of one area with "area_id") and their comments, each
    // with how many times it is used, most used first; "query_to_use" keeps those it starts.
    server.route("POST", "/api/hashtags", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String company = AuthRoutes.str(user, "company_id");
      String area = req.field("area_id");
      String query = req.field("query_to_use") == null ? "" : req.field("query_to_use").replace("#", "").toLowerCase(java.util.Locale.ROOT);
      java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
      java.util.regex.Pattern tag = java.util.regex.Pattern.compile("#(\\w+)");
      for (JsonObject p : store.where("posts", p -> AuthRoutes.str(p, "company_id").equals(company)
          && (area == null || area.isEmpty() || area.equals("0") || AuthRoutes.str(p, "area_id").equals(area)))) {
        StringBuilder text = new StringBuilder(AuthRoutes.str(p, "title")).append(' ').append(AuthRoutes.str(p, "text"));
        for (JsonObject c : store.where("post_comments", c -> AuthRoutes.str(c, "post_id").equals(AuthRoutes.str(p, "id")))) {
          text.append(' ').append(AuthRoutes.str(c, "text"));
        }
        java.util.regex.Matcher m = tag.matcher(text);
        while (m.find()) {
          String h = m.group(1).toLowerCase(java.util.Locale.ROOT);
          if (h.startsWith(query)) counts.merge(h, 1, Integer::sum);
        }
      }
      List<java.util.Map.Entry<String, Integer>> sorted = new java.util.ArrayList<>(counts.entrySet());
      sorted.sort((x, y) -> y.getValue() - x.getValue());
      JsonArray hashtags = new JsonArray();
      for (java.util.Map.Entry<String, Integer> e : sorted) {
        JsonObject h = new JsonObject();
        h.addProperty("hashtag", "#" + e.getKey());
        h.addProperty("total", e.getValue());
        hashtags.add(h);
      }
      return AuthRoutes.ok(hashtags);
    });

    // The post detail's own actions: its author removes the post ("id"; an event's, "event" true); a user mutes or
    // subscribes to its notifications ("user" is the post; each call turns the subscription over);
    // an area admin disables it ("category" is the post, "status" 1 disables).
    server.route("POST", "/api/remove_post", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String kept = "true".equals(req.field("event")) ? "events" : "posts";
      JsonObject post = store.find(kept, "id", String.valueOf(req.field("id")));
      if (post == null || !AuthRoutes.str(post, "user_id").equals(AuthRoutes.str(user, "id"))) {
        return AuthRoutes.refuse(0, "No such post of yours");
      }
      store.all(kept).remove(post);
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/subscribe_post", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String userId = AuthRoutes.str(user, "id");
      String postId = String.valueOf(req.field("user"));
      if (store.find("posts", "id", postId) == null) return AuthRoutes.refuse(0, "No such post");
      List<JsonObject> mine = store.where("post_subscriptions", x -> AuthRoutes.str(x, "user_id").equals(userId)
          && AuthRoutes.str(x, "post_id").equals(postId));
      if (mine.isEmpty()) {
        JsonObject x = new JsonObject();
        x.addProperty("user_id", userId);
        x.addProperty("post_id", postId);
        store.insert("post_subscriptions", x);
      } else {
        store.all("post_subscriptions").remove(mine.get(0));
      }
      return AuthRoutes.ok(new JsonObject());
    });

    server.route("POST", "/api/disable_post", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject post = store.find("posts", "id", String.valueOf(req.field("category")));
      if (post == null) return AuthRoutes.refuse(0, "No such post");
      post.addProperty("disabled", parseInt(req.field("status"), 1));
      return AuthRoutes.ok(new JsonObject());
    });

    // The session's user's answer ("answer", an option's id) to the poll of the post ("id"), once; or
    // the user's vote on a story from its vote dialog ("survey_id", the post; "value" 1 up, 2 maybe, 3 down).
    server.route("POST", "/api/add_vote", req -> req.field("survey_id") != null ? storyVote(store, req)
        : pollAnswer(store, req, req.field("id"), req.field("answer")));

    // The same answer from a post's poll or quiz: the post and the option as the detail sends them
    // ("feed_id", "type") or the home wall ("session_key", "comment_id").
    server.route("POST", "/api/add_response", req -> pollAnswer(store, req,
        req.field("feed_id") != null ? req.field("feed_id") : req.field("session_key"),
        req.field("type") != null ? req.field("type") : req.field("comment_id")));

    // A new post of the session's user in the area ("group_id") and its category ("category"),
    // with the uploaded files it attaches ("images" names, "video", "document"), its status,
    // "public" flag, poll and the post it shares ("post_id"); with "story_id" the user's own post
    // of that id is edited instead. Answered as the wall shows it.
    // The statuses a post of the user's company may carry ("post_statuses"), their pictures served
    // from this server.
    server.route("POST", "/api/status_list", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray statuses = new JsonArray();
      for (JsonObject st : store.where("post_statuses", x -> AuthRoutes.str(x, "company_id").equals(AuthRoutes.str(user, "company_id")))) {
        JsonObject o = new JsonObject();
        o.addProperty("id", AuthRoutes.str(st, "id"));
        o.addProperty("name", AuthRoutes.str(st, "name"));
        o.addProperty("image", server.baseUrl() + AuthRoutes.str(st, "image"));
        statuses.add(o);
      }
      return AuthRoutes.ok(statuses);
    });

    server.route("POST", "/api/add_item", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String text = req.field("text");
      String title = req.field("title");
      JsonObject body = req.json();
      JsonArray images = body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray();
      if ((text == null || text.isEmpty()) && (title == null || title.isEmpty()) && images.isEmpty()
          && req.field("video") == null && req.field("document") == null && req.field("post_id") == null) {
        return AuthRoutes.refuse(0, "Empty post");
      }
      String editId = req.field("story_id");
      JsonObject post = editId == null || editId.isEmpty() ? new JsonObject() : store.find("posts", "id", editId);
      if (post == null || post.has("id") && !AuthRoutes.str(post, "user_id").equals(AuthRoutes.str(user, "id"))) {
        return AuthRoutes.refuse(0, "No such post of yours");
      }
      post.add("images", images);
      if (body.has("poll") && body.get("poll").isJsonObject()) post.add("poll", body.get("poll"));
      for (String key : new String[] {"video", "status", "public", "post_id", "anonymous_id"}) {
        post.addProperty(key, req.field(key) == null ? "" : req.field(key));
      }
      JsonObject status = store.find("post_statuses", "id", req.field("status"));
      post.addProperty("status_image", status == null ? "" : server.baseUrl() + AuthRoutes.str(status, "image"));
      JsonObject document = body.has("document") && body.get("document").isJsonObject() ? body.getAsJsonObject("document") : new JsonObject();
      post.addProperty("document", AuthRoutes.str(document, "fileName"));
      post.addProperty("document_title", AuthRoutes.str(document, "title"));
      post.add("mentions", body.has("users") && body.get("users").isJsonArray() ? body.get("users") : new JsonArray());
      if (post.has("id")) {
        post.addProperty("text", text == null ? "" : text);
        return AuthRoutes.ok(story(store, post, user));
      }
      post.addProperty("company_id", AuthRoutes.str(user, "company_id"));
      post.addProperty("area_id", req.field("group_id") == null ? "" : req.field("group_id"));
      post.addProperty("user_id", AuthRoutes.str(user, "id"));
      post.addProperty("title", title == null ? "" : title);
      post.addProperty("text", text == null ? "" : text);
      post.addProperty("category_id", req.field("category") == null ? "" : req.field("category"));
      post.addProperty("category_type", categoryType(store, req.field("group_id"), req.field("category"), parseInt(req.field("type"), 1)));
      post.addProperty("date_utc", Instant.now().toString().replace('T', ' ').substring(0, 19));
      store.insert("posts", post);
      return AuthRoutes.ok(story(store, post, user));
    });
  }

  /** A stored post as the app's Story, with its author and the likes as the viewer sees them. */
  static JsonObject story(Store store, JsonObject post, JsonObject viewer) {
    String postId = AuthRoutes.str(post, "id");
    JsonObject author = store.find("users", "id", AuthRoutes.str(post, "user_id"));
    List<JsonObject> likes = store.where("post_likes", l -> AuthRoutes.str(l, "post_id").equals(postId));
    String viewerId = AuthRoutes.str(viewer, "id");
    // an anonymous post (sent with the user's "anonymous_id") names no author
    boolean anonymous = !AuthRoutes.str(post, "anonymous_id").isEmpty();
    JsonObject s = new JsonObject();
    s.addProperty("id", postId);
    s.addProperty("user_id", anonymous ? "" : AuthRoutes.str(post, "user_id"));
    s.addProperty("user_name", anonymous ? "" : AuthRoutes.str(author, "name"));
    s.addProperty("user_lastname", anonymous ? "" : AuthRoutes.str(author, "lastname"));
    s.addProperty("group_id", parseInt(AuthRoutes.str(post, "area_id"), 0));
    s.addProperty("group_name", AuthRoutes.str(post, "area_name"));
    s.addProperty("title", AuthRoutes.str(post, "title"));
    s.addProperty("text", AuthRoutes.str(post, "text"));
    s.addProperty("date_utc", AuthRoutes.str(post, "date_utc"));
    s.addProperty("category_id", AuthRoutes.str(post, "category_id"));
    s.addProperty("category_type", parseInt(AuthRoutes.str(post, "category_type"), 1));
    s.addProperty("important", parseInt(AuthRoutes.str(post, "important"), 0));
    s.addProperty("important_read", read(store, postId, viewerId) ? 1 : 0);
    s.addProperty("public", parseInt(AuthRoutes.str(post, "public"), 0));
    // the link that shares it outside the app
    s.addProperty("share_url", AuthRoutes.str(post, "share_url"));
    // the post's status, with its picture, which the card shows
    JsonObject status = store.find("post_statuses", "id", AuthRoutes.str(post, "status"));
    if (status != null) {
      JsonObject st = new JsonObject();
      st.addProperty("id", AuthRoutes.str(status, "id"));
      st.addProperty("name", AuthRoutes.str(status, "name"));
      st.addProperty("image", AuthRoutes.str(post, "status_image"));
      s.add("status", st);
      s.addProperty("status_image", AuthRoutes.str(post, "status_image"));
    }
    JsonArray images = new JsonArray();
    if (post.has("images") && post.get("images").isJsonArray()) {
      for (com.google.gson.JsonElement name : post.getAsJsonArray("images")) {
        JsonObject upload = store.find("uploads", "file_name", name.getAsString());
        images.add(upload == null ? name.getAsString() : AuthRoutes.str(upload, "file_url"));
      }
    }
    s.add("images", images);
    // its video and document (an upload's address, else as stored), the users it mentions, its
    // links' media, and whether it was sent anonymous
    JsonArray videos = new JsonArray();
    if (!AuthRoutes.str(post, "video").isEmpty()) videos.add(fileUrl(store, AuthRoutes.str(post, "video")));
    s.add("videos", videos);
    if (!AuthRoutes.str(post, "document").isEmpty()) {
      JsonObject upload = store.find("uploads", "file_name", AuthRoutes.str(post, "document"));
      s.addProperty("document_url", fileUrl(store, AuthRoutes.str(post, "document")));
      s.addProperty("document_title", !AuthRoutes.str(post, "document_title").isEmpty() ? AuthRoutes.str(post, "document_title")
          : upload == null ? AuthRoutes.str(post, "document") : AuthRoutes.str(upload, "original_name"));
    }
    for (String k : new String[] {"mentions", "external_media"}) {
      s.add(k, post.has(k) && post.get(k).isJsonArray() ? post.get(k) : new JsonArray());
    }
    s.addProperty("anonymous_type", anonymous ? 1 : 0);
    // its poll ("options" with id and text, "date_to") with the votes cast and the viewer's choice
    if (post.has("poll") && post.get("poll").isJsonObject()) {
      JsonObject poll = post.getAsJsonObject("poll").deepCopy();
      List<JsonObject> votes = store.where("poll_votes", v -> AuthRoutes.str(v, "post_id").equals(postId));
      String mine = votes.stream().filter(v -> AuthRoutes.str(v, "user_id").equals(viewerId)).map(v -> AuthRoutes.str(v, "option_id")).findFirst().orElse(null);
      for (com.google.gson.JsonElement e : poll.getAsJsonArray("options")) {
        JsonObject o = e.getAsJsonObject();
        o.addProperty("votes", votes.stream().filter(v -> AuthRoutes.str(v, "option_id").equals(AuthRoutes.str(o, "id"))).count());
        o.addProperty("selected", AuthRoutes.str(o, "id").equals(mine) ? 1 : 0);
      }
      s.add("poll", poll);
      s.addProperty("voted", mine == null ? 0 : 1);
      s.addProperty("number_votes", votes.size());
    } else {
      // the votes cast on it from its vote dialog, and whether the viewer's is among them
      List<JsonObject> votes = store.where("post_votes", v -> AuthRoutes.str(v, "post_id").equals(postId));
      s.addProperty("voted", votes.stream().anyMatch(v -> AuthRoutes.str(v, "user_id").equals(viewerId)) ? 1 : 0);
      s.addProperty("number_votes", votes.size());
    }
    s.addProperty("number_likes", likes.size());
    s.addProperty("number_comments", store.where("post_comments", c -> AuthRoutes.str(c, "post_id").equals(postId)).size());
    s.addProperty("liked", likes.stream().anyMatch(l -> AuthRoutes.str(l, "user_id").equals(viewerId)) ? 1 : 0);
    s.addProperty("disabled", parseInt(AuthRoutes.str(post, "disabled"), 0));
    s.addProperty("favourite", post.has("event_id") ? FavouritesRoutes.favourite(store, viewer, 1, AuthRoutes.str(post, "event_id"))
        : FavouritesRoutes.favourite(store, viewer, parseInt(AuthRoutes.str(post, "category_type"), 1) == 4 ? 4 : 0, postId));
    s.addProperty("subscribed", store.where("post_subscriptions", x -> AuthRoutes.str(x, "post_id").equals(postId)
        && AuthRoutes.str(x, "user_id").equals(viewerId)).isEmpty() ? 0 : 1);
    // an event's post: its event, date, type, start and end, and whether the viewer attends that date
    if (post.has("event_id")) {
      for (String k : new String[] {"event_id", "id_event_date", "event_type", "event_date_start", "event_date_finish", "event_confirmation_limit_date", "cancelled"}) {
        if (post.has(k)) s.add(k, post.get(k));
      }
      s.addProperty("confirmed", confirmed(store, post, viewerId));
    }
    return s;
  }

  /** Whether the user has confirmed reading the post ("post_reads"). */
  static boolean read(Store store, String postId, String userId) {
    return !store.where("post_reads", r -> AuthRoutes.str(r, "post_id").equals(postId) && AuthRoutes.str(r, "user_id").equals(userId)).isEmpty();
  }

  /** A user's invitation to an event's date ("event_invitations"), or null. */
  static JsonObject invitation(Store store, String eventId, String dateId, String userId) {
    List<JsonObject> found = store.where("event_invitations", x -> AuthRoutes.str(x, "event_id").equals(eventId)
        && AuthRoutes.str(x, "event_date_id").equals(dateId) && AuthRoutes.str(x, "user_id").equals(userId));
    return found.isEmpty() ? null : found.get(0);
  }

  /** Whether the viewer attends an event's date: its invitation's state_assistance (0 unanswered, 1 attends, 2 doesn't). */
  static int confirmed(Store store, JsonObject event, String viewerId) {
    JsonObject invitation = invitation(store, AuthRoutes.str(event, "event_id"), AuthRoutes.str(event, "id_event_date"), viewerId);
    return invitation == null || !invitation.has("state_assistance") ? 0 : invitation.get("state_assistance").getAsInt();
  }

  /** The address of an uploaded file of that name, else the name as it is. */
  private static String fileUrl(Store store, String name) {
    JsonObject upload = store.find("uploads", "file_name", name);
    return upload == null ? name : AuthRoutes.str(upload, "file_url");
  }

  /** The session's user's answer to the poll of a post, kept in "poll_votes" (once a user). */
  private static CompanyServer.Reply pollAnswer(Store store, CompanyServer.Request req, String postId, String answer) {
    JsonObject user = AuthRoutes.sessionUser(store, req);
    if (user == null) return AuthRoutes.refuse(-1, "No session");
    String userId = AuthRoutes.str(user, "id");
    JsonObject post = store.find("posts", "id", postId);
    if (post == null || !post.has("poll") || !post.get("poll").isJsonObject()) return AuthRoutes.refuse(0, "No such poll");
    boolean option = false;
    for (com.google.gson.JsonElement o : post.getAsJsonObject("poll").getAsJsonArray("options")) {
      option |= AuthRoutes.str(o.getAsJsonObject(), "id").equals(answer);
    }
    if (!option) return AuthRoutes.refuse(0, "No such option");
    if (!store.where("poll_votes", v -> AuthRoutes.str(v, "user_id").equals(userId) && AuthRoutes.str(v, "post_id").equals(postId)).isEmpty()) {
      return AuthRoutes.refuse(0, "Already voted");
    }
    JsonObject v = new JsonObject();
    v.addProperty("user_id", userId);
    v.addProperty("post_id", postId);
    v.addProperty("option_id", answer);
    store.insert("poll_votes", v);
    return AuthRoutes.ok(new JsonObject());
  }

  /** The session's user's vote on a post, kept in "post_votes" (user_id, post_id, value; once a user). */
  private static CompanyServer.Reply storyVote(Store store, CompanyServer.Request req) {
    JsonObject user = AuthRoutes.sessionUser(store, req);
    if (user == null) return AuthRoutes.refuse(-1, "No session");
    String userId = AuthRoutes.str(user, "id");
    String postId = String.valueOf(req.field("survey_id"));
    if (store.find("posts", "id", postId) == null) return AuthRoutes.refuse(0, "No such post");
    if (!store.where("post_votes", v -> AuthRoutes.str(v, "user_id").equals(userId) && AuthRoutes.str(v, "post_id").equals(postId)).isEmpty()) {
      return AuthRoutes.refuse(0, "Already voted");
    }
    JsonObject v = new JsonObject();
    v.addProperty("user_id", userId);
    v.addProperty("post_id", postId);
    v.addProperty("value", String.valueOf(req.field("value")));
    store.insert("post_votes", v);
    return AuthRoutes.ok(new JsonObject());
  }

  /** A stored comment as the app's Comment, with its author. */
  static JsonObject comment(Store store, JsonObject c) {
    JsonObject author = store.find("users", "id", AuthRoutes.str(c, "user_id"));
    JsonObject o = new JsonObject();
    o.addProperty("comment_id", AuthRoutes.str(c, "id"));
    o.addProperty("user_id", AuthRoutes.str(c, "user_id"));
    o.addProperty("user_name", AuthRoutes.str(author, "name"));
    o.addProperty("user_lastname", AuthRoutes.str(author, "lastname"));
    o.addProperty("date_utc", AuthRoutes.str(c, "date_utc"));
    o.addProperty("comment", AuthRoutes.str(c, "text"));
    o.addProperty("parent_id", parseInt(AuthRoutes.str(c, "parent_id"), 0));
    o.addProperty("blocked", parseInt(AuthRoutes.str(c, "blocked"), 0));
    o.addProperty("edit_date", AuthRoutes.str(c, "edit_date"));
    JsonArray images = new JsonArray();
    if (c.has("images")) {
      for (com.google.gson.JsonElement name : c.getAsJsonArray("images")) {
        JsonObject upload = store.find("uploads", "file_name", name.getAsString());
        images.add(upload == null ? name.getAsString() : AuthRoutes.str(upload, "file_url"));
      }
    }
    o.add("images", images);
    return o;
  }

  /** The type of the area's category of that id (the area's own categories), else the given type. */
  private static int categoryType(Store store, String areaId, String categoryId, int fallback) {
    JsonObject area = store.find("areas", "id", String.valueOf(areaId));
    if (area != null && area.has("categories") && area.get("categories").isJsonArray()) {
      for (com.google.gson.JsonElement c : area.getAsJsonArray("categories")) {
        JsonObject category = c.getAsJsonObject();
        if (AuthRoutes.str(category, "id").equals(String.valueOf(categoryId))) {
          return parseInt(AuthRoutes.str(category, "type"), fallback);
        }
      }
    }
    return fallback;
  }

  private static int parseInt(String value, int fallback) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException | NullPointerException e) {
      return fallback;
    }
  }
}
