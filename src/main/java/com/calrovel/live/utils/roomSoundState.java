/*
 * Keeps the room-sound setting in a single eagerly created instance. The flag starts on, and init
 * overwrites it from private shared preferences.
 */
package com.calrovel.live.utils;

import android.content.Context;

/**
 * Whether the sound of the rooms is on, kept per device; init loads it once the app has started.
 */
public class roomSoundState {

    private static final String SP_NAME = "roomSound";
    private static final String KEY_SOUND_ON = "soundOn";
    private static final roomSoundState INSTANCE = new roomSoundState();

    private boolean soundOn = true;

    public static roomSoundState getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A missing stored value also counts as on.
        soundOn = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SOUND_ON, true);
    }
}
