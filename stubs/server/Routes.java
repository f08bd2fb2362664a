// Stand-in for the app's REST backend: the registry of served paths. Paths match case-insensitively, with
// leading, trailing and repeated slashes ignored ("/live//Login/" is "live/login").
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {

    private final Map<String, Route> exact = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<>();

    /** Serves {@code path} for every method (GET, form POST, multipart POST). */
    public Routes on(String path, Route route) {
        if (exact.putIfAbsent(normalize(path), route) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
        return this;
    }

    /** Serves every path below {@code prefix}; {@link Req#rest} holds the part after it. */
    public Routes under(String prefix, Route route) {
        if (prefixes.putIfAbsent(normalize(prefix), route) != null) {
            throw new IllegalStateException("prefix registered twice: " + prefix);
        }
        return this;
    }

    static String normalize(String path) {
        return trim(path).toLowerCase();
    }

    /** The path without leading, trailing and repeated slashes, case kept. */
    static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** The route for a normalized path, setting req.rest for a prefix route; null if none. */
    Route find(Req req) {
        Route route = exact.get(req.path);
        if (route != null) return route;
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if ((req.path.startsWith(prefix + "/") || prefix.isEmpty())
                    && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) return null;
        req.rest = best.isEmpty() ? req.rawPath : req.rawPath.substring(best.length() + 1);
        return prefixes.get(best);
    }
}
