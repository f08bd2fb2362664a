/*
 * Keeps one app-wide chat-room manager over the IMSDK group API: it joins, creates, quits and
 * deletes live-room groups, sends room messages and forwards incoming ones to the registered
 * listeners. Most outgoing messages are JSON objects keyed by an integer userAction and sent as
 * text elements; sendCustomMessage alone sends a custom element carrying userAction and
 * actionParam. Incoming messages arrive through onNewMessages, and each element from another
 * sender is resolved to its sender profile before it goes to TCChatRoomListener or
 * SystemMessageListener. A successful joinGroup or createRoomGroup must come first, because
 * sending uses the conversation it stores; without one, sends are silently dropped.
 * setChatRoomListener or setSystemMessageListener must be called to register this object with
 * TIMManager, or nothing is received.
 */
package com.calrovel.live.activity.mgr;

import android.text.TextUtils;
import android.util.Log;

import com.calrovel.live.activity.base.TCFrequeControl;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.GetGropInfoCallback;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Module:   TCChatRoomMgr
 * <p>
 * Function: 管理房间内聊天消息, 使用 IMSDK 提供的聊天群相关功能收发主播跟观众之间的消息
 * <p>
 * 1. createRoomGroup, 创建聊天群
 * <p>
 * 2. joinGroup, 加入聊天群
 * <p>
 * 3. quitGroup2/deleteGroup, 退出和删除聊天群
 * <p>
 * 4. send*, 发送普通文本和自定义结构的消息
 * <p>
 * 5. imsdk 中的 onNewMessages 会在这里进行转发
 */
public class TCChatRoomMgr implements TIMMessageListener {
    public static final String LOG_TAG = "TCChatRoomMgr";
    /**
     * Eager shared instance returned by getInstance; the constructor is still public, and any
     * further instance replaces the static frequency controls below.
     */
    private static TCChatRoomMgr sInstance = new TCChatRoomMgr();

    /**
     * Set only after the big group is rejoined successfully in setSystemMessageListener; it
     * receives the UTF-8 user data of group-system custom-info elements.
     */
    SystemMessageListener systemMessageListener;
    /**
     * Set only when applyJoinGroup succeeds; group-delete notifications report this id rather than
     * the id carried by the message.
     */
    private String joinedGroupId; // 已加入房间的Id

    /**
     * 聊天室消息接口回调，用于将收到的信息抛给用户层
     */
    public interface TCChatRoomListener {
        /**
         * name carries actionParam for custom elements (rebuilt JSON for userAction 258) or the
         * whole raw JSON text for text elements; groupId is the peer of the message's
         * conversation.
         */
        void onMessageReceived(int type, String name, TIMUserProfile user, String groupId);

        /**
         * Called with 0 and the sent message on success, or -1 and null on failure, by the sends
         * that report through the listener.
         */
        void onMessageResult(int messageCount, TIMMessage lastMessage);

        /**
         * On success code is 0 and msg is the group id itself; on failure it carries the IMSDK
         * code, or 1265 when the IMSDK login cache is missing.
         */
        void onJoinResult(int code, String msg, String groupId);

        /**
         * Receives joinedGroupId, the last group joined successfully.
         */
        void onGroupDelete(String GroupId);

        /**
         * Also used for a successful group creation, with code 0 and the created group id as msg.
         */
        void onError3(int code, String msg);

        /**
         * Receives the UTF-8 decoded user data of a group-system custom-info element.
         */
        void onCustomInfo(String msg);
    }

    /**
     * Bound to the group by joinGroup success and by createRoomGroup; every send goes through it,
     * and release clears it.
     */
    private TIMConversation conversation; // IMSDK Conversation 对象，用于聊天相关的处理
    private TIMManager      timManager;   // IMSDK TIMManager

    /**
     * Package-visible and cleared by release and by both deleteGroup callbacks, so each callback
     * site checks it for null.
     */
    TCChatRoomListener                   listener;            //  消息接口回调，用于回调给用户层
    /**
     * Static, so every instance shares the latest controls created in the constructor; only the
     * receive control is consulted in this file.
     */
    private static      TCFrequeControl sendFrequencyControl;
    private static      TCFrequeControl receiveFrequencyControl;

    /**
     * Never reset in this file, so the limit of three destroy-and-retry rounds counts across all
     * createRoomGroup calls on the instance.
     */
    private int createGroupRetryCount; // 创建房间重试次数
    /**
     * Holds the id of the join in progress; it is cleared when the join fails, and release deletes
     * its conversation.
     */
    private String groupId; // 正在加入房间的Id

    /**
     * Builds both frequency controls and caches the IMSDK manager; it does not register for
     * messages, which setChatRoomListener or setSystemMessageListener do.
     */
    public TCChatRoomMgr() {
        sendFrequencyControl = new TCFrequeControl();
        sendFrequencyControl.init(10, 1);//设置发送聊天消息限制频率

        receiveFrequencyControl = new TCFrequeControl();
        receiveFrequencyControl.init(20, 1);//设置接收聊天消息限制频率

        timManager = TIMManager.getInstance();
    }

