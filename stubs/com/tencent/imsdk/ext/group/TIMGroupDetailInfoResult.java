// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk.ext.group;

/** One group's details as a getGroupInfo result (an unknown group comes back with an empty notification). */
public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    public TIMGroupDetailInfoResult(String groupNotification) {
        super(groupNotification);
    }
}
