// Part of the company server's stand-in (see stubserver.CompanyServer): self-registration (A5). The
// app asks for a code for an e-mail of a company that allows registration ("client_code" carries
// the company's client id), checks the mailed code, then creates the user with the MD5 of the
// password (the login route accepts it as sent).
package stubserver.routes;

import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import static stubserver.routes.AuthRoutes.ok;
import static stubserver.routes.AuthRoutes.refuse;
import static stubserver.routes.AuthRoutes.str;

public final class RegisterRoutes implements CompanyServer.Routes {

  private static JsonObject company(Store store, String clientId) {
    return store.find("companies", "client_id", String.valueOf(clientId));
  }

  private static JsonObject verification(JsonObject company) {
    JsonObject r = new JsonObject();
    r.addProperty("verification", 1);
    r.addProperty("client_color", str(company, "color"));
    r.addProperty("client_logo", "");
    r.addProperty("custom_registration", 0);
    r.addProperty("password_level", 1);
    return r;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/register_mail", req -> {
      JsonObject company = company(store, req.field("client_code"));
      String email = String.valueOf(req.field("user"));
      if (company == null || !"1".equals(str(company, "registration_enabled"))) return refuse(0, "Registration closed");
      if (store.find("users", "email", email) != null) return refuse(0, "Already registered");
      store.all("register_codes").remove(store.find("register_codes", "email", email));
      JsonObject code = new JsonObject();
      code.addProperty("email", email);
      code.addProperty("company_id", str(company, "id"));
      code.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
      store.insert("register_codes", code);
      JsonObject mail = new JsonObject();
      mail.addProperty("to", email);
      mail.addProperty("register_code", str(code, "code"));
      store.insert("outbox", mail);
      return ok(verification(company));
    });

    server.route("POST", "/api/register_verification", req -> {
      JsonObject code = store.find("register_codes", "email", String.valueOf(req.field("email")));
      if (code == null || !str(code, "code").equals(req.field("code"))) return refuse(0, "Wrong code");
      return ok(verification(store.find("companies", "id", str(code, "company_id"))));
    });

    server.route("POST", "/api/register", req -> {
      String email = String.valueOf(req.field("email"));
      JsonObject code = store.find("register_codes", "email", email);
      if (code == null) return refuse(0, "No registration for this e-mail");
      JsonObject user = new JsonObject();
      user.addProperty("id", String.valueOf(store.all("users").size() + 1000));
      user.addProperty("company_id", str(code, "company_id"));
      user.addProperty("email", email);
      user.addProperty("password", String.valueOf(req.field("pass_md5")));
      user.addProperty("name", String.valueOf(req.field("name")));
      user.addProperty("lastname", String.valueOf(req.field("last_name")));
      store.insert("users", user);
      store.all("register_codes").remove(code);
      return ok(new JsonObject());
    });
  }
}
