/*
 * Declares callbacks for PK events between rooms, passed as room id strings, and for received IM
 * messages; onPkStart alone takes a single room id.
 */
package com.calrovel.live.activity.mgr;

import com.tencent.imsdk.TIMMessage;

public interface TCPKMgrListener {
    void onPkStart(String roomId);

    void onPkInvite(String roomId, String dstRoomId);

    void onPkFinish(String srcRoomId, String dstRoomId);

    void onPkAccept(String roomId, String dstRoomId);

    void onPkReject(String roomId, String dstRoomId);

    void onPkCancel(String roomId, String dstRoomId);

    void onMessageReceived(TIMMessage timMessage);
}
