/*
 * Defines a typed key-value store. It has getters and setters for boolean, int, long, float,
 * String, string-set and Parcelable values, plus removal, clearing, and two queries about the
 * backing storage, exists and getLastModified. Each setter with a commit flag mirrors a
 * two-argument setter. Each OrDefault getter takes the value to return when the key is absent.
 */
package com.quararen.cache;

import android.content.SharedPreferences;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public interface CacheInterface {
    void putBoolean(String key, boolean value, boolean commit);

    void putBoolean(String key, boolean value);

    boolean exists();

    void putLong(String key, long value, boolean commit);

    boolean getBoolean(String key);

    void putLong(String key, long value);

    long getLong(String key);

    void putFloat(String key, float value);

    float getFloat(String key);

    void putStringSet(String key, Set<String> values, boolean commit);

    void removeEntry(String key, boolean commit);

    HashSet<String> getStringSet(String key);

    HashSet<String> getStringSetOrDefault(String key, Set<String> defValues);

    void putString(String key, String value, boolean commit);

    void putString(String key, String value);

    String getString(String key);

    void remove(String key);

    long getLastModified();

    void putFloat(String key, float value, boolean commit);

    String getStringOrDefault(String key, String defValue);

    void putInt(String key, int value, boolean commit);

    boolean getBooleanOrDefault(String key, boolean defValue);

    float getFloatOrDefault(String key, float defValue);

    long getLongOrDefault(String key, long defValue);

    int getIntOrDefault(String key, int defValue);

    void putInt(String key, int value);

    void clear();

    boolean contains(String key);

    void putParcelable(String key, Parcelable value);

    <T extends Parcelable> T getParcelable(String key, Class<T> tClass);

    /**
     * Passing register as true adds the listener and false removes it; implementations may throw
     * IllegalAccessException.
     */
    void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, boolean register) throws IllegalAccessException;

    void putStringSet(String key, Set<String> values);

    int getInt(String key);
}
