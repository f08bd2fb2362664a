// Stand-in for the Gson copy shaded into the Tingyun APM agent (com.networkbench.com.google.gson), not served by the registry.
// Working replacement: hands on to the real Gson 2.8.6 (com.google.gson).
package com.networkbench.com.google.gson.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;
    private final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    private TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<Object>(type);
    }
}
