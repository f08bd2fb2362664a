/*
 * Wraps the Tencent IM SDK for live rooms: login and logout, joining, creating, quitting and
 * deleting groups, and sending room, PK and link-mic messages as numeric action codes through
 * MessageSender. Incoming traffic comes back the other way: MessageReceiver calls the four
 * listener interfaces this singleton implements, and the handlers parse JSON payloads and hand
 * them to the chat-room, link-mic or PK listener registered here. The set*Listener methods must
 * run before the matching callbacks reach anyone; with no chat-room or link-mic listener, most
 * parsed messages go nowhere. The listeners, currentGroupId and createRetryCount are shared
 * instance state, and msgDisturbMap is shared by the whole process.
 */
package com.galmeto.im.manager;

import android.os.Build;
import android.text.TextUtils;

import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.MessageSender;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.call.AddFriendListener;
import com.galmeto.im.call.C2CLinkListener;
import com.galmeto.im.call.C2CPKListener;
import com.galmeto.im.call.CreateGroupListener;
import com.galmeto.im.call.GetGropInfoCallback;
import com.galmeto.im.call.GroupDeleteListener;
import com.galmeto.im.call.GroupMsgListener;
import com.galmeto.im.call.GroupSystemMsgListener;
import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.call.ImLogoutListener;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.im.call.TCChatRoomListener;
import com.galmeto.im.call.TCLinkMicListener;
import com.galmeto.im.call.TCPKListener;
import com.galmeto.im.call.UpdateGroupInfoListener;
import com.galmeto.im.dispatcher.MessageReceiver;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.TextMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * MessageReceiver holds this object, not the caller's listeners, for group, system and link
 * messages; the handlers below then relay to the stored listener fields.
 */
public class IMManager implements GroupMsgListener, GroupSystemMsgListener, C2CLinkListener, C2CPKListener {

    private static final String TAG = "IMManager";
    /**
     * Created when the class is loaded and handed out by getInstance.
     */
    private static IMManager instance = new IMManager();
    private TIMManager timManager = null;

    /**
     * Builds and sends the outgoing messages; each send method here only picks the conversation,
     * the action code and the arguments.
     */
    private MessageSender messageSender;
    /**
     * Set by joinGroup and by deleteGroupConversation; deleteGroupConversation falls back to it
     * when called with no arguments.
     */
    private String currentGroupId;
    private TCChatRoomListener chatRoomListener;
    private TCLinkMicListener linkMicListener;
    /**
     * Counts create attempts that ended in error 6013 or 10021. It is reset to 0 on a successful
     * create or when the third attempt fails, and onSystemMessage reads it.
     */
    private int createRetryCount = 0;
    /**
     * Per-group do-not-disturb flags, held in memory only. Because the map is static, it is shared
     * by every IMManager and is empty again in a new process, where isMsgDisturbEnabled falls back
     * to the single stored preference.
     */
    private static Map<String, Boolean> msgDisturbMap = new HashMap<>();

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Takes the SDK singleton, writes its current user config back to it, and then creates the
     * MessageSender that the send methods use.
     */
    public IMManager() {
        timManager = TIMManager.getInstance();
        TIMManager.getInstance().setUserConfig(timManager.getUserConfig());
        if (messageSender == null) {
            messageSender = new MessageSender();
        }
    }

    /**
     * Sends action 267 to the room's group conversation with the logged-in user's profile from
     * UserInfoManager; msg and extra are passed as separate arguments.
     */
    public void sendExitRoomMsg(String roomId, String msg, String extra, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        messageSender.sendUserMessage(conversation, 267, msg, userInfo, extra, callBack);
    }

    /**
     * The gift is sent as action 257 only when the conversation returned for roomId reports that
     * same id as its peer; otherwise nothing is sent and callBack is never called.
     */
    public void sendGiftMsg(String roomId, String text, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        if (conversation.getPeer().equals(roomId)) {
            this.messageSender.sendPeerAction(conversation, 257, text, callBack);
        }
    }

