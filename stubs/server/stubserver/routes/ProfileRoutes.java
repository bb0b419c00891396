// Part of the company server's stand-in (see stubserver.CompanyServer): the profile route of the
// Compose profile. The profiles ("profiles" objects as the server sends them, keyed by "id") are
// read from the store; the answer is the profile of the user_id the app asks for.
package stubserver.routes;

import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class ProfileRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/profile", req -> {
      JsonObject profile = store.find("profiles", "id", String.valueOf(req.field("user_id")));
      if (profile == null) return AuthRoutes.refuse(0, "No such user");
      // whether the user has set a security PIN (the settings then offer to change it)
      JsonObject out = profile.deepCopy();
      out.addProperty("security_pin", store.find("personal_pins", "user_id", AuthRoutes.str(profile, "id")) != null ? 1 : 0);
      return AuthRoutes.ok(out);
    });
  }
}
