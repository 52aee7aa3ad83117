// Stand-in for the app's backend: one request, with its path arguments, merged query/form/JSON parameters and session user.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

class Req {
    final StubServer srv;
    final HttpExchange x;
    final List<String> path;
    List<String> args = Collections.emptyList();
    final JsonObject p = new JsonObject();
    JsonElement body;
    byte[] raw;

    Req(StubServer srv, HttpExchange x, List<String> path) throws IOException {
        this.srv = srv;
        this.x = x;
        this.path = path;
        raw = x.getRequestBody().readAllBytes();
        form(x.getRequestURI().getRawQuery());
        String text = new String(raw, StandardCharsets.UTF_8).trim(), ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                body = new JsonParser().parse(text);
                if (body.isJsonObject()) for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            } catch (JsonParseException e) {
                body = null;
            }
        } else if (!ct.startsWith("multipart")) form(text);
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.addProperty(StubServer.dec(kv.substring(0, e)), StubServer.dec(kv.substring(e + 1)));
        }
    }

    /** The first non-empty parameter among the given names, else "". */
    String s(String... names) {
        for (String n : names) {
            String v = Store.s(p, n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    int i(String... names) {
        for (String n : names) if (!Store.s(p, n).isEmpty()) return Store.i(p, n);
        return 0;
    }

    JsonArray a(String name) {
        JsonElement e = Store.el(p, name);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = new JsonParser().parse(e.getAsString());
            } catch (JsonParseException x) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Path argument n after the route (as text), or "" when absent. */
    String arg(int n) {
        return n < args.size() ? args.get(n) : "";
    }

    long argL(int n, long def) {
        try {
            return Long.parseLong(arg(n).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int arg(int n, int def) {
        return (int) argL(n, def);
    }

    /** The session user, from the cookie loginKey=...;userId=... (or a loginKey header/parameter), or null. */
    JsonObject user() {
        Map<String, String> c = new HashMap<>();
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String kv : h.split("[;,]")) if (kv.contains("=")) c.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
        String key = c.getOrDefault("loginKey", Optional.ofNullable(x.getRequestHeaders().getFirst("loginKey")).orElse(Store.s(p, "loginKey")));
        Integer id = srv.sessions.get(key);
        if (id == null || c.containsKey("userId") && !c.get("userId").equals(String.valueOf(id))) return null;
        return srv.db.get("user", id);
    }

    /** The session user; refuses with -1000 when there is none. */
    JsonObject me() {
        JsonObject u = user();
        if (u == null) throw new StubServer.Fail(-1000, "会话过期,请重新登录");
        return u;
    }

    int myId() {
        JsonObject u = user();
        return u == null ? 0 : Store.i(u, "id");
    }

    /** The parts of a multipart/form-data body, by field name. */
    Map<String, byte[]> multipart() {
        Map<String, byte[]> parts = new HashMap<>();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        int b = ct.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] sep = ("--" + ct.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(raw, StandardCharsets.ISO_8859_1), s = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(s))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("; name=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            parts.put(m.group(1), v.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