    /**
     * Code 100003. The peer's dispatchLinkMicEvent routes it to onReject, and only when text is
     * non-empty; dispatchLinkMicEvent also calls this method itself to refuse a request.
     */
    public void sendLinkMicReply(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 100003, text, callBack);
    }

    /**
     * Code 100001. On the receiving side, dispatchLinkMicEvent passes it to the link-mic
     * listener's onRequest or answers it automatically with sendLinkMicReply.
     */
    public void sendLinkMicInvite(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 100001, text, callBack);
    }

    /**
     * Code 100006, which reaches the peer's onLeave only when text is non-empty. An exception
     * thrown while sending is printed and not rethrown, so the caller learns nothing beyond what
     * callBack reports.
     */
    public void sendLinkMicLeaveMsg(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        try {
            this.messageSender.sendUserAction(peer, 100006, text, callBack);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1012; the peer's onPKMessage passes text unchanged to onPkAccept.
     */
    public void sendPkAccept(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 1012, text, callBack);
    }

    /**
     * Code 1013. The peer's onPKMessage parses text as a JSON object and shows its message field,
     * so text that is not a JSON object means the peer never gets onPkReject, and an empty message
     * field gives the default reject text.
     */
    public void sendPkReject(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 1013, text, callBack);
    }

    /**
     * Code 1010 starts the PK exchange; the peer's onPKMessage passes text unchanged to
     * onPkRequest.
     */
    public void sendPkRequest(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 1010, text, callBack);
    }

    /**
     * Code 266 with fixed share text and liveUid as the last argument; sendFollowAnchorMsg sends
     * the same code and differs only in that fixed text.
     */
    public void sendShareLiveMsg(String roomId, String liveUid, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomMessage(conversation, 266, userInfo, "分享了主播", liveUid, callBack);
    }

    /**
     * True when the SDK reports a non-empty login user; a null or empty user means not logged in.
     */
    public boolean isLoggedIn() {
        String loginUser = this.timManager.getLoginUser();
        return !TextUtils.isEmpty(loginUser);
    }

    /**
     * Records groupId, then quits before joining. When already logged in it goes straight to
     * quitGroupAndNotify; otherwise it first logs in with the provider's id and signature. When
     * not logged in and either credential is empty, nothing is sent and callback is never called.
     */
    public void joinGroup(final String groupId, final JoinGroupListener callback) {
        currentGroupId = groupId;
        if (isLoggedIn()) {
            quitGroupAndNotify(groupId, callback);
        } else if (!TextUtils.isEmpty(IMInitialize.userinfoProvider.getUserId()) && !TextUtils.isEmpty(IMInitialize.userinfoProvider.getUserSig())) {
            this.timManager.login(IMInitialize.userinfoProvider.getUserId(), IMInitialize.userinfoProvider.getUserSig(), new TIMCallBack() {

                public void onError(int i, String s) {
                    if (callback != null) {
                        JoinGroupListener joinGroupListener = callback;
                        // A login failure is reported with the fixed code 1265 and local text, not
                        // with the SDK's own code and message.
                        joinGroupListener.onError(1265, "群组账号登陆失败，请退出重新登录", groupId);
                    }
                }

                public void onSuccess() {
                    // The join goes ahead only after login succeeds, along the same
                    // quit-then-apply path as the logged-in case.
                    quitGroupAndNotify(groupId, callback);
                }
            });
        }
    }

    /**
     * Action 268. The sender argument goes where sendExitRoomMsg passes msg, and msg goes where it
     * passes extra.
     */
    public void sendRoomUserMsg(String roomId, String sender, String msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendUserMessage(conversation, 268, sender, userInfo, msg, callBack);
    }

    /**
     * Code 100002; the peer's dispatchLinkMicEvent forwards it to onAccept only when text is
     * non-empty.
     */
    public void sendLinkMicAcceptMsg(String peer, String text, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 100002, text, callBack);
    }

    /**
     * The quit must succeed before the join is applied. A quit error reaches callback with the
     * SDK's code and message, and applyJoinGroup is not called; on success the join is requested
     * with an empty second argument.
     */
    public void quitGroupAndNotify(final String groupId, final JoinGroupListener callback) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, java.lang.String msg) {
                if (callback != null) {
                    callback.onError(code, msg, groupId);
                }
            }

            @Override
            public void onSuccess() {
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            // Only 10010 and 6013 get local text. Every other code passes the SDK
                            // message through unchanged. applyJoinGroup maps the same two codes.
                            if (code == 10010) {
                                msg = "房间群组不存在";
                            } else if (code == 6013) {
                                msg = "群组通讯未初始化";
                            }
                            callback.onError(code, msg, groupId);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess(groupId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates an AVChatRoom group whose id is the caller's roomId. Errors 6013 and 10021 both
     * count toward the shared createRetryCount, and other codes go straight to the listener. With
     * a null listener, errors are only logged and no retry happens, even for 6013.
     */
    public void createGroup(final String name, final String roomId, final CreateGroupListener listener) {
        TIMGroupManager.CreateGroupParam createGroupParam = new TIMGroupManager.CreateGroupParam(
                "AVChatRoom", name);
        createGroupParam.setGroupId(roomId);
        TIMGroupManager.getInstance().createGroup(createGroupParam, new TIMValueCallBack<String>() {

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    // 6013 means the IM is not initialized. Each hit re-runs init and calls
                    // createGroup again, up to three attempts. On the third, the counter resets
                    // to 0 and the error goes to the listener. createRetryCount is one field on
                    // the singleton, so create calls running at the same time share the same
                    // budget.
                    if (code == 6013) {
                        createRetryCount++;
                        if (createRetryCount >= 3) {
                            createRetryCount = 0;
                            listener.onError(code, desc);
                            return;
                        } else {
                            // IM not initialized: initialize again and retry
                            IMInitialize.getInstance().init(AppCache.getContext());
                            createGroup(name, roomId, listener);
                            return;
                        }
                    }
                    // For 10021 the listener gets onSuccess with the group name, not the id that
                    // onCreated receives, until the counter reaches 3. Tracing from 0: the first
                    // three 10021 errors call onSuccess and raise the count to 1, 2 and 3. The
                    // fourth calls onError and resets the count to 0, and the increment after it
                    // leaves 1.
                    if (code == 10021) {
                        if (createRetryCount >= 3) {
                            createRetryCount = 0;
                            listener.onError(code, desc);
                        } else {
                            listener.onSuccess(name);
                            LogUtil.debug("createGroup onError code == 10021");
                        }
                        createRetryCount++;
                    } else if (code == 10025) {
                        listener.onError(code, desc);
                        LogUtil.debug("createGroup onError code == 10025");
                    } else {
                        listener.onError(code, desc);
                        LogUtil.debug("createGroup onError ");
                    }
                } else {
                    LogUtil.debug("mTCChatRoomListener ==null");
                }
            }

            @Override
            public void onSuccess(String groupId) {
                // Success resets the shared counter, so a later 6013 or 10021 run starts with a
                // fresh budget and onSystemMessage reports the real operator again.
                createRetryCount = 0;
                if (listener != null) {
                    listener.onCreated(groupId);
                } else {
                    LogUtil.debug("mTCChatRoomListener ==null");
                }
            }
        });
    }

    /**
     * Code 1017 with the room id as its payload and no callback parameter.
     */
    public void sendLikeMsg(String roomId) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendCustomAction(conversation, 1017, roomId);
    }

    /**
     * Code 258. On arrival, onMessage gives custom messages with userAction 258 special handling,
     * rebuilding their param from the sender profile.
     */
    public void sendBarrageMsg(String roomId, String msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendPeerAction(conversation, 258, msg, callBack);
    }

    /**
     * dispatchLinkMicEvent requires this check to pass, along with a listener being set, before it
     * hands a link-mic request to the listener.
     */
    public boolean supportsApi18() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * Same code 266 and argument layout as sendShareLiveMsg; only the fixed text differs.
     */
    public void sendFollowAnchorMsg(String roomId, String liveUid, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomMessage(conversation, 266, userInfo, "关注了主播", liveUid, callBack);
    }

    /**
     * Code 276. The sender's id and name are read from UserInfoManager at send time and passed
     * along with the caller's colours.
     */
    public void sendSvgaMsg(String roomId, String svga, String numColor, String nameColor, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSvgaMessage(conversation, 276, svga, numColor, nameColor, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getUserName(), callBack);
    }

    /**
     * Clears only the field; the MessageReceiver link registration stays, whereas
     * setLinkMicListener(null) removes it as well. While the field is null, incoming link-mic
     * requests get the automatic refusal in dispatchLinkMicEvent.
     */
    public void clearLinkMicListener() {
        if (linkMicListener != null) {
            linkMicListener = null;
        }
    }

    /**
     * Only the notification of the last result in the list can reach the callback, and only when
     * it is non-null and non-empty. An SDK error is ignored, so in that case the callback is not
     * called at all.
     */
    public void getGroupNotification(List<String> groupIds, final GetGropInfoCallback callback) {
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                String notification = null;
                for (TIMGroupDetailInfo info : results) {
                    notification = info.getGroupNotification();
                }
                if (notification != null && callback != null && !notification.equals("")) {
                    callback.onGroupInfo(notification);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Code 10004 with a JSON object holding joinerID and playUrl. A JSON or send exception is
     * printed and not rethrown, so callBack may never fire.
     */
    public void sendLinkMicPlayUrl(String peer, String joinerId, String playUrl, TIMValueCallBack<TIMMessage> callBack) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("joinerID", joinerId);
            obj.put("playUrl", playUrl);
            this.messageSender.sendUserAction(peer, 10004, obj.toString(), callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is serialized first, stored as that JSON text under key, and the one-entry map is
     * serialized again to form the notification. The entry under key is therefore JSON text inside
     * JSON, and the notification sent carries only this one key.
     */
    public void updateGroupNotification(String groupId, String key, Object value, final UpdateGroupInfoListener listener) {
        String json = JsonUtil.toJson(value);
        HashMap<String, String> map = new HashMap<>();
        map.put(key, json);
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        param.setNotification(JsonUtil.toJson(map));
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Removes only the group-system registration; the group-message registration from
     * setChatRoomListener stays until setChatRoomListener runs again and removes it. With the
     * field null, onMessage and onSystemMessage deliver nothing.
     */
    public void clearChatRoomListener() {
        chatRoomListener = null;
        MessageReceiver.getInstance().removeGroupSystemListener(this);
    }

    /**
     * Code 265. The whisper and at-mention slots of sendRoomEvent are null here, as in the enter
     * and leave events.
     */
    public void sendLiveLightMsg(String roomId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomEvent(conversation, 265, isNewAgent, isPotential, userInfo, "点亮了直播间", null, null, null, null, medalImg, callBack);
    }

    /**
     * The silence notices all use code 270 and differ in the scope text, duration and action text
     * they pass. sendMuteMsg, sendKickMsg and sendBanAccountMsg pass a fixed duration string,
     * while sendGlobalMuteMsg and sendBanLiveMsg take the duration from the caller.
     */
    public void sendMuteMsg(String roomId, String uid, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSilenceNotice(conversation, 270, uid, "不是全局", "4294967295", "禁言", callBack);
    }

    /**
     * Code 1016 with the room id as its payload; like sendLikeMsg, it takes no callback.
     */
    public void sendRoomSystemMsg(String roomId) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendCustomAction(conversation, 1016, roomId);
    }

    /**
     * Differs from sendMuteMsg only in its scope text and in taking silenceTime from the caller.
     */
    public void sendGlobalMuteMsg(String roomId, String uid, String silenceTime, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSilenceNotice(conversation, 270, uid, "是全局", silenceTime, "禁言", callBack);
    }

    /**
     * Unlike quitGroupAndNotify, this only quits; roomId is passed back to the listener on both
     * outcomes.
     */
    public void quitGroup(final String roomId, final QuitGroupListener callback) {
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(roomId, i, s);
                }
            }

            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(roomId);
                }
            }
        });
    }

    /**
     * Code 262, the counterpart of the 261 enter event, with the same argument layout.
     */
    public void sendLeaveLiveRoomMsg(String roomId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomEvent(conversation, 262, isNewAgent, isPotential, userInfo, "离开了", null, null, null, null, medalImg, callBack);
    }

    /**
     * The local conversation and its messages are removed before the server delete, so they are
     * gone even when deleteGroup fails.
     */
    public void deleteGroup(final String roomId, final GroupDeleteListener callback) {
        timManager.deleteConversationAndLocalMsgs(TIMConversationType.Group, roomId);
        TIMGroupManager.getInstance().deleteGroup(roomId, new TIMCallBack() {
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(roomId, i, s);
                }
            }

            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(roomId);
                }
            }
        });
    }

    /**
     * Code 1014 with an empty param; onPKMessage calls onPkStop without reading the param.
     */
    public void sendPkStopMsg(String peer, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 1014, "", callBack);
    }

    /**
     * A non-null listener is registered together with this object, and MessageReceiver then calls
     * onPKMessage with that listener.
     */
    public void setPkListener(TCPKListener listener) {
        if (listener == null) {
            MessageReceiver.getInstance().removePKListener(listener);
        } else {
            MessageReceiver.getInstance().addPKListener(this, listener);
        }
    }

    /**
     * With at least one argument, the first one replaces currentGroupId. With none, the id left by
     * the last joinGroup or earlier call is used, which is null if neither has run.
     */
    public void deleteGroupConversation(String... param) {
        if (param != null && param.length > 0) {
            currentGroupId = param[0];
        }
        timManager.deleteConversation(TIMConversationType.Group, currentGroupId);
    }

    /**
     * Kicks and account bans pass an empty scope text, unlike the mute notices.
     */
    public void sendKickMsg(String roomId, String uid, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSilenceNotice(conversation, 270, uid, "", "4294967295", "踢人", callBack);

    }

    @Override
    public void onSystemMessage(IMMessage msg, String groupId) {
        if (msg.getElemType() == TIMElemType.GroupSystem) {
            TIMGroupSystemElem systemElem = (TIMGroupSystemElem) msg.getElem();
            if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == systemElem.getSubtype()) {
                if (this.chatRoomListener != null) {
                    try {
                        new String(systemElem.getUserData(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {

                    }
                    // While createGroup is mid-retry (createRetryCount is not zero), listeners
                    // get "error" as the operator instead of the real op user. The counter is
                    // shared by the whole singleton, so any unfinished create attempt affects this
                    // value.
                    String optUser = createRetryCount == 0 ? systemElem.getOpUser() : "error";
                    this.chatRoomListener.onGroupDeleted(groupId, optUser);
                }
            } else if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == systemElem.getSubtype()) {
                try {
                    String nickName = new String(systemElem.getUserData(), "UTF-8");
                    if (this.chatRoomListener != null) {
                        this.chatRoomListener.onGroupSystemMessage(groupId, nickName);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A group set during this process answers from memory; any other group reads the one shared
     * msg_disturb preference, which is false if never stored. Example: setMsgDisturb("A", true)
     * then setMsgDisturb("B", false) leaves A true and B false in memory, but a new process reads
     * false for both, and for every other group.
     */
    public boolean isMsgDisturbEnabled(String groupId) {
        if (msgDisturbMap.containsKey(groupId)) {
            return msgDisturbMap.get(groupId).booleanValue();
        } else {
            return SpUtil.get("config:guild").getBoolean("msg_disturb", false);
        }

    }

    /**
     * Unregisters the receiver as a whole; the listeners stored in this object stay in place.
     */
    public void stopReceiving() {
        MessageReceiver.getInstance().unregister();
    }

    public void setMsgDisturb(String groupId, boolean disturb) {
        msgDisturbMap.put(groupId, disturb);
        SpUtil.get("config:guild").putBoolean("msg_disturb", disturb);
    }

    /**
     * A plain SDK login that does not update IMInitialize.userinfoProvider, so joinGroup's own
     * login still uses the provider's credentials.
     */
    public void login(String imUserID, String userSig, final ImLoginListener listener) {
        TIMManager.getInstance().login(imUserID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Sets the nickname through the profile key Tag_Profile_IM_Nick and passes the SDK outcome
     * straight to back.
     */
    public void setNickName(String name, TIMCallBack back) {
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", name);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, back);
    }

    /**
     * The provider is reset to the default before the SDK call, so even a failed logout leaves
     * joinGroup with the default provider's credentials.
     */
    public void logout(final ImLogoutListener listener) {
        IMInitialize.userinfoProvider = UserinfoProvider.DEFAULT;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

    }


    /**
     * Joins without quitting first; error codes 10010 and 6013 get the same local texts as in
     * quitGroupAndNotify.
     */
    public void applyJoinGroup(final String groupId, final JoinGroupListener callback) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    if (code == 10010) {
                        msg = "房间群组不存在";
                    } else if (code == 6013) {
                        msg = "群组通讯未初始化";
                    }
                    callback.onError(code, msg, groupId);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(groupId);
                }
            }
        });
    }

    /**
     * Quits, then applies again, for the environment's shared group; results are only logged, and
     * a failed quit means no join is attempted.
     */
    public void rejoinBigGroup() {
        TIMGroupManager.getInstance().quitGroup(EnvironmentConfig.IMSDK_BIGGROUDID, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.tag("IMLOG:  ").log("onQuitBigGroupError  code=" + code + "  msg=" + msg);
            }

            @Override
            public void onSuccess() {
                LogUtil.tag("IMLOG:  ").log("onQuitBigGroupSuccess");
                TIMGroupManager.getInstance().applyJoinGroup(EnvironmentConfig.IMSDK_BIGGROUDID, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.tag("IMLOG:  ").log("onQuitBigGroupSuccess  code=" + code + "  msg=" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.tag("IMLOG:  ").log("onJoinBigGroupSuccess ");
                    }
                });
            }
        });
    }

    /**
     * Converts the IMMessage to an SDK message and sends it through unionInvite on the C2C
     * conversation with imUserId.
     */
    public void sendFriendMessage(IMMessage message, String imUserId, AddFriendListener addFriendListener) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, imUserId);
        messageSender.unionInvite(conversation, message.toTIMMessage(), imUserId);
    }

    /**
     * Code 274 with uid, isNoSpeek as 1 or 0, and name in one JSON object. A JSONException while
     * building the object means nothing is sent.
     */
    public void sendSpeakBanMsg(String roomId, String uid, boolean isNoSpeek, String name, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("isNoSpeek", isNoSpeek ? 1 : 0);
            obj.put("name", name);
            messageSender.sendCustomAction(conversation, 274, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 261 with fixed text, using the same layout as the leave and light events.
     */
    public void sendEnterLiveRoomMsg(String roomId, int isNewAgent, int isPotential, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomEvent(conversation, 261, isNewAgent, isPotential, userInfo, "进入了直播间", null, null, null, null, medalImg, callBack);
    }

    /**
     * The only room event that fills the whisper and at-mention slots; code 260 carries the
     * caller's message text.
     */
    public void sendLiveRoomMsg(String roomId, int isNewAgent, int isPotential, String message, String whisperCmd, String atId, String atNickname, String atString, String medalImg, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        this.messageSender.sendRoomEvent(conversation, 260, isNewAgent, isPotential, userInfo, message, whisperCmd, atId, atNickname, atString, medalImg, callBack);
    }

    /**
     * A fixed-duration 270 notice with empty scope text, like sendKickMsg but with different
     * action text.
     */
    public void sendBanAccountMsg(String roomId, String uid, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSilenceNotice(conversation, 270, uid, "", "4294967295", "封号", callBack);
    }

    public void sendCloseLiveMsg(String roomId, String uid, String nickName, String headPic, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        // For 269 the uid argument is passed twice, once in the second position and once in the
        // last.
        this.messageSender.sendSilenceNotice(conversation, 269, uid, nickName, headPic, uid, callBack);
    }

    /**
     * The same notice as sendMuteMsg, but with different action text and a duration supplied by
     * the caller.
     */
    public void sendBanLiveMsg(String roomId, String uid, String silenceTime, TIMValueCallBack<TIMMessage> callBack) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        this.messageSender.sendSilenceNotice(conversation, 270, uid, "不是全局", silenceTime, "禁播", callBack);
    }

    /**
     * Code 1015; onPKMessage calls onPkCancel without reading a param.
     */
    public void sendPkCancelMsg(String peer, TIMValueCallBack<TIMMessage> callBack) {
        this.messageSender.sendUserAction(peer, 1015, "", callBack);
    }

    /**
     * First drops the previous group-message registration and listener, so a null listener or an
     * empty groupId leaves no chat-room listener. Otherwise this object registers for both system
     * and ordinary messages of that single group.
     */
    public void setChatRoomListener(String groupId, TCChatRoomListener listener) {

        MessageReceiver.getInstance().removeGroupListener(this);
        this.chatRoomListener = null;
        if (listener != null && !TextUtils.isEmpty(groupId)) {
            this.chatRoomListener = listener;
            List<String> groupIds = new ArrayList<>();
            groupIds.add(groupId);
            MessageReceiver.getInstance().addGroupSystemListener(this, groupIds);
            MessageReceiver.getInstance().addGroupListener(this, groupIds);
        }
    }

    /**
     * Stores the listener and registers this object for link messages; null clears the field and
     * removes the registration.
     */
    public void setLinkMicListener(TCLinkMicListener listener) {
        if (listener == null) {
            this.linkMicListener = null;
            MessageReceiver.getInstance().removeLinkListener(this);
        } else {
            this.linkMicListener = listener;
            MessageReceiver.getInstance().addLinkListener(this);
        }

    }

    public void removePkListener(TCPKListener pkListener) {
        MessageReceiver.getInstance().removePKListener(pkListener);
    }

    @Override
    public void onMessage(final IMMessage msg, final String groupId) {
        String sender = msg.getSender();
        if (sender.equals(IMInitialize.userinfoProvider.getUserId())) {
            //TODO 谁send，谁不收
        } else {
            msg.requestSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess(TIMUserProfile userInfo) {
                    if (msg.getElemType() == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) msg.getElem();
                        try {
                            if (chatRoomListener != null) {
                                byte[] data = customElem.getData();
                                String str = new String(data, "UTF-8");
                                LogUtil.info("receiveGroupMsg-->" + str);
                                // A payload that is not a JSON object throws ClassCastException
                                // here, which is caught along with the UTF-8 and JSON exceptions.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(str).nextValue();
                                // The custom data is read as UTF-8 JSON. A missing userAction
                                // becomes 0 and a missing actionParam becomes an empty string
                                // before they reach the listener.
                                int userAction = jsonObject.optInt("userAction");
                                String actionParam = jsonObject.optString("actionParam");
                                if (userAction == 258) {
                                    // For 258 the param is rebuilt: userId comes from the fetched
                                    // profile, nickName from the profile unless it is empty,
                                    // headPic from the payload unless that is empty, and vipLevel,
                                    // msg, level and location from the payload. If actionParam is
                                    // not valid JSON, the catch leaves param empty and "{}" is
                                    // forwarded.
                                    JSONObject param = new JSONObject();
                                    try {
                                        JSONObject paramJson = new JSONObject(actionParam);
                                        param.put("userId", userInfo.getIdentifier());
                                        if (!TextUtils.isEmpty(userInfo.getNickName())) {
                                            param.put("nickName", userInfo.getNickName());
                                        } else {
                                            param.put("nickName", paramJson.optString("nickName"));
                                        }
                                        if (paramJson.optString("headPic") != null && !paramJson.optString("headPic").isEmpty()) {
                                            param.put("headPic", paramJson.optString("headPic"));
                                        } else {
                                            param.put("headPic", userInfo.getFaceUrl());
                                        }
                                        if (paramJson.optString("vipLevel") != null) {
                                            param.put("vipLevel", paramJson.optString("vipLevel"));
                                        }
                                        param.put("msg", paramJson.optString("msg"));
                                        param.put("level", paramJson.optString("level"));
                                        param.put("location", paramJson.optString("location"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    actionParam = param.toString();
                                }
                                chatRoomListener.onMessage(userAction, actionParam, userInfo, groupId);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    } else if (msg.getElemType() == TIMElemType.Text) {
                        try {
                            // Text elements must carry an integer userAction. A missing key throws
                            // JSONException, and a non-integer value or a non-object payload
                            // throws ClassCastException; either way the message is dropped. The
                            // whole text, not a param field, is forwarded.
                            String jsonStr = ((TextMessage) msg).getText();
                            JSONTokener jsonTokener = new JSONTokener(jsonStr);
                            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                            int userAction = (int) jsonObject.get("userAction");
                            if (chatRoomListener != null) {
                                chatRoomListener.onMessage(userAction, jsonStr, userInfo, groupId);
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onMessage(final TextMessage message) {
        if (message.getSender().equals(IMInitialize.userinfoProvider.getUserId())) {
            return;
        }
        message.requestSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMUserProfile userInfo) {
                String jsonStr = message.getText();
                try {
                    JSONTokener jsonTokener = new JSONTokener(jsonStr);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    int userAction = jsonObject.optInt("userAction");
                    String userId = jsonObject.optString("userId");
                    String actionParam = jsonObject.optString("param");
                    messageSender.setReadMessage(message.getTIMMessage().getConversation(), message.getTIMMessage());
                    dispatchLinkMicEvent(userInfo, userAction, userId, actionParam);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onPKMessage(TextMessage message, TCPKListener pkListener) {
        if (message.getSender().equals(IMInitialize.userinfoProvider.getUserId())) {
            return;
        }

        String jsonStr = message.getText();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int userAction = jsonObject.optInt("userAction");
            String userId = jsonObject.optString("userId");
            String actionParam = jsonObject.optString("param");
            messageSender.setReadMessage(message.getTIMMessage().getConversation(), message.getTIMMessage());
            if (1010 == userAction) {
                pkListener.onPkRequest(userId, actionParam);
            } else if (1012 == userAction) {
                pkListener.onPkAccept(userId, actionParam);
            } else if (1013 == userAction) {
                // A reject param that is not a JSON object throws here; the catch prints it and
                // onPkReject is not called. Example: {"message":""} gives the default text, while
                // {"message":"busy"} passes busy through.
                JSONObject jo = (JSONObject) new JSONTokener(actionParam).nextValue();
                String errMsg = jo.optString("message");
                pkListener.onPkReject(userId, errMsg.isEmpty() ? "对方拒绝了您的PK请求" : errMsg);
            } else if (1014 == userAction) {
                pkListener.onPkStop(userId);
            } else if (1015 == userAction) {
                pkListener.onPkCancel(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes link-mic codes to linkMicListener. For 100001, an API level of 18 or more and a
     * listener are needed, or the request is refused automatically. 100002, 100003, 100006 and
     * 100007 reach onAccept, onReject, onLeave and onClose only with a listener and a non-empty
     * param; otherwise, like any other code, they are dropped.
     */
    private void dispatchLinkMicEvent(TIMUserProfile userInfo, int userAction, String userId, String actionParam) throws JSONException {

        if (100001 == userAction) {
            if (supportsApi18()) {
                if (linkMicListener != null) {
                    linkMicListener.onRequest(userId, actionParam);
                    return;
                }
            }
            // no listener or unsupported device: tell the requester
            String reason = "主播端不支持连麦";
            // The refusal goes back as code 100003 with a null callback; on the requester's side
            // it reaches onReject, because the reason text is non-empty.
            sendLinkMicReply(userId, reason, null);
        } else if (100002 == userAction) {
            if (actionParam != null && actionParam.length() > 0) {
                if (linkMicListener != null) {
                    linkMicListener.onAccept(userId, actionParam);
                }
            }
        } else if (100003 == userAction) {
            if (actionParam != null && actionParam.length() > 0) {
                if (linkMicListener != null) {
                    linkMicListener.onReject(userId, actionParam);
                }
            }
        } else if (100006 == userAction) {
            if (actionParam != null && actionParam.length() > 0) {
                if (linkMicListener != null) {
                    linkMicListener.onLeave(userId, actionParam);
                }
            }
        } else if (100007 == userAction) {
            if (actionParam != null && actionParam.length() > 0) {
                if (linkMicListener != null) {
                    linkMicListener.onClose(userId, actionParam);
                }
            }

        }
    }


}
