// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
