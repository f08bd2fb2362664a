// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** The agent's WebViewClient base, which would time page loads; here the plain WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