    /**
     * 确保已登录后加入聊天群
     */
    public void loginAndJoinGroup(final String groupId1) {
        // ensureLogin calls onSuccess at once if IMSDK already has a login user; otherwise it
        // calls onError2 synchronously, and the handler below tries to log in again.
        ensureLogin(new TCLoginMgr.TCLoginCallback() {
            @Override
            public void onError2(int code, String msg) {
                DebugLogs.log("relogin fail. code: " + code + " errmsg: " + msg);
                //如果登录失败，再次设置登录回调，回调成功后继续加群
                TCLoginMgr loginMgr = TCLoginMgr.getInstance();
                // Replaces the callback that ensureLogin stored, so a later successful login joins
                // the group; login failures are ignored.
                TCLoginMgr.TCLoginCallback TCLoginCallback = new TCLoginMgr.TCLoginCallback() {
                    @Override
                    public void onSuccess() {
                        joinGroup(groupId1);
                    }

                    @Override
                    public void onError2(int code, String msg) {

                    }
                };
                loginMgr.setLoginCallback(TCLoginCallback);
                //已登录时使用 Sig 再次登录
                if (UserInfoManager.INSTANCE.hasLogin()) {
                    // Logs in again with the stored user id and Sig only when the app still
                    // considers the user logged in; otherwise no retry runs.
                    loginMgr.login(UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getLoginInfo().getSig());
                }
                // Reported even when a relogin was started, so the caller learns of the failure
                // right away and may later see a second onJoinResult from the retried join.
                if (listener != null) {
                    listener.onJoinResult(1265, "no login cache, user has been kicked out", groupId1);
                }
            }

            @Override
            public void onSuccess() {
                joinGroup(groupId1);//已经登录，直接加群
            }
        });
    }

    /**
     * 加入聊天群
     * @param groupId1 群id
     */
    final void joinGroup(final String groupId1) {
            // Recorded before the asynchronous request, so release can delete this conversation
            // even while the join is pending.
            groupId = groupId1;
            TIMGroupManager.getInstance().applyJoinGroup(groupId1, "", new TIMCallBack() {
                @Override
                public void onError(int code, String msg) {
                    DebugLogs.log("joingroup failed, code:" + code + ",msg:" + msg);
                    // A failed join leaves joinedGroupId and conversation pointing at any earlier
                    // group.
                    groupId = null;
                    if (listener != null) {
                        listener.onJoinResult(code, msg, groupId1);
                    } else {
                        DebugLogs.log("joingroup mPlayerListener not init");
                    }
                }

                @Override
                public void onSuccess() {
                    DebugLogs.log("joingroup success, groupid:" + groupId1);
                    // Only success updates joinedGroupId and rebinds conversation, so messages
                    // sent before this callback go to the previous group or are dropped.
                    joinedGroupId = groupId1;
                    //加群成功，更新房间会话数据供后续聊天使用
                    conversation = timManager.getConversation(TIMConversationType.Group, groupId1);
                    if (listener != null) {
                        listener.onJoinResult(0, groupId1, groupId1);
                    } else {
                        DebugLogs.log(" joingroup mPlayerListener not init");
                    }
                }
            });
    }


    public static TCChatRoomMgr getInstance() {
        return sInstance;
    }

