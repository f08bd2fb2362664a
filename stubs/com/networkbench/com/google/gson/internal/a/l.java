// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.internal.a;

import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.TypeAdapter;
import com.networkbench.com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.stream.JsonReader;
import com.networkbench.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Writes a value with the adapter of its runtime type when the declared type is less precise. */
final class l<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type type;

    l(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
                && value.getClass() != type) {
            // Always takes the runtime adapter, whereas Gson keeps a registered declared-type
            // adapter over a reflective runtime one.
            chosen = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(value.getClass()));
        }
        chosen.write(out, value);
    }
}
