// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    /** Sets the local file; its renditions (all the same file here, no upload) follow it. */
    public void setPath(String path) {
        this.path = path;
        imageList = new ArrayList<>();
        // Every rendition gets the same file URI of the local path, and the level is stored but
        // never applied; the SDK gives uploaded, resized images at web addresses.
        String url = new File(path).toURI().toString();
        for (TIMImageType t : TIMImageType.values()) {
            imageList.add(new TIMImage(t, url));
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }
}
