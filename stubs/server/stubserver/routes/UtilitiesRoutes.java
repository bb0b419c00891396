// Part of the company server's stand-in (see stubserver.CompanyServer): a link's preview
// (/api/utilities/get_url_metas, the session's "session_id" and the "link"), read from the linked
// page: its title, description and image (the page's og: meta tags, else its <title> and
// description). A page of the stand-in's own "files" is read from the store (the stand-in answers
// one request at a time, so it can't fetch from itself); any other over the network.
package stubserver.routes;

import com.google.gson.JsonObject;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.CompanyServer;
import stubserver.Store;

public final class UtilitiesRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/utilities/get_url_metas", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      String link = String.valueOf(req.field("link"));
      String page;
      if (link.startsWith(server.baseUrl() + "/")) {
        JsonObject file = store.find("files", "path", URI.create(link).getPath());
        if (file == null) return AuthRoutes.refuse(0, "No page " + link);
        page = new String(Base64.getDecoder().decode(AuthRoutes.str(file, "base64")), StandardCharsets.UTF_8);
      } else {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        if (c.getResponseCode() != 200) return AuthRoutes.refuse(0, "No page " + link);
        try (InputStream in = c.getInputStream()) {
          page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
      }
      JsonObject preview = new JsonObject();
      preview.addProperty("title", first(page, meta("og:title"), "<title[^>]*>([^<]*)</title>"));
      preview.addProperty("description", first(page, meta("og:description"), meta("description")));
      preview.addProperty("image", first(page, meta("og:image")));
      preview.addProperty("source", link);
      return AuthRoutes.ok(preview);
    });
  }

  /** A meta tag's content, by its property or name. */
  private static String meta(String name) {
    return "<meta[^>]+(?:property|name)=\"" + Pattern.quote(name) + "\"[^>]+content=\"([^\"]*)\"";
  }

  /** The first group of the first pattern that matches the page, or "". */
  private static String first(String page, String... patterns) {
    for (String p : patterns) {
      Matcher m = Pattern.compile(p, Pattern.CASE_INSENSITIVE).matcher(page);
      if (m.find()) return m.group(1).trim();
    }
    return "";
  }
}
