// Part of the company server's stand-in (see stubserver.CompanyServer): the awards and coin catalog
// routes. Award kinds ("award_types") and the awards a user may give ("award_templates") are read
// from the store; given awards ("awards", one per holder), votes, products ("catalog_products") and
// the user's exchanges ("conversions") are stored as the app sends them. A user's balance is the
// value of the awards they hold less the products they exchanged.
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.CompanyServer.Reply;
import stubserver.Store;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class AwardsRoutes implements CompanyServer.Routes {

  static int num(JsonObject o, String field) {
    return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
  }

  /** An award as the app reads it, with the caller's vote. */
  static JsonObject award(JsonObject stored, String viewerId) {
    JsonObject a = stored.deepCopy();
    JsonArray votes = stored.has("voters") ? stored.getAsJsonArray("voters") : new JsonArray();
    a.remove("voters");
    a.remove("user_id");
    a.remove("from_user_id");
    boolean voted = false;
    for (JsonElement v : votes) voted |= v.getAsString().equals(viewerId);
    a.addProperty("voted", voted ? 1 : 0);
    a.addProperty("votes", votes.size());
    // the votes an award needs to be completed ("total_votes" as stored; without it, the ones it has)
    a.addProperty("total_votes", stored.has("total_votes") ? num(stored, "total_votes") : votes.size());
    a.addProperty("assigned", 1);
    return a;
  }

  static int balance(Store store, String userId) {
    int total = 0;
    for (JsonObject a : store.where("awards", x -> AuthRoutes.str(x, "user_id").equals(userId))) total += num(a, "value");
    for (JsonObject c : store.where("conversions", x -> AuthRoutes.str(x, "user_id").equals(userId))) total -= num(c, "value");
    return total;
  }

  /** The catalog: coin, balance, the products and the user's exchanges. */
  static Reply catalog(Store store, String userId) {
    JsonObject out = new JsonObject();
    out.add("coin", store.object("coin"));
    out.addProperty("total_balance", balance(store, userId));
    JsonArray products = new JsonArray();
    // a product of the catalog is one not exchanged yet: status -1 (an exchange's is 0 to 2)
    for (JsonElement p : store.all("catalog_products")) {
      JsonObject offered = p.getAsJsonObject().deepCopy();
      offered.addProperty("status", -1);
      products.add(offered);
    }
    JsonArray conversions = new JsonArray();
    for (JsonObject c : store.where("conversions", x -> AuthRoutes.str(x, "user_id").equals(userId))) {
      JsonObject product = store.find("catalog_products", "id", AuthRoutes.str(c, "product_id"));
      if (product == null) continue;
      JsonObject done = product.deepCopy();
      done.addProperty("date", AuthRoutes.str(c, "date"));
      done.addProperty("status", num(c, "status"));
      conversions.add(done);
    }
    out.addProperty("total_conversions", conversions.size());
    out.add("products", products);
    out.add("conversions", conversions);
    return DigitalSignRoutes.flat(out);
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/awards/get_award_types", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      JsonObject out = new JsonObject();
      out.add("coin", store.object("coin"));
      out.addProperty("catalog_enabled", store.all("catalog_products").size() > 0 ? 1 : 0);
      out.addProperty("empty_awards", "");
      out.addProperty("total_awards", store.where("awards", x -> AuthRoutes.str(x, "user_id").equals(userId)).size());
      out.addProperty("can_assign_award", store.all("award_templates").size() > 0 ? 1 : 0);
      out.add("types", store.all("award_types"));
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/awards/get_awards", req -> {
      JsonObject viewer = AuthRoutes.sessionUser(store, req);
      if (viewer == null) return AuthRoutes.refuse(-1, "Session expired");
      String asked = req.field("profile_id") != null ? req.field("profile_id") : req.field("user_id");
      JsonObject holder = asked == null || asked.isEmpty() ? viewer : store.find("users", "id", asked);
      if (holder == null) return AuthRoutes.refuse(0, "Unknown user");
      String holderId = AuthRoutes.str(holder, "id");
      String type = req.field("type");
      JsonArray awards = new JsonArray();
      for (JsonObject a : store.where("awards", x -> AuthRoutes.str(x, "user_id").equals(holderId))) {
        if (type != null && !type.isEmpty() && a.has("award_type")
            && !AuthRoutes.str(a.getAsJsonObject("award_type"), "type").equals(type)) continue;
        awards.add(award(a, AuthRoutes.str(viewer, "id")));
      }
      JsonObject out = new JsonObject();
      out.add("coin", store.object("coin"));
      out.addProperty("catalog_enabled", store.all("catalog_products").size() > 0 ? 1 : 0);
      out.addProperty("empty_awards", "");
      out.addProperty("total_awards", awards.size());
      out.addProperty("user_id_awards", holderId);
      out.addProperty("user_name_awards", AuthRoutes.str(holder, "name") + " " + AuthRoutes.str(holder, "lastname"));
      out.add("awards", awards);
      out.addProperty("can_assign_award", store.all("award_templates").size() > 0 ? 1 : 0);
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/awards/list_awards_available_user", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject out = new JsonObject();
      out.add("awards", store.all("award_templates"));
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/awards/assign_award", req -> {
      JsonObject giver = AuthRoutes.sessionUser(store, req);
      if (giver == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject template = store.find("award_templates", "id", String.valueOf(req.field("award_id")));
      JsonObject receiver = store.find("users", "id", String.valueOf(req.field("user_id")));
      if (template == null || receiver == null) return AuthRoutes.refuse(0, "Unknown award or user");
      JsonObject given = template.deepCopy();
      given.remove("id");
      given.addProperty("user_id", AuthRoutes.str(receiver, "id"));
      given.addProperty("from_user_id", AuthRoutes.str(giver, "id"));
      given.addProperty("comment", String.valueOf(req.field("comment") == null ? "" : req.field("comment")));
      given.addProperty("date", LocalDate.now().toString());
      given.add("voters", new JsonArray());
      store.insert("awards", given);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/awards/send_vote", req -> {
      JsonObject voter = AuthRoutes.sessionUser(store, req);
      if (voter == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject a = store.find("awards", "id", String.valueOf(req.field("award_id")));
      if (a == null) return AuthRoutes.refuse(0, "Unknown award");
      if (!a.has("voters")) a.add("voters", new JsonArray());
      JsonArray voters = a.getAsJsonArray("voters");
      String voterId = AuthRoutes.str(voter, "id");
      for (JsonElement v : voters) if (v.getAsString().equals(voterId)) return AuthRoutes.refuse(0, "Already voted");
      voters.add(voterId);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/awards/get_catalog", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      return user == null ? AuthRoutes.refuse(-1, "Session expired") : catalog(store, AuthRoutes.str(user, "id"));
    });

    server.route("POST", "/api/awards/get_conversions", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      return user == null ? AuthRoutes.refuse(-1, "Session expired") : catalog(store, AuthRoutes.str(user, "id"));
    });

    server.route("POST", "/api/awards/perform_conversion", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      String userId = AuthRoutes.str(user, "id");
      JsonObject product = store.find("catalog_products", "id", String.valueOf(req.field("product_id")));
      if (product == null) return AuthRoutes.refuse(0, "Unknown product");
      if (balance(store, userId) < num(product, "value")) return AuthRoutes.refuse(0, "Not enough balance");
      JsonObject conversion = new JsonObject();
      conversion.addProperty("user_id", userId);
      conversion.addProperty("product_id", AuthRoutes.str(product, "id"));
      conversion.addProperty("value", num(product, "value"));
      conversion.addProperty("status", 0);
      conversion.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
      store.insert("conversions", conversion);
      return DigitalSignRoutes.flat(new JsonObject());
    });
  }
}
