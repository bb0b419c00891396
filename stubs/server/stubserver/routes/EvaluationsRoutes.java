// Part of the company server's stand-in (see stubserver.CompanyServer): the performance
// evaluations routes. The store's "user_periods" hold each evaluated user's period as the app reads
// it (blocks with their questions and options) with its "evaluator_id" and "reviewer_id"; what the
// app sends (answers, comments, question order, notes, state changes) is written back into them.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.Store;

public final class EvaluationsRoutes implements CompanyServer.Routes {

  /** The caller's period by "user_period_id" (or "user_period_completed_id"), if it may see it. */
  static JsonObject period(Store store, CompanyServer.Request req, JsonObject user) {
    String id = req.field("user_period_id");
    if (id == null) id = req.field("user_period_completed_id");
    JsonObject p = store.find("user_periods", "id", String.valueOf(id));
    if (p == null) return null;
    String uid = AuthRoutes.str(user, "id");
    boolean mine = uid.equals(AuthRoutes.str(p, "evaluated_id")) || uid.equals(AuthRoutes.str(p, "evaluator_id"))
        || uid.equals(AuthRoutes.str(p, "reviewer_id"));
    return mine ? p : null;
  }

  static JsonObject block(JsonObject period, String blockId) {
    if (!period.has("blocks")) return null;
    for (JsonElement b : period.getAsJsonArray("blocks")) {
      if (AuthRoutes.str(b.getAsJsonObject(), "id").equals(blockId)) return b.getAsJsonObject();
    }
    return null;
  }

  /** A summary row of a period, as the lists show it. */
  static JsonObject row(JsonObject p) {
    JsonObject r = new JsonObject();
    for (String f : new String[] {"id", "title", "evaluator_name", "evaluated_id", "evaluated_name", "evaluated_image",
        "date_start_objectives", "date_finish_objectives", "date_start_result", "date_finish_result", "state", "report_url"}) {
      if (p.has(f)) r.add(f, p.get(f));
    }
    return r;
  }

