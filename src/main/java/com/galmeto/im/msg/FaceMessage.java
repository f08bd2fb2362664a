/*
 * Wraps a TIMFaceElem carrying an emoticon index and optional data bytes, either built here for
 * sending or read back by parseElem after load().
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;

public class FaceMessage extends IMMessage<TIMFaceElem> {
    private int faceIndex;
    private String faceData;

    public FaceMessage(TIMMessage message) {
        super(message);
    }

    public FaceMessage(String faceData, int faceIndex) {
        this.faceData = faceData;
        this.faceIndex = faceIndex;
        elem = new TIMFaceElem();
        // Null or empty data is never set on the element, so a received copy may report no bytes.
        if (!TextUtils.isEmpty(faceData)) {
            elem.setData(faceData.getBytes());
        }
        elem.setIndex(faceIndex);
        timMessage.addElement(elem);
    }

    @Override
    protected void parseElem(TIMFaceElem elem) {
        // The received element may have no data bytes.
        byte[] data = elem.getData();
        // A null data array leaves faceData null rather than an empty string.
        faceData = data != null ? new String(data) : null;
        faceIndex = elem.getIndex();
    }

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    @Override
    public String getSummary() {
        return "[表情]";
    }

    @Override
    public void onPostProcess() {

    }
}
