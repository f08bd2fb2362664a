/*
 * Keeps the current environment in a process-wide singleton, saves it under the key envType in the
 * env_config preferences, and notifies registered listeners when it changes. init must first run
 * with enabled true. Until then getEnvType returns Release and setEnvType does nothing, so the
 * dialog's buttons have no effect. Listeners live in a static copy-on-write list created by the
 * constructor, so a listener may unregister itself during a notification without disturbing the
 * loop.
 */
package com.quararen.switchenv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwitchEnvHelper {

    private boolean enabled = false;

    private SharedPreferences preferences = null;

    private EnvType envType = EnvType.Release;

    private static List<EnvChangeListener> listeners;

    private static SwitchEnvHelper instance;

    private SwitchEnvHelper() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public interface EnvChangeListener{
        void onEnvChanged(EnvType env);
    }

    /**
     * The lock covers both the null check and the creation, so two threads cannot each build an
     * instance.
     */
    public static SwitchEnvHelper getInstance() {
        synchronized (SwitchEnvHelper.class){
            if (instance == null) {
                instance = new SwitchEnvHelper();
            }
            return instance;
        }
    }

    public void init(Application application, boolean enabled){
        this.enabled = enabled;
        if (enabled){
            preferences=application.getSharedPreferences("env_config", Context.MODE_PRIVATE);
            // A missing key falls back to Release's 0, and fromValue turns any other unknown
            // number into Release too.
            int envType = preferences.getInt("envType", EnvType.Release.getValue());
            this.envType = EnvType.fromValue(envType);
        }
    }

    public EnvType getEnvType(){
        return envType;
    }

    /**
     * 切换环境，此方法与EnvSwitchDialog结合使用
     */
    public void setEnvType(EnvType type) {
        if (enabled) {
            envType = type;
            // apply writes the preference asynchronously, so the field assigned just above is what
            // readers see at once. Listeners are then called on the caller's thread.
            preferences.edit().putInt("envType", type.getValue()).apply();
            for (EnvChangeListener listener : listeners) {
                listener.onEnvChanged(type);
            }
        }
    }

    /**
     * 注册或注销环境变更监听
     */
    public static void registerListener(EnvChangeListener listener, boolean isAdd) {
        if (isAdd) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

}
