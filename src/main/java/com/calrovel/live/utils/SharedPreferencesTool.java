/*
 * Reads and writes app preference files by name, with typed getters that return fixed defaults
 * when a key is missing. putValue and putValueCommit choose the editor call from the value's
 * runtime class name and accept only String, Integer, Long, Boolean and Float. putValue writes
 * with apply, while putValueCommit writes with commit. Beauty settings live in a BeautyParams file
 * as a bundle name and a JSON map made with Gson. The short methods at the end delegate to these
 * getters and writers under other names and keep their defaults.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SharedPreferencesTool {

    /**
     * Each is compared with value.getClass().getSimpleName(), so it must match a boxed type's
     * simple name exactly.
     */
    public static final String TYPE_STRING = "String";
    public static final String TYPE_INTEGER = "Integer";
    public static final String TYPE_LONG = "Long";
    public static final String TYPE_BOOLEAN = "Boolean";
    public static final String TYPE_FLOAT = "Float";

    /**
     * 清空SharedPreferences
     *
     * @param context 上下文
     * @param spName  文件名
     */
    public static void clearPreferences(Context context, String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE).edit();
        // Removes every key in the named file; apply writes the emptied state in the background.
        editor.clear();//清空
        editor.apply();
    }

    /**
     * 保存键值对到文件
     *
     * @param context 上下文
     * @param key  键
     * @param value  值
     */
    public static void putValueCommit(Context context, String spName, String key, Object value) {
        // A null context is ignored silently, but a null value still throws when its class is
        // read.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // Dispatch is by simple class name. For example, a Double has the simple name Double,
        // matches none of the five, and reaches the RuntimeException.
        String type = value.getClass().getSimpleName();
        if (TYPE_INTEGER.equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if (TYPE_BOOLEAN.equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (TYPE_STRING.equals(type)) {
            editor.putString(key, (String) value);
        } else if (TYPE_LONG.equals(type)) {
            editor.putLong(key, (Long) value);
        } else if (TYPE_FLOAT.equals(type)) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new RuntimeException();
        }
        // commit writes synchronously and returns only after the file is written, unlike
        // putValue's apply.
        editor.commit();
    }

    /**
     * 保存键值对到文件
     *
     * @param context 上下文
     * @param key  键
     * @param value  值
     */
    public static void putValue(Context context, String spName, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        String type = value.getClass().getSimpleName();
        if (TYPE_INTEGER.equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if (TYPE_BOOLEAN.equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (TYPE_STRING.equals(type)) {
            editor.putString(key, (String) value);
        } else if (TYPE_LONG.equals(type)) {
            editor.putLong(key, (Long) value);
        } else if (TYPE_FLOAT.equals(type)) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new RuntimeException();
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 查询boolean类型的值，默认为true
     *
     * @param key 键名
     */
    public static boolean getBoolean(Context context, String spName, String key) {
        if (context == null) {
            // A null context yields false here, while a missing key yields true.
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }

    public static boolean getBooleanOrDefault(Context context, String spName, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Returns defaultValue both for a null context and for a missing key.
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 查询String类型的键值
     *
     * @param key 键名
     */
    public static String getString(Context context, String spName, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Null means either a null context or a missing key.
        return sp.getString(key, null);
    }

    /**
     * 查询String类型的键值
     *
     * @param key 键名
     */
    public static List<String> getStringList(Context context, String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // A missing key reads as "", which splits into a one-element list holding "" rather than
        // an empty list.
        String s = sp.getString(key, "").trim();
        // Entries are separated by the two characters ||, escaped for the regex. Arrays.asList
        // gives a fixed-size list, so callers cannot add or remove items.
        return Arrays.asList(s.split("\\|\\|"));
    }

    /**
     * 查询int类型的值
     */
    public static int getInt(Context context, String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // -1 is the missing-key default here and in getFloat and getLong. It cannot be told
        // apart from a stored -1.
        return sp.getInt(key, -1);
    }

    /**
     * 查询float类型的值
     */
    public static float getFloat(Context context, String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getFloat(key, -1);
    }

    /**
     * 查询long类型的值
     */
    public static long getLong(Context context, String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    /**
     * 保存外貌贴纸包名信息
     */
    public static void saveBeautyBundleName(Context context, String bundleName) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BeautyParams", Context.MODE_PRIVATE).edit();
        // Kept in the same BeautyParams file as the JSON map, under its own key.
        editor.putString("bundleName", bundleName);
        editor.apply();
    }

    /**
     * 获取外貌贴纸包名信息
     */
    public static String getBeautyBundleName(Context context) {
        // Null when nothing was saved; this method does not check for a null context.
        return context.getSharedPreferences("BeautyParams", Context.MODE_PRIVATE).getString("bundleName", null);
    }

    /**
     * 保存美颜调节信息
     */
    public static void saveBeautyParams(Context context, Map<String, Object> params) {
        if (context == null || params == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BeautyParams", Context.MODE_PRIVATE).edit();
        try {
            Gson gson = new Gson();
            // Serializes the whole map into one JSON string through the instrumented Gson wrapper.
            String s = NBSGsonInstrumentation.toJson(gson, params);
            editor.putString("BeautyParams", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply still runs when serialization failed, so the stored JSON is left unchanged in that
        // case.
        editor.apply();
    }

    /**
     * 获取美颜调节信息
     */
    public static Map<String, Object> getBeautyParams(Context context) {
        String s = context.getSharedPreferences("BeautyParams", Context.MODE_PRIVATE).getString("BeautyParams", null);
        DebugLogs.logDebug("获取保存的美颜调节数据--》 "+s);
        // An empty map is returned when nothing was saved or an empty string was stored.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            // Gson reads JSON numbers into an Object map as Double, so a saved 3 comes back as
            // 3.0.
            map = NBSGsonInstrumentation.fromJson(gson, s, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return map;
    }

    // The names the screens call the methods above by.

    public static void saveValue(Context context, String spName, String key, Object value) {
        putValue(context, spName, key, value);
    }

    public static void save(Context context, String spName, String key, Object value) {
        putValue(context, spName, key, value);
    }

    public static void put(Context context, String spName, String key, Object value) {
        putValue(context, spName, key, value);
    }

    public static void putString(Context context, String spName, String key, String value) {
        putValue(context, spName, key, value);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue) {
        // Uses the caller's default, unlike the three-argument getBoolean, whose default is true.
        return getBooleanOrDefault(context, spName, key, defaultValue);
    }

    public static boolean readBoolean(Context context, String spName, String key) {
        return getBoolean(context, spName, key);
    }

    public static boolean readBoolean(Context context, String spName, String key, boolean defaultValue) {
        return getBooleanOrDefault(context, spName, key, defaultValue);
    }

    public static boolean readFlag(Context context, String spName, String key) {
        // readFlag and isFlagSet treat a missing key as set, because they use getBoolean's true
        // default.
        return getBoolean(context, spName, key);
    }

    public static boolean isFlagSet(Context context, String spName, String key) {
        return getBoolean(context, spName, key);
    }

    public static String readString(Context context, String spName, String key) {
        return getString(context, spName, key);
    }

    public static int getCount(Context context, String spName, String key) {
        // Returns -1 for a missing key.
        return getInt(context, spName, key);
    }

    public static long readValue(Context context, String spName, String key) {
        return getLong(context, spName, key);
    }

    /**
     * Removes the key from the app's default preferences file.
     */
    public static void remove(Context context, String key) {
        // Works on the app's default preferences file, not on a named spName file, so keys written
        // through putValue are untouched.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
