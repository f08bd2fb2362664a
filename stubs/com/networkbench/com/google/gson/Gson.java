// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson;

import com.networkbench.com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.stream.JsonReader;
import com.networkbench.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class Gson {
    /**
     * A default Gson, so no registered adapters or builder settings apply.
     */
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final Set<TypeAdapter<?>> generated = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The real Gson's adapter for the type. */
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        com.google.gson.TypeAdapter<T> real =
                (com.google.gson.TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type.getType()));
        // Wraps anew on each call, unlike Gson, which caches and returns the same adapter for a
        // type.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                real.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return real.read(in);
            }
        };
    }

    /** Which adapters a Gson's reflective factory generated (as opposed to registered or built-in ones). */
    public static final class Internal {
        public static void addGeneratedTypeAdapter(Gson gson, TypeAdapter<?> adapter) {
            synchronized (gson.generated) {
                gson.generated.add(adapter);
            }
        }

        public static boolean isGeneratedTypeAdapter(Gson gson, TypeAdapter<?> adapter) {
            synchronized (gson.generated) {
                return gson.generated.contains(adapter);
            }
        }
    }
}
