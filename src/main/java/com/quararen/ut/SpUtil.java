/*
 * Implements CacheInterface on one SharedPreferences file per name, caching instances in a static
 * map so that each name has a single object for the life of the process. Every write goes through
 * save(), where a flag picks commit or apply, and the two-argument forms always apply. Plain
 * getters default to null, false or zero, while the OrDefault forms take the caller's default.
 * Parcelables are stored as Base64 strings, and exists and getLastModified look at the XML file
 * itself. AppCache must hold a Context before the first getInstance for a name.
 */
package com.quararen.ut;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.quararen.cache.CacheInterface;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 封装，每个文件名一个实例
 */
public final class SpUtil implements CacheInterface {

    /**
     * This map is read and written only inside the synchronized getInstance.
     */
    private static final Map<String, SpUtil> INSTANCES = new HashMap<>();

    private final String name;

    private final SharedPreferences sp;

    private SpUtil(String name) {
        this.name = name;
        // AppCache.getContext() must already be set, or this line throws NullPointerException.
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

    private void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            // commit writes synchronously and returns a success flag, which is ignored here; apply
            // writes to disk in the background.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private File file() {
        // Android keeps the file at <dataDir>/shared_prefs/<name>.xml. This path is used only by
        // exists and getLastModified.
        return new File(AppCache.getContext().getApplicationInfo().dataDir, "shared_prefs/" + name + ".xml");
    }

    @Override
    public String getString(String key) {
        return sp.getString(key, null);
    }

    @Override
    public String getStringOrDefault(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value, boolean commit) {
        save(sp.edit().putString(key, value), commit);
    }

    @Override
    public void putString(String key, String value) {
        // Because the two-argument puts use apply, the value can be read back from sp at once but
        // may not be on disk yet.
        putString(key, value, false);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    @Override
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value, boolean commit) {
        save(sp.edit().putBoolean(key, value), commit);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    @Override
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    @Override
    public int getIntOrDefault(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value, boolean commit) {
        save(sp.edit().putInt(key, value), commit);
    }

    @Override
    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    @Override
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    @Override
    public long getLongOrDefault(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value, boolean commit) {
        save(sp.edit().putLong(key, value), commit);
    }

    @Override
    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    @Override
    public float getFloat(String key) {
        return sp.getFloat(key, 0f);
    }

    @Override
    public float getFloatOrDefault(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    @Override
    public void putFloat(String key, float value, boolean commit) {
        save(sp.edit().putFloat(key, value), commit);
    }

    @Override
    public void putFloat(String key, float value) {
        putFloat(key, value, false);
    }

    @Override
    public HashSet<String> getStringSet(String key) {
        Set<String> set = sp.getStringSet(key, null);
        // Copying lets callers modify the result without touching the set that SharedPreferences
        // holds.
        return set == null ? null : new HashSet<>(set);
    }

    @Override
    public HashSet<String> getStringSetOrDefault(String key, Set<String> defValues) {
        Set<String> set = sp.getStringSet(key, defValues);
        // If the key is missing and the default is null, the result is null as well.
        return set == null ? null : new HashSet<>(set);
    }

    @Override
    public void putStringSet(String key, Set<String> values, boolean commit) {
        save(sp.edit().putStringSet(key, values), commit);
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        putStringSet(key, values, false);
    }

    /**
     * Parcelable 以 Parcel 字节的 Base64 保存
     */
    @Override
    public void putParcelable(String key, Parcelable value) {
        // The Parcel comes from a pool and goes back through recycle once its bytes have been
        // taken.
        Parcel parcel = Parcel.obtain();
        // Only the object's contents are written, not its class, so getParcelable needs the class
        // to read it back.
        value.writeToParcel(parcel, 0);
        // NO_WRAP keeps the Base64 text on one line, and the same flag is used when decoding.
        putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        parcel.recycle();
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        String encoded = getString(key);
        if (encoded == null) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // reading.
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            // The static CREATOR field is read by reflection, and a class without one returns null
            // through the catch.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void removeEntry(String key, boolean commit) {
        save(sp.edit().remove(key), commit);
    }

    @Override
    public void remove(String key) {
        removeEntry(key, false);
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public void clear() {
        // clear always applies asynchronously, whatever the callers of the other writes chose.
        sp.edit().clear().apply();
    }

    @Override
    public boolean exists() {
        return file().exists();
    }

    @Override
    public long getLastModified() {
        File file = file();
        // Gives 0 while the file has never been written.
        return file.exists() ? file.lastModified() : 0;
    }

    @Override
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, boolean register) {
        if (register) {
            // SharedPreferences holds listeners weakly, so the caller must keep its own strong
            // reference, or the listener may stop being called.
            sp.registerOnSharedPreferenceChangeListener(listener);
        } else {
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
