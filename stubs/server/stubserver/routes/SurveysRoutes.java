// Part of the company server's stand-in (see stubserver.CompanyServer): the surveys list. The
// survey stories ("survey_stories", each with its "survey_type") of the type asked for (0 for
// every type), newest first, at most "limit" of them; one survey; the user's answers to one (which
// complete the process step it answers); a survey's opening.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import stubserver.CompanyServer;
import stubserver.Store;

public final class SurveysRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // One survey ("surveys") with its groups, levels and questions, by "survey_id".
    server.route("POST", "/api/survey/advanced_survey", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject survey = store.find("surveys", "id", String.valueOf(req.field("survey_id")));
      return survey == null ? AuthRoutes.refuse(0, "No survey") : AuthRoutes.ok(survey);
    });

    // The user's answers to a survey ("id_survey"; "items", "duration"), stored in
    // "survey_answers"; the survey counts the vote.
    server.route("POST", "/api/survey/add_survey", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject survey = store.find("surveys", "id", String.valueOf(req.field("id_survey")));
      if (survey == null) return AuthRoutes.refuse(0, "No survey");
      JsonObject answer = req.json();
      answer.remove("session_id");
      answer.addProperty("user_id", AuthRoutes.str(user, "id"));
      store.insert("survey_answers", answer);
      survey.addProperty("number_votes", survey.has("number_votes") ? survey.get("number_votes").getAsInt() + 1 : 1);
      // a process's survey step ("process_id", its "action") answered is done (status 1)
      JsonObject process = store.find("processes", "id", String.valueOf(req.field("process_id")));
      for (JsonElement e : process == null ? new JsonArray() : process.getAsJsonArray("config")) {
        if (AuthRoutes.str(e.getAsJsonObject(), "action_id").equals(req.field("action"))) e.getAsJsonObject().addProperty("status", 1);
      }
      return AuthRoutes.ok(new JsonObject());
    });

    // A survey ("process_id", the survey's id) the user opens, kept in "survey_starts".
    server.route("POST", "/api/survey/start_survey", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject start = new JsonObject();
      start.addProperty("survey_id", req.field("process_id"));
      start.addProperty("user_id", AuthRoutes.str(user, "id"));
      store.insert("survey_starts", start);
      return AuthRoutes.ok(new JsonObject());
    });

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
