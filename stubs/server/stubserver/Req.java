// Part of the stand-in for the app's web service: a parsed request (query, form, multipart or JSON body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private JsonObject json;

    Req(String query, String contentType, byte[] body) {
        form(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(body, contentType);
        } else if (ct.contains("json") || text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) json = e.getAsJsonObject();
        } else {
            form(text);
        }
    }

    /** Form field or top-level JSON key as a string; "" when absent. */
    public String param(String name) {
        if (json != null && json.has(name)) {
            JsonElement e = json.get(name);
            return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** The JSON body, or null. */
    public JsonObject json() {
        return json;
    }

    public List<Upload> files() {
        return files;
    }

    /** The company user id the SessionToken stands for, or null. */
    public Integer caller() {
        String id = Crypto.decrypt(param("SessionToken"));
        if (id == null || !id.matches("\\d+")) return null;
        Integer userId = Integer.valueOf(id);
        return Store.users.containsKey(userId) ? userId : null;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        // ISO-8859-1 maps bytes to chars one to one, so the parts can be cut as text
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = NAME.matcher(headers), f = FILE.matcher(headers);
            if (!n.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) {
                files.add(new Upload(n.group(1), new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
            } else {
                fields.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
