// Part of the company server's stand-in (see stubserver.CompanyServer): the files a post, story or
// comment attaches (/api/document/file_upload, multipart: the session's "session_id", "type" and
// "folder" fields and the "file" part), kept in the store's "uploads" (user_id, type, folder,
// file_name, file_url, original_name, size, content_type, base64); the app gets back the name and
// address it sends with the post, and the address (/uploads/NAME, any method) serves the file's
// bytes as /files/* does, each request kept in "file_downloads".
// A form's discarded uploads (/api/document/remove_file_upload: the session's "session_id" and the
// names or addresses, "images", "videos" and "documents" of "files_for_remove" or "data") are
// removed, save those that a stored item (a post sent with them) holds.
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import stubserver.CompanyServer;
import stubserver.Store;

public final class UploadRoutes implements CompanyServer.Routes {

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    server.route("POST", "/api/document/file_upload", req -> {
      Map<String, String> fields = new LinkedHashMap<>();
      String[] file = parts(req, fields);
      JsonObject session = store.find("sessions", "session_id", String.valueOf(fields.get("session_id")));
      JsonObject user = session == null ? null : store.find("users", "id", AuthRoutes.str(session, "user_id"));
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      if (file == null) return AuthRoutes.refuse(0, "No file");
      String ext = file[0].contains(".") ? file[0].substring(file[0].lastIndexOf('.')) : "";
      JsonObject upload = new JsonObject();
      upload.addProperty("user_id", AuthRoutes.str(user, "id"));
      upload.addProperty("type", String.valueOf(fields.get("type")));
      upload.addProperty("folder", fields.getOrDefault("folder", ""));
      upload.addProperty("original_name", file[0]);
      byte[] bytes = file[1].getBytes(StandardCharsets.ISO_8859_1);
      upload.addProperty("size", bytes.length);
      upload.addProperty("content_type", file[2]);
      upload.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
      store.insert("uploads", upload);
      String name = "upload_" + AuthRoutes.str(upload, "id") + ext;
      upload.addProperty("file_name", name);
      upload.addProperty("file_url", server.baseUrl() + "/uploads/" + name);
      JsonObject r = new JsonObject();
      r.addProperty("status", 1);
      r.addProperty("msg", "");
      r.addProperty("file_name", name);
      r.addProperty("file_url", AuthRoutes.str(upload, "file_url"));
      return CompanyServer.Reply.ok(r);
    });

    server.route("*", "/uploads/*", req -> {
      JsonObject upload = store.find("uploads", "file_name", req.path.substring("/uploads/".length()));
      JsonObject download = new JsonObject();
      download.addProperty("path", req.path);
      download.addProperty("method", req.method);
      download.addProperty("status", upload == null ? 404 : 200);
      store.insert("file_downloads", download);
      if (upload == null) return CompanyServer.Reply.error(404, "No file " + req.path);
      return CompanyServer.Reply.file(AuthRoutes.str(upload, "content_type"), Base64.getDecoder().decode(AuthRoutes.str(upload, "base64")));
    });

    server.route("POST", "/api/document/remove_file_upload", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "No session");
      JsonObject body = req.json();
      JsonElement files = body.has("files_for_remove") ? body.get("files_for_remove") : body.get("data");
      if (files == null || !files.isJsonObject()) return AuthRoutes.refuse(0, "No files");
      for (String kind : new String[] {"images", "videos", "documents"}) {
        if (!files.getAsJsonObject().has(kind)) continue;
        for (JsonElement name : files.getAsJsonObject().getAsJsonArray(kind)) {
          JsonObject upload = store.find("uploads", "file_name", name.getAsString());
          if (upload == null) upload = store.find("uploads", "file_url", name.getAsString());
          if (upload != null && AuthRoutes.str(upload, "user_id").equals(AuthRoutes.str(user, "id"))
              && !store.mentions(AuthRoutes.str(upload, "file_name"), "uploads", "file_downloads")) store.all("uploads").remove(upload);
        }
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }

  /**
   * The multipart body's text fields into [fields]; the file part as {its file name, its content (a
   * byte a char), its type}.
   */
  private static String[] parts(CompanyServer.Request req, Map<String, String> fields) {
    String type = String.valueOf(req.headers.get("content-type"));
    int b = type.indexOf("boundary=");
    if (b < 0) return null;
    String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
    String[] file = null;
    for (String part : new String(req.bytes, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
      int end = part.indexOf("\r\n\r\n");
      if (end < 0) continue;
      String head = part.substring(0, end);
      String content = part.substring(end + 4);
      if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
      head = new String(head.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
      String name = attribute(head, "name");
      String fileName = attribute(head, "filename");
      java.util.regex.Matcher mime = java.util.regex.Pattern.compile("(?i)content-type: *([^\\r\\n;]+)").matcher(head);
      if (fileName != null) file = new String[] {fileName, content, mime.find() ? mime.group(1).trim() : "application/octet-stream"};
      else if (name != null) fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }
    return file;
  }

  private static String attribute(String head, String key) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
    return m.find() ? m.group(1) : null;
  }
}
