// Stand-in for the company's REST server, which can't be had here: a small working replacement on
// a loopback port. It keeps an in-memory store seeded from stubs/server/seed.json, answers the
// routes that the app calls from that store, and stores what the app sends. The routes live in
// stubserver/routes, one class a feature, listed in stubs/server/routes.txt. The chat's real-time
// channel (ChatBroker) starts and stops with it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.security.KeyStore;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class CompanyServer implements AutoCloseable {
  /** A feature's routes; each class is named in stubs/server/routes.txt. */
  public interface Routes {
    void register(CompanyServer server);
  }

  /** Answers one request. */
  public interface Handler {
    Reply handle(Request request) throws Exception;
  }

  /** A request as the app sent it: method, path, query, body (JSON object, form fields or text). */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    /** The body's bytes as sent (a multipart upload's file is not text). */
    public byte[] bytes;
    public final Map<String, String> headers = new LinkedHashMap<>();

    Request(String method, String path, Map<String, String> query, String body) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.body = body;
    }

    /** The body as a JSON object (empty when it is none); form fields become string members. */
    public JsonObject json() {
      if (body == null || body.isBlank()) return new JsonObject();
      String b = body.trim();
      if (b.startsWith("{")) return JsonParser.parseString(b).getAsJsonObject();
      JsonObject o = new JsonObject();
      decode(b).forEach(o::addProperty);
      return o;
    }

    /** A field of the body or the query, or null. */
    public String field(String name) {
      JsonObject o = json();
      if (o.has(name) && !o.get(name).isJsonNull()) {
        JsonElement e = o.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
      }
      return query.get(name);
    }
  }

  /** A reply: status and body text. */
  public static final class Reply {
    public final int status;
    public final String body;
    /** A file's bytes and type, sent instead of the body when set. */
    public byte[] bytes;
    public String type;
    /** Where a redirect (3xx) sends the client. */
    public String location;

    public Reply(int status, String body) {
      this.status = status;
      this.body = body;
    }

    public static Reply file(String type, byte[] bytes) {
      Reply r = new Reply(200, "");
      r.type = type;
      r.bytes = bytes;
      return r;
    }

    public static Reply ok(JsonElement json) {
      return new Reply(200, json.toString());
    }

    public static Reply error(int status, String message) {
      JsonObject o = new JsonObject();
      o.addProperty("status", status);
      o.addProperty("message", message);
      return new Reply(status, o.toString());
    }
  }

  public final Store store;
  /** The chat's MQTT broker, on its own loopback port. */
  public final ChatBroker broker;
  private final HttpServer http;
  private HttpsServer https;
  private SSLContext tls;
  private final Map<String, Handler> routes = new LinkedHashMap<>();

  private CompanyServer(Store store, int port) throws IOException {
    this.store = store;
    broker = new ChatBroker(store);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::serve);
  }

  /** Starts on the given loopback port (0: any free one), seeded from stubs/server/seed.json. */
  public static CompanyServer start(int port) throws Exception {
    Path dir = Paths.get("stubs/server");
    CompanyServer s = new CompanyServer(Store.load(dir.resolve("seed.json")), port);
    for (String line : Files.readAllLines(dir.resolve("routes.txt"))) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      ((Routes) Class.forName(line).getDeclaredConstructor().newInstance()).register(s);
    }
    s.http.start();
    return s;
  }

  /** The base URL that the app's base URL setting is pointed at: http://127.0.0.1:PORT */
  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  /**
   * The same routes over TLS on another loopback port, for clients that take https only (AppAuth's
   * calls to an OpenID provider): started at the first call, with a certificate for 127.0.0.1 that
   * the JDK's keytool makes; {@link #tls()} trusts it.
   */
  public synchronized String httpsUrl() throws Exception {
    if (https == null) {
      Path keys = Files.createTempDirectory("stand-in-tls").resolve("keys.p12");
      char[] pass = "stand-in".toCharArray();
      Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
          "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", "stand-in", "-alias", "server", "-keyalg", "EC",
          "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2").redirectErrorStream(true).start();
      String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      try (InputStream in = Files.newInputStream(keys)) {
        keyStore.load(in, pass);
      }
      KeyStore trusted = KeyStore.getInstance("PKCS12");
      trusted.load(null, null);
      trusted.setCertificateEntry("server", keyStore.getCertificate("server"));
      KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      km.init(keyStore, pass);
      TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tm.init(trusted);
      tls = SSLContext.getInstance("TLS");
      tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
      https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      https.setHttpsConfigurator(new HttpsConfigurator(tls));
      https.createContext("/", this::serve);
      https.start();
    }
    return "https://127.0.0.1:" + https.getAddress().getPort();
  }

  /** The TLS context of {@link #httpsUrl()}, which trusts its certificate: a client's trust of the stand-in. */
  public SSLContext tls() {
    return tls;
  }

  /** Registers a handler for "METHOD /path" (METHOD * for any). */
  public void route(String method, String path, Handler handler) {
    routes.put(method + " " + path, handler);
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    byte[] bytes = ex.getRequestBody().readAllBytes();
    Request req = new Request(ex.getRequestMethod(), path, decode(ex.getRequestURI().getRawQuery()), new String(bytes, StandardCharsets.UTF_8));
    req.bytes = bytes;
    ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), String.join(",", v)));
    Handler h = routes.get(req.method + " " + path);
    if (h == null) h = routes.get("* " + path);
    // a folder's route ("/files/*", "/uploads/*") answers each of its files
    if (h == null) h = routes.get("* " + path.substring(0, path.lastIndexOf('/') + 1) + "*");
    Reply reply;
    try {
      reply = h == null ? Reply.error(404, "no route " + req.method + " " + path) : h.handle(req);
    } catch (Exception e) {
      reply = Reply.error(500, String.valueOf(e));
    }
    byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", reply.type != null ? reply.type : "application/json; charset=utf-8");
    if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
    // a HEAD request gets the headers alone
    if ("HEAD".equals(req.method)) out = new byte[0];
    ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  static Map<String, String> decode(String form) {
    Map<String, String> m = new LinkedHashMap<>();
    if (form == null || form.isEmpty()) return m;
    for (String kv : form.split("&")) {
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i);
      String v = i < 0 ? "" : kv.substring(i + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }

  @Override
  public void close() {
    http.stop(0);
    if (https != null) https.stop(0);
    broker.close();
  }

  /** Runs the server alone: java ... stubserver.CompanyServer [port] */
  public static void main(String[] args) throws Exception {
    CompanyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("company server stand-in at " + s.baseUrl());
  }
}
