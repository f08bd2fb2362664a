// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
