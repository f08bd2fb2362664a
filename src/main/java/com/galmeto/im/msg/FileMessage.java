/*
 * File message over a TIMFileElem: the sending constructor stores path, name and size and puts
 * path and name on the element, while a received message gets all three in fillFromElem. Fetching
 * goes through the base download(), which calls downloadTo to write into a cache file and then
 * switches path to it.
 */
package com.galmeto.im.msg;

import androidx.annotation.Nullable;

import com.quararen.ut.EncryptUtil;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.im.call.FileDownloadCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

public class FileMessage extends BaseFileMessage<TIMFileElem> {
    /**
     * 构建文件消息
     *
     * @param filePath 文件路径
     * @param fileName 文件名
     * @param fileSize 文件大小
     * @see #FileMessage(File)
     */
    public FileMessage(String filePath, String fileName, long fileSize) {
        this.path = filePath;
        this.fileName = fileName;
        // The size is kept only in the field; the element is given just the path and the name.
        this.fileSize = fileSize;
        elem = new TIMFileElem();
        elem.setPath(filePath);
        elem.setFileName(fileName);
        timMessage.addElement(elem);
    }

    public FileMessage(File file) {
        // The size is read from the file at construction time, and File.length() gives 0 for a
        // missing file.
        this(file.getPath(), file.getName(), file.length());
    }

    public FileMessage(TIMMessage message) {
        super(message);
    }

    @Override
    protected void fillFromElem(TIMFileElem elem) {
        path = elem.getPath();
        fileName = elem.getFileName();
        fileSize = elem.getFileSize();
    }

    @Override
    protected void downloadTo(String cachePath, @Nullable FileDownloadCallback downloadCallback) {
        elem.getToFile(cachePath, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (downloadCallback != null) {
                    downloadCallback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                // path changes only on success, so after a failure it still holds the remote path,
                // and the next download() call recreates the empty cache file and fetches again.
                path = cachePath;
                if (downloadCallback != null) {
                    downloadCallback.onSuccess();
                }
            }
        });
    }

    @Override
    protected String getCachePath() {
        // The name depends on both the current path and the message id, so the same file sent in
        // two messages is cached under two names.
        return FileConstants.CACHE_DIR + "/tim/file/" + EncryptUtil.encrypt(path + getMsgId());
    }

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    @Override
    public String getSummary() {
        // The wording depends on whether the logged-in user sent the message.
        if (isSelf()) {
            return String.format("发送了一份文件[%s]", fileName);
        } else {
            return String.format("收到了一份文件[%s]", fileName);
        }
    }

    @Override
    public void onPostProcess() {

    }
}
