/*
 * Single entry point the app uses for instant messaging: a lazily created singleton that holds one
 * IMManager and forwards login, logout, group management, listener registration and many kinds of
 * room, link-mic and PK messages to it. init stores the config and user info provider in
 * IMInitialize and then initializes it with the app context. Most send methods return silently
 * when a required id is null. When the caller passes no callback, they substitute one that logs
 * errors under logTag and ignores success; sendLeaveRoomMessage's substitute logs nothing, and
 * sendFriendRequest has neither checks nor a substitute.
 */
package com.galmeto.imengine;

import android.text.TextUtils;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.im.SdkConfig;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.call.AddFriendListener;
import com.galmeto.im.call.CreateGroupListener;
import com.galmeto.im.call.GetGropInfoCallback;
import com.galmeto.im.call.GroupDeleteListener;
import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.call.ImLogoutListener;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.im.call.TCChatRoomListener;
import com.galmeto.im.call.TCLinkMicListener;
import com.galmeto.im.call.TCPKListener;
import com.galmeto.im.call.UpdateGroupInfoListener;
import com.galmeto.im.manager.IMInitialize;
import com.galmeto.im.manager.IMManager;
import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * 简介：初始化并登陆IM
 */

public class ImEngine {
    /**
     * The manager every method here delegates to. It is fetched once in the constructor and, since
     * the engine is a singleton, shared by all callers.
     */
    protected IMManager imManager;
    /**
     * Tag under which the default callbacks log send failures.
     */
    private String logTag = "ImEngineCall";

    /**
     * Private so that instances come only from getInstance. The field is always null at this
     * point, so the manager is always fetched here.
     */
    private ImEngine() {
        if (imManager == null) {
            imManager = IMManager.getInstance();
        }
    }

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check also sees a
     * fully constructed engine.
     */
    private static volatile ImEngine instance;

