// Stand-in for the app's REST backend (which cannot be had): an HTTP server on the loopback address with an ephemeral
// port, in-memory state (State) and one Handler per Retrofit service of com/galmeto/base/service. Every
// class of this package whose name ends in "Handler" and that implements Handler is registered at start.
// Answers have the CommonModel shape {"code":200,"message":"","data":...}; "_sign" is ignored.
//
// Adding a service: write stubs/server/<Service>Handler.java implementing Handler, whose register(routes) calls
// routes.on("live/somepath", req -> ...) per path (case, leading and doubled slashes don't matter), or
// routes.shared(path, ...) for a path that another service owns (used only if none registers it with on()). In a route:
// req.need("name") / req.param("name", fallback) read form, query and multipart fields (req.files: uploads),
// req.user() is the caller by token (else code 401), req.state() the state (own tables: state.part(X.class)).
// Return the data (Reply.map(k, v, ...), a List, ...), Reply.ok(data, "pageCount", n) for extra top-level
// fields, Reply.html(..)/Reply.bytes(..) for pages and files; throw new Fail(code, message) to refuse.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final State STATE = new State();
    private static volatile Routes routes;
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static String origin;

    private StubServer() {
    }

    /** Starts the server once per JVM (later calls return the same) and gives its base URL, "http://LOOPBACK:PORT/". */
    public static synchronized String start() {
        if (origin == null) {
            Routes all = new Routes();
            for (String name : handlerClassNames()) {
                try {
                    Class<?> c = Class.forName("server." + name);
                    if (Handler.class.isAssignableFrom(c) && !c.isInterface()) {
                        all.registering = name;
                        ((Handler) c.getDeclaredConstructor().newInstance()).register(all);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot register " + name, e);
                }
            }
            routes = all;
            HttpServer[] made = new HttpServer[1];
            IOException[] failed = new IOException[1];
            // Started from a daemon thread, so the server's own threads are daemons and never keep the JVM alive.
            Thread starter = new Thread(() -> {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "StubServer");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.createContext("/", StubServer::serve);
                    s.start();
                    made[0] = s;
                } catch (IOException e) {
                    failed[0] = e;
                }
            }, "StubServer-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (made[0] == null) throw new IllegalStateException("StubServer did not start", failed[0]);
            InetAddress host = made[0].getAddress().getAddress();
            String name = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
            origin = "http://" + name + ":" + made[0].getAddress().getPort();
        }
        return origin + "/";
    }

    /** The in-memory state (tests may read it, e.g. the last SMS code, or add users). */
    public static State state() {
        return STATE;
    }

    /** "http://LOOPBACK:PORT" without a trailing slash; starts the server if needed. */
    public static String origin() {
        start();
        return origin;
    }

    /** The requests served so far, as "METHOD path" lines. */
    public static List<String> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The simple names of this package's classes that end in "Handler", found next to this class. */
    private static List<String> handlerClassNames() {
        TreeSet<String> names = new TreeSet<>();
        URL self = StubServer.class.getResource("StubServer.class");
        try {
            if (self != null && "jar".equals(self.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) self.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String n = entries.nextElement().getName();
                    if (n.startsWith("server/") && n.indexOf('/', 7) < 0) addHandlerName(names, n.substring(7));
                }
            } else if (self != null) {
                String[] files = new File(self.toURI()).getParentFile().list();
                if (files != null) for (String n : files) addHandlerName(names, n);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the handlers", e);
        }
        return new ArrayList<>(names);
    }

    private static void addHandlerName(TreeSet<String> names, String file) {
        if (file.endsWith("Handler.class") && !file.contains("$") && !file.equals("Handler.class")) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (Throwable t) {
            System.err.println("[StubServer] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " broke:");
            t.printStackTrace();
            throw t;
        }
    }

    /**
     * The request path. A path starting with "//" (a base URL ending in "/" plus "/live/x") reaches here read as
     * authority "live" and path "/x"; it is put together again. ("//x" alone finds no context in the JDK server.)
     */
    private static String pathOf(java.net.URI uri) {
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) path = "//" + uri.getRawAuthority() + path;
        return decode(path);
    }

    private static void answer(HttpExchange ex) throws IOException {
        Req req;
        Reply reply;
        try {
            req = new Req(ex.getRequestMethod(), pathOf(ex.getRequestURI()), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            parseParams(req, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"));
            LOG.add(req.method + " " + req.path);
            Route route = routes.find(req);
            if (route == null) {
                System.err.println("[StubServer] no handler for " + req.method + " /" + req.rawPath + " " + req.params.keySet());
                reply = Reply.notFound("/" + req.rawPath);
            } else {
                Object data = route.handle(req);
                reply = data instanceof Reply ? (Reply) data : Reply.ok(data == null ? new JsonObject() : data);
            }
        } catch (Fail f) {
            reply = Reply.ok(new JsonObject(), "code", f.code, "message", f.getMessage());
        } catch (Exception e) {
            System.err.println("[StubServer] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed:");
            e.printStackTrace();
            reply = Reply.ok(new JsonObject(), "code", 500, "message", String.valueOf(e));
        }
        byte[] bytes = reply.json != null ? GSON.toJson(tree(reply.json)).getBytes(StandardCharsets.UTF_8) : reply.bytes;
        ex.getResponseHeaders().set("Content-Type", reply.json != null ? "application/json; charset=utf-8" : reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Maps, lists, arrays and values walked by hand (Gson 2.8 cannot reflect into the JDK's own collections). */
    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Map) {
            JsonObject obj = new JsonObject();
            ((Map<?, ?>) o).forEach((k, v) -> obj.add(String.valueOf(k), tree(v)));
            return obj;
        }
        if (o instanceof Iterable || o instanceof Object[]) {
            JsonArray array = new JsonArray();
            for (Object item : o instanceof Iterable ? (Iterable<?>) o : Arrays.asList((Object[]) o)) array.add(tree(item));
            return array;
        }
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        if (o instanceof CharSequence || o instanceof Character) return new JsonPrimitive(o.toString());
        return GSON.toJsonTree(o);
    }

    /** Fills req.params and req.files from the query and the body (url-encoded, multipart or JSON). */
    private static void parseParams(Req req, String rawQuery, String contentType) {
        parseUrlEncoded(req.params, rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(req.params, new String(req.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Multipart.parse(req, contentType);
        } else if (type.startsWith("application/json") && req.body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        req.params.remove("_sign");
    }

    private static void parseUrlEncoded(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