  static JsonElement parsed(String value) {
    try {
      return JsonParser.parseString(value);
    } catch (RuntimeException e) {
      JsonObject o = new JsonObject();
      o.addProperty("value", value);
      return o;
    }
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/evaluations/evaluator_evaluations", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      JsonObject byEvaluation = new JsonObject();
      JsonArray evaluations = new JsonArray();
      for (JsonObject p : store.where("user_periods", x -> AuthRoutes.str(x, "evaluator_id").equals(uid))) {
        String eid = AuthRoutes.str(p, "evaluation_id");
        if (!byEvaluation.has(eid)) {
          JsonObject e = new JsonObject();
          e.addProperty("id", eid);
          e.add("title", p.get("evaluation_title"));
          e.add("help_document_url", p.get("help_document_url"));
          e.add("periods", new JsonArray());
          byEvaluation.add(eid, e);
          evaluations.add(e);
        }
        // one row a period of the evaluation, whatever the number of users the caller evaluates in it
        JsonArray rows = byEvaluation.getAsJsonObject(eid).getAsJsonArray("periods");
        String pid = AuthRoutes.str(p, "period_id");
        boolean listed = false;
        for (JsonElement r : rows) listed |= AuthRoutes.str(r.getAsJsonObject(), "id").equals(pid);
        if (!listed) {
          JsonObject r = row(p);
          r.addProperty("id", pid);
          rows.add(r);
        }
      }
      JsonObject out = new JsonObject();
      out.add("evaluations", evaluations);
      return AuthRoutes.ok(out);
    });

    server.route("POST", "/api/evaluations/reviewer_evaluations", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String uid = AuthRoutes.str(user, "id");
      JsonArray periods = new JsonArray();
      for (JsonObject p : store.where("user_periods", x -> AuthRoutes.str(x, "reviewer_id").equals(uid))) {
        JsonObject r = row(p);
        r.add("user_period_id", p.get("id"));
        r.add("evaluation_title", p.get("evaluation_title"));
        periods.add(r);
      }
      JsonObject out = new JsonObject();
      out.add("user_period_for_reviewer", periods);
      return AuthRoutes.ok(out);
    });

    server.route("POST", "/api/evaluations/user_evaluations", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String evaluated = req.field("evaluated_id");
      // the caller's own evaluations: no evaluated user, or an empty one
      String evaluated_id = evaluated == null || evaluated.isEmpty() ? AuthRoutes.str(user, "id") : evaluated;
      String evaluation = req.field("evaluation_id") == null || req.field("evaluation_id").isEmpty() ? null : req.field("evaluation_id");
      // a period's search: the users the caller evaluates (or reviews) in it
      String period = req.field("period_id");
      String uid = AuthRoutes.str(user, "id");
      JsonArray periods = new JsonArray();
      JsonObject byEvaluation = new JsonObject();
      JsonArray evaluations = new JsonArray();
      String title = "";
      for (JsonObject p : store.where("user_periods", x -> period != null
          ? AuthRoutes.str(x, "period_id").equals(period)
              && (AuthRoutes.str(x, "evaluator_id").equals(uid) || AuthRoutes.str(x, "reviewer_id").equals(uid))
          : AuthRoutes.str(x, "evaluated_id").equals(evaluated_id)
              && (evaluation == null || AuthRoutes.str(x, "evaluation_id").equals(evaluation)))) {
        periods.add(row(p));
        title = AuthRoutes.str(p, "evaluation_title");
        // and the evaluated user's list: the evaluations, each with its periods
        String eid = AuthRoutes.str(p, "evaluation_id");
        if (!byEvaluation.has(eid)) {
          JsonObject e = new JsonObject();
          e.addProperty("id", eid);
          e.add("title", p.get("evaluation_title"));
          e.add("periods", new JsonArray());
          byEvaluation.add(eid, e);
          evaluations.add(e);
        }
        byEvaluation.getAsJsonObject(eid).getAsJsonArray("periods").add(row(p));
      }
      JsonObject out = new JsonObject();
      out.add("evaluations", evaluations);
      out.addProperty("id", evaluation != null ? evaluation : period != null ? period : "0");
      out.addProperty("title", title);
      out.add("user_periods", periods);
      return AuthRoutes.ok(out);
    });

    for (String path : new String[] {"/api/evaluations/user_period", "/api/evaluations/period"}) {
      server.route("POST", path, req -> {
        JsonObject user = AuthRoutes.sessionUser(store, req);
        if (user == null) return AuthRoutes.refuse(-1, "Session expired");
        JsonObject p = period(store, req, user);
        return p == null ? AuthRoutes.refuse(0, "Unknown period") : AuthRoutes.ok(p);
      });
    }

    // The revision document of a period: its address as the answer's message.
    server.route("POST", "/api/evaluations/preview", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject p = period(store, req, user);
      if (p == null) return AuthRoutes.refuse(0, "Unknown period");
      JsonObject out = new JsonObject();
      out.addProperty("msg", AuthRoutes.str(p, "report_url"));
      return AuthRoutes.ok(out);
    });

    // State changes, each with the comment ("version_id") of whoever makes it (the screen's origin:
    // 207 evaluator, 206 evaluated user, 210 reviewer): sent to the evaluated user (2), sent back to
    // the evaluator (3; by the reviewer, 8), accepted (to review, 7, while a reviewer has not accepted it; else finished,
    // 4), not to be evaluated (5).
    String[][] states = {{"/api/evaluations/send_period", "2"}, {"/api/evaluations/finish_period", "4"},
        {"/api/evaluations/reject_period", "3"}, {"/api/evaluations/cancel_period", "5"}};
    for (String[] s : states) {
      server.route("POST", s[0], req -> {
        JsonObject user = AuthRoutes.sessionUser(store, req);
        if (user == null) return AuthRoutes.refuse(-1, "Session expired");
        JsonObject p = period(store, req, user);
        if (p == null) return AuthRoutes.refuse(0, "Unknown period");
        String origin = "true".equals(req.field("is_reviewer")) ? "210" : String.valueOf(req.field("origin_type"));
        int state = Integer.parseInt(s[1]);
        if (state == 4 && !origin.equals("210") && !AuthRoutes.str(p, "reviewer_id").isEmpty()) state = 7;
        if (state == 3 && origin.equals("210")) state = 8;
        p.addProperty("state", state);
        String by = origin.equals("210") ? "reviewer_comment" : origin.equals("206") ? "evaluated_comment" : "evaluator_comment";
        if (req.field("version_id") != null) p.addProperty(by, req.field("version_id"));
        return AuthRoutes.ok(p);
      });
    }

    server.route("POST", "/api/evaluations/update_block_responses", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject p = period(store, req, user);
      JsonObject b = p == null ? null : block(p, String.valueOf(req.field("block_id")));
      if (b == null) return AuthRoutes.refuse(0, "Unknown block");
      if (req.field("answers") != null) {
        JsonElement answers = parsed(req.field("answers"));
        b.add("answers", answers);
        // the answered questions (the block's, and the user's own ones added) keep their options, and
        // the block scores the mean of their answers (0 to 1) over its maximum score
        if (answers.isJsonArray()) {
          JsonArray questions = b.has("block_questions") ? b.getAsJsonArray("block_questions") : new JsonArray();
          // faces (five options) and thumbs (two) answer 0 to 1; circles (any other count) answer
          // their option's id, which scores by its place among the options (0 for the first, 1 for the last)
          JsonArray options = b.has("block_options") ? b.getAsJsonArray("block_options") : new JsonArray();
          boolean circles = options.size() != 2 && options.size() != 5;
          double sum = 0;
          int answered = 0;
          java.util.List<JsonObject> named = new java.util.ArrayList<>();
          for (JsonElement a : answers.getAsJsonArray()) {
            JsonObject q = null;
            for (JsonElement e : questions) {
              if (AuthRoutes.str(e.getAsJsonObject(), "id").equals(AuthRoutes.str(a.getAsJsonObject(), "id"))) q = e.getAsJsonObject();
            }
            // an answer that names no stored question (a new one of the user's own: the app's id -1,
            // or none) is added to the block with an id of its own, so two new ones stay two
            if (q == null) {
              questions.add(q = a.getAsJsonObject().deepCopy());
              q.addProperty("id", store.nextId());
            }
            named.add(q);
            double value = a.getAsJsonObject().has("selected_option_id") ? a.getAsJsonObject().get("selected_option_id").getAsDouble() : -1;
            q.addProperty("selected_option_id", value);
            if (value >= 0) {
              double score = value;
              for (int i = 0; circles && i < options.size(); i++) {
                if (AuthRoutes.str(options.get(i).getAsJsonObject(), "id").equals(String.valueOf((long) value))) {
                  score = options.size() == 1 ? 1 : (double) i / (options.size() - 1);
                }
              }
              sum += score;
              answered++;
            }
          }
          // the user's own questions that the answers no longer name were deleted
          JsonArray kept = new JsonArray();
          for (JsonElement e : questions) if (!AuthRoutes.str(e.getAsJsonObject(), "custom").equals("1") || named.contains(e)) kept.add(e);
          b.add("block_questions", kept);
          double max = AuthRoutes.str(b, "max_score_block").isEmpty() ? 0 : Double.parseDouble(AuthRoutes.str(b, "max_score_block"));
          b.addProperty("score", answered == 0 ? "0" : String.valueOf(sum / answered * max));
          // and the period the mean of its blocks' scores over its own maximum
          double total = 0;
          int scored = 0;
          for (JsonElement e : p.getAsJsonArray("blocks")) {
            String blockMax = AuthRoutes.str(e.getAsJsonObject(), "max_score_block");
            if (!blockMax.isEmpty() && Double.parseDouble(blockMax) > 0) {
              total += Double.parseDouble(AuthRoutes.str(e.getAsJsonObject(), "score")) / Double.parseDouble(blockMax);
              scored++;
            }
          }
          p.addProperty("score", String.valueOf(scored == 0 ? 0 : total / scored * Double.parseDouble(AuthRoutes.str(p, "max_score"))));
        }
      }
      if (req.field("comment") != null) b.addProperty("comment", req.field("comment"));
      return AuthRoutes.ok(p);
    });

    server.route("POST", "/api/evaluations/update_block_questions", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject p = period(store, req, user);
      JsonObject b = p == null ? null : block(p, String.valueOf(req.field("block_id")));
      if (b == null) return AuthRoutes.refuse(0, "Unknown block");
      if (req.field("answers") != null) b.add("question_order", parsed(req.field("answers")));
      return AuthRoutes.ok(p);
    });

    server.route("POST", "/api/evaluations/save_evaluator_notes", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject p = period(store, req, user);
      if (p == null) return AuthRoutes.refuse(0, "Unknown period");
      p.addProperty("evaluator_notes", String.valueOf(req.field("comment") == null ? "" : req.field("comment")));
      return AuthRoutes.ok(p);
    });
  }
}
