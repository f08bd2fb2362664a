/*
 * Shared accessor for the preferences file named "userinfo". The typed getters and put pass that
 * file name to SharedPreferencesTool, and saveUpdateInfo stores the four app-update fields under
 * fixed keys. getInstance keeps one instance, though the public constructor still allows more,
 * each with the same file name.
 */
package com.calrovel.live.utils;

import android.content.Context;

/**
 * SharedPreferences
 */
public class SPreferencesTool {
    /**
     * 判断APP版本信息及更新地址的数据:更新地址
     */
    private static final String KEY_UP_LOAD_APK_URL = "upLoadApkUrl";
    /**
     * 判断APP版本信息及更新地址的数据:更新版本
     */
    private static final String KEY_VERSION = "version";
    /**
     * 判断APP版本信息及更新地址的数据:更新信息
     */
    private static final String KEY_MESSAGE = "message";
    /**
     * 判断APP版本信息及更新地址的数据:是否更新
     */
    private static final String KEY_IS_UP = "isUp";
    /**
     * SharedPreferences文件名
     */
    private final String fileName;
    /**
     * 单例
     */
    private static SPreferencesTool mInstance;

    public SPreferencesTool() {
        fileName = "userinfo";
    }

    /**
     * @return 单例模式
     */
    public static synchronized SPreferencesTool getInstance() {
        // synchronized makes concurrent first calls create only one instance.
        if (mInstance == null) {
            mInstance = new SPreferencesTool();
        }
        return mInstance;
    }


    // 获取boolean类型
    public boolean getBoolean(Context context, String key) {
        // Reads with the "userinfo" file name; the result for a missing key comes from
        // SharedPreferencesTool.
        return SharedPreferencesTool.getBoolean(context, this.fileName, key);
    }

    // 获取int类型
    public int getInt(Context context, String key) {
        return SharedPreferencesTool.getInt(context, this.fileName, key);
    }

    // 获取Long类型
    public long getLong(Context context, String key) {
        return SharedPreferencesTool.getLong(context, this.fileName, key);
    }

    // 获取String类型
    public String getString(Context context, String key) {
        return SharedPreferencesTool.getString(context, this.fileName, key);
    }

    // 删除
    public void remove(Context context, String key) {
        SharedPreferencesTool.remove(context, key);
    }

    /**
     * 存放键值对数据
     *
     * @param context Context
     * @param key     key
     * @param value
     */
    public void put(Context context, String key, Object value) {
        // value is passed as Object; SharedPreferencesTool.putValue decides how each type is
        // stored.
        SharedPreferencesTool.putValue(context, this.fileName, key, value);
    }

    /**
     * 获取boolean类型，带默认值
     *
     * @param Context Context
     * @param key     key
     * @param vaule   默认值
     */
    public boolean getBooleanOrDefault(Context Context, String key, boolean vaule) {
        return SharedPreferencesTool.getBooleanOrDefault(Context, this.fileName, key, vaule);
    }

    /**
     * 存放下载APP的版本信息
     *
     * @param context      Context
     * @param isUp         是否更新
     * @param version      版本信息
     * @param message      消息
     * @param upLoadApkUrl 下载地址
     */
    public void saveUpdateInfo(Context context, Boolean isUp, String version, String message, String upLoadApkUrl) {
        // Writes go through the singleton rather than this instance. Both use "userinfo", so the
        // same file is written. Each field is a separate put, keyed isUp, version, message and
        // upLoadApkUrl.
        getInstance().put(context, KEY_IS_UP, isUp);
        getInstance().put(context, KEY_VERSION, version);
        getInstance().put(context, KEY_MESSAGE, message);
        getInstance().put(context, KEY_UP_LOAD_APK_URL, upLoadApkUrl);
    }

}
