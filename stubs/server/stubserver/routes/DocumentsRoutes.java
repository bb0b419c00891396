// Part of the company server's stand-in (see stubserver.CompanyServer): the documents library routes
// (a category's documents and folders, one document, reading, adding, sharing and removing), answered
// from the store's "document_categories" and "documents"; reads are stored in "document_reads" and
// shares go to the "outbox". Each document is answered with the icon of its type ("icon_url").
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CompanyServer;
import stubserver.Store;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Locale;
import javax.imageio.ImageIO;

public final class DocumentsRoutes implements CompanyServer.Routes {

  static JsonObject category(Store store, String id) {
    JsonObject c = store.find("document_categories", "id", id);
    if (c != null) return c;
    JsonObject unknown = new JsonObject();
    unknown.addProperty("id", id);
    return unknown;
  }

  /**
   * A copy of the document with "icon_url", the stand-in's icon of its type (a folder's, or its
   * file's type): a small picture of one colour a type, kept in the store's "files" at its first
   * use and served at /files/icon-TYPE.png as FilesRoutes serves the other files.
   */
  static JsonObject withIcon(CompanyServer server, JsonObject d) throws Exception {
    String type = AwardsRoutes.num(d, "is_folder") == 1 ? "folder" : AuthRoutes.str(d, "type").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    String path = "/files/icon-" + (type.isEmpty() ? "file" : type) + ".png";
    synchronized (server.store) {
      if (server.store.find("files", "path", path) == null) {
        BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        JsonObject file = new JsonObject();
        file.addProperty("path", path);
        file.addProperty("type", "image/png");
        file.addProperty("base64", Base64.getEncoder().encodeToString(png.toByteArray()));
        server.store.insert("files", file);
      }
    }
    JsonObject shown = d.deepCopy();
    shown.addProperty("icon_url", server.baseUrl() + path);
    return shown;
  }

  @Override
  public void register(CompanyServer server) {
    Store store = server.store;

    // A category's top level, or a folder's content when "category_external_id" (or "parent_id") names a folder.
    server.route("POST", "/api/document/advanced_documents", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      String categoryId = String.valueOf(req.field("category_id"));
      // a folder's screen sends the folder's external id
      String folder = req.field("category_external_id");
      String parent = folder != null && !folder.isEmpty() ? folder : req.field("parent_id") == null ? "" : req.field("parent_id");
      JsonArray docs = new JsonArray();
      String userId = AuthRoutes.str(AuthRoutes.sessionUser(store, req), "id");
      for (JsonObject d : store.where("documents", x -> AuthRoutes.str(x, "category_id").equals(categoryId)
          && AuthRoutes.str(x, "parent_id").equals(parent))) {
        // whether the user keeps it as favourite (type 5)
        JsonObject shown = withIcon(server, d);
        shown.addProperty("favourite", store.where("favourites", f -> AuthRoutes.str(f, "user_id").equals(userId)
            && AuthRoutes.str(f, "type").equals("5") && AuthRoutes.str(f, "destination_id").equals(AuthRoutes.str(d, "id"))).isEmpty() ? 0 : 1);
        docs.add(shown);
      }
      JsonObject out = new JsonObject();
      // the screen keeps the answered category for its reloads and new documents: a folder's, with
      // the folder's external id
      JsonObject shownCategory = category(store, categoryId).deepCopy();
      if (!parent.isEmpty()) shownCategory.addProperty("external_id", parent);
      out.add("category", shownCategory);
      out.add("documents", docs);
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/document/document_item", req -> {
      if (AuthRoutes.sessionUser(store, req) == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject d = store.find("documents", "id", String.valueOf(req.field("identifier")));
      if (d == null) return AuthRoutes.refuse(0, "Unknown document");
      // the document detail reads it as response.document
      JsonObject out = new JsonObject();
      out.add("document", withIcon(server, d));
      return DigitalSignRoutes.flat(out);
    });

    server.route("POST", "/api/document/document_read", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject d = store.find("documents", "id", String.valueOf(req.field("document_id")));
      if (d == null) return AuthRoutes.refuse(0, "Unknown document");
      JsonObject read = new JsonObject();
      read.addProperty("document_id", AuthRoutes.str(d, "id"));
      read.addProperty("user_id", AuthRoutes.str(user, "id"));
      read.addProperty("date_utc", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
      store.insert("document_reads", read);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/document/add_document", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      // the app's new document (DocumentUploader.sendDocument): its category's id as "document_id",
      // the category's external id (the folder it is added in) as "external_id", the "title" and
      // the address of its uploaded file, "doc_url", whose extension is its type
      JsonObject sent = req.json();
      String name = AuthRoutes.str(sent, "title");
      if (name.isEmpty()) return AuthRoutes.refuse(0, "The document needs a name");
      String url = AuthRoutes.str(sent, "doc_url");
      JsonObject d = new JsonObject();
      d.addProperty("name", name);
      d.addProperty("description", AuthRoutes.str(sent, "description"));
      d.addProperty("category_id", AuthRoutes.str(sent, "document_id"));
      d.addProperty("parent_id", AuthRoutes.str(sent, "external_id"));
      d.addProperty("url", url);
      d.addProperty("type", url.contains(".") ? url.substring(url.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "");
      d.addProperty("user_id", AuthRoutes.str(user, "id"));
      d.addProperty("user_name", AuthRoutes.str(user, "name") + " " + AuthRoutes.str(user, "lastname"));
      d.addProperty("date_utc", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
      d.addProperty("is_folder", 0);
      d.addProperty("can_download", 1);
      d.addProperty("can_share", 1);
      d.addProperty("can_email", 1);
      store.insert("documents", d);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/document/remove_document", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject d = store.find("documents", "id", String.valueOf(req.field("document_id")));
      if (d == null || !AuthRoutes.str(d, "user_id").equals(AuthRoutes.str(user, "id"))) {
        return AuthRoutes.refuse(0, "The document can't be removed");
      }
      store.all("documents").remove(d);
      return DigitalSignRoutes.flat(new JsonObject());
    });

    server.route("POST", "/api/document/share_document", req -> {
      JsonObject user = AuthRoutes.sessionUser(store, req);
      if (user == null) return AuthRoutes.refuse(-1, "Session expired");
      JsonObject d = store.find("documents", "id", String.valueOf(req.field("document_id")));
      if (d == null || AwardsRoutes.num(d, "can_share") != 1) return AuthRoutes.refuse(0, "The document can't be shared");
      JsonObject mail = new JsonObject();
      mail.addProperty("from", AuthRoutes.str(user, "email"));
      // the library's row sends "email" and "message", the picture viewer "destination" and "subject"
      mail.addProperty("to", String.valueOf(req.field("email") != null ? req.field("email") : req.field("destination")));
      mail.addProperty("document_id", AuthRoutes.str(d, "id"));
      String text = req.field("message") != null ? req.field("message") : req.field("subject");
      mail.addProperty("text", text == null ? "" : text);
      store.insert("outbox", mail);
      return DigitalSignRoutes.flat(new JsonObject());
    });
  }
}
