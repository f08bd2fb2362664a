/*
 * Downloads one material file on an AsyncTask worker thread into a temporary file in the cache
 * directory, then on the main thread renames it to its final name and reports the result. The
 * inner tracker adds up the byte counts from the download call and forwards progress to the
 * listener. On success the saved file's id, name and size go to the MaterialResultListener, which
 * also gets onMaterialReady on each failure path. A file already at the final path counts as
 * downloaded, and no request is made.
 */
package com.sensetime.sensearsourcemanager.b;

import android.os.AsyncTask;

import com.sensetime.sensearsourcemanager.SenseArMaterial;
import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.sensetime.sensearsourcemanager.c.ApiHttpClient;
import com.sensetime.sensearsourcemanager.utils.FileUtils2;
import com.sensetime.sensearsourcemanager.utils.StLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * 下载任务。
 */
public class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    private static String TAG = "DownloadTask";
    private URL url;
    private File tempFile;
    private String cacheDir;
    /**
     * The final location is the cache directory plus the name FileUtils2.getFileName takes from
     * the URL's file part; it stays null when no URL is given, and the task then returns false.
     */
    private String localPath;
    private SenseArMaterial material;
    private SenseArMaterialService.DownloadMaterialListener listener;
    private MaterialResultListener cacheManager;
    private ProgressTracker progressTracker = new ProgressTracker();

    /**
     * 初始化下载任务。
     *
     * @param cacheManager 缓存资源管理器。
     * @param listener     监听器。
     * @param material     资源数据。
     * @param url          资源url。
     * @param cacheDir     缓存目录。
     */
    public DownloadTask(SenseArMaterial material, URL url, String cacheDir, SenseArMaterialService.DownloadMaterialListener listener, MaterialResultListener cacheManager) {
        this.localPath = null;
        this.listener = listener;
        this.cacheManager = cacheManager;
        this.url = url;
        this.material = material;
        this.cacheDir = cacheDir;
        if (url != null) {
            this.localPath = this.cacheDir + File.separator + FileUtils2.getFileName(url.getFile());
        }
    }

    /**
     * 获取资源数据。
     *
     * @return 资源数据。
     */
    public SenseArMaterial getMaterial() {
        return material;
    }

    /**
     * 从远程下载资源文件。
     *
     * @param nothing 暂时无用。
     * @return 下载是否成功。
     */
    @Override
    protected Boolean doInBackground(Void... nothing) {
        if (this.url == null || this.localPath == null) {
            return false;
        }

        // 先判断是否已经下载过
        File file = new File(this.localPath);
        // tempFile stays null on this path, which onPostExecute uses to tell an existing file from
        // a fresh download.
        if (file.exists()) {
            return true;
        } else {
            try {
                tempFile = File.createTempFile("temp", null, new File(cacheDir));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sends the listener 0 percent and 0 bytes before the transfer starts.
        progressTracker.onProgress(0, 0);
        return ApiHttpClient.downloadFile(url, material, tempFile, progressTracker);
    }

    /**
     * Callbacks read the listener field at the moment they fire, so a listener set mid-download
     * gets the remaining progress and the final result.
     */
    public void setListener(final SenseArMaterialService.DownloadMaterialListener listener) {
        if (this.listener == listener) {
            return;
        }
        this.listener = listener;
    }

    /**
     * 取消下载任务时删除临时文件。
     */
    @Override
    protected void onCancelled(Boolean result) {
        // Only the temporary file is removed; a file already at localPath is left in place.
        if (tempFile != null) {
            StLogger.logDebug(TAG, "delete tmp file:" + tempFile.getAbsolutePath());
            tempFile.delete();
        }
    }

    /**
     * 下载资源任务结束后的处理。
     *
     * @param result 资源是否下载成功。
     */
    @Override
    protected void onPostExecute(Boolean result) {
        // Both failure paths send error code -5 to the listener and then call onMaterialReady, so
        // the cache side learns the material is finished even though no file exists.
        if (!result) {
            if (listener != null) {
                listener.onError(material, -5, "Download failed!");
            }
            if (cacheManager != null) {
                cacheManager.onMaterialReady(material); // 下载失败也需要通知
            }
        } else {
            if (tempFile != null) {
                boolean renameSucc = tempFile.renameTo(new File(this.localPath));
                if (!renameSucc) {
                    if (listener != null) {
                        listener.onError(material, -5, "Rename file failed!");
                    }

                    if (cacheManager != null) {
                        cacheManager.onMaterialReady(material); // 下载失败也需要通知
                    }
                    return;
                }
                // The recorded size is the byte total summed by the tracker, not a length read
                // from the file.
                if (cacheManager != null && material != null) {
                    cacheManager.onFileSaved(material.id, FileUtils2.getFileName(localPath), this.progressTracker.getDownloaded());
                }
            } else {
                // When the file was already present, its size comes from its length on disk.
                File file = new File(localPath);
                if (file.exists()) {
                    if (cacheManager != null) {
                        cacheManager.onFileSaved(material.id, FileUtils2.getFileName(localPath), (int) file.length());
                    }
                }
            }

            if (listener != null) {
                listener.onSuccess(material);
            }
        }
    }

    /**
     * 下载进度监听器。
     */
    public interface ProgressListener {
        /**
         * 当下载有进展时调用。
         *
         * @param totalSize     文件总大小。
         * @param deltaLenghth  刚下载到内存中的数据长度。
         */
        void onProgress(int totalSize, int deltaLenghth);
    }

    /**
     * Adds up the delta lengths reported during a download and forwards a running fraction; with
     * totalSize 1000 and deltas of 300 then 200, the listener gets 0.3 with 300 bytes, then 0.5
     * with 500 bytes.
     */
    private class ProgressTracker implements ProgressListener {
        private int downloaded = 0;

        public int getDownloaded() {
            return downloaded;
        }

        @Override
        public void onProgress(int totalSize, int deltaLenghth) {
            downloaded += deltaLenghth;
            if (listener != null) {
                float percentage = 0;
                // A totalSize of 0, as in the first call, gives 0 instead of a division by zero.
                if (totalSize != 0) {
                    percentage = ((float) downloaded) / totalSize;
                }
                listener.onProgress(material, percentage, downloaded);
            }
        }
    }

    public interface MaterialResultListener {
        void onMaterialReady(SenseArMaterial senseArMaterial);
        void onFileSaved(String id, String name, int length);
    }
}
