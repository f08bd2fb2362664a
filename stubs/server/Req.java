// Stand-in for the app's REST backend: one parsed request (query, form-POST and multipart parameters, uploads).
package server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {

    /** An uploaded multipart file. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path without surrounding or repeated slashes, case kept. */
    public final String rawPath;
    /** {@link #rawPath} in lower case: what routes match. */
    public final String path;
    /** For a prefix route ({@link Routes#under}): the part of rawPath after the prefix. */
    public String rest = "";
    /** Query, url-encoded form and multipart text fields; later ones win. "_sign" is dropped. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /** Header names in lower case, first value. */
    public final Map<String, String> headers;
    public final byte[] body;

    Req(String method, String path, Map<String, List<String>> headers, byte[] body) {
        this.method = method.toUpperCase();
        this.rawPath = Routes.trim(path);
        this.path = this.rawPath.toLowerCase();
        Map<String, String> h = new LinkedHashMap<>();
        headers.forEach((k, v) -> {
            if (k != null && !v.isEmpty()) h.put(k.toLowerCase(), v.get(0));
        });
        this.headers = Collections.unmodifiableMap(h);
        this.body = body;
    }

    public State state() {
        return StubServer.state();
    }

    /** The value, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The value, or {@code fallback} when absent or empty. */
    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** The value; a missing or empty one fails with 400. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(Fail.BAD_REQUEST, name + " is required");
        return v.trim();
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user whose token came with the request (form/query "token" or header AUTHORIZECODE), or null. */
    public User userOrNull() {
        String token = param("token", headers.get("authorizecode"));
        return token == null ? null : state().userByToken(token);
    }

    /** The logged-in user; without a valid token fails with 401. */
    public User user() {
        User u = userOrNull();
        if (u == null) throw new Fail(Fail.NOT_LOGGED_IN, "请重新登录");
        return u;
    }

    /** An absolute URL of this server, e.g. url("files/boot.png"). */
    public String url(String path) {
        return StubServer.origin() + "/" + Routes.trim(path);
    }
}
