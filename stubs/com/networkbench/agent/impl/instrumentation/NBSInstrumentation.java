// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    /** Hands back the connection itself (the agent would wrap it to time it). */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
