// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl;

public class NBSAppAgent {
    private static final NBSAppAgent AGENT = new NBSAppAgent();

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return AGENT;
    }

    public void startInApplication(android.content.Context context) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
