// Part of the company server's stand-in (see stubserver.CompanyServer): the profile route of the
// Compose profile and the legacy profile screen. The profiles ("profiles" objects as the server sends
// them, keyed by "id") are read from the store; the answer is the profile of the user_id (Compose)
// or profile_id (legacy screen) the app asks for, with whether the session's user follows it
// ("follows": what /api/follow stored); the profile's skills are added, validated and removed here,
// and the user's own name changed.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class ProfileRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/profile", req -> {
      String id = req.field("user_id") != null ? req.field("user_id") : req.field("profile_id");
      JsonObject profile = store.find("profiles", "id", String.valueOf(id));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      // whether the user has set a security PIN (the settings then offer to change it)
      JsonObject out = view(store, profile, AuthRoutes.sessionUser(store, req)).deepCopy();
      out.addProperty("security_pin", store.find("personal_pins", "user_id", AuthRoutes.str(profile, "id")) != null ? 1 : 0);
      return AuthRoutes.ok(out);
    });

    // The user's own profile changed: a new "name" (the user's too); the answer is the profile as it is now.
    server.route("POST", "/api/update_profile", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject profile = store.find("profiles", "id", AuthRoutes.str(user, "id"));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      String name = req.field("name") == null ? "" : req.field("name").trim();
      if (!name.isEmpty()) {
        profile.addProperty("name", name);
        user.addProperty("name", name);
      }
      return AuthRoutes.ok(view(store, profile, user));
    });

    // The company's skills ("skills" of its company_id), which the add-skill dialog suggests.
    server.route("POST", "/api/skills", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonArray skills = new JsonArray();
      store.where("skills", k -> AuthRoutes.str(k, "company_id").equals(AuthRoutes.str(user, "company_id"))).forEach(skills::add);
      return AuthRoutes.ok(skills);
    });

    // A skill "name" added to the user's own profile "id", or a coworker's skill (id "description")
    // validated by the user; the answer is the profile as it is now.
    server.route("POST", "/api/add_skill", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject profile = store.find("profiles", "id", String.valueOf(req.field("id")));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      String name = req.field("name") == null ? "" : req.field("name").trim();
      if (name.isEmpty()) return AuthRoutes.refuse(0, "Empty skill");
      if (!profile.has("skills")) profile.add("skills", new JsonArray());
      JsonObject skill = null;
      for (JsonElement k : profile.getAsJsonArray("skills")) {
        if (AuthRoutes.str(k.getAsJsonObject(), "name").equalsIgnoreCase(name)) skill = k.getAsJsonObject();
      }
      if (AuthRoutes.str(user, "id").equals(AuthRoutes.str(profile, "id"))) {
        if (skill != null) return AuthRoutes.refuse(0, "Skill already added");
        JsonObject known = store.find("skills", "name", name);
        skill = new JsonObject();
        skill.addProperty("id", known != null ? AuthRoutes.str(known, "id") : String.valueOf(store.insert("skill_ids", new JsonObject()).get("id")));
        skill.addProperty("name", name);
        skill.addProperty("validated", 0);
        skill.add("validations", new JsonArray());
        profile.getAsJsonArray("skills").add(skill);
      } else {
        if (skill == null) return AuthRoutes.refuse(0, "No such skill");
        JsonObject validator = new JsonObject();
        for (String k : new String[] {"id", "name", "lastname"}) validator.addProperty(k, AuthRoutes.str(user, k));
        skill.getAsJsonArray("validations").add(validator);
      }
      return AuthRoutes.ok(view(store, profile, user));
    });

    // The user's own skill removed, or the user's validation of a coworker's skill: the app sends
    // the profile's id as "skill_id" and the skill's as "status".
    server.route("POST", "/api/remove_skill", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String me = AuthRoutes.str(user, "id");
      JsonObject profile = store.find("profiles", "id", String.valueOf(req.field("skill_id")));
      if (profile == null || !profile.has("skills")) return AuthRoutes.refuse(0, "No such skill");
      String skillId = String.valueOf(req.field("status"));
      for (JsonElement k : profile.getAsJsonArray("skills")) {
        JsonObject skill = k.getAsJsonObject();
        if (!skillId.equals(AuthRoutes.str(skill, "id"))) continue;
        if (me.equals(AuthRoutes.str(profile, "id"))) profile.getAsJsonArray("skills").remove(k);
        else skill.getAsJsonArray("validations").asList().removeIf(v -> me.equals(AuthRoutes.str(v.getAsJsonObject(), "id")));
        return AuthRoutes.ok(view(store, profile, user));
      }
      return AuthRoutes.refuse(0, "No such skill");
    });

    // Follows (action 1) or stops following (action 0) the profile option_id; the coworkers
    // directory sends them as "follow" and "id".
    server.route("POST", "/api/follow", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String me = AuthRoutes.str(user, "id");
      String followed = req.field("option_id") != null ? req.field("option_id") : req.field("id");
      if (store.find("profiles", "id", String.valueOf(followed)) == null) return AuthRoutes.refuse(0, "No such user");
      store.all("follows").asList().removeIf(f -> me.equals(AuthRoutes.str(f.getAsJsonObject(), "user_id"))
          && followed.equals(AuthRoutes.str(f.getAsJsonObject(), "followed_id")));
      if ("1".equals(req.field("action") != null ? req.field("action") : req.field("follow"))) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", me);
        f.addProperty("followed_id", followed);
        store.insert("follows", f);
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }

  /** The profile as [viewer] sees it: whether the viewer follows it, it follows the viewer, and the viewer has validated each skill. */
  private static JsonObject view(Store store, JsonObject profile, JsonObject viewer) {
    if (viewer == null) return profile;
    String me = AuthRoutes.str(viewer, "id");
    JsonObject p = profile.deepCopy();
    p.addProperty("follow", following(store, me, AuthRoutes.str(profile, "id")) ? 1 : 0);
    String id = AuthRoutes.str(profile, "id");
    p.addProperty("follows_me", following(store, id, me) ? 1 : 0);
    if (!p.has("has_assigned_awards")) {
      p.addProperty("has_assigned_awards", store.where("awards", a -> id.equals(AuthRoutes.str(a, "user_id"))).isEmpty() ? 0 : 1);
    }
    if (!me.equals(AuthRoutes.str(profile, "id")) && p.has("skills")) {
      for (JsonElement k : p.getAsJsonArray("skills")) {
        boolean mine = false;
        for (JsonElement v : k.getAsJsonObject().getAsJsonArray("validations")) mine |= me.equals(AuthRoutes.str(v.getAsJsonObject(), "id"));
        k.getAsJsonObject().addProperty("validated", mine ? 1 : 0);
      }
    }
    return p;
  }

  private static boolean following(Store store, String user, String followed) {
    return !store.where("follows", f -> user.equals(AuthRoutes.str(f, "user_id")) && followed.equals(AuthRoutes.str(f, "followed_id"))).isEmpty();
  }
}