    /**
     * Double-checked locking: the first check skips the lock once the engine exists, and the
     * second stops two threads that both saw null from creating two engines.
     */
    public static ImEngine getInstance() {
        if (instance == null) {
            synchronized (ImEngine.class) {
                if (instance == null) {
                    instance = new ImEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A null group id returns without calling the listener, so the caller gets no result at all;
     * the listener itself may be null and is passed on as is.
     */
    public void joinGroup(String groupID, JoinGroupListener listener) {
        if (groupID == null) {
            return;
        }
        imManager.joinGroup(groupID, listener);
    }

    /**
     * 重新加入大群
     *
     * @param groupID
     */
    public void rejoinBigGroup(String groupID) {
        imManager.rejoinBigGroup();
    }

    /**
     * 进入房间发送消息
     *
     * @param groupID
     * @param sender
     * @param msg
     */
    public void sendRoomMessage(final String groupID, final String sender, final String msg, TIMValueCallBack<TIMMessage> callBack) {
        // TextUtils.isEmpty rejects empty strings as well as null, which is stricter than the
        // plain null checks in the other send methods; msg is not checked.
        if (TextUtils.isEmpty(groupID) || TextUtils.isEmpty(sender)) {
            return;
        }
        // With no caller callback, a default one is built so the manager always receives a
        // non-null callback. It logs the error code and text under logTag and does nothing on
        // success; for code 10 and text "timeout" the log reads "code: 10msg= timeout".
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.tag(logTag).log("code: " + i + "msg= " + s);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendRoomUserMsg(groupID, sender, msg, temp);
    }

    /**
     * 发送禁言消息
     *
     * @param groupID
     * @param msg
     */
    public void sendMuteMessage(String groupID, String msg, TIMValueCallBack<TIMMessage> callback) {
        // Both the group id and the message text are required; either one being null ends the call
        // silently.
        if (msg == null || groupID == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callback;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendMuteMsg(groupID, msg, temp);
    }

    public void sendGlobalMuteMessage(String groupID, String sender, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Requires the group id and the sender; msg may be null and is forwarded as is.
        if (groupID == null || sender == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendGlobalMuteMsg(groupID, sender, msg, temp);
    }

    /**
     * 发送弹幕消息
     *
     * @param toUser
     * @param msg
     */
    public void sendBarrageMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Only the recipient is checked; a null msg is still forwarded to the manager.
        if (toUser == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendBarrageMsg(toUser, msg, temp);
    }

    /**
     * 发送礼物消息
     *
     * @param toUser
     * @param msg
     */
    public void sendGiftMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        if (toUser == null) {
            return;
        }

        // The gift payload is logged under its own tag before sending, so it appears in the log
        // even if the send later fails.
        LogUtil.tag("giftAnimationModel").log(msg);
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendGiftMsg(toUser, msg, temp);
    }

    /**
     * 发送接受连麦消息
     *
     * @param toUser
     * @param msg
     */
    public void sendLinkMicAcceptMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Goes through the manager's link-mic accept path; only toUser is checked.
        if (toUser == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendLinkMicAcceptMsg(toUser, msg, temp);
    }

    /**
     * Unlike sendLinkMicAcceptMessage, this goes to the manager's sendLinkMicReply; only toUser is
     * required.
     */
    public void sendLinkMicMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        if (toUser == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendLinkMicReply(toUser, msg, temp);
    }

    /**
     * 发送连麦请求
     *
     * @param toUser
     * @param msg
     * @param callBack
     */
    public void sendLinkMicRequestMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Sends the invite through sendLinkMicInvite; a null msg still goes out.
        if (toUser == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendLinkMicInvite(toUser, msg, temp);
    }

    /**
     * 房间公告
     *
     * @param toUser
     * @param msg
     * @param callBack
     */
    public void sendShareMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Forwards to the manager's share-live message; only the recipient is required.
        if (toUser == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendShareLiveMsg(toUser, msg, temp);
    }

    /**
     * 拒绝PK
     *
     * @param toUser
     * @param msg
     * @param callBack
     */
    public void sendPkRejectMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // A PK rejection needs only the recipient; compare sendPkAcceptMessage, which also
        // requires msg.
        if (toUser == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendPkReject(toUser, msg, temp);
    }


    /**
     * 发送PK请求
     * @param toUser
     * @param msg
     * @param callBack
     */
    public void sendPkRequestMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // Only toUser is checked before the request goes to sendPkRequest.
        if (toUser == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendPkRequest(toUser, msg, temp);
    }
    /**
     * 接受PK
     * @param toUser
     * @param msg
     * @param callBack
     */
    public void sendPkAcceptMessage(String toUser, String msg, TIMValueCallBack<TIMMessage> callBack) {
        // The only PK message that also refuses a null msg, so an accept always carries content.
        if (toUser == null || msg == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendPkAccept(toUser, msg, temp);
    }

    /**
     * The config and user info provider are stored before init runs, so initialization can read
     * them; keep this order.
     */
    public void init(SdkConfig sdkConfig, UserinfoProvider userinfoProvider) {
        IMInitialize.setSdkConfig(sdkConfig);
        IMInitialize.setUserinfoProvider(userinfoProvider);
        // The context comes from AppCache, not from the caller.
        IMInitialize.getInstance().init(AppCache.getContext());
    }

    /**
     * No null check here: the group id goes straight to the manager, which decides the result.
     */
    public boolean isMsgDisturbEnabled(String groupId) {
        return imManager.isMsgDisturbEnabled(groupId);
    }

    public void sendLeaveRoomMessage(String groupId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        // Only the group id is required; medalImg may be null and the two int flags are passed
        // through unchanged.
        if (groupId == null) {
            return;
        }

        // Unlike the other send methods, the default callback built here logs nothing, so a failed
        // leave message leaves no log entry when no callback is given.
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendLeaveLiveRoomMsg(groupId, isNewAgent, isPotential, medalImg, temp);
    }

    /**
     * 进场特效(svga)消息
     *
     * @param groupId
     * @param svga
     * @param numColor
     * @param callBack
     */
    public void sendSvgaMessage(String groupId, String svga, String numColor, String nameColor, TIMValueCallBack<TIMMessage> callBack) {
        // Only the group id is checked; the svga value and both colour strings may be null.
        if (groupId == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage o) {

                }
            };
        }
        imManager.sendSvgaMsg(groupId, svga, numColor, nameColor, temp);
    }

    public void sendFollowMessage(String id, String message, TIMValueCallBack<TIMMessage> callback) {
        // Both the target id and the message are required; the send goes through the manager's
        // sendFollowAnchorMsg.
        if (id == null || message == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callback;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.tag(logTag).log("code: " + i + "msg= " + s);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendFollowAnchorMsg(id, message, temp);
    }

    public void logout() {
        // Logs out with no listener, so the outcome is not reported; logoutWithListener is the
        // variant that reports it.
        imManager.logout(null);
    }

    public void sendLiveLightMessage(String groupId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        // Takes the same arguments as sendEnterRoomMessage and sendLeaveRoomMessage; only the
        // group id must be non-null.
        if (groupId == null) {
            return;
        }


        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendLiveLightMsg(groupId, isNewAgent, isPotential, medalImg, temp);
    }

    public void login(String identifier, String userSig, ImLoginListener listener) {
        // Identifier and userSig are both required and checked one after the other; a missing one
        // returns before the listener is told anything.
        if (identifier == null) {
            return;
        }

        if (userSig == null) {
            return;
        }
        imManager.login(identifier, userSig, listener);
    }

    public void sendDataMessage(String groupId, String from, String message, TIMValueCallBack<TIMMessage> callBack) {
        // Requires only the group id. The from and message values travel through the manager's
        // sendExitRoomMsg.
        if (groupId == null) {
            return;
        }


        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendExitRoomMsg(groupId, from, message, temp);
    }

    public void logoutWithListener(ImLogoutListener listener) {
        // Same logout as logout(), but the result is reported to the given listener.
        imManager.logout(listener);
    }

    /**
     * 发送连麦播放地址
     *
     * @param to      接受者
     * @param content 内容
     */
    public void sendLinkMicPlayUrlMessage(String to, String content, String from, TIMValueCallBack<TIMMessage> callBack) {
        // The content and the receiver are both required; from may be null.
        if (content == null || to == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendLinkMicPlayUrl(to, content, from, temp);
    }

    public void quitRoom(String roomId) {
        // Quits with no listener and no null check, unlike quitGroup, which rejects a null id and
        // reports to its listener.
        imManager.quitGroup(roomId, null);
    }

    public void setNickName(String nickname, TIMCallBack callback) {
        // Passes the nickname and callback straight through with no checks.
        imManager.setNickName(nickname, callback);
    }

    public void clearAll() {
        // Drops the chat-room and link-mic listeners held by the manager. PK listeners are left in
        // place and need removePKListener.
        imManager.clearChatRoomListener();
        imManager.clearLinkMicListener();
    }

    public void createGroup(String name, String roomId, CreateGroupListener listener) {
        // The name and the room id are both required; a null one returns without notifying the
        // listener.
        if (name == null) {
            return;
        }

        if (roomId == null) {
            return;
        }

        imManager.createGroup(name, roomId, listener);
    }

    /**
     * 发送封号消息
     *
     * @param to
     * @param content
     * @param callBack
     */
    public void sendBanAccountMessage(String to, String content, TIMValueCallBack<TIMMessage> callBack) {
        // The content is checked before the receiver; either one being null ends the call
        // silently.
        if (content == null) {
            return;
        }

        if (to == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendBanAccountMsg(to, content, temp);
    }

    /**
     * 加入群聊
     *
     * @param id
     * @param listener
     */
    public void joinChatRoom(String id, JoinGroupListener listener) {
        if (id == null) {
            return;
        }
        // Uses the manager's applyJoinGroup, a different call from the manager.joinGroup used by
        // joinGroup above.
        imManager.applyJoinGroup(id, listener);
    }

    public void deleteGroup(String id, GroupDeleteListener listener) {
        // A null id returns without calling the listener.
        if (id == null) {
            return;
        }
        imManager.deleteGroup(id, listener);
    }

    public void sendPkStop(final String groupId, TIMValueCallBack<TIMMessage> callBack) {
        // Only the group id is needed; the PK stop message is sent with the group id alone.
        if (groupId == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendPkStopMsg(groupId, temp);
    }

    /**
     * Overload of sendKickMessage that also takes a name; unlike the one-argument version, it rejects
     * a null group or name.
     */
    public void sendKickMessage(String groupId, String name, TIMValueCallBack<TIMMessage> callBack) {
        if (name == null) {
            return;
        }
        if (groupId == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendKickMsg(groupId, name, temp);
    }

    public void quitGroup(String id, QuitGroupListener listener) {
        // Unlike quitRoom, a null id is rejected here and the listener is passed through.
        if (id == null) {
            return;
        }
        imManager.quitGroup(id, listener);
    }

    /**
     * 清除离开的群聊
     */
    public void deleteConversation(String groupId) {
        // The single id is wrapped in a one-element array; a null groupId is not checked and
        // becomes that array's only entry.
        imManager.deleteGroupConversation(new String[]{groupId});
    }

    public void removePKListener(TCPKListener listener) {
        // Counterpart to addPKListener; clearAll does not remove PK listeners.
        imManager.removePkListener(listener);
    }

    public void getGroupInfo(List<String> groups, GetGropInfoCallback callback) {
        // Fetches through the manager's getGroupNotification; neither the list nor the callback is
        // checked.
        imManager.getGroupNotification(groups, callback);
    }

    public void stopReceiving() {
        // Delegates straight to the manager and keeps no state here.
        imManager.stopReceiving();
    }

    public void updateGroupInfo(String groupId, String key, Object value, UpdateGroupInfoListener listener) {
        // Forwards the key and value unchanged to updateGroupNotification. The value is an Object,
        // so interpreting its type is left to the manager.
        imManager.updateGroupNotification(groupId, key, value, listener);
    }

    public void setAllMute(String anchorOpenId, boolean mute) {
        // A null anchor id is ignored; otherwise mute is passed as the message-disturb setting for
        // that id.
        if (anchorOpenId == null) {
            return;
        }
        imManager.setMsgDisturb(anchorOpenId, mute);
    }

    public void sendFriendRequest(IMMessage imMessage, String accountId, AddFriendListener listener) {
        // The one sender here with no null checks and no default listener; all arguments go to
        // sendFriendMessage unchanged.
        imManager.sendFriendMessage(imMessage, accountId, listener);

    }

    /**
     * 发送群消息
     *
     * @param groupId  群ID
     * @param sender   用户的Openid
     * @param isSystem 是否是后台消息
     * @param msg      json字符窜
     * @param callBack 消息回调
     */
    public void sendSpeakBanMessage(final String groupId, final String sender, final boolean isSystem, final String msg, TIMValueCallBack<TIMMessage> callBack) {
        // The group id and sender are required; isSystem and msg are forwarded as given.
        if (groupId == null || sender == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendSpeakBanMsg(groupId, sender, isSystem, msg, temp);
    }

    /**
     * 发送进入直播间消息
     *
     * @param groupId  群ID
     * @param callBack 消息回调
     */
    public void sendEnterRoomMessage(String groupId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        // Only the group id is checked; the flags and medal image go to sendEnterLiveRoomMsg
        // unchanged.
        if (groupId == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendEnterLiveRoomMsg(groupId, isNewAgent, isPotential, medalImg, temp);
    }

    /**
     * 发送聊天消息
     *
     * @param groupId
     * @param isNewAgent
     * @param isPotential
     * @param message
     * @param whisperCmd
     * @param atId
     * @param callBack
     */
    public void sendChatMessage(String groupId, int isNewAgent, int isPotential, String message, String whisperCmd, String atId, String atNickname, String atString, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        // Only the group id is checked. The whisper and @ fields may each be null and are
        // forwarded in order to sendLiveRoomMsg.
        if (groupId == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendLiveRoomMsg(groupId, isNewAgent, isPotential, message, whisperCmd, atId, atNickname, atString, medalImg, temp);
    }

    public void sendCloseLiveMessage(String id, String uid, String nickName, String headPic, TIMValueCallBack<TIMMessage> callBack) {
        // Both the uid and the group id must be non-null; nickName and headPic are not checked.
        if (uid == null) {
            return;
        }
        if (id == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        // The group id is passed first and the uid second, the reverse of the order in which they
        // are checked above.
        imManager.sendCloseLiveMsg(id, uid, nickName, headPic, temp);
    }

    public void sendBanLiveMessage(String groupId, String userId, String silenceTime, TIMValueCallBack<TIMMessage> callBack) {
        // The user id is checked before the group id; silenceTime may be null.
        if (userId == null) {
            return;
        }
        if (groupId == null) {
            return;
        }

        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }
        imManager.sendBanLiveMsg(groupId, userId, silenceTime, temp);
    }

    public void sendLinkMicLeaveMessage(String groupId, String name, TIMValueCallBack<TIMMessage> callBack) {

        // Only the group id is required; a null name is still sent.
        if (groupId == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        // The link-mic leave notice (100006, the leaving uid as its param), which LinkMicTCVideoView.onLeave reads.
        imManager.sendLinkMicLeaveMsg(groupId, name, temp);
    }

    public void sendPkCancelMessage(String peer, TIMValueCallBack<TIMMessage> callBack) {
        // A PK cancel targets a peer rather than a group; only the peer is checked.
        if (peer == null) {
            return;
        }
        TIMValueCallBack<TIMMessage> temp = callBack;
        if (temp == null) {
            temp = new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.tag(logTag).log("code: " + code + "msg= " + msg);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            };
        }

        imManager.sendPkCancelMsg(peer, temp);
    }


    /**
     * 进入群聊房间
     *
     * @param groupId
     * @param chatRoomListener
     */
    public void enterChatRoom(String groupId, TCChatRoomListener chatRoomListener) {
        // Registers the listener for this group with the manager. No join call is made here, and a
        // null group id or listener is passed on unchecked.
        imManager.setChatRoomListener(groupId, chatRoomListener);
    }

    public void setLinkMicListener(TCLinkMicListener micListener) {

        imManager.setLinkMicListener(micListener);
    }

    public void addPKListener(TCPKListener pkListener) {
        // Goes through the manager's setPkListener; removePKListener is the matching removal.
        imManager.setPkListener(pkListener);
    }

    public void setLogCallBack(TIMCallBack callBack, boolean add) {
        // Passes the callback and the add flag straight to IMInitialize.updateCallback.
        IMInitialize.getInstance().updateCallback(callBack, add);
    }
}
