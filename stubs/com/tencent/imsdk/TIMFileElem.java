// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        // Measured from the file at path, so a missing file gives 0, not a stored size as in the
        // SDK.
        return new File(path).length();
    }

    /** The file never left this process: it is copied from the sender's path. */
    public void getToFile(String dest, TIMCallBack callBack) {
        TIMManager.copyFile(path, dest, callBack);
    }
}
