/*
 * Reads one HTTP exchange completely when it is constructed. The whole body is buffered once, then
 * split into query pairs, urlencoded form pairs or multipart parts, depending on the Content-Type
 * header. Later lookups only read these maps. param tries each source in a fixed order, so on a
 * duplicate name the earlier source wins. all() merges the other way round, with the query added
 * last, and leaves pathVars out. pathVars starts empty and only fills when Router matches a route
 * with {name} parts. json() parses the body text again on every call.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request to the backend stand-in: query, form, JSON body and multipart parts, already read. */
public class Req {

    /** One part of a multipart upload. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, String> pathVars = new HashMap<>();
    public final List<Part> parts = new ArrayList<>();
    public final byte[] body;
    public final String contentType;
    private final HttpExchange exchange;

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        if (contentType.startsWith("multipart/")) {
            parseMultipart();
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text(), form);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The login token the app sends in its "token" header ("" or null when none). */
    public String token() {
        return header("token");
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (empty object when the body is no JSON object). */
    public JSONObject json() {
        String t = text().trim();
        if (t.startsWith("{")) return JSON.parseObject(t);
        return new JSONObject();
    }

    /** The body as a JSON array (empty when the body is no JSON array). */
    public JSONArray jsonArray() {
        String t = text().trim();
        if (t.startsWith("[")) return JSON.parseArray(t);
        return new JSONArray();
    }

    /** A value by name: path variable, query, form field, multipart text field, then JSON body key. */
    public String param(String name) {
        if (pathVars.containsKey(name)) return pathVars.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        for (Part p : parts) {
            if (name.equals(p.name) && p.filename == null) return p.text();
        }
        Object v = json().get(name);
        return v == null ? null : v.toString();
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** All values sent (query, form, multipart text fields and the JSON body object) in one map. */
    public JSONObject all() {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.putAll(json());
        o.putAll(form);
        for (Part p : parts) {
            if (p.filename == null) o.put(p.name, p.text());
        }
        o.putAll(query);
        return o;
    }

    /** The uploaded files (multipart parts with a file name). */
    public List<Part> files() {
        List<Part> l = new ArrayList<>();
        for (Part p : parts) {
            if (p.filename != null) l.add(p);
        }
        return l;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException ignored) {
            }
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // CRLF before the delimiter
            p.bytes = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, p.bytes, 0, p.bytes.length);
            parts.add(p);
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        String k = key + "=\"";
        int i = line.indexOf("; " + k);
        if (i < 0) return null;
        i += 2 + k.length();
        int e = line.indexOf('"', i);
        return e < 0 ? null : line.substring(i, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
