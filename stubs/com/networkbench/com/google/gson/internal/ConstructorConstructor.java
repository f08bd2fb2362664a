// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.internal;

import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.Collections;

public final class ConstructorConstructor {
    /**
     * Built with no instance creators, unlike Gson's, which consults those registered.
     */
    private final com.google.gson.internal.ConstructorConstructor real =
            new com.google.gson.internal.ConstructorConstructor(Collections.emptyMap());

    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> get(TypeToken<T> typeToken) {
        com.google.gson.internal.ObjectConstructor<?> c =
                real.get(com.google.gson.reflect.TypeToken.get(typeToken.getType()));
        return () -> (T) c.construct();
    }
}
