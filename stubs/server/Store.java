package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The backend stand-in's memory: named collections of JSON records (what the app sent), single
 * values by key (settings, codes, tokens) and uploaded files. Every method is safe to call from
 * the server's threads and from tests.
 */
public class Store {

    private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** Forgets everything kept. */
    public synchronized void clear() {
        collections.clear();
        values.clear();
        fileBytes.clear();
    }

    /** A new id, unique in this store. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Keeps a copy of record in coll; gives it an "id" when it has none. Returns the kept record. */
    public synchronized JSONObject add(String coll, Map<String, ?> record) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.putAll(record);
        if (o.get("id") == null || o.getString("id").isEmpty()) o.put("id", newId());
        collections.computeIfAbsent(coll, k -> new ArrayList<>()).add(o);
        return o;
    }

    /** All records of coll, oldest first (a copy of the list; the records are the kept ones). */
    public synchronized List<JSONObject> list(String coll) {
        List<JSONObject> l = collections.get(coll);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public synchronized List<JSONObject> find(String coll, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(coll)) {
            if (test.test(o)) out.add(o);
        }
        return out;
    }

    /** First record of coll whose key equals value (compared as text), or null. */
    public synchronized JSONObject first(String coll, String key, Object value) {
        for (JSONObject o : list(coll)) {
            Object v = o.get(key);
            if (v != null && value != null && v.toString().equals(value.toString())) return o;
        }
        return null;
    }

    public JSONObject byId(String coll, Object id) {
        return first(coll, "id", id);
    }

    /** Puts fields into the record with this id; returns it, or null when there is none. */
    public synchronized JSONObject update(String coll, Object id, Map<String, ?> fields) {
        JSONObject o = byId(coll, id);
        if (o != null) o.putAll(fields);
        return o;
    }

    /** Adds record, or updates the record with the same id when there is one. */
    public synchronized JSONObject save(String coll, Map<String, ?> record) {
        Object id = record.get("id");
        if (id != null && byId(coll, id) != null) return update(coll, id, record);
        return add(coll, record);
    }

    public synchronized boolean remove(String coll, Object id) {
        JSONObject o = byId(coll, id);
        return o != null && collections.get(coll).remove(o);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /**
     * Keeps an uploaded file; its record (id, name, contentType, size, url "files/{id}") goes into
     * the collection "files" and is returned. The bytes are served back at that url.
     */
    public synchronized JSONObject saveFile(Req.Part part) {
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        String id = newId();
        rec.put("id", id);
        rec.put("name", part.filename);
        rec.put("field", part.name);
        rec.put("contentType", part.contentType);
        rec.put("size", part.bytes.length);
        rec.put("url", "files/" + id);
        fileBytes.put(id, part.bytes);
        return add("files", rec);
    }

    public synchronized byte[] fileBytes(String id) {
        return fileBytes.get(id);
    }

    /**
     * Reads one of the server's own data files (e.g. "users.json"): from the directory named by the
     * system property bririlia.server.data, else the class path (server/NAME), else stubs/server/NAME
     * under the working directory.
     */
    public static Object readData(String name) {
        try {
            String dir = System.getProperty("bririlia.server.data");
            File f = new File(dir != null ? dir : "stubs/server", name);
            if (dir == null) {
                InputStream in = Store.class.getResourceAsStream("/server/" + name);
                if (in != null) {
                    try (InputStream s = in) {
                        return JSON.parse(new String(readAll(s), StandardCharsets.UTF_8));
                    }
                }
            }
            return JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read data file " + name, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
