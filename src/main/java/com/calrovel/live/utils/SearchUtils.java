/*
 * Keeps two lists of recent items, search terms and browsed items, each stored as one
 * comma-separated string under its own key in the search_file preferences file. saveToHistory puts
 * new entries first, skips empty values and exact duplicates, and keeps at most ten entries. The
 * readers return that raw string.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索历史工具类
 */
public class SearchUtils {
    public static final String PREF_FILE_NAME = "search_file";
    public static final String KEY_HISTORY = "search_history";
    public static final String KEY_BROWSE = "search_browse";
    public static final String SEPARATOR = ",";

    /**
     * 清除搜索历史
     */
    public static void clearSearchHistory(Context context) {
        // Stores an empty string rather than removing the key. getSearchHistory then returns ""
        // after a clear, but null before anything was ever saved.
        SharedPreferencesTool.putValue(context, PREF_FILE_NAME, KEY_HISTORY, "");
    }

    /**
     * 获取搜索历史
     *
     * @param context 上下文
     * @return 搜索的所有历史
     */
    public static String getSearchHistory(Context context) {
        return readHistory(context, KEY_HISTORY);
    }

    /**
     * 保存搜索历史
     *
     * @param context 上下文
     * @param search  搜索内容
     */
    public static void addSearchRecord(Context context, String search) {
        saveToHistory(context, KEY_HISTORY, search);
    }

    /**
     * 从键值中读历史
     *
     * @param context 上下文
     * @param key     键名
     */
    private static String readHistory(Context context, String key) {
        // Returns null when the key was never written or the context is null.
        return SharedPreferencesTool.getString(context, PREF_FILE_NAME, key);
    }

    public static void saveToHistory(Context context, String key, String value) {
        String history = readHistory(context, key);
        // Empty or null values are ignored, leaving the history unchanged.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (TextUtils.isEmpty(history)) {
            SharedPreferencesTool.putValue(context, PREF_FILE_NAME, key, value);
        } else {
            String[] histories = history.split(SEPARATOR);
            List<String> historyList = Arrays.asList(histories);
            // An existing entry stays where it is and is not moved to the front.
            if (historyList.contains(value)) {
                return;
            }
            if (histories.length >= 10) {
                // With ten or more entries the last one is dropped: adding k to
                // a,b,c,d,e,f,g,h,i,j gives k,a,b,c,d,e,f,g,h,i.
                SharedPreferencesTool.putValue(context, PREF_FILE_NAME, key, value + SEPARATOR +
                        history.substring(0, history.lastIndexOf(SEPARATOR)));
            } else {
                SharedPreferencesTool.putValue(context, PREF_FILE_NAME, key, value + SEPARATOR + history);
            }
        }
    }

    /**
     * 清除浏览历史
     */
    public static void clearBrowseHistory(Context context) {
        SharedPreferencesTool.putValue(context, PREF_FILE_NAME, KEY_BROWSE, "");
    }

    /**
     * 获取浏览历史
     *
     * @param context 上下文
     * @return 浏览的所有历史
     */
    public static String getBrowseHistory(Context context) {
        return readHistory(context, KEY_BROWSE);
    }

    /**
     * 保存浏览历史
     *
     * @param context 上下文
     * @param data  浏览内容
     */
    public static void addBrowseRecord(Context context, String data) {
        saveToHistory(context, KEY_BROWSE, data);
    }

    /**
     * 清除所有搜索相关的信息
     */
    public static void clearAllSearchData(Context context){
        // Clears every key in the file, so both lists are emptied together.
        SharedPreferencesTool.clearPreferences(context,PREF_FILE_NAME);
    }
}
