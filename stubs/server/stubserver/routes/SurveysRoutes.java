// Part of the company server's stand-in (see stubserver.CompanyServer): the surveys list. The
// survey stories ("survey_stories", each with its "survey_type") of the type asked for (0 for
// every type), newest first, at most "limit" of them.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class SurveysRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/survey/survey_list", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String type = req.field("survey_type") == null ? "0" : req.field("survey_type");
      int limit = req.field("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(req.field("limit"));
      List<JsonObject> surveys = store.where("survey_stories",
          o -> "0".equals(type) || type.equals(AuthRoutes.str(o, "survey_type")));
      surveys.sort((a, b) -> AuthRoutes.str(b, "date_utc").compareTo(AuthRoutes.str(a, "date_utc")));
      JsonArray list = new JsonArray();
      surveys.stream().limit(limit).forEach(list::add);
      return AuthRoutes.ok(list);
    });
  }
}
