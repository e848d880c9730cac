// Stand-in for the app's server: one request, read from a JSON body {"data": {...}} or from a
// multipart/form-data body (string fields, file parts with their names and bytes).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final String path;
    private final JSONObject data = new JSONObject(true);
    private final List<Upload> files = new ArrayList<>();

    Request(String path, String contentType, byte[] body) {
        this.path = path;
        Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/") && m.find()) {
            parseMultipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject d = JSON.parseObject(text).getJSONObject("data");
                if (d != null) data.putAll(d);
            }
        }
    }

    public String path() {
        return path;
    }

    /** The request's "data" object, or the form fields of a multipart request. */
    public JSONObject data() {
        return data;
    }

    public List<Upload> files() {
        return files;
    }

    private void parseMultipart(byte[] body, byte[] delim) {
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                files.add(new Upload(field, file.group(1), Arrays.copyOfRange(body, contentStart, contentEnd)));
            } else {
                data.put(field, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
