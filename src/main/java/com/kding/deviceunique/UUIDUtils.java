/*
 * Reads the stored id once into the singleton's field, so later calls return that field without
 * touching preferences.
 */
package com.kding.deviceunique;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's unique id: a random UUID made on first use and kept in the app's preferences, so it
 * stays the same for every later call and start.
 */
public class UUIDUtils {

    private static final String PREFS = "device_unique";
    private static final String KEY = "uuid";
    private static final UUIDUtils INSTANCE = new UUIDUtils();

    private String uuid;

    public static UUIDUtils getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads making the first call at once cannot each create and store
     * a different UUID.
     */
    public synchronized String getUUID(Context context) {
        if (uuid == null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = sp.getString(KEY, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                // apply writes in the background, but the field already holds the new value, so
                // calls made before the write finishes still get the same id.
                sp.edit().putString(KEY, uuid).apply();
            }
        }
        return uuid;
    }

    public String getUuid(Context context) {
        return getUUID(context);
    }
}
