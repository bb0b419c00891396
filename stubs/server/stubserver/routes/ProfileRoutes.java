// Part of the company server's stand-in (see stubserver.CompanyServer): the profile route of the
// Compose profile and the legacy profile screen. The profiles ("profiles" objects as the server sends
// them, keyed by "id") are read from the store; the answer is the profile of the user_id (Compose)
// or profile_id (legacy screen) the app asks for, with whether the session's user follows it
// ("follows": what /api/follow stored).
package stubserver.routes;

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
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user != null) {
        profile = profile.deepCopy();
        profile.addProperty("follow", following(store, AuthRoutes.str(user, "id"), id) ? 1 : 0);
      }
      return AuthRoutes.ok(profile);
    });

    // Follows (action 1) or stops following (action 0) the profile option_id.
    server.route("POST", "/api/follow", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      String me = AuthRoutes.str(user, "id");
      String followed = req.field("option_id");
      if (store.find("profiles", "id", String.valueOf(followed)) == null) return AuthRoutes.refuse(0, "No such user");
      store.all("follows").asList().removeIf(f -> me.equals(AuthRoutes.str(f.getAsJsonObject(), "user_id"))
          && followed.equals(AuthRoutes.str(f.getAsJsonObject(), "followed_id")));
      if ("1".equals(req.field("action"))) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", me);
        f.addProperty("followed_id", followed);
        store.insert("follows", f);
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }

  private static boolean following(Store store, String user, String followed) {
    return !store.where("follows", f -> user.equals(AuthRoutes.str(f, "user_id")) && followed.equals(AuthRoutes.str(f, "followed_id"))).isEmpty();
  }
}
