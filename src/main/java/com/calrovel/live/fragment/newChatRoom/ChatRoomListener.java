/*
 * Declares the callbacks a chat room reports through: room ready and room left, PK mode and PK
 * end, member joined, left and changed, received message type, PK info updates, and a yes-or-no
 * query about a user id.
 */
package com.calrovel.live.fragment.newChatRoom;

import com.tencent.imsdk.TIMUserProfile;

public interface ChatRoomListener {
     void onRoomReady();

     void onLeaveRoom();

     void onPkEnd();

     void setPkMode(boolean running);

     void onMemberLeft(String userId);

     void onUserJoined(String userId);

     void onMemberChanged(int kickedOutStatus, String name, TIMUserProfile timUserProfile, String userId);

     void onMessageReceived(String type);

     void updatePkInfo(String ccRoomId, int loginStatus, int itemUpdated);

     // 用户是否已被屏蔽
     boolean isUserInRoom(String userId);

}
