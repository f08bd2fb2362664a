/*
 * Implements CacheInterface on top of Tencent MMKV, with one wrapper per store id. getInstance
 * keeps wrappers in a static map keyed by id. Each new wrapper initializes MMKV with the
 * application context from AppCache, remembers the returned root directory, and opens the store
 * for its id. Reads and writes map directly onto MMKV decode and encode calls, and the commit
 * arguments are not used, so a commit write and a non-commit write behave the same. exists and
 * getLastModified look only at the root directory, not at any single store.
 */
package com.quararen.cache;

import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import com.quararen.ut.AppCache;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKVUtils implements CacheInterface {
    /**
     * Wrappers by id; an entry is added on the first request for that id and is never removed.
     */
    private static SimpleArrayMap<String, MMKVUtils> instances = new SimpleArrayMap<>();

    private MMKV mmkv = null;
    private String mmkvId = null;
    private String rootDir = null;

    /**
     * Returns the stored wrapper for an id, creating one on the first request; later calls with
     * the same id get the same object and the same MMKV store.
     */
    public static CacheInterface getInstance(String mmkvId) {
        MMKVUtils instance = instances.get(mmkvId);
        if (instance == null) {
            synchronized (MMKVUtils.class) {
                instance = new MMKVUtils(mmkvId);
                instances.put(mmkvId, instance);
            }
        }
        return instance;
    }

    private MMKVUtils() {
        // The no-argument form opens the store named default_mmkv.
        this("default_mmkv");
    }

    private MMKVUtils(String mmkvId) {
        // Passes mode 0 to MMKV.mmkvWithID as the store mode.
        this(mmkvId, 0);
    }

    private MMKVUtils(String mmkvId, int mode) {
        // Calls initialize on every construction. The returned root directory is used by
        // getLastModified and exists.
        rootDir = MMKV.initialize(AppCache.getContext());
        this.mmkvId = mmkvId;
        mmkv = MMKV.mmkvWithID(mmkvId, mode);
    }

    @Override
    public void putString(String key, String val, boolean commit) {
        mmkv.encode(key, val);
    }

    @Override
    public void putString(String key, String val) {
        mmkv.encode(key, val);
    }

    @Override
    public int getInt(String key) {

        return mmkv.decodeInt(key);
    }

    @Override
    public void clear() {

        mmkv.clear();
    }

    @Override
    public boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Override
    public float getFloat(String key) {
        return mmkv.decodeFloat(key);
    }

    @Override
    public boolean getBoolean(String key) {
        // Decodes without a default; use getBooleanOrDefault to choose the value returned for a
        // missing key.
        return mmkv.decodeBool(key);
    }


    @Override
    public long getLong(String key) {

        return mmkv.decodeLong(key);
    }

    @Override
    public void remove(String key) {

        mmkv.remove(key);
    }


    @Override
    public void putInt(String key, int value, boolean commit) {
        mmkv.encode(key, value);
    }

    @Override
    public void putInt(String key, int val) {

        mmkv.encode(key, val);
    }

    @Override
    public void removeEntry(String key, boolean commit) {

        mmkv.remove(key);
    }

    @Override
    public void putBoolean(String key, boolean val, boolean commit) {
        mmkv.encode(key, val);
    }

    @Override
    public void putBoolean(String key, boolean val) {

        mmkv.encode(key, val);
    }

    @Override
    public void putLong(String key, long val) {
        mmkv.encode(key, val);
    }

    @Override
    public void putFloat(String key, float value) {
        mmkv.encode(key, value);
    }

    @Override
    public void putLong(String key, long val, boolean commit) {
        mmkv.encode(key, val);
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        mmkv.encode(key, values);
    }

    @Override
    public void putFloat(String key, float value, boolean commit) {
        mmkv.encode(key, value);
    }

    @Override
    public long getLongOrDefault(String key, long defValue) {

        return mmkv.decodeLong(key, defValue);
    }

    @Override
    public void putStringSet(String key, Set<String> values, boolean commit) {

        mmkv.encode(key, values);
    }

    @Override
    public HashSet<String> getStringSet(String key) {
        // Copies the decoded set into a new HashSet, so changes to the result do not alter what
        // the store holds.
        return new HashSet<>(mmkv.decodeStringSet(key));
    }

    @Override
    public void putParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }

    @Override
    public long getLastModified() {
        // Uses the modification time of MMKV's root directory in milliseconds, and returns 0 when
        // the directory does not exist.
        File dir = new File(rootDir);
        if (dir.exists()) {
            return dir.lastModified();
        } else {
            return 0;
        }
    }

    @Override
    public String getString(String key) {

        return mmkv.decodeString(key);
    }

    @Override
    public String getStringOrDefault(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    @Override
    public int getIntOrDefault(String key, int defValue) {

        return mmkv.decodeInt(key, defValue);
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean defValue) {

        return mmkv.decodeBool(key, defValue);
    }

    @Override
    public float getFloatOrDefault(String key, float defValue) {

        return mmkv.decodeFloat(key, defValue);
    }


    @Override
    public HashSet<String> getStringSetOrDefault(String key, Set<String> defValues) {
        // Passes the default set to MMKV and copies the result into a new HashSet, the same way as
        // getStringSet.
        return new HashSet<>(mmkv.decodeStringSet(key, defValues));
    }

    @Override
    public <T extends android.os.Parcelable> T getParcelable(String key, Class<T> tClass) {
        // MMKV rebuilds the stored value as an instance of tClass, so the caller chooses the type.
        return mmkv.decodeParcelable(key, tClass);
    }

    @Override
    public boolean exists() {
        File dir = new File(rootDir);
        return dir.exists();
    }

    @Override
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, boolean register) {
        if (register) {
            mmkv.registerOnSharedPreferenceChangeListener(listener);
        } else {
            mmkv.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
