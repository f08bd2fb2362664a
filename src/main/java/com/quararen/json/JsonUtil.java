/*
 * Wraps one shared Gson instance and returns null for null or empty input instead of parsing it.
 */
package com.quararen.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装
 */
public final class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Malformed text still throws Gson's JsonSyntaxException.
        return GSON.fromJson(json, cls);
    }

    /**
     * This overload is for generic targets, such as a Type from TypeToken for List<Foo>.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        // A null object gives the text "null".
        return GSON.toJson(obj);
    }
}
