// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    private final int resultCode;
    private final String resultInfo;

    public TIMGroupDetailInfoResult(String groupId, String groupName, String groupNotification, String groupOwner,
                                    long memberNum, int resultCode, String resultInfo) {
        super(groupId, groupName, groupNotification, groupOwner, memberNum);
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
