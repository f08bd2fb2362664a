// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupNotification;

    protected TIMGroupDetailInfo(String groupNotification) {
        this.groupNotification = groupNotification;
    }

    public String getGroupNotification() {
        return groupNotification;
    }
}
