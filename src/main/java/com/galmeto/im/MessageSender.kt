/*
 * Builds and sends custom messages and friend requests through the Tencent IM SDK. Most send
 * methods put key/value extras on an ElemOption, and some first serialise a MsgModel to JSON under
 * the "msg" key. The option then goes to a MessageBuilder, bound either to a given TIMConversation
 * or to a C2C peer id, which sends it with the caller's callback. unionInvite chains these steps:
 * it checks the friend list, adds the peer as a friend if needed, sends the message and then marks
 * the conversation read. Several methods read the current user from UserInfoManager and use `!!`,
 * so they throw a NullPointerException if userInfo is not yet set.
 */
package com.galmeto.im

import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.call.AddFriendListener
import com.galmeto.im.model.MsgModel
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.imsdk.friendship.TIMFriendRequest
import com.tencent.imsdk.friendship.TIMFriendResult

/**
 * Holds no fields, so each call stands alone and shares only the SDK singletons and
 * UserInfoManager.
 */
class MessageSender {

    /**
     * Sends the message only after addFriendIfNeeded reports success, and marks the conversation
     * read only after the send succeeds. Every failure is only logged, because there is no caller
     * callback to report it to.
     */
    fun unionInvite(
        conversation: TIMConversation,
        message: TIMMessage,
        peerId: String
    ) {
        addFriendIfNeeded(peerId, object : AddFriendListener {
            override fun onSuccess() {
                conversation.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
                    override fun onSuccess(msg: TIMMessage) {
                        setAllReadMessage(conversation)
                    }

                    override fun onError(code: Int, desc: String) {
                        LogUtil.w("发送c2c消息失败" + code + desc)
                    }
                })
            }

            override fun onError(i: Int, dec: String) {
                LogUtil.tag("发送c2c消息失败" + i + dec)
            }
        })
    }

    /**
     * Fetches the whole friend list and scans it for an entry whose identifier equals the given
     * id. If none matches, it calls addFriend. Each path ends in exactly one call to
     * listener.onSuccess or listener.onError, and a friend-list failure passes its SDK code and
     * text to onError.
     */
    private fun addFriendIfNeeded(
        identifier: String,
        listener: AddFriendListener
    ) {
        TIMFriendshipManager
            .getInstance()
            .getFriendList(object : TIMValueCallBack<List<TIMFriend>> {
                override fun onError(i: Int, s: String) {
                    LogUtil.tag("获取好友状态关系失败" + s)
                    listener.onError(i, s)
                }

                override fun onSuccess(timFriends: List<TIMFriend>) {
                    timFriends.forEach {
                        if (it.identifier == identifier) {
                            listener.onSuccess()
                            // The return leaves onSuccess, so an existing friend skips addFriend
                            // and onAddSuccess fires exactly once.
                            return
                        }
                    }
                    // Reached only when the scan found no match. The TIMFriendResult is not read,
                    // so any SDK onSuccess is passed on as success.
                    addFriend(identifier, object : TIMValueCallBack<TIMFriendResult> {
                        override fun onSuccess(timFriendResults: TIMFriendResult) {
                            listener.onSuccess()
                        }

                        override fun onError(i: Int, s: String) {
                            LogUtil.tag("加好友关系失败" + s)
                            listener.onError(i, s)
                        }
                    })
                }
            })
    }

    /**
     * Builds a friend request for the id and hands the SDK result straight to callBack, without
     * logging or retry.
     */
    fun addFriend(
        identifier: String,
        callBack: TIMValueCallBack<TIMFriendResult>
    ) {
        val summaryFriend = TIMFriendRequest(identifier)
        //请求加为好友，并指定分组
        summaryFriend.identifier = identifier
        // Every request uses this same fixed group name.
        summaryFriend.friendGroup = "好友"
        TIMFriendshipManager.getInstance()
            .addFriend(summaryFriend, callBack)
    }

    /**
     * The text is sent as it is, except for action 268, where it is wrapped in MsgModel JSON. For
     * example, with msg "hi" and action 268, "msg" carries the JSON of the model, while with any
     * other action "msg" is just "hi".
     */
    fun sendUserMessage(
        conversation: TIMConversation,
        action: Int,
        msg: String,
        userInfo: UserInfoModel,
        extra: String?,
        back: TIMValueCallBack<TIMMessage>?
    ) {
        var msg2 = msg
        if (268 == action) {
            val msgMode = MsgModel()
            // The same msg fills the second and fourth arguments, is_viceAgent fills the fifth,
            // and the two trailing ints are 0.
            msgMode.MsgMode(
                userInfo.level.toString(),
                msg,
                userInfo.nickname,
                msg,
                userInfo.is_viceAgent,
                extra,
                0,
                0
            );
            msg2 = JsonUtil.toJson(msgMode)
        }

        // The same six extras go out for every action, with level included each time.
        MessageBuilder(conversation).addOption(
            ElemOption()
                .putExtra("userAction", action)
                .putExtra("userId", userInfo.uid)
                .putExtra("nickName", userInfo.nickname)
                .putExtra("headPic", userInfo.avatar)
                .putExtra("msg", msg2)
                .putExtra("level", userInfo.level)
        ).send(back)

    }

    /**
     * Adds the sender's extras shared by every action, then an action-specific MsgModel and
     * extras, and always ends with the model's JSON under "msg".
     */
    fun sendRoomEvent(
        conversation: TIMConversation?,
        action: Int,
        isNewAgent: Int,
        isPotential: Int,
        userInfo: UserInfoModel,
        normal: String,
        whisperCmd: String?,
        atId: String?,
        atNickname: String?,
        atString: String?,
        medalImg: String?,
        back: TIMValueCallBack<TIMMessage>?
    ) {
        // Returns silently on a null conversation, so back is never called in that case.
        if (conversation == null) return

        val option = ElemOption()
            .putExtra("userAction", action)
            .putExtra("userId", userInfo.uid)
            .putExtra("nickName", userInfo.nickname)
            .putExtra("headPic", userInfo.avatar)
            .putExtra("medalImg", medalImg)
            .putExtra("vipLevel", userInfo.vip_level)
            .putExtra("isNewAgent", isNewAgent)
            .putExtra("isPotential", isPotential)
        // This default model is kept for actions 261 and 265, which fill it in place. Actions 262
        // and 260 replace it with a newly built model. Any other action sends the empty default as
        // JSON.
        var msgModel = MsgModel()

        // Actions 261 and 265 pass the same eight MsgMode arguments and differ only in their extra
        // keys: 261 adds "enterRoom" and 265 adds "n_loveMsg".
        if (261 == action) {
            msgModel.MsgMode(
                userInfo.level.toString(),
                normal,
                userInfo.nickname,
                userInfo.vip_level,
                userInfo.is_viceAgent,
                medalImg,
                isNewAgent,
                isPotential
            );
            option
                .putExtra("normal_Msg", normal)//进场
                .putExtra("enterRoom", userInfo.nickname)//进场
                .putExtra("level", userInfo.level)
        } else if (262 == action) {
            // This constructor takes only level, text and the two flags, so action 262 sends no
            // nickname or medal inside the JSON.
            msgModel = MsgModel(
                userInfo.level.toString(),
                normal,
                isNewAgent,
                isPotential
            )
            option
                .putExtra("level", userInfo.level)

                .putExtra("normal_Msg", normal)
        } else if (260 == action) {

            // Only action 260 carries whisperCmd and the three at-fields. These nullable values
            // are passed into the model as they are.
            msgModel = MsgModel(
                userInfo.level.toString(),
                userInfo.vip_level,
                normal,
                whisperCmd,
                atId,
                atNickname,
                atString,
                medalImg,
                isNewAgent,
                isPotential
            )

            option
                .putExtra("n_loveMsg", userInfo.nickname)
                .putExtra("level", userInfo.level)
                .putExtra("normal_Msg", normal)
        } else if (265 == action) {
            msgModel.MsgMode(
                userInfo.level.toString(),
                normal,
                userInfo.nickname,
                userInfo.vip_level,
                userInfo.is_viceAgent,
                medalImg,
                isNewAgent,
                isPotential
            );
            option
                .putExtra("n_loveMsg", userInfo.nickname)
                .putExtra("level", userInfo.level)
                .putExtra("normal_Msg", normal)
        }

        // Placed after the branches so every action, including ones that match no branch, sends a
        // "msg" extra.
        option.putExtra("msg", JsonUtil.toJson(msgModel))

        MessageBuilder(conversation).addOption(option).send(back)

    }


    /**
     * Does the same as the inner send in unionInvite: it marks the conversation read on success
     * and only logs on failure.
     */
    private fun sendAndMarkRead(
        conversation: TIMConversation,
        message: TIMMessage
    ) {

        conversation.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(msg: TIMMessage) {
                setAllReadMessage(conversation)
            }

            override fun onError(code: Int, desc: String) {
                LogUtil.w("发送公会邀请消息失败" + code + desc)
            }
        })
    }


    /**
     * The uid and nickname arguments go only into the MsgModel JSON. The top-level userId and
     * nickName extras always come from the current user in UserInfoManager.
     */
    fun sendSvgaMessage(
        conversation: TIMConversation,
        action: Int,
        svga: String,
        numColor: String,
        nameColor: String,
        uid: String,
        nickname: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>
    ) {

        val msg = MsgModel(
            svga,
            numColor,
            nameColor,
            uid,
            nickname
        );
        MessageBuilder(conversation).addOption(
            ElemOption()
                .putExtra("userAction", action)
                .putExtra("userId", UserInfoManager.userIdtoString)
                .putExtra("nickName", UserInfoManager.userInfo!!.nickname)
                .putExtra("msg", JsonUtil.toJson(msg))
        ).send(timValueCallBack)

    }

    /**
     * Only action 266 fills the model and adds the level and uid extras. Other actions still send
     * the shared extras with an empty model's JSON.
     */
    fun sendRoomMessage(
        conversation: TIMConversation, action: Int,
        userInfo: UserInfoModel,
        normal: String,
        liveUid: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>
    ) {
        var msgModel = MsgModel()
        val options = ElemOption()
            .putExtra("userAction", action)
            .putExtra("userId", userInfo.uid)
            .putExtra("nickName", userInfo.nickname)
            .putExtra("headPic", userInfo.avatar)
            .putExtra("vipLevel", userInfo.vip_level) //vip等级

        if (266 == action) {
            // The sender's uid is passed as a string next to liveUid, so the JSON carries both the
            // sender's id and the room's id.
            msgModel.MsgMode(
                userInfo.level.toString(),
                userInfo.uid.toString(),
                liveUid,
                normal,
                userInfo.vip_level
            )

            options.putExtra("level", userInfo.level)
                .putExtra("n_SendUid", userInfo.uid)
                .putExtra(
                    "normal_Msg",
                    normal
                )
                .putExtra("n_Followuid", liveUid)//房间uid
        }

        // Added after the branch, so "msg" is present for every action.
        options.putExtra("msg",JsonUtil.toJson(msgModel))
        MessageBuilder(conversation).addOption(options).send(timValueCallBack)
    }

    /**
     * Sends with a null callback, so the caller never learns whether the send succeeded.
     */
    fun sendCustomAction(
        conversation: TIMConversation,
        action: Int,
        msg: String
    ) {

        MessageBuilder(conversation).addOption(
            ElemOption()
                .putExtra("userAction", action)
                .putExtra(
                    "msg",
                    msg
                )
        ).send(null)
    }

    /**
     * Creates its own C2C conversation from the peer id instead of taking one, and takes the
     * sender's identity from UserInfoManager.
     */
    fun sendSimpleMessage(
        strUserId: String,
        action: Int,
        param: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>
    ) {
        val builder = MessageBuilder(TIMConversationType.C2C, strUserId)
        builder.addOption(
            ElemOption()
                .putExtra(
                    "userAction",
                    action
                )
                .putExtra("userId", UserInfoManager.userIdtoString)
                .putExtra("nickName", UserInfoManager.userInfo!!.nickname)
                .putExtra("headPic", UserInfoManager.userInfo!!.avatar)
                .putExtra("param", param)
        ).send(timValueCallBack)
    }

    /**
     * back may be null, in which case the result is not reported.
     */
    fun sendSilenceNotice(
        conversation: TIMConversation,
        action: Int,
        uid: String,
        silenceType: String,
        silenceTime: String,
        type: String,
        back: TIMValueCallBack<TIMMessage>?
    ) {
        // The extras reuse user keys for silence data: "nickName" holds silenceType, "headPic"
        // holds silenceTime and "msg" holds type, so receivers must read them by this mapping.
        MessageBuilder(conversation).addOption(
            ElemOption()
                .putExtra("userAction", action)
                .putExtra(
                    "userId",
                    uid
                )
                .putExtra(
                    "nickName",
                    silenceType
                )
                .putExtra(
                    "headPic",
                    silenceTime
                )
                .putExtra(
                    "msg",
                    type
                )
        ).send(back)
    }


    /**
     * Sets the element type to Custom explicitly and sends only the action and its parameter,
     * without any sender identity.
     */
    fun sendPeerAction(
        conversation: TIMConversation,
        action: Int,
        actionParam: String,
        callback: TIMValueCallBack<TIMMessage>
    ) {

        MessageBuilder(conversation).addOption(
            ElemOption(
                TIMElemType.Custom
            )
                .putExtra("userAction", action)
                .putExtra("actionParam", actionParam)
        ).send(callback)

    }

    /**
     * Works like sendSimpleMessage but sets the element type to Text. It builds userId from
     * UserInfoManager.userId.toString() instead of userIdtoString.
     */
    fun sendUserAction(
        peerId: String,
        action: Int,
        param: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>
    ) {
        val builder = MessageBuilder(TIMConversationType.C2C, peerId)
        builder.addOption(
            ElemOption(TIMElemType.Text).putExtra("userAction", action)
                .putExtra(
                    "userId",
                    UserInfoManager.userId.toString()
                )
                .putExtra(
                    "nickName",
                    UserInfoManager.userInfo!!.nickname
                )
                .putExtra(
                    "headPic",
                    UserInfoManager.userInfo!!.avatar
                )
                .putExtra("param", param)
        ).send(timValueCallBack)
    }

    /**
     * Lets callers send an IMMessage without creating a MessageSender.
     */
    companion object {

        /**
         * Looks up the conversation by type and peer through TIMManager, then delegates to
         * sendMessage.
         */
        fun sendToPeer(
            type: TIMConversationType,
            peer: String,
            imMessage: IMMessage<*>,
            callback: TIMValueCallBack<TIMMessage>
        ) {
            val conversation = TIMManager.getInstance().getConversation(type, peer)
            sendMessage(conversation, imMessage, callback)
        }

        /**
         * Converts the IMMessage with toTIMMessage and sends the result directly, passing the
         * outcome to callback.
         */
        fun sendMessage(
            conv: TIMConversation,
            imMessage: IMMessage<*>,
            callback: TIMValueCallBack<TIMMessage>
        ) {
            conv.sendMessage(imMessage.toTIMMessage(), callback)
        }
    }

    /**
     * Marks the conversation read from the given message. Both outcomes are ignored, so callers
     * get no result.
     */
    fun setReadMessage(
        timConversation: TIMConversation,
        timMessage: TIMMessage
    ) {
        timConversation.setReadMessage(timMessage, object : TIMCallBack {
            override fun onSuccess() {
            }

            override fun onError(i: Int, s: String) {
            }
        })
    }

    private fun setAllReadMessage(
        conversation: TIMConversation
    ) {
        // Called after successful sends in unionInvite and sendAndMarkRead. It passes null in
        // place of a message and ignores both outcomes.
        conversation.setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {
            }

            override fun onError(p0: Int, p1: String?) {
            }
        })
    }

}
