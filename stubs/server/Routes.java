// Stand-in for the app's REST backend: the registry of served paths. Paths match case-insensitively, with
// leading, trailing and repeated slashes ignored ("/live//Login/" is "live/login"). A path that several
// services declare is served once: by its on() registration (the first, if several), else by its first shared().
package server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {

    private final Map<String, Route> exact = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<>();
    /** Who registered each path (handler class), and the paths registered only through shared(). */
    private final Map<String, String> owners = new ConcurrentHashMap<>();
    private final Set<String> weak = ConcurrentHashMap.newKeySet();
    /** The handler registering now, for the notices. */
    String registering = "";

    /** Serves {@code path} for every method (GET, form POST, multipart POST). */
    public Routes on(String path, Route route) {
        add(exact, normalize(path), route, false);
        return this;
    }

    /** Serves {@code path} unless a service registers it with on() (a path that another service owns). */
    public Routes shared(String path, Route route) {
        add(exact, normalize(path), route, true);
        return this;
    }

    /** Serves every path below {@code prefix}; {@link Req#rest} holds the part after it. */
    public Routes under(String prefix, Route route) {
        add(prefixes, normalize(prefix) + "/", route, false);
        return this;
    }

    private synchronized void add(Map<String, Route> into, String key, Route route, boolean shared) {
        String owner = owners.get(key);
        if (owner == null || (weak.contains(key) && !shared)) {
            into.put(key, route);
            owners.put(key, registering);
            if (shared) weak.add(key); else weak.remove(key);
        } else if (!shared && !owner.equals(registering)) {
            System.err.println("[StubServer] /" + key + " is served by " + owner + "; " + registering + " registers it too");
        }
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
            if ((req.path.startsWith(prefix) || prefix.equals("/")) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) return null;
        req.rest = best.equals("/") ? req.rawPath : req.rawPath.substring(best.length());
        return prefixes.get(best);
    }
}
