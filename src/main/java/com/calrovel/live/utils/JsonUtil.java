/*
 * Wraps three Gson instances for converting objects to and from JSON, and builds JSON and query
 * strings by hand from string maps. toJson uses a default Gson, and toJsonWithType uses one that
 * only includes @Expose fields. fromJson and fromJsonWithType use one that skips final, transient
 * and static fields. Every call goes through NBSInstrumentation, because the instanceof checks are
 * always true for these constructor-set fields. getInstance builds a new object each time, so
 * callers share no state.
 */
package com.calrovel.live.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class JsonUtil {

    private Gson exposeGson;
    private Gson excludeGson;
    private Gson gson;

    public JsonUtil() {
        exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        excludeGson = createGson();
        gson = new Gson();
    }

    public static JsonUtil getInstance() {
        return new JsonUtil();
    }

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Listing modifiers replaces Gson's default exclusion set, so transient and static are
        // named again next to FINAL.
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        return builder.create();
    }

    public String toJson(Object object) {
        return  (gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, object) : gson.toJson(object));
    }

    public String toJsonWithType(Object object, Type type) {
        try {
            // A serialisation failure is printed and turned into null rather than thrown.
            return  (exposeGson instanceof Gson ? NBSGsonInstrumentation.toJson(exposeGson, object, type) : exposeGson.toJson(object, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String serializeList(List data) {
        try {
            return (exposeGson instanceof Gson ? NBSGsonInstrumentation.toJson(exposeGson, data) : exposeGson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Malformed input or a type mismatch is printed and returns null instead of throwing.
            return (excludeGson instanceof Gson ? NBSGsonInstrumentation.fromJson(excludeGson, json, clazz) : excludeGson.fromJson(json, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T fromJsonWithType(String json, Type type) {
        try {
            return  (excludeGson instanceof Gson ? NBSGsonInstrumentation.fromJson(excludeGson, json, type) : excludeGson.fromJson(json, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> List<T> fromJsonList(String json) {
        // T is erased, so the TypeToken carries no element class and Gson picks the element types
        // from the JSON itself.
        return getInstance().fromJsonWithType(json, new TypeToken<List<T>>() {
        }.getType());
    }

    public <T> HashMap<T, T> fromJsonToMap(String json) {
        return getInstance().fromJsonWithType(json, new TypeToken<HashMap<T, T>>() {
        }.getType());
    }

    public JsonObject parseJsonObject(String json) {
        // Unlike the other parsers, errors are not caught here: malformed JSON or a top level that
        // is not an object throws.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static Gson createExposeGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC)
                .excludeFieldsWithoutExposeAnnotation();
        return builder.create();
    }

    public String toJsonString(Map<String, String> map) {
        // Returns the four-character text "null", not a null reference, for a null or empty map.
        if(map == null || (map != null && map.isEmpty())){
            return "null";
        }
        String json = "{";
        for (Object key : map.keySet()) {
            // Keys and values are written between quotes without escaping, so {a=1} becomes
            // {"a":"1"}; a null value becomes "null" inside quotes. The order follows the map's
            // iteration.
            json += "\"" + key + "\":" + "\"" + map.get(key) + "\",";
        }

        // Drops the trailing comma from the loop; the map is non-empty here, so there is always
        // one.
        json = json.substring(0, json.length() - 1) + "}";
        return json;
    }

    public String appendQuery(String url, Map<String, String> args) {
        // A non-null but empty map still appends a bare "?", because toQueryString returns "" for
        // it.
        if (args != null) {
            String queryStr = toQueryString(args);
            url += "?" + queryStr;
        }
        return url;
    }

    private String toQueryString(Map<String, String> args) {
        if (args == null || (args != null && args.isEmpty())) {
            return "";
        }

        StringBuilder queryString = new StringBuilder();
        for (Iterator iter = args.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry e = (Map.Entry) iter.next();
            // Keys and values are joined as they are, without URL encoding, so {q=a b} gives "q=a
            // b"; the last '&' is cut off below.
            queryString.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }

        String queryStr = queryString.toString();
        return queryStr.substring(0, queryStr.length() - 1);
    }

}
