// Part of the company server's stand-in (see stubserver.CompanyServer): the files that documents,
// posts and audio lists point at (/files/NAME, any method), served from the store's "files" (path,
// type, base64 content); each request is kept in "file_downloads" (path, method, whether a bearer
// token came with it, status).
package stubserver.routes;

import com.google.gson.JsonObject;
import java.util.Base64;
import stubserver.CompanyServer;
import stubserver.Store;

public final class FilesRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("*", "/files/*", req -> {
      JsonObject file = store.find("files", "path", req.path);
      JsonObject download = new JsonObject();
      download.addProperty("path", req.path);
      download.addProperty("method", req.method);
      download.addProperty("bearer", String.valueOf(req.headers.getOrDefault("authorization", "").startsWith("Bearer ")));
      download.addProperty("status", file == null ? 404 : 200);
      store.insert("file_downloads", download);
      if (file == null) return CompanyServer.Reply.error(404, "No file " + req.path);
      return CompanyServer.Reply.file(AuthRoutes.str(file, "type"), Base64.getDecoder().decode(AuthRoutes.str(file, "base64")));
    });
  }
}
