/*
 * Package-private abstract MaterialStore that adds a download-and-cache contract. Most queries are
 * keyed by a material file id string, while downloads and cancels take the SenseArMaterial itself
 * along with a listener. The size limit is an int count of bytes. Subclasses supply all of the
 * behavior.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;

/**
 * A material store that downloads materials and keeps them in a size-limited cache.
 */
abstract class BaseMaterialCache extends MaterialStore {

    protected BaseMaterialCache(Context context) {
        super(context);
    }

    public abstract String getFilePath(String materialFileId);

    public abstract void setMaxCacheSize(int bytesSize);

    public abstract void cancelDownload(SenseArMaterial material, SenseArMaterialService.CancelDownloadMaterialListener listener);

    public abstract void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener listener);

    public abstract void clearCache();

    public abstract boolean hasMaterial(String materialFileId);

    public abstract boolean isDownloading(String materialFileId);

    public abstract boolean deleteMaterial(String materialFileId);
}
