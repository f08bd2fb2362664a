/*
 * Wraps one CacheDatabase for a cache directory and forwards insert, exists, getAll and delete to
 * it. A static lock makes these database calls run one at a time, across threads and across every
 * CacheManager instance.
 */
package com.sensetime.sensearsourcemanager.b;

import android.content.Context;

public class CacheManager {
    /**
     * The lock is static, so two managers for different directories still block each other.
     */
    private static Object lock = new Object();
    private Context context;
    private String baseDir;
    private CacheDatabase database;

    /**
     * 初始化缓存管理器。
     *
     * @param context 应用context。
     * @param baseDir 资源缓存根目录。
     */
    public CacheManager(Context context, String baseDir) {
        this.baseDir = baseDir;
        this.context = context;
        database = new CacheDatabase(this.context, this.baseDir);
    }

    /**
     * 将资源信息加载到数据库。
     *
     * @param adID 广告资源id。
     * @param size 广告资源大小。
     * @param fileName 广告资源文件名。
     */
    public long insert(String adID, int size, String fileName) {
        synchronized (lock) {
            if (database != null) {
                // Passes on whatever CacheDatabase.insert returns, which is -1 on every path.
                return database.insert(adID, size, fileName);
            }
            return -1;
        }
    }

    /**
     * 判断广告资源是否已缓存。
     *
     * @param adID 广告资源id。
     * @return true表示缓存中已有广告资源，false表示没有。
     */
    public boolean exists(String adID) {
        synchronized (lock) {
            if (database != null) {
                return database.exists(adID);
            }
            return false;
        }
    }

    /**
     * 获取所有已缓存的资源信息。
     *
     * @return 已缓存资源信息的数组。
     */
    public CacheEntry[] getAll() {
        synchronized (lock) {
            if (database != null) {
                return database.getAll();
            }
            return null;
        }
    }

    /**
     * 删除数据库中记录的缓存信息。
     *
     * @param adID 广告资源id。
     * @return 固定返回-1。
     */
    public int delete(String adID) {
        synchronized (lock) {
            if (database != null) {
                return database.delete(adID);
            }
            return -1;
        }
    }
}
