// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    /** Would inject the agent's JS monitor as the page loads; nothing is monitored here. */
    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}
