// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.internal;

import java.lang.reflect.Field;

public final class Excluder {
    /**
     * Always Gson's defaults; builder exclusion settings never apply.
     */
    private final com.google.gson.internal.Excluder real = com.google.gson.internal.Excluder.DEFAULT;

    public boolean excludeClass(Class<?> clazz, boolean serialize) {
        return real.excludeClass(clazz, serialize);
    }

    public boolean excludeField(Field field, boolean serialize) {
        return real.excludeField(field, serialize);
    }
}
