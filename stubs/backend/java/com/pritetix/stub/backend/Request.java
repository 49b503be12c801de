/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Request: one incoming call with its path parameters, query, JSON or multipart body and caller.
 */
package com.pritetix.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a handler reads. Body helpers throw ApiError(400) on the wrong shape. */
public final class Request {

    public final String method;
    /** Path without leading or trailing slashes, still percent-encoded, e.g. "api/auth/login". */
    public final String path;
    public final Store store;
    private final HttpExchange exchange;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final byte[] body;
    private JsonObject json;
    private Map<String, Part> parts;

    Request(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        this.path = raw.replaceAll("^/+", "").replaceAll("/+$", "");
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.putIfAbsent(k, v);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void setParams(Map<String, String> values) {
        params.putAll(values);
    }

    // ---- path, query, headers ----

    /** A {name} segment of the route pattern, percent-decoded. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query parameter, or null when absent. */
    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    // ---- caller ----

    /** The signed-in caller from "Authorization: Bearer <token>", or 401. */
    public Store.User user() {
        Store.User u = userOrNull();
        if (u == null) throw ApiError.unauthorized("Please sign in again.");
        return u;
    }

    /** The caller, who must hold one of the given roles (403 otherwise). */
    public Store.User user(String... roles) {
        Store.User u = user();
        if (!Arrays.asList(roles).contains(u.role)) {
            throw ApiError.forbidden("This is not available for a " + u.role.toLowerCase() + " account.");
        }
        return u;
    }

    /** The caller, or null when no valid token came with the call. */
    public Store.User userOrNull() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return store.userForToken(auth.substring(7).trim());
    }

    // ---- JSON body ----

    /** The body as a JSON object; an empty body reads as {}. */
    public JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) throw ApiError.bad("The request body must be a JSON object.");
                json = e.getAsJsonObject();
            }
        }
        return json;
    }

    /** The body bound to a class with Gson. */
    public <T> T as(Class<T> type) {
        return Json.GSON.fromJson(json(), type);
    }

    public boolean has(String key) {
        JsonElement e = json().get(key);
        return e != null && !e.isJsonNull();
    }

    /** A string field (numbers and booleans as their text), or null when absent. */
    public String str(String key) {
        JsonElement e = json().get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw ApiError.bad("'" + key + "' must be text.");
        return e.getAsString();
    }

    /** A number field (a numeric string is accepted), or null when absent. */
    public Double num(String key) {
        JsonElement e = json().get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isNumber()) return p.getAsDouble();
                if (p.isString() && !p.getAsString().trim().isEmpty()) {
                    return Double.parseDouble(p.getAsString().trim());
                }
            }
        } catch (NumberFormatException ignored) {
        }
        throw ApiError.bad("'" + key + "' must be a number.");
    }

    /** A boolean field ("true"/"false" text accepted), or null when absent. */
    public Boolean bool(String key) {
        JsonElement e = json().get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString() && p.getAsString().equalsIgnoreCase("true")) return true;
            if (p.isString() && p.getAsString().equalsIgnoreCase("false")) return false;
        }
        throw ApiError.bad("'" + key + "' must be true or false.");
    }

    // ---- multipart body ----

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The named part of a multipart body, or null. */
    public Part part(String name) {
        return parts().get(name);
    }

    /** The text of a named part, or null. */
    public String partText(String name) {
        Part p = part(name);
        return p == null ? null : p.text();
    }

    /** All parts by form name; 400 when the body is not multipart/form-data. */
    public Map<String, Part> parts() {
        if (parts != null) return parts;
        String ct = header("Content-Type");
        String boundary = null;
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            for (String piece : ct.split(";")) {
                String s = piece.trim();
                if (s.toLowerCase().startsWith("boundary=")) boundary = s.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) throw ApiError.bad("Expected a multipart/form-data upload.");
        parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineBreak(start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, filename, type,
                        Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end))));
            }
            pos = next;
        }
        return parts;
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase().startsWith(key + "=")) {
                String v = s.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Percent-decoding of a path segment ('+' stays '+'). */
    static String decodeSegment(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 3;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            int cp = s.codePointAt(i);
            byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
            i += Character.charCount(cp);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
