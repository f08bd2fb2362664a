// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupNotification;
    private final String groupOwner;
    private final long memberNum;

    protected TIMGroupDetailInfo(String groupId, String groupName, String groupNotification, String groupOwner,
                                 long memberNum) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupNotification = groupNotification;
        this.groupOwner = groupOwner;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
