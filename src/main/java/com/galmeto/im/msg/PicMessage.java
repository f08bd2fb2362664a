/*
 * Image message over a TIMImageElem: the sending constructor sets the local path and level, and a
 * received message gets its path in parseElem after load(), after which the SDK's image variants
 * can be looked up by type.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

public class PicMessage extends IMMessage<TIMImageElem> {
    private String filePath;

    public PicMessage(TIMMessage message) {
        super(message);
    }

    public String getPath() {
        return filePath;
    }

    public PicMessage(String path, boolean isGif) {
        filePath = path;
        elem = new TIMImageElem();
        elem.setPath(path);
        // GIFs are sent with level 0, and every other image with level 1.
        elem.setLevel(isGif ? 0 : 1);
        timMessage.addElement(elem);
    }

    @Override
    protected void parseElem(TIMImageElem elem) {
        filePath = elem.getPath();
    }

    public TIMImage getImageByType(TIMImageType type) {
        // Returns the first image of the requested type, or null when none matches.
        for (TIMImage image : elem.getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void onPostProcess() {

    }
}
