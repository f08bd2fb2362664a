// Stand-in for the app's REST backend: an answer other than plain data (raw bytes such as an image or a page,
// or the CommonModel shape with extra top-level fields such as pageCount), plus a map builder for data.
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    final int status;
    final String contentType;
    final byte[] bytes;
    final Map<String, Object> json;

    private Reply(int status, String contentType, byte[] bytes, Map<String, Object> json) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
        this.json = json;
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, null);
    }

    public static Reply html(String html) {
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", (what + " not found").getBytes(StandardCharsets.UTF_8), null);
    }

    /** {"code":200,"message":"","data":data} plus the given top-level fields (e.g. "pageCount", 3). */
    public static Reply ok(Object data, Object... topLevel) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "");
        m.put("data", data);
        m.putAll(map(topLevel));
        return new Reply(200, null, null, m);
    }

    /** A LinkedHashMap from key, value, key, value...; null values are left out. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
