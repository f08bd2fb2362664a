/*
 * Holds one process-wide material store that the service's material calls delegate to. getInstance
 * builds it lazily as a MaterialCache from the application context, and the base methods here
 * return fixed defaults (zero size, null path, available, not downloaded, nothing deleted) or do
 * nothing.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;

class MaterialStore {

    private static MaterialStore instance = null;

    protected Context context;

    protected MaterialStore(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass. The application context is kept rather than the given one, so an activity
     * passed in is not held by the store.
     */
    public static MaterialStore getInstance(Context context) {
        if (instance == null) {
            synchronized (MaterialStore.class) {
                if (instance == null) {
                    instance = new MaterialCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long getCacheSize() {
        return 0;
    }

    public String getMaterialPath(String path) {
        return null;
    }

    public boolean isMaterialAvailable(String path) {
        return true;
    }

    public void cancelTask(int groupId) {
    }

    public void cancelMaterialDownload(SenseArMaterial material, SenseArMaterialService.CancelDownloadMaterialListener listener) {
    }

    public void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener listener) {
    }

    public void clearCache() {
    }

    public boolean deleteMaterial(String id) {
        return false;
    }

    public boolean isDownloaded(String materialFileId) {
        return false;
    }
}
