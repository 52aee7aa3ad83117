// Stand-in for the app's backend: the in-memory store (JSON objects per kind, id counters) and JSON helpers.
package backend;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

class Store {
    static final Gson GSON = new Gson();
    final Map<String, Map<Integer, JsonObject>> kinds = new HashMap<>();
    final Map<String, Integer> lastId = new HashMap<>();
    JsonObject config = new JsonObject();
    /** Paths (host left out) of the image URLs the seed names; the image hosts draw these. */
    final Set<String> images = new HashSet<>();

    /** Loads seed.json from the class path, else from stubs/server/backend/seed.json. */
    void seed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/backend/seed.json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(r).getAsJsonObject();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"https?://[^/\"]+/([^\"?]+\\.(png|jpg|gif))\"").matcher(seed.toString());
            while (m.find()) images.add(m.group(1));
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getKey().equals("config")) config = e.getValue().getAsJsonObject();
                else for (JsonElement o : e.getValue().getAsJsonArray()) add(e.getKey(), o.getAsJsonObject());
            }
        }
    }

    Map<Integer, JsonObject> kind(String k) {
        return kinds.computeIfAbsent(k, x -> new LinkedHashMap<>());
    }

    /** Stores o under kind k; gives it the next id unless it has one, and a createTime unless it has one. */
    JsonObject add(String k, JsonObject o) {
        int id = i(o, "id");
        if (id == 0) o.addProperty("id", id = lastId.getOrDefault(k, 0) + 1);
        lastId.merge(k, id, Math::max);
        if (!o.has("createTime")) o.addProperty("createTime", System.currentTimeMillis());
        kind(k).put(id, o);
        return o;
    }

    JsonObject get(String k, int id) {
        return kind(k).get(id);
    }

    boolean del(String k, int id) {
        return kind(k).remove(id) != null;
    }

    /** A snapshot of the objects of kind k that pass the filter, in insertion order. */
    List<JsonObject> all(String k, Predicate<JsonObject> f) {
        return kind(k).values().stream().filter(f).collect(Collectors.toList());
    }

    List<JsonObject> all(String k) {
        return all(k, o -> true);
    }

    /** Objects of kind k whose fields equal the given values (pairs name, value). */
    List<JsonObject> where(String k, Object... kv) {
        return all(k, o -> {
            for (int n = 0; n < kv.length; n += 2) if (!val(kv[n + 1]).equals(o.get((String) kv[n]))) return false;
            return true;
        });
    }

    JsonObject first(String k, Object... kv) {
        List<JsonObject> l = where(k, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    int count(String k, Object... kv) {
        return where(k, kv).size();
    }

    /** Removes the objects matching the pairs; true when something was removed. */
    boolean delWhere(String k, Object... kv) {
        List<JsonObject> l = where(k, kv);
        l.forEach(o -> kind(k).remove(i(o, "id")));
        return !l.isEmpty();
    }

    // ---- JSON helpers ----

    static JsonElement val(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(val(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** An object from pairs name, value. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], val(kv[n + 1]));
        return o;
    }

    static JsonObject copy(JsonObject src, String... without) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) o.add(e.getKey(), e.getValue());
        for (String w : without) o.remove(w);
        return o;
    }

    static JsonElement el(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = el(o, k);
        return e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = el(o, k);
        try {
            return e == null ? 0 : e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : (long) Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = el(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) l.add(i(e.getAsJsonObject(), e.getAsJsonObject().has("tagId") ? "tagId" : "id"));
            else l.add((int) Double.parseDouble(e.getAsString()));
        }
        return l;
    }

    static <T> JsonArray array(Stream<T> s) {
        JsonArray a = new JsonArray();
        s.forEach(x -> a.add(val(x)));
        return a;
    }
}
