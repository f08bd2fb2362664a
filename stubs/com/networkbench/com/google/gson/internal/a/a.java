// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.internal.a;

import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.TypeAdapter;
import com.networkbench.com.google.gson.annotations.Adapt;
import com.networkbench.com.google.gson.internal.ConstructorConstructor;
import com.networkbench.com.google.gson.reflect.TypeToken;

/** The adapter that an Adapt annotation names (Gson's JsonAdapter annotation factory). */
final class a {
    private a() {
    }

    static TypeAdapter<?> a(Gson gson, ConstructorConstructor constructors, Adapt annotation) {
        Object instance = constructors.get(TypeToken.get(annotation.value())).construct();
        // Only a TypeAdapter is accepted; Gson's JsonAdapter factory also takes a
        // TypeAdapterFactory or serializer.
        if (instance instanceof TypeAdapter) {
            return (TypeAdapter<?>) instance;
        }
        throw new IllegalArgumentException("@Adapt value must be a TypeAdapter: " + annotation.value());
    }
}
