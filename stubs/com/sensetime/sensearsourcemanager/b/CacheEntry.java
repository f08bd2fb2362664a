// Stand-in for classes missing from the SenseTime SenseAR material SDK part in the tree (com.sensetime.sensearsourcemanager).
// Working replacement, written from the callers in the tree.
package com.sensetime.sensearsourcemanager.b;

/** One row of the material download table (st_download_ad_manager). */
public class CacheEntry {
    public String adId;
    public int size;
    public String fileName;
    public long updateTime;
}