    /**
     * 请求服务器销毁群组，成功后重新创建群组
     */
    private void requestDestroyGroup(String groupId) {
        // Posts to the destroy API with the current user id and token; the group to destroy is not
        // part of the request.
        HttpAction.getInstance().postWithToken(AppConfig.DESTROY_GROUP_API, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String json) {
                super.onResponse(json);
                if (null == json) {
                    return;
                }
                JsonUtil jsonUtil = JsonUtil.getInstance();
                CommonModel commonModel = jsonUtil.fromJson(json, CommonModel.class);
                // On success createRoomGroup is called again with the destroy argument as its name
                // and the current user id as the group id.
                if (HttpFunction.isSuccessCode(commonModel.code)) {
                    createRoomGroup(groupId, UserInfoManager.INSTANCE.getUserIdtoString());
                } else {
                    listener.onError3(10021, "destroyGroup fail");
                }
            }

            @Override
            public void onMapResponse(Map<String, ?> map) {
                super.onMapResponse(map);
            }
        });
    }


    /**
     * 创建聊天群，群已存在时（10021/10025）先请求销毁再重试，最多三次
     */
    public void createRoomGroup(final String groupName, final String groupId1) {
        // Creates an "AVChatRoom" group with a fixed id; the conversation is bound before the
        // result arrives, so sends can target the id at once.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", groupName);
        param.setGroupId(groupId1);
        conversation = timManager.getConversation(TIMConversationType.Group, groupId1);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    // For 10021 or 10025 a server-side destroy is requested, and its success calls
                    // createRoomGroup again. Starting from 0, errors at counts 0, 1 and 2 each
                    // request a destroy; the error at count 3 goes to onError3. With no listener,
                    // nothing is retried or reported.
                    if (code == 10021 || code == 10025) {
                        if (createGroupRetryCount >= 3) {
                            listener.onError3(code, desc);
                        } else {
                            requestDestroyGroup(groupName);
                            DebugLogs.log("createGroup onError code == 10021 || code == 10025");
                        }
                        // Incremented for both branches, so the count also grows on the error that
                        // gets reported.
                        createGroupRetryCount = createGroupRetryCount + 1;
                    } else {
                        listener.onError3(code, desc);
                        DebugLogs.log("createGroup onError ");
                    }
                } else {
                    DebugLogs.log("mTCChatRoomListener ==null");
                }
            }

            @Override
            public void onSuccess(String s) {
                // Success is reported through onError3 with code 0 and the group id IMSDK returns.
                if (listener != null) {
                    listener.onError3(0, s);
                } else {
                    DebugLogs.log("mTCChatRoomListener ==null");
                }
            }
        });
    }

    /**
     * IMSDK 接收消息回调
     * 将收到的消息解析后交给调用本Manager的类进行处理
     */
    @Override
    public boolean onNewMessages(final List<TIMMessage> msgs) {
        // A null list is ignored; messages are handled only after this object has been added as a
        // message listener.
        if (null != msgs) {
            handleMessages(msgs);
        }
        // Returning false lets IMSDK pass the same messages on to other registered listeners.
        return false;
    }

    private void handleMessages(final List<TIMMessage> msgs) {
        // Walks the batch from the last message to the first, and each message's elements in
        // order.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            final TIMMessage msg = msgs.get(i);
            for (int elementId = 0; elementId < msg.getElementCount(); elementId++) {
                if (null != msg.getElement(elementId)) {
                    final TIMElem e = msg.getElement(elementId);
                    final TIMElemType elemType = e.getType();
                    // 忽略自己发出的消息
                    if (msg.getSender().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        // Elements sent by the current app user are skipped before they can use up
                        // the receive rate.
                        continue;
                    }
                    // When the receive control refuses, the rest of this message's elements are
                    // dropped, but the next message in the batch is still tried.
                    if (!receiveFrequencyControl.canTrigger()) {
                        break;
                    }
                    // Each element waits for an asynchronous profile lookup, so listener calls may
                    // come out of order; on lookup failure the element is dropped.
                    msg.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess(final TIMUserProfile timUserProfile) {
                            // Custom payloads must be UTF-8 JSON with an integer userAction and a
                            // string actionParam, the shape sendCustomMessage builds; other shapes
                            // throw and are only logged.
                            if (elemType == TIMElemType.Custom) {
                                TIMCustomElem elem = (TIMCustomElem) e;
                                JSONObject jsonObj = null;
                                try {
                                    if (listener != null) {
                                        try {
                                            // The UTF-8 charset is built in, so this exception is
                                            // not expected.
                                            String data = new String(elem.getData(), "UTF-8");
                                            JSONTokener jsonParser = new JSONTokener(data);
                                            jsonObj = (JSONObject) jsonParser.nextValue();

                                            // A direct cast, so a userAction that JSON parses as a
                                            // non-Integer raises ClassCastException, which is
                                            // caught below.
                                            int userAction = (Integer) jsonObj.get("userAction");
                                            String actionParam = (String) jsonObj.get("actionParam");

                                            // For 258, actionParam is replaced by a new JSON
                                            // object: the sender's IMSDK id, nickname and face
                                            // URL, plus vipLevel, msg, level and location copied
                                            // from the original actionParam.
                                            if (userAction == 258) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("userId", timUserProfile.getIdentifier());
                                                    jsonObject.put("nickName", timUserProfile.getNickName());
                                                    jsonObject.put("headPic", timUserProfile.getFaceUrl());
                                                    JSONObject jsonObject1 = new JSONObject(actionParam);
                                                    // optString returns "" for a missing key rather than
                                                    // null, so vipLevel is always written.
                                                    if (jsonObject1.optString("vipLevel") != null) {
                                                        jsonObject.put("vipLevel", jsonObject1.optString("vipLevel"));
                                                    }
                                                    jsonObject.put("msg", jsonObject1.optString("msg"));
                                                    jsonObject.put("level", jsonObject1.optString("level"));
                                                    jsonObject.put("location", jsonObject1.optString("location"));

                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }
                                                // If the original actionParam is not valid JSON,
                                                // only the profile fields are sent on.
                                                actionParam = jsonObject.toString();
                                            }

                                            // The group id comes from the message's own
                                            // conversation, not from joinedGroupId.
                                            listener.onMessageReceived(userAction, actionParam, timUserProfile, msg.getConversation().getPeer());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        } catch (ClassCastException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // Group-system elements are passed on whether or not the rate control
                            // allows them, provided the earlier check passed for this element.
                            if (elemType == TIMElemType.GroupSystem) {
                                if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) e).getSubtype()) {
                                    if (listener != null) {
                                        // Reports the stored joinedGroupId, whichever group the
                                        // delete came from.
                                        listener.onGroupDelete(joinedGroupId);
                                    }
                                }
                                if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == ((TIMGroupSystemElem) e).getSubtype()) {
                                    String userData;
                                    try {
                                        // The same decoded text goes to the chat-room listener
                                        // first and then to the system-message listener.
                                        userData = new String(((TIMGroupSystemElem) e).getUserData(), "UTF-8");
                                        if (listener != null) {
                                            listener.onCustomInfo(userData);
                                        }

                                        if (null != systemMessageListener) {
                                            systemMessageListener.onSystemMessage(userData);
                                        }
                                    } catch (UnsupportedEncodingException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            // Text elements need a conversation with a peer; their JSON is parsed
                            // in dispatchTextMessage.
                            TIMConversation c = msg.getConversation();
                            if (null != c && null != c.getPeer() && elemType == TIMElemType.Text) {
                                dispatchTextMessage(e, timUserProfile, msg.getConversation().getPeer());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 确保已经登录上 IMSDK，未登录则设置登录回调并回调失败
     */
    private void ensureLogin(TCLoginMgr.TCLoginCallback callback) {
        TCLoginMgr loginMgr = TCLoginMgr.getInstance();
        // An empty IMSDK login user means not logged in; the callback is stored for a later login
        // and is also told onError2(-1) right away.
        if (TextUtils.isEmpty(timManager.getLoginUser())) {
            loginMgr.setLoginCallback(callback);
            if (callback != null) {
                // This synchronous failure is what starts the relogin path in loginAndJoinGroup.
                callback.onError2(-1, "登录失败");
            }
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Stops message delivery and drops the listener and conversation; the IMSDK group itself is
     * neither quit nor deleted here.
     */
    public void release() {
        listener = null;
        conversation = null;
        timManager.removeMessageListener(this);
        // Deletes the conversation for the last join attempt, which may differ from joinedGroupId
        // if a later join failed.
        timManager.deleteConversation(TIMConversationType.Group, groupId);
    }

    /******************************************************************************************************************
     * 下面是发送各种消息的工具函数
     */

    private void sendMessage(final TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        // With no conversation the message is not sent and the callback is never called.
        if (null != conversation) {
            conversation.sendMessage(message, callback);
        }
    }

    /**
     * Builds {userAction, userId, nickName, headPic, msg} from the given user model; for 268, msg
     * is a serialized MsgModel and not the raw data.
     */
    private void sendCmdWithCallback(int userAction, String data, UserInfoModel pUserInfoModel,
                                     TIMValueCallBack<TIMMessage> callback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("userAction", userAction);
            msg.put("userId", pUserInfoModel.getUid());//发送者
            msg.put("nickName", pUserInfoModel.getNickname());
            msg.put("headPic", pUserInfoModel.getAvatar());
            // MsgMode receives data twice, in the second and fourth positions, together with the
            // user's level, nickname and App.is_viceAgent.
            if (268 == userAction) {
                MsgModel msgModel = new MsgModel();
                msgModel.MsgMode(String.valueOf(pUserInfoModel.getLevel()), data, pUserInfoModel.getNickname(),
                        data, App.is_viceAgent);
                msg.put("msg", JsonUtil.getInstance().toJson(msgModel));
            } else {
                msg.put("msg", data);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String cmd = msg.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        // The JSON is sent as a text element so receivers read it through dispatchTextMessage; if
        // adding the element fails, nothing is sent and the callback is never called.
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, callback);
    }

    /**
     * These three public entry points behave the same and all report through
     * listener.onMessageResult.
     */
    public void sendUserCmdWithRoute(int userAction, String data, UserInfoModel pUserInfoModel) {
        sendUserCmd(userAction, data, pUserInfoModel);
    }

    public void sendCommand(int userAction, String data, UserInfoModel pUserInfoModel) {
        sendUserCmd(userAction, data, pUserInfoModel);
    }

    public void sendActionCommand(int userAction, String data, UserInfoModel pUserInfoModel) {
        sendUserCmd(userAction, data, pUserInfoModel);
    }

    /**
     * Both of these route to sendUserMessage with the result sent to listener.onMessageResult.
     */
    public void sendModelCmd(int userAction, String data, UserInfoModel pUserInfoModel) {
        sendUserMessageWithCallback(userAction, pUserInfoModel, data);
    }

    public void sendUserAction(int userAction, String data, UserInfoModel pUserInfoModel) {
        sendUserMessageWithCallback(userAction, pUserInfoModel, data);
    }

    /**
     * 发送聊天消息（userAction 260）
     */
    public void sendChatMessage(String data, UserInfoModel pUserInfoModel) {
        // With 260 the JSON gets no normal_Msg or level fields; the text travels only inside the
        // serialized MsgModel.
        sendUserMessageWithCallback(260, pUserInfoModel, data);
    }

    /**
     * 发送带 suid 的指令
     * @param userAction 行为码
     * @param targetID   目标 suid
     */
    private void sendSuidCmd(int userAction, String targetID) {
        // Sends {"suid": targetID} as the msg field on behalf of the user from UserInfoManager;
        // JSON or send failures are caught and only logged.
        try {
            JSONObject msg = new JSONObject();
            msg.put("suid", targetID);
            sendUserCmd(userAction, msg.toString(), UserInfoManager.INSTANCE.getUserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 包装 json 数据并发送，结果回调给 listener
     *
     * @param userAction 行为码
     * @param data       内容
     */
    private void sendUserCmd(int userAction, String data, UserInfoModel pUserInfoModel) {
        // Wraps sendCmdWithCallback so each result is reported as onMessageResult(0, message) or
        // onMessageResult(-1, null).
        sendCmdWithCallback(userAction, data, pUserInfoModel, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                DebugLogs.log("send cmd error:" + s);
                if (null != listener) {
                    listener.onMessageResult(-1, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (null != listener) {
                    listener.onMessageResult(0, msg);
                }
            }
        });
    }

    /**
     * 发送空消息
     */
    public void sendBlankMessage() {
        // Sends a message with no elements through the current conversation; the outcome is
        // ignored.
        TIMMessage msg = new TIMMessage();
        sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    public void sendLightHeart(int userAction, UserInfoModel pUserInfoModel) {
        sendUserMessageWithCallback(userAction, pUserInfoModel, "点亮了爱心");
    }

    /**
     * 退出聊天群
     */
    public void quitGroup2(final String groupId1) {
        // Only logs the outcome; joinedGroupId, conversation and listener stay as they are.
        TIMGroupManager.getInstance().quitGroup(groupId1, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                DebugLogs.log("quitGroup failed, code:" + code + ",msg:" + msg);
            }

            @Override
            public void onSuccess() {
                DebugLogs.log("quitGroup success, groupid:" + groupId1);
            }
        });
    }

    /**
     * 删除本地会话并解散群组，结束后清除 listener
     */
    public void deleteGroup(String groupId1) {
        // A null id is ignored; otherwise the local conversation and its messages are removed
        // before the dissolve request is made.
        if (groupId1 == null) {
            return;
        }
        // Local removal happens whether or not the later IMSDK delete succeeds.
        timManager.deleteConversationAndLocalMsgs(TIMConversationType.Group, groupId1);
        TIMGroupManager.getInstance().deleteGroup(groupId1, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                listener = null;
            }

            @Override
            public void onSuccess() {
                listener = null;
            }
        });
    }

    /**
     * 以第二个字符串参数作为 suid 发送指令
     */
    public void sendSuidMessage(int userAction, String value1, String value2, String value3, int value4) {
        // Only value2 is used, as the suid; the other arguments are ignored.
        sendSuidCmd(userAction, value2);
    }

    /**
     * 发送 {userAction, msg} 文本消息
     */
    public void sendSimpleMessage(int userAction, String msg) {
        // Sends just {userAction, msg} with no sender identity, and the outcome is ignored.
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("userAction", userAction);
            msgJson.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = msgJson.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * 修改群公告，内容为 {key: value 的 json}
     *
     * @param key   公告中的键
     * @param value 转为 json 的值
     */
    public void updateGroupNotification(String group, String key, Object value) {
        // The value is serialized first and stored as a string, so the notification is a JSON
        // object whose single value is itself serialized text.
        String val = JsonUtil.getInstance().toJson(value);
        HashMap<String, String> data = new HashMap<>();
        data.put(key, val);
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(group);
        // Replaces the whole notification with this one key, so keys set by earlier calls are
        // lost.
        param.setNotification(JsonUtil.getInstance().toJson(data));
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(LOG_TAG, "Modify group info failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(LOG_TAG, "Modify group info succ ");
            }
        });
    }

    /**
     * 获取群公告，公告非空时回调
     */
    public void fetchGroupNotification(List<String> groups, final GetGropInfoCallback callback) {
        // Fetches details for every id in groups but only keeps one notification.
        TIMGroupManager.getInstance().getGroupInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                Log.e(LOG_TAG, "Modify group info succ ");
                String notification = null;
                // Each pass overwrites the last, so only the final result's notification can reach
                // the callback.
                for (TIMGroupDetailInfo r : timGroupDetailInfoResults) {
                    notification = r.getGroupNotification();
                }
                // A null or empty notification, or a null callback, produces no call at all, and
                // errors are only logged.
                if (null != notification && null != callback) {
                    if (notification.equals("")) {
                        // 空公告不回调
                    } else {
                        callback.onResult(notification);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(LOG_TAG, "Modify group info failed: " + code + " desc" + desc);
            }
        });
    }

    /**
     * 发送用户消息，结果回调给 listener
     */
    private void sendUserMessageWithCallback(int userAction, UserInfoModel somebody, String massage) {
        // Same reporting wrapper as sendUserCmd, built around sendUserMessage.
        sendUserMessage(userAction, somebody, massage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                DebugLogs.log("send cmd error:" + s);
                if (null != listener) {
                    listener.onMessageResult(-1, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (null != listener) {
                    listener.onMessageResult(0, msg);
                }
            }
        });
    }

    /**
     * 按 userAction 组装带用户信息的 json 文本消息并发送
     */
    public void sendUserMessage(int userAction, UserInfoModel pUserInfoModel, String msg,
                                TIMValueCallBack<TIMMessage> callback) {
        // Base fields come from the user model plus the App.isNewAgent and App.isPotential flags,
        // written as 1 or 0.
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("userAction", userAction);
            msgJson.put("userId", pUserInfoModel.getUid());     //发送者
            msgJson.put("nickName", pUserInfoModel.getNickname());
            msgJson.put("headPic", pUserInfoModel.getAvatar());
            msgJson.put("vipLevel", pUserInfoModel.getVip_level());
            msgJson.put("isNewAgent", (App.isNewAgent ? 1 : 0));
            msgJson.put("isPotential", (App.isPotential ? 1 : 0));
            // 261 and 262 add normal_Msg and level, 261 also adds enterRoom, and every other code
            // but 260 adds n_loveMsg, level and normal_Msg.
            if (261 == userAction) {
                msgJson.put("normal_Msg", msg);
                msgJson.put("enterRoom", pUserInfoModel.getNickname());
                msgJson.put("level", pUserInfoModel.getLevel());
            } else if (262 == userAction) {
                msgJson.put("level", pUserInfoModel.getLevel());
                msgJson.put("normal_Msg", msg);
            } else if (260 != userAction) {
                // Reached for any code other than 260, 261 and 262, including 272 and 273.
                msgJson.put("n_loveMsg", pUserInfoModel.getNickname());
                msgJson.put("level", pUserInfoModel.getLevel());
                msgJson.put("normal_Msg", msg);
            }
            // MsgModel is filled only for 260, 261, 262 and 265; other codes serialize a default
            // MsgModel.
            MsgModel msgModel = new MsgModel();
            if (261 == userAction) {
                msgModel.MsgMode(String.valueOf(pUserInfoModel.getLevel()), msg, pUserInfoModel.getNickname(),
                        pUserInfoModel.getVip_level(), App.is_viceAgent);
            } else if (265 == userAction) {
                msgModel = new MsgModel(String.valueOf(pUserInfoModel.getLevel()), pUserInfoModel.getVip_level(), msg, pUserInfoModel.getNickname());
            } else if (260 == userAction) {
                msgModel = new MsgModel(String.valueOf(pUserInfoModel.getLevel()), pUserInfoModel.getVip_level(), msg, pUserInfoModel);
            } else if (262 == userAction) {
                msgModel.MsgMode(String.valueOf(pUserInfoModel.getLevel()), msg, pUserInfoModel.getNickname(),
                        pUserInfoModel.getVip_level(), App.is_viceAgent);
            }
            // 272 sends msg raw and 273 puts it under playUrl with no msg field; every other code,
            // for example 260, sets msg to the serialized MsgModel built from level, vip level,
            // text and user model.
            if (272 == userAction) {
                msgJson.put("msg", msg);
            } else if (273 == userAction) {
                msgJson.put("playUrl", msg);
            } else {
                msgJson.put("msg", JsonUtil.getInstance().toJson(msgModel));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String cmd = msgJson.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        // Sent as a text element like the other builders, so it is dropped if no conversation is
        // bound.
        sendMessage(message, callback);
    }

    /**
     * 发送附带勋章等信息的用户消息
     */
    public void sendFullMessage(int userAction, UserInfoModel pUserInfoModel, String chatMsg, String medalId,
                                String able, String staticPrams, String medalType, String newAgent, boolean isAgent,
                                TIMValueCallBack<TIMMessage> callback) {
        // Like sendUserMessage but always adds medalImg and is_viceAgent and always sets msg to a
        // serialized MsgModel; the result goes only to the given callback.
        JSONObject msg = new JSONObject();
        try {
            msg.put("userAction", userAction);
            msg.put("userId", pUserInfoModel.getUid());     //发送者
            msg.put("nickName", pUserInfoModel.getNickname());
            msg.put("headPic", pUserInfoModel.getAvatar());
            msg.put("vipLevel", pUserInfoModel.getVip_level());
            msg.put("isNewAgent", (App.isNewAgent ? 1 : 0));
            msg.put("isPotential", (App.isPotential ? 1 : 0));
            // Taken from App state, not from the arguments; newAgent is passed as a string under
            // is_viceAgent.
            msg.put("medalImg", App.medalImg);
            msg.put("is_viceAgent", newAgent);
            if (261 == userAction) {
                msg.put("normal_Msg", chatMsg);
                msg.put("enterRoom", pUserInfoModel.getNickname());
                msg.put("level", pUserInfoModel.getLevel());
            } else if (262 == userAction) {
                msg.put("level", pUserInfoModel.getLevel());
                msg.put("normal_Msg", chatMsg);
            } else if (260 != userAction) {
                msg.put("n_loveMsg", pUserInfoModel.getNickname());
                msg.put("level", pUserInfoModel.getLevel());
                msg.put("normal_Msg", chatMsg);
            }
            MsgModel msgModel = new MsgModel();
            // Only 260 carries the medal arguments into MsgModel, and 261 and 262 use shorter
            // forms than sendUserMessage does.
            if (261 == userAction) {
                msgModel.MsgMode(String.valueOf(pUserInfoModel.getLevel()), chatMsg, pUserInfoModel.getNickname());
            } else if (265 == userAction) {
                msgModel = new MsgModel(String.valueOf(pUserInfoModel.getLevel()), pUserInfoModel.getVip_level(), chatMsg, pUserInfoModel.getNickname());
            } else if (260 == userAction) {
                msgModel = new MsgModel(String.valueOf(pUserInfoModel.getLevel()), pUserInfoModel.getVip_level(), chatMsg, medalId, able, staticPrams, medalType);
            } else if (262 == userAction) {
                msgModel = new MsgModel(String.valueOf(pUserInfoModel.getLevel()), chatMsg);
            }

            // Unlike sendUserMessage, 272 and 273 get no special handling here.
            msg.put("msg", JsonUtil.getInstance().toJson(msgModel));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String cmd = msg.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, callback);
    }

    /**
     * Argument order differs from the private method: the message text comes before the user
     * model.
     */
    public void sendExtraMessage(int userAction, String msg, UserInfoModel pUserInfoModel, String followUid) {
        sendUserMessageWithExtra(userAction, pUserInfoModel, msg, followUid);
    }

    /**
     * 发送附带额外字段的消息，结果回调给 listener
     *
     * @param userAction 消息类型
     */
    private void sendUserMessageWithExtra(int userAction, UserInfoModel pUserInfoModel, String msg, String followUid
    ) {
        // Same reporting wrapper as sendUserCmd, around the five-argument overload.
        sendUserMessageWithExtra(userAction, pUserInfoModel, msg, followUid, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                DebugLogs.log("send cmd error:" + s);
                if (null != listener) {
                    listener.onMessageResult(-1, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (null != listener) {
                    listener.onMessageResult(0, msg);
                }
            }
        });
    }

    /**
     * 组装附带额外字段的消息，userAction 为 266 时附带关注信息
     */
    private void sendUserMessageWithExtra(int userAction, UserInfoModel pUserInfoModel, String msg, String followUid,
                                          TIMValueCallBack<TIMMessage> callback) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("userAction", userAction);
            msgJson.put("userId", pUserInfoModel.getUid());
            msgJson.put("nickName", pUserInfoModel.getNickname());
            msgJson.put("headPic", pUserInfoModel.getAvatar());
            msgJson.put("vipLevel", pUserInfoModel.getVip_level());
            // Only 266 adds level, n_SendUid, normal_Msg and n_Followuid; other codes send just
            // the base identity fields.
            if (266 == userAction) {
                msgJson.put("level", pUserInfoModel.getLevel());

                msgJson.put("n_SendUid", pUserInfoModel.getUid());
                msgJson.put("normal_Msg", msg);
                msgJson.put("n_Followuid", followUid);
            }
            // Stays null for any code but 266, so msg then holds whatever JsonUtil produces for
            // null.
            MsgModel msgModel = null;
            if (266 == userAction) {
                msgModel = new MsgModel();
                msgModel.MsgModel(String.valueOf(pUserInfoModel.getLevel()), String.valueOf(pUserInfoModel.getUid()),
                        followUid, msg, pUserInfoModel.getVip_level());
            }

            // For 266 the MsgModel holds level, sender uid, followUid, text and vip level.
            msgJson.put("msg", JsonUtil.getInstance().toJson(msgModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = msgJson.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, callback);
    }

    /**
     * 发送自定义消息
     *
     * @param userAction 消息类型
     */
    public void sendCustomMessage(int userAction, String msg) {
        // The custom element carries {userAction, actionParam}, the shape the receive path in
        // handleMessages casts to an integer and a string.
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("userAction", userAction);
            msgJson.put("actionParam", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = msgJson.toString();
        TIMMessage message = new TIMMessage();
        // 添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        try {
            // If encoding failed the element would hold no data, but UTF-8 is always available.
            elem.setData(cmd.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This fixed description goes with every custom element.
        elem.setDesc("this is one custom message");

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            return;
        }
        // Uses the same conversation as the text sends and reports through
        // listener.onMessageResult.
        sendRawMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                DebugLogs.log("send cmd error:" + s);
                if (null != listener) {
                    listener.onMessageResult(-1, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (null != listener) {
                    listener.onMessageResult(0, msg);
                }
            }
        });
    }

    /**
     * Sends through sendMessage unchanged.
     */
    private void sendRawMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        sendMessage(message, callback);
    }

    /**
     * 发送由 MsgModel 组装的文本消息
     */
    public void sendTextMessage(int userAction, String msg1, String msg2, String msg3, String userId1, String userName1) {
        // msg holds a serialized MsgModel built from the five strings, and the sender identity
        // comes from the userId1 and userName1 arguments; the outcome is ignored.
        JSONObject msg = new JSONObject();
        MsgModel msgModel = new MsgModel(msg1, msg2, msg3, userId1, userName1);
        String nesg = JsonUtil.getInstance().toJson(msgModel);
        try {
            msg.put("userAction", userAction);
            msg.put("msg", nesg);
            msg.put("userId", userId1);
            msg.put("nickName", userName1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String cmd = msg.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * 以给定的用户信息发送文本消息
     */
    public void sendUserInfoMessage(int userAction, String userId, String nickName, String headPic, String msgText) {
        // Sends identity fields given by the caller rather than taken from a UserInfoModel; only
        // success is logged.
        JSONObject msg = new JSONObject();
        try {
            msg.put("userAction", userAction);
            msg.put("userId", userId);
            msg.put("nickName", nickName);
            msg.put("headPic", headPic);
            msg.put("msg", msgText);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String cmd = msg.toString();
        if (null != conversation) {
            DebugLogs.log("send cmd : " + userAction + "|" + cmd + "|" + conversation.toString());
        }

        // 构造一条消息
        TIMMessage message = new TIMMessage();

        // 添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmd);

        // 将elem添加到消息
        if (message.addElement(elem) != 0) {
            DebugLogs.log("addElement failed");
            return;
        }
        sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                DebugLogs.debug("----->onSuccess" + timMessage);
            }
        });
    }


    /**
     * Decodes one text element from handleMessages and passes the whole raw text, not the parsed
     * object, to the listener with its integer userAction.
     */
    private void dispatchTextMessage(TIMElem elem, TIMUserProfile user, String groupId) {
        try {
            // Repeats the type check the caller already makes, so any caller passing other
            // elements is also safe from the cast below.
            if (elem.getType() != TIMElemType.Text) {
                return;
            }

            String text = ((TIMTextElem) elem).getText();
            JSONTokener jsonParser = new JSONTokener(text);
            // Plain, non-JSON text makes nextValue return a String, which fails this cast; the
            // element is then only logged and dropped.
            JSONObject cmd = (JSONObject) jsonParser.nextValue();
            // A missing userAction raises JSONException and a non-integer one raises
            // ClassCastException; both are caught below.
            int userAction = (Integer) cmd.get("userAction");
            if (null != listener) {
                // The listener is read after parsing, so release or deleteGroup may have already
                // cleared it.
                listener.onMessageReceived(userAction, text, user, groupId);
            }
        } catch (ClassCastException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes this object as the IMSDK message listener, which affects chat-room delivery
     * as well, then quits and rejoins AppConfig.BIG_GROUP_ID.
     */
    public void setSystemMessageListener(SystemMessageListener systemMessageListener) {
        if (null != timManager) {
            // Passing null stops all message delivery to this object, not only system messages,
            // and the stored systemMessageListener is not cleared.
            if (systemMessageListener == null) {
                timManager.removeMessageListener(this);
            } else {
                timManager.addMessageListener(TCChatRoomMgr.this);
            }
        }
        // The rejoin runs only if quitting succeeds, so when the quit fails, for example if the
        // user is not a member, the new listener is never stored.
        TIMGroupManager.getInstance().quitGroup(AppConfig.BIG_GROUP_ID, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {
                TIMGroupManager.getInstance().applyJoinGroup(AppConfig.BIG_GROUP_ID
                        , "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        DebugLogs.log("joingroup failed, code:IMSDK_BIGGROUDID:" + code + ",msg:" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        // Stored only after the rejoin succeeds; custom-info elements received
                        // before then go only to the chat-room listener.
                        TCChatRoomMgr.this.systemMessageListener = systemMessageListener;
                        DebugLogs.log("joingroup success, groupid:IMSDK_BIGGROUDID");
                    }
                });
            }
        });

    }

    /**
     * Replaces the listener and registers this object for new messages; release undoes the
     * registration.
     */
    public void setChatRoomListener(TCChatRoomListener listener) {
        this.listener = listener;
        // Registers the manager object itself, so every new message is routed through
        // handleMessages.
        timManager.addMessageListener(TCChatRoomMgr.this);
    }

    /**
     * Receives the same UTF-8 decoded custom-info data as onCustomInfo, after it.
     */
    public interface SystemMessageListener {
        void onSystemMessage(String msg);
    }
}
