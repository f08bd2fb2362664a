// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        type = TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
