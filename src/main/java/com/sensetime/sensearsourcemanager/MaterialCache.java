/*
 * Keeps downloaded material files in a directory under the app's external cache and tracks them
 * twice: in a persisted record store (diskCache) and in a size-bounded LRU index (memoryCache),
 * both keyed by material file id. The constructor creates the directory and reads a user-set byte
 * limit from SharedPreferences, falling back to a default. It then builds the LRU index and
 * reloads the stored records into it; an eviction from the index deletes the matching stored
 * record. Downloads run as DownloadTask instances on the AsyncTask thread pool, registered in
 * downloadTasks. When a file is saved, completionListener records it in both stores, sets the
 * material's cachedPath and drops the task. Lookups check that the file still exists on disk and
 * purge entries whose file is gone.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.sensetime.sensearsourcemanager.b.CacheEntry;
import com.sensetime.sensearsourcemanager.b.CacheManager;
import com.sensetime.sensearsourcemanager.b.DownloadTask;
import com.sensetime.sensearsourcemanager.b.MaterialLruCache;
import com.sensetime.sensearsourcemanager.utils.FileUtils2;
import com.sensetime.sensearsourcemanager.utils.StLogger;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

class MaterialCache extends BaseMaterialCache
{
    private static final String logTag = "b";

    /**
     * Static, so it is shared by every instance; it guards reads and replacements of the
     * memoryCache reference, which initMemoryCache can swap out while other calls use it.
     */
    private static final Object lock = new Object();

    private CacheManager diskCache = null;
    private MaterialLruCache memoryCache = null;

    private String cacheDir = null;

    private SharedPreferences preferences = null;

    /**
     * Maps material file id to its running task, so a second download request for the same id
     * reuses the task. An entry is added after the task starts and removed on ready, on save, or
     * on cancel.
     */
    private HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();

    /**
     * Handed to every DownloadTask; saved files are forwarded to completionListener so that cache
     * bookkeeping happens in one place.
     */
    private DownloadTask.MaterialResultListener downloadListener = new DownloadTask.MaterialResultListener() {
        @Override
        public void onMaterialReady(SenseArMaterial material) {
            downloadTasks.remove(material.materialFileId);
        }

        @Override
        public void onFileSaved(String key, String value, int size) {
            completionListener.onFileSaved(key, value, size);
        }
    };

    /**
     * management of LruCache
     */
    private MaterialLruCache.MaterialSavedListener completionListener = new MaterialLruCache.MaterialSavedListener() {
        // Order matters: the disk record is written before the index entry, and the index entry
        // must exist before getFilePath(key) can resolve the full path for cachedPath. If the
        // index is not yet built, nothing is recorded, but the task is still removed.
        @Override
        public void onFileSaved(String key, String value, int size) {
            // cache pool not ready, no need to cache
            if (getMemoryCache() != null) {
                // record in disk cache
                diskCache.insert(key, size, value);
                // put in cache pool
                getMemoryCache().put(key,
                        new MaterialLruCache.Entry(size, value));
                // set cached path in material instance
                DownloadTask nowTask = downloadTasks.get(key);
                SenseArMaterial material = nowTask.getMaterial();
                material.cachedPath = getFilePath(key);
            }

            // all done, remove task
            downloadTasks.remove(key);
        }
    };

    /**
     * The limit is in bytes. A stored value of 0 or below means the user has set nothing.
     */
    protected MaterialCache(Context context) {
        super(context);

        cacheDir = this.context.getExternalCacheDir() + File.separator + "SARA_fpQN6O";

        File wantedDir = new File(cacheDir);
        if(!wantedDir.exists()){
            wantedDir.mkdirs();
        }

        int maxCache = 0;
        if(context != null) {
            preferences = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
            if (preferences != null) {
                maxCache = preferences.getInt("user_max_cache", 0);
            }
        }

        // init disk cache
        diskCache = new CacheManager(context, cacheDir);

        // init LRU cache
        if(maxCache <= 0){
            // 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in an int.
            maxCache = 250 * 1024 * 1024;
        }
        initMemoryCache(maxCache);
    }

    /**
     * Removes children depth-first, then the path itself. When listFiles returns null, the method
     * returns true at once without calling delete. A path that does not exist skips the loop and
     * returns the result of delete on it.
     */
    private static boolean deleteRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();

            if (files == null) {
                // not a directory or not readable
                return true;
            } else {
                // delete children first
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        // delete root dir
        return file.delete();
    }

    /**
     * Replaces any previous index with a new one bounded by maxCache and refills it from every
     * stored record. The removal listener is attached only after the refill, so evictions caused
     * by the refill itself never reach diskCache. Its later evictions do delete the stored record,
     * but not the file.
     */
    private void initMemoryCache(int maxCache){
        ensureCacheDir();
        synchronized (lock) {
            memoryCache = new MaterialLruCache(maxCache, cacheDir);
        }

        // load disk cache records into cache pool
        CacheEntry[] allEntries = diskCache.getAll();
        synchronized (lock) {
            if (allEntries != null) {
                for (int i = 0; i < allEntries.length; i++) {
                    memoryCache.put(allEntries[i].adId,
                            new MaterialLruCache.Entry(allEntries[i].size, allEntries[i].fileName));
                }
            }
            memoryCache.setRemovalListener(new MaterialLruCache.RemovalListener() {
                @Override
                public void onEntryEvicted(String key) {
                    diskCache.delete(key);
                }
            });
        }
    }

    /**
     * Runs at the start of most public operations, so the directory is recreated after clearCache
     * deleted it, and diskCache exists before it is used.
     */
    private void ensureCacheDir(){
        File wantedDir = new File(cacheDir);
        if(!wantedDir.exists()){
            wantedDir.mkdirs();
        }

        if(diskCache == null){
            diskCache = new CacheManager(context, cacheDir);
        }
    }

    private MaterialLruCache getMemoryCache() {
        synchronized (lock) {
            return memoryCache;
        }
    }

    /**
     * Goes through getFilePath, so it has side effects: a hit is moved to most recently used, and
     * a stale entry is purged.
     */
    private boolean isCached(String materialFileId) {
        String cachedFile = getFilePath(materialFileId);
        return (cachedFile != null);
    }

    /**
     * Drops the id from both the index and the stored records; the file on disk is left in place.
     */
    private void removeCacheEntry(String materialFileId) {
        if (materialFileId != null) {
            getMemoryCache().remove(materialFileId);
            diskCache.delete(materialFileId);
        }
    }

    /**
     * Measures the bytes actually present under cacheDir, not the sizes recorded in the index;
     * returns 0 if the measurement throws.
     */
    @Override
    public long getCacheSize() {
        File root = new File(cacheDir);
        long calculatedCacheSize = 0;
        try {
            calculatedCacheSize = FileUtils2.computeSize(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calculatedCacheSize;
    }

    @Override
    public String getFilePath(String materialFileId) {
        if (materialFileId == null) {
            return null;
        }
        ensureCacheDir();
        String path = null;
        MaterialLruCache.Entry stored = getMemoryCache().get(materialFileId);
        if (stored != null) {
            String fullPath = cacheDir + File.separator + stored.getFileName();
            File f = new File(fullPath);
            if (f.exists()) {
                // move its position in memory cache
                getMemoryCache().put(materialFileId, stored);
                path = cacheDir + File.separator + stored.getFileName();
                return path;
            } else {
                // no content stored in the filesystem, so let's remove the entry
                removeCacheEntry(materialFileId);
                StLogger.logDebug(logTag, "Get cache file path with materialFileId " + materialFileId
                        + " but file not exist");
            }
        }
        return null;
    }

    @Override
    public void setMaxCacheSize(int bytesSize) {
        // On API 21 and above the existing index is resized in place. Older versions rebuild the
        // index from the stored records with the new limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getMemoryCache().resize(bytesSize);
        } else {
            initMemoryCache(bytesSize);
        }

        // save to sp
        if (preferences != null && bytesSize > 0) {
            StLogger.logDebug(logTag, "user set max cache size " + bytesSize);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("user_max_cache", bytesSize);
            edit.apply();
        }
    }

    /**
     * Reports both outcomes through onError: code 0 with "Cancel success" when a task was running,
     * -1 when none was. The guard checks material.id, but the task lookup uses materialFileId.
     */
    @Override
    public void cancelDownload(SenseArMaterial material, SenseArMaterialService.CancelDownloadMaterialListener listener){
        if(material == null || material.id == null){
            return;
        }
        ensureCacheDir();

        DownloadTask runningTask = downloadTasks.get(material.materialFileId);
        if(runningTask != null) {
            // cancel the task
            runningTask.cancel(true);
            // After the task is cancelled, any file already indexed for this id is deleted, then
            // both stores and the task map are cleared, so a later download starts fresh.
            String cachedFile = getFilePath(material.materialFileId);
            if (cachedFile != null) {
                new File(cachedFile).delete();
            }
            getMemoryCache().remove(material.materialFileId);
            diskCache.delete(material.materialFileId);
            downloadTasks.remove(material.materialFileId);

            if (listener != null) {
                listener.onError(material, 0, "Cancel success");
            }
        } else {
            if (listener != null) {
                listener.onError(material, -1, "No downloading task");
            }
        }
    }

    /**
     * Error -5 is reported both for missing metadata fields and for a URL that fails to parse. A
     * file that is already cached returns success at once with cachedPath set, and no network call
     * is made.
     */
    @Override
    public void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener listener)
    {
        if(material != null){
            StLogger.logDebug(logTag, "Download material with id " + material.id + " and materialFileId " + material.materialFileId);
        }
        ensureCacheDir();
        if (material == null || material.materials == null || material.id == null || material.materialFileId == null) {
            if(listener != null){
                listener.onError(material, -5, "Material meta_data is not valid");
            }
            return;
        }
        if (isCached(material.materialFileId)) {
            material.cachedPath = getFilePath(material.materialFileId);
            StLogger.logDebug(logTag, "Material file with materialFileId " + material.materialFileId + " already downloaded");
            if (listener != null) {
                listener.onSuccess(material);
            }
        } else {
            // drop any stale cache entry before downloading
            removeCacheEntry(material.materialFileId);

            // build the download URL and start the task
            try {
                URL downloadUrl = new URL(material.materials);
                // Check if there's one async task fetching this already
                DownloadTask nowTask = downloadTasks.get(material.materialFileId);
                StLogger.logDebug(logTag, "Go to download material");
                if (nowTask == null) {
                    StLogger.logDebug(logTag, "Download task is null");
                    // The task is created with both the caller's listener and the internal
                    // downloadListener, so the caller and the cache bookkeeping are each notified.
                    DownloadTask downloadTask = new DownloadTask(material, downloadUrl, cacheDir, listener, downloadListener);

                    // execute task
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // save instance
                    downloadTasks.put(material.materialFileId, downloadTask);

                } else {
                    StLogger.logDebug(logTag, "Download task is not null");
                    // task running, change listener only
                    nowTask.setListener(listener);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onError(material, -5, "Material meta_data is not valid");
                }
            }
        }
    }

    @Override
    public void clearCache(){
        // clear cache dir
        File dir = new File(cacheDir);
        // Deletes the cache directory itself along with its contents; ensureCacheDir recreates it
        // on the next call that uses it.
        deleteRecursively(dir);
        // clear memory cache instance
        getMemoryCache().evictAllSilently();
    }

    /**
     * First purges an index entry whose file is missing and returns false. Otherwise presence is
     * decided by the index, or by the stored records when no index exists.
     */
    @Override
    public boolean hasMaterial(String materialFileId)
    {
        ensureCacheDir();
        if(getMemoryCache() != null && getMemoryCache().get(materialFileId) != null){
            // if file not exist, then delete it
            if(!isCached(materialFileId)){
                // remove cache entry in case of no such file
                removeCacheEntry(materialFileId);
                StLogger.logDebug(logTag, "Material file with materialFileId " + materialFileId + " not exist");
                return false;
            }
        }

        boolean found = false;
        if(getMemoryCache() != null) {
            MaterialLruCache.Entry entry = getMemoryCache().get(materialFileId);
            if (entry != null) {
                found = true;
            }
        }else{
            found = diskCache.exists(materialFileId);
        }
        return found;
    }

    @Override
    public boolean isDownloading(String materialFileId)
    {
        // True only while a task for this id is registered; entries are removed on ready, on save
        // and on cancel.
        return (downloadTasks != null && downloadTasks.get(materialFileId) != null);
    }

    /**
     * Returns true when nothing is cached for the id. getFilePath has already purged an entry
     * whose file was missing. Otherwise the entry is removed first, and the result is whatever
     * File.delete returns.
     */
    @Override
    public boolean deleteMaterial(String materialFileId)
    {
        // get file path first
        String fileToDelete = getFilePath(materialFileId);
        // all success while no path
        boolean deleted = true;

        if (fileToDelete != null) {
            // remove cache first
            removeCacheEntry(materialFileId);
            // if path is not null, then the downloaded file is certainly exist
            File cached = new File(fileToDelete);
            if (cached.exists()) {
                deleted = cached.delete();
            }
        }

        return deleted;
    }
}
