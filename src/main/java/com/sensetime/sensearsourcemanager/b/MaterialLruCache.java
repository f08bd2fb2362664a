/*
 * Keeps an in-memory least-recently-used index of cached material files, weighting each entry by
 * its size. When the cache evicts an entry to stay within maxSize, it deletes that entry's file
 * from the directory. A removal listener is told each evicted key, except during evictAllSilently.
 */
package com.sensetime.sensearsourcemanager.b;

import android.util.LruCache;

import java.io.File;

/**
 * 资源缓存lru表。
 */
public class MaterialLruCache extends LruCache<String, MaterialLruCache.Entry> {
    private String dir;
    private RemovalListener removalListener;

    public static class Entry {
        String fileName;
        int size;

        public Entry(int size, String fileName) {
            this.size = size;
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public interface MaterialSavedListener {
        void onFileSaved(String resourceId, String fileName, int length);
    }

    public interface RemovalListener {
        void onEntryEvicted(String key);
    }

    /**
     * 初始化缓存lru。
     *
     * @param maxSize 最大缓存。
     * @param dir     目录。
     */
    public MaterialLruCache(int maxSize, String dir) {
        // maxSize uses the same unit as Entry.size; with maxSize 100, putting entries of 60 and
        // then 50 evicts the 60 entry and deletes its file.
        super(maxSize);
        this.dir = dir;
    }

    protected int sizeOfEntry(String key, Entry entry) {
        return entry.size;
    }

    public void evictAllSilently() {
        final RemovalListener temp = removalListener;
        removalListener = null;
        // evictAll still evicts and deletes every file; only the listener callback is skipped, and
        // the listener is restored afterwards.
        super.evictAll();
        removalListener = temp;
    }

    public void setRemovalListener(RemovalListener listener) {
        this.removalListener = listener;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Entry oldValue, Entry newValue) {
        // evicted is false for an explicit remove or a put that replaces a value, so in those
        // cases the file stays on disk.
        if (evicted && oldValue != null) {
            File file = new File(dir + File.separator + oldValue.fileName);
            if (file.exists()) {
                file.delete();
            }

            if (removalListener != null) {
                removalListener.onEntryEvicted(key);
            }
        }
    }

    @Override
    protected int sizeOf(String key, Entry value) {
        return sizeOfEntry(key, value);
    }

    @Override
    public void trimToSize(int maxSize) {
        super.trimToSize(maxSize);
    }
}
