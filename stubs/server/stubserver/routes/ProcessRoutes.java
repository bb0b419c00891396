// Part of the company server's stand-in (see stubserver.CompanyServer): the user's processes
// (workflows). The processes ("processes", each with its "category_id" and the user's "state":
// pending, completed or other) of a category (all of them when none is asked for), grouped by
// state; one process's detail; a step of one the user has done; and a process the user starts
// ("process_users").
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

public final class ProcessRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/process/processes", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      String category = req.field("category_id");
      JsonObject wall = new JsonObject();
      for (String state : new String[] {"pending", "completed", "other"}) {
        JsonArray list = new JsonArray();
        for (JsonObject p : store.where("processes", o -> state.equals(AuthRoutes.str(o, "state"))
            && (category == null || category.isEmpty() || category.equals(AuthRoutes.str(o, "category_id"))))) {
          list.add(p);
        }
        wall.add(state, list);
      }
      return AuthRoutes.ok(wall);
    });

    server.route("POST", "/api/process/process_detail", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject process = store.find("processes", "id", String.valueOf(req.field("process_instance_id")));
      return process == null ? AuthRoutes.refuse(0, "No process") : AuthRoutes.ok(process);
    });

    // A step of the process ("config": its actions by "action_id") that the user has done: its
    // status becomes 1 (done).
    server.route("POST", "/api/process/finish_action", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject process = store.find("processes", "id", String.valueOf(req.field("process_id")));
      if (process == null) return AuthRoutes.refuse(0, "No process");
      for (com.google.gson.JsonElement e : process.getAsJsonArray("config")) {
        if (AuthRoutes.str(e.getAsJsonObject(), "action_id").equals(req.field("action_id"))) {
          e.getAsJsonObject().addProperty("status", 1);
          return AuthRoutes.ok(new JsonObject());
        }
      }
      return AuthRoutes.refuse(0, "No action");
    });

    server.route("POST", "/api/process/set_process_user", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject process = store.find("processes", "id", String.valueOf(req.field("process_id")));
      if (process == null) return AuthRoutes.refuse(0, "No process");
      JsonObject started = new JsonObject();
      started.addProperty("user_id", AuthRoutes.str(user, "id"));
      started.addProperty("process_id", AuthRoutes.str(process, "id"));
      store.insert("process_users", started);
      return AuthRoutes.ok(started);
    });
  }
}
