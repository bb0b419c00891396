// Part of the company server's stand-in (see CompanyServer): the in-memory store, seeded from a
// JSON file of named collections of objects; what the app sends is stored here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Store {
  private final JsonObject data;
  private long nextId = 1000;

  private Store(JsonObject data) {
    this.data = data;
  }

  static Store load(Path seed) throws IOException {
    return new Store(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
  }

  /** The named collection (created empty when it is not there). */
  public synchronized JsonArray all(String collection) {
    if (!data.has(collection)) data.add(collection, new JsonArray());
    return data.getAsJsonArray(collection);
  }

  public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : all(collection)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
    return out;
  }

  /** The first object of the collection whose field equals value, or null. */
  public synchronized JsonObject find(String collection, String field, String value) {
    for (JsonObject o : where(collection, x -> x.has(field) && x.get(field).getAsString().equals(value))) return o;
    return null;
  }

  /** Adds the object, giving it an "id" when it has none; returns it. */
  public synchronized JsonObject insert(String collection, JsonObject o) {
    if (!o.has("id")) o.addProperty("id", nextId());
    all(collection).add(o);
    return o;
  }

  /** A new id, as insert gives one: for an object kept within another. */
  public synchronized long nextId() {
    return nextId++;
  }

  /** Whether an object of a collection other than those [except] holds the value (in any of its fields, or within one). */
  public synchronized boolean mentions(String value, String... except) {
    return data.entrySet().stream().anyMatch(e -> !List.of(except).contains(e.getKey()) && e.getValue().toString().contains(value));
  }

  /** A singleton object stored under a name (settings and the like). */
  public synchronized JsonObject object(String name) {
    if (!data.has(name)) data.add(name, new JsonObject());
    return data.getAsJsonObject(name);
  }
}
