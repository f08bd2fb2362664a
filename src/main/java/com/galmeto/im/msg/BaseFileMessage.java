/*
 * Shared base for messages that carry a file, holding path, file name and size and resolving a
 * remote file to a local copy. On receive, parseElem lets the subclass fill the fields and, when
 * IMUIKit is enabled, starts a download with no callback. download() returns true when path is
 * already usable locally and false when it had to start an asynchronous fetch through the
 * subclass's downloadTo into getCachePath().
 */
package com.galmeto.im.msg;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;

import com.quararen.ut.FileUtil;
import com.galmeto.im.call.FileDownloadCallback;
import com.galmeto.im.download.IMUIKit;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public abstract class BaseFileMessage<T extends TIMElem> extends IMMessage<T> {
    protected String path;
    protected String fileName;
    protected long fileSize;
    public BaseFileMessage() {
    }


    @Override
    protected final void parseElem(T elem) {
        fillFromElem(elem);
        if (IMUIKit.isEnabled()) {
            download(null);
        }
    }

    protected abstract void fillFromElem(T elem);

    public BaseFileMessage(TIMMessage message) {
        super(message);
    }

    public final boolean download(@Nullable FileDownloadCallback downloadCallback) {
        // A content: or file: URI counts as local; a bare file path has no scheme and falls
        // through to the cache check.
        Uri originalUri = Uri.parse(path);
        if ("content".equalsIgnoreCase(originalUri.getScheme())
                || "file".equalsIgnoreCase(originalUri.getScheme())) {
            //已经是本地文件,无需下载.
            return true;
        }
        String downloadPath = getCachePath();
        // A cached copy is reused only when it is non-empty, and path is switched to it so later
        // readers get the local file.
        if (FileUtil.isFileExists(downloadPath) && new File(downloadPath).length() > 0) {
            path = downloadPath;
            return true;
        }

        // The empty file is created before downloading, so a failed download may leave an empty
        // file, which the check above does not accept.
        FileUtil.createFile(downloadPath);
        // The outcome is reported only through the callback; the subclasses shown update path on
        // success.
        downloadTo(downloadPath, downloadCallback);
        return false;
    }

    protected abstract void downloadTo(String cachePath, @Nullable FileDownloadCallback downloadCallback);

    /**
     * 获取文件缓存路径
     *
     * @return 文件路径
     * @see #download 检测文件是否存在的时候调用
     */
    protected abstract String getCachePath();

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void onPostProcess() {

    }
}
