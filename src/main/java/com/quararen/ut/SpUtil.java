package com.quararen.ut;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 封装，每个文件名一个实例
 */
public final class SpUtil {

    private static final Map<String, SpUtil> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SpUtil(String name) {
        sp = AppCache.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(String name) {
        SpUtil spUtil = INSTANCES.get(name);
        if (spUtil == null) {
            spUtil = new SpUtil(name);
            INSTANCES.put(name, spUtil);
        }
        return spUtil;
    }

    public static SpUtil get(String name) {
        return getInstance(name);
    }

    public static SpUtil g(String name) {
        return getInstance(name);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public String a(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void b(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
