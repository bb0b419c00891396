// Part of the company server's stand-in (see stubserver.CompanyServer): the files a post, story or
// comment attaches (/api/document/file_upload, multipart: the session's "session_id", "type" and
// "folder" fields and the "file" part), kept in the store's "uploads" (user_id, type, folder,
// file_name, file_url, original_name, size); the app gets back the name and address it sends with the post.
// A form's discarded uploads (/api/document/remove_file_upload: the session's "session_id" and the
// names, "images", "videos" and "documents" of "files_for_remove" or "data") are removed, save those
// that a stored item (a post sent with them) holds.
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
      upload.addProperty("size", file[1].length());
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
          if (upload != null && AuthRoutes.str(upload, "user_id").equals(AuthRoutes.str(user, "id"))
              && !store.mentions(name.getAsString(), "uploads")) store.all("uploads").remove(upload);
        }
      }
      return AuthRoutes.ok(new JsonObject());
    });
  }

  /** The multipart body's text fields into [fields]; the file part as {its file name, its content}. */
  private static String[] parts(CompanyServer.Request req, Map<String, String> fields) {
    String type = String.valueOf(req.headers.get("content-type"));
    int b = type.indexOf("boundary=");
    if (b < 0) return null;
    String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
    String[] file = null;
    for (String part : req.body.split(java.util.regex.Pattern.quote(boundary))) {
      int end = part.indexOf("\r\n\r\n");
      if (end < 0) continue;
      String head = part.substring(0, end);
      String content = part.substring(end + 4);
      if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
      String name = attribute(head, "name");
      String fileName = attribute(head, "filename");
      if (fileName != null) file = new String[] {fileName, content};
      else if (name != null) fields.put(name, content);
    }
    return file;
  }

  private static String attribute(String head, String key) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
    return m.find() ? m.group(1) : null;
  }
}
