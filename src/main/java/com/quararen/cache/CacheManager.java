/*
 * Gives static access to one shared CacheInterface chosen through setCache and forwards every read
 * and write to it unchanged. setCache must run before any other call, because each forwarder
 * dereferences the static field. getCacheByName returns a store of the same kind as the current
 * one under another name: an MMKVUtils instance when the shared cache is one, otherwise the SpUtil
 * instance.
 */
package com.quararen.cache;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.quararen.ut.SpUtil;

import java.util.HashSet;
import java.util.Set;

public class CacheManager {
    /**
     * The single store that all static methods use; setCache replaces it as a whole.
     */
    private static CacheInterface cache;

    public static void setCache(CacheInterface cache) {
        CacheManager.cache = cache;
    }

    public static CacheInterface getCache() {
        return cache;
    }

    public static void putBoolean(String key, boolean value) {
        cache.putBoolean(key, value);
    }

    public static float getFloat(String key) {
        return cache.getFloat(key);
    }

    public static int getInt(String key) {
        return cache.getInt(key);
    }

    public static long getLong(String key) {
        return cache.getLong(key);
    }

    public static HashSet<String> getStringSet(String key) {
        return cache.getStringSet(key);
    }

    public static String getString(String key) {
        return cache.getString(key);
    }

    public static void removeKey(String key) {
        cache.remove(key);
    }


    public static void putString(String key, String value, boolean commit) {
        cache.putString(key, value, commit);
    }

    public static CacheInterface getCacheByName(String name) {
        // Picks the backend from the runtime class of the shared cache; any other implementation
        // falls back to SpUtil.
        if (cache instanceof MMKVUtils){
            return MMKVUtils.getInstance(name);
        }
        return SpUtil.getInstance(name);
    }

    /**
     * Returns the stored boolean, not whether the key exists.
     */
    public static boolean getBoolean(String key) {
        return cache.getBoolean(key);
    }

    /**
     * For MMKVUtils this is the modification time of its root directory, or 0 when the directory
     * is missing.
     */
    public static long getLastModified() {
        return cache.getLastModified();
    }

    public static void putInt(String key, int value, boolean commit) {
        cache.putInt(key, value, commit);
    }

    /**
     * For MMKVUtils this checks only whether its root directory exists.
     */
    public static boolean exists() {
        return cache.exists();
    }

    public static void putBoolean(String key, boolean value, boolean commit) {
        cache.putBoolean(key, value, commit);
    }

    public static void putLong(String key, long value , boolean commit) {
        cache.putLong(key, value,commit);
    }

    public static void putString(String key, String value) {
        cache.putString(key, value);
    }

    public static void putInt(String key, int value) {
        cache.putInt(key, value);
    }

    /**
     * This is an instance method, so it needs a CacheManager object even though it writes to the
     * static cache.
     */
    public void putFloat(String key, float value, boolean commit) {
        cache.putFloat(key, value, commit);
    }

    public static void putParcelable(String key, Parcelable value) {
        cache.putParcelable(key, value);
    }

    public static void putLong(String key, long value) {
        cache.putLong(key, value);
    }

    public static void putFloat(String key, float value) {
        cache.putFloat(key, value);
    }

    /**
     * This is also an instance method, so a CacheManager object is needed to reach the shared
     * cache here.
     */
    public void putStringSet(String key, Set<String> values , boolean commit) {
        cache.putStringSet(key, values,commit);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return cache.getStringOrDefault(key, defValue);
    }

    public static void putStringSet(String key, Set<String> values){
        cache.putStringSet(key,values);
    }

    public static int getIntOrDefault(String key, int defValue) {
        return cache.getIntOrDefault(key, defValue);
    }

    public static void removeKeyWithFlag(String key , boolean commit) {
        // The commit flag is not passed on; this calls remove, never removeEntry.
        cache.remove(key);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return cache.getBooleanOrDefault(key, defValue);
    }

    public static long getLongOrDefault(String key, long defValue) {
        return cache.getLongOrDefault(key, defValue);
    }

    public static float getFloatOrDefault(String key, float defValue) {
        return cache.getFloatOrDefault(key, defValue);
    }

    public static HashSet<String> getStringSetOrDefault(String key, Set<String> defValues) {
        return cache.getStringSetOrDefault(key, defValues);
    }

    public static  <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return cache.getParcelable(key, tClass);
    }

    public static boolean contains(String key) {
        return cache.contains(key);
    }

    public static void clear() {
        cache.clear();
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, boolean register) throws IllegalAccessException {
        // Whether a call adds or removes the listener depends on register, as the shared cache
        // handles it; an IllegalAccessException from the cache passes through.
        cache.registerListener(listener, register);
    }
}
