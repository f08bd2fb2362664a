// Stand-in for the page that the com.kding.spider host lookup reads (EnvironmentConfig.PY_GET_HOST,
// "pygethost"): one "key=host" line per app key, the host being where that app's host config is served.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SpiderHostHandler implements Handler {

    /** App key (the package name without "com." and dots) to API origin; null origin: this server. */
    public static final class Hosts {
        public final Map<String, String> byKey = new ConcurrentHashMap<>();

        public Hosts() {
            byKey.put("renlenoliving", "");
        }
    }

    @Override
    public void register(Routes routes) {
        routes.on("pygethost", this::page);
    }

    private Object page(Req req) {
        StringBuilder page = new StringBuilder("<html><body><pre>\n");
        for (Map.Entry<String, String> e : req.state().part(Hosts.class).byKey.entrySet()) {
            String host = e.getValue().isEmpty() ? req.url("") : e.getValue();
            page.append(e.getKey()).append('=').append(host).append('\n');
        }
        return Reply.html(page.append("</pre></body></html>\n").toString());
    }
}
