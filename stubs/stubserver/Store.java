// Stand-in for the app's server: its in-memory state, tables of JSON rows, first filled from
// seed.json (each top-level key a table, holding an array of rows), and the files it serves.
// The seed names its pictures http://res.example/<name>: each is served by the stand-in as a
// plain placeholder image, under the stand-in's own address.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String fileBase;
    private byte[] placeholder;

    void loadSeed(String resource, String fileBase) throws IOException {
        this.fileBase = fileBase;
        placeholder = read("/stubserver/placeholder.png");
        String text = new String(read(resource), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("http://res\\.example/([^\"]+)").matcher(text);
        while (m.find()) files.put(m.group(1), placeholder);
        JSONObject seed = JSON.parseObject(text.replace("http://res.example/", fileBase));
        for (String name : seed.keySet()) {
            JSONArray rows = seed.getJSONArray(name);
            for (int i = 0; i < rows.size(); i++) table(name).add(rows.getJSONObject(i));
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing " + resource);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Keeps an uploaded file's bytes under the name; returns the address the stand-in serves them at. */
    public synchronized String keepFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileBase + name;
    }

    /** The address of a plain placeholder picture served under the name. */
    public synchronized String picture(String name) {
        files.putIfAbsent(name, placeholder);
        return fileBase + name;
    }

    /** The bytes kept under the name, or null. */
    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The rows of a table, created empty when absent. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A fresh id for a table: above every id it has held. */
    public synchronized int nextId(String table) {
        int last = lastIds.getOrDefault(table, 0);
        for (JSONObject row : table(table)) {
            Integer id = row.getInteger("id");
            if (id != null && id > last) last = id;
        }
        lastIds.put(table, last + 1);
        return last + 1;
    }

    /** The first row whose key equals the value (compared as text, so 1 and "1" match), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JSONObject row : table(table)) {
            if (v.equals(row.getString(key))) return row;
        }
        return null;
    }

    /** The account named by data.username (or by the token issued at log-in), or null. */
    public synchronized JSONObject userOrNull(Request r) {
        String name = r.data().getString("username");
        if (name != null && !name.isEmpty()) return find("user", "username", name);
        String token = r.data().getString("token");
        return token == null || token.isEmpty() ? null : find("user", "token", token);
    }

    /** The account named by the request; refuses when there is none. */
    public synchronized JSONObject user(Request r) throws Refusal {
        JSONObject u = userOrNull(r);
        if (u == null) throw new Refusal(-1, "请先登录");
        return u;
    }
}
