/*
 * Turns the live room's instant-messaging traffic into typed callbacks on one listener.
 * processImMessage switches on a numeric message code and parses the JSON text to match.
 * receiveGroupSystemMsg handles group system notices in one of two forms: a pipe-delimited login
 * notice, or a Base64 JSON envelope whose "type" field picks the handler. Both methods read the
 * current user's id from UserInfoManager, so notices aimed at one user act only on that user's
 * client. Every callback goes through the listener given to the constructor, and each dispatch
 * checks it for null first, so a null listener makes messages parse but go nowhere.
 */
package com.calrovel.live.room;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.model.BigRedModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.utils.string.security.Base64Utils;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.RewardWinModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.pk.PKCurrentResultModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMUserProfile;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间IM消息处理
 */

@NBSInstrumented
public class RoomMessageProcess {

    /**
     * Receives every callback; set once in the constructor, and each call site checks it for null
     * before use.
     */
    private RoomGroupMsgListener listener;
    /**
     * The host's uid is read from here to match red-packet notices to this room and to fill in the
     * VIP-honor danmaku's agent id.
     */
    private LiveModel liveModel;
    /**
     * Used only to load string resources for the close-live and super-manager tips.
     */
    private Context context;
    /**
     * Changes only the wording of the broadcast-ban tip in code 270 (guild leader or super
     * manager); it stays false unless setGuildMode is called.
     */
    private boolean guildMode; //公会模式

    /**
     * Captures the room context, live model and listener; guildMode keeps its default of false.
     */
    public RoomMessageProcess(Context context, LiveModel liveModel, RoomGroupMsgListener listener) {
        this.liveModel = liveModel;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Can be called at any time; it takes effect on the next broadcast-ban message processed.
     */
    public void setGuildMode(boolean guildMode) {
        this.guildMode = guildMode;
    }

    /**
     * Routes one IM message by code; codes with no case are ignored. The parameter time is not
     * read here, and mUserProfile is read only by code 257.
     */
    public void processImMessage(int code, String msg, TIMUserProfile mUserProfile, String time) {
        // Parsed once up front for every code, even those that never read it. Cases that read its
        // fields check it for null first, but 260, 261, 265 and 266 hand it to the listener
        // unchecked.
        ChatLineModel chatLineModel = JsonUtil.fromJson(msg, ChatLineModel.class);
        // String form of the current user's id, so it can be compared with id strings carried in
        // messages.
        String myUid = String.valueOf(UserInfoManager.INSTANCE.getUserId());
        switch (code) {
            // Gift messages are parsed as their own model instead of the shared ChatLineModel.
            case 257:
                GiftAnimationModel giftAnimationModel = JsonUtil.fromJson(msg, GiftAnimationModel.class);
                LogUtil.tag("IMLOG:  ").log("礼物消息-->---");
                if (null == giftAnimationModel || null == listener) {
                    return;
                }
                // The sender's identifier must be a decimal string. Integer.parseInt throws
                // NumberFormatException on anything else, and nothing in this case catches it, so
                // it leaves the method.
                giftAnimationModel.setUid(Integer.parseInt(mUserProfile.getIdentifier()));
                listener.onGiftAnimation(giftAnimationModel);
                break;
            // Codes 1016 and 1017 carry no payload the listener needs; they are pure signals.
            case 1016:
                if (null != listener)
                    listener.onRoomSystemMessage();
                break;

            //点赞
            case 1017:
                if (null != listener)
                    listener.onLike();
                break;
            //聊天消息
            case 260:
                if (null != listener)
                    listener.onRoomChatLine(chatLineModel);
                break;
            case 261:
                if (null != listener)
                    listener.onMemberEntered(chatLineModel);
                break;
            // The numeric userId is turned into a string by concatenation, so 123 becomes "123".
            case 262:
                if (null != listener && null != chatLineModel)
                    listener.onMemberLeft(chatLineModel.userId + "");
                break;
            // Acts only when the message names the current user; everyone else in the room ignores
            // it.
            case 269:
                if (null != chatLineModel && chatLineModel.userId == UserInfoManager.INSTANCE.getUserId()) {
                    if (null != listener)
                        listener.onCloseLive(context.getString(R.string.superManager_closeLive));
                }
                break;

            // Passes only the msg text of the follow notice, not the whole model.
            case 274:
                if (null != listener && null != chatLineModel)
                    listener.onFollow(chatLineModel.msg);
                break;

            case 265:
                if (null != listener) {
                    listener.onLiveLit(chatLineModel);
                }
                break;

            case 266:
                // This reuses onRoomChatLine for a second code, so the listener tells the two apart
                // by the model's contents.
                if (null != listener)
                    listener.onRoomChatLine(chatLineModel);
                break;

            // Passes the raw JSON text unparsed, so the listener decodes it itself.
            case 268:
                if (null != listener)
                    listener.onRoomMessage(msg);
                break;
            // Acts only when the message's userId equals the current user. The msg field then
            // selects the action, and any other msg value does nothing.
            case 270:
                LogUtil.tag("IMLOG:  ").log("超管操作-->---");
                if (null != chatLineModel && null != chatLineModel.msg && (myUid).equals("" + chatLineModel.userId)) {
                    String superManagerTips = "";
                    switch (chatLineModel.msg) {
                        case "禁言": //禁言
                            // nickName "是全局" with headPic exactly "4294967296" gives the no-speak
                            // tip; with headPic "600" it gives the timed tip, with 600/60 = 10
                            // minutes (integer division, so "90" gives 1). Any other nickName
                            // gives the contact-official tip.
                            superManagerTips = chatLineModel.nickName.equals("是全局") ? (chatLineModel.headPic.equals("4294967296") ? context.getString(R.string.superManager_nospeek_tips) : String.format(context.getString(R.string.superManager_nospeek_time), Integer.parseInt(chatLineModel.headPic) / 60)) : context.getString(R.string.superManager_link_official);
                            if (listener != null) {
                                listener.onSuperManagerMessage(superManagerTips);
                            }
                            break;
                        case "踢人"://踢人
                            LogUtil.tag("IMLOG:  ").log("踢人-->---");
                            if (null != listener)
                                listener.onKickedOut();
                            break;
                        case "封号"://封号
                            LogUtil.tag("IMLOG:  ").log("封号-->---");
                            if (null != listener)
                                listener.onForceOffline("您的账号因违规被管理员封停! 如有问题请联系官方客服.");
                            break;
                        // Only a non-global ban ("不是全局") with headPic other than "0" shows a tip.
                        // headPic holds seconds, so "300" becomes 5 minutes. Both branches pass
                        // time 0, and guildMode only picks the wording.
                        case "禁播"://禁播
                            if (guildMode) {
                                if (chatLineModel.nickName.equals("不是全局") && !(chatLineModel.headPic.equals("0"))) {
                                    String sStopTips = "您已经被公会长禁播：" + (Integer.valueOf(chatLineModel.headPic) / 60) + "分钟! 如有问题请咨询公会长.";
                                    if (null != listener)
                                        listener.onLiveBanned(sStopTips, 0);
                                }
                            } else {
                                if (chatLineModel.nickName.equals("不是全局") && !(chatLineModel.headPic.equals("0"))) {
                                    String manageStopTips = "您已经被超管禁播：" + (Integer.valueOf(chatLineModel.headPic) / 60) + "分钟! 如有问题请咨询超管.";
                                    if (null != listener)
                                        listener.onLiveBanned(manageStopTips, 0);
                                }
                            }
                            break;
                    }

                }
                break;
            // Matches when the msg field, not userId, equals the current user's id string.
            case 267:
                if (chatLineModel != null && chatLineModel.msg.equals(myUid)) {
                    if (null != listener)
                        listener.onSelfMessage();
                }
                break;
            // Empty or missing danmaku text is dropped. Accepted ones are forced to type 0 and
            // sent as non-VIP (false).
            case 258:
                DanmakuEntity danmakuEntity = JsonUtil.fromJson(msg, DanmakuEntity.class);
                if (null != danmakuEntity) {
                    String danmuMessage = danmakuEntity.msg;
                    if (null != danmuMessage && !danmuMessage.isEmpty() && null != listener) {
                        danmakuEntity.setType(0);
                        listener.onDanmaku(false, danmakuEntity);
                    }
                }
                break;
            // The outer object's "msg" field is itself a JSON string and is parsed a second time.
            // A missing rank or differ_points throws JSONException, which is caught, so the
            // listener is skipped.
            case 275:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                    String message = jsonObject.optString("msg");
                    JSONObject object = NBSJSONObjectInstrumentation.init(message);
                    int rank = object.getInt("rank");
                    String differPoints = object.getString("differ_points");
                    if (null != listener) {
                        listener.onRankChanged(rank, differPoints);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The inner MsgModel is parsed only to check that it is not null. The listener
            // receives the whole raw msg, not the inner string. A null model returns from the
            // whole method.
            case 276:
                LogUtil.tag("IMLOG:  ").log("enterEffects-->---");
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(msg);
                    String jsonMessage = object.getString("msg");
                    MsgModel model = JsonUtil.fromJson(jsonMessage, MsgModel.class);
                    if (null == model)
                        return;
                    if (null != listener) {
                        listener.onEnterEffects(msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same nested-JSON shape as code 278; optString yields "" when "suid" is absent, so
            // the listener can receive an empty id.
            case 277:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                    String message = jsonObject.optString("msg");
                    JSONObject object = NBSJSONObjectInstrumentation.init(message);
                    String uid = object.optString("suid");
                    if (null != listener) {
                        listener.onAdminAdded(uid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 278:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                    String message = jsonObject.optString("msg");
                    JSONObject object = NBSJSONObjectInstrumentation.init(message);
                    String uid = object.optString("suid");
                    if (null != listener) {
                        listener.onAdminRemoved(uid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // "steamurl" is a JSON array in text form, and only its second element (index 1) is
            // used. An array with fewer than two entries makes get(1) throw JSONException, which
            // is caught, and no URL is delivered.
            case 90001:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                    String message = jsonObject.getString("msg");
                    JSONArray streamUrls = NBSJSONArrayInstrumentation.init(NBSJSONObjectInstrumentation.init(message).getString("steamurl"));
                    // 取地址数组中的第二项
                    if (null != listener)
                        listener.onStreamUrl(streamUrls.get(1).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Uses getString, so a missing "auid" throws JSONException and is caught instead of
            // passing an empty id.
            case 90002:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                    String message = jsonObject.getString("msg");
                    JSONObject object = NBSJSONObjectInstrumentation.init(message);
                    String auid = object.getString("auid");
                    if (null != listener)
                        listener.onAnchorIdMessage(auid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    /**
     * 三方登陆插入本地信息展示在聊天消息列表中
     */
    private void addUserActionMessage(String nickName, int userAction) {
        // Builds a local-only chat line carrying just the action code and nickname; the caller's
        // codes are 255, 256 and 257 for the three login services.
        ChatLineModel model = new ChatLineModel();
        model.userAction = userAction;
        model.nickName = nickName;
        if (null != listener)
            listener.onRoomChatLine(model);
    }

    //群系统消息处理
    public void receiveGroupSystemMsg(String roomId, String extension) {
        LogUtil.tag("IMLOG:  ").log("群系统消息 receiveGroupSystemMsg-->---" + extension);
        try {
            // For example "x|qq|Tom" splits into ["x","qq","Tom"] and adds a 256 line for "Tom".
            // split drops trailing empty strings, so "x|weixin|" has length 2 and is ignored, as
            // is any text with more than three parts.
            boolean contains = extension.contains("|");
            if (contains) {
                String[] split = extension.split("\\|");
                if (split.length != 3)
                    return;
                switch (split[1]) {
                    case "weixin":
                        //微信登陆
                        addUserActionMessage(split[2], 255);
                        break;
                    case "qq":
                        // qq登陆
                        addUserActionMessage(split[2], 256);
                        break;
                    case "weibo":
                        // 微博登陆
                        addUserActionMessage(split[2], 257);
                        break;
                }
            } else if (Base64Utils.isBase64(extension)) {
                byte[] bytes = Base64Utils.decode(extension);
                // UTF-8 is a charset every Java platform must support, so the catch below does not
                // fire in practice and the decoded text is set.
                String substanceDecode = null;
                try {
                    substanceDecode = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // The envelope's "type" picks the handler and "msgBody" holds the payload as a
                    // string. optString yields "" for a missing field, so a missing type matches
                    // no case.
                    JSONObject result = NBSJSONObjectInstrumentation.init(substanceDecode);
                    String apiName = result.optString("type");
                    String message = result.optString("msgBody");
                    switch (apiName) {
                        case "normal_bigRed":
                            BigRedModel bigmodel = JsonUtil.fromJson(message, BigRedModel.class);
                            if (null != listener)
                                listener.onBigRed(bigmodel);
                            break;
                        case "normal_sanguo_big_prize": {
                            BigRedModel model = JsonUtil.fromJson(message, BigRedModel.class);
                            if (null != listener)
                                listener.onSanguoBigPrize(model);
                        }
                        break;

                        // optBoolean yields false when the field is absent.
                        case "normal_roomShowNewshell": {
                            JSONObject object = NBSJSONObjectInstrumentation.init(message);
                            boolean room_show_newshell = object.optBoolean("room_show_newshell");
                            if (listener != null) {
                                listener.onShowNewShell(room_show_newshell);
                            }
                        }
                        break;

                        //强制下线
                        case "normal_forceOffline": {
                            LogUtil.tag("IMLOG:  ").log("normal_forceOffline---" + message);
                            JSONObject object = NBSJSONObjectInstrumentation.init(message);
                            String uid = object.optString("uid");
                            String forceType = object.optString("type");
                            String contents = object.optString("contents");
                            long endtime = object.optLong("endTime");
                            if (listener == null) {
                                return;
                            }
                            if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {

                                if (forceType.equals("0")) {
                                    listener.onForceOffline(contents);
                                } else if (forceType.equals("1")) {
                                    listener.onLiveBanned(contents, endtime);
                                }
                            }
                        }
                        break;

                        //使用飞机
                        case "normal_usePlane": {
                            JSONObject object = NBSJSONObjectInstrumentation.init(message);
                            BagGiftAnimModel bagGiftAnimModel = new BagGiftAnimModel();
                            bagGiftAnimModel.setGifeName(object.optString("giftName"));
                            bagGiftAnimModel.setReciveId(object.optString("reciveId"));
                            bagGiftAnimModel.setReciveName(object.optString("reciveName"));
                            bagGiftAnimModel.setSendId(object.optString("sendId"));
                            bagGiftAnimModel.setSendName(object.optString("sendName"));
                            bagGiftAnimModel.setSvgaUrl(object.optString("svgaUrl"));
                            if (null != listener) {
                                listener.onBagGiftAnimation(bagGiftAnimModel);
                            }
                        }
                        break;

                        //normal_enterLuckGrab
                        case "normal_enterLuckGrab": {
                            AllWorldModel allWorldModel = JsonUtil.fromJson(message, AllWorldModel.class);
                            if (allWorldModel != null) {
                                allWorldModel.setType(2);
                                allWorldModel.setLuckyStart(true);
                                if (null != listener) {
                                    listener.onAllWorldMessage(false, allWorldModel);
                                }
                            }
                        }
                        break;

                        //normal_bigGrab 超级抢礼物消息
                        case "normal_bigGrab": {
                            AllWorldModel bigGrabModel = JsonUtil.fromJson(message, AllWorldModel.class);
                            if (bigGrabModel != null) {
                                bigGrabModel.setType(1);
                                if (null != listener) {
                                    listener.onAllWorldMessage(true, bigGrabModel);
                                }
                            }
                        }
                        break;
                        //平台全服通知
                        case "normal_luckGrab": {
                            AllWorldModel model = JsonUtil.fromJson(message, AllWorldModel.class);
                            JSONObject object = NBSJSONObjectInstrumentation.init(message);
                            boolean is_mystical = object.optBoolean("isMystical");
                            if (model != null) {
                                if (is_mystical) {
                                    model.getContents().setGrab("神秘礼物");
                                    model.getContents().setGrab_img(GiftDialog.defaultText);
                                    model.setType(3);
                                } else {
                                    model.setType(2);
                                }
                                model.setLuckyStart(false);
                                if (null != listener) {
                                    listener.onAllWorldMessage(false, model);
                                }
                            }

                        }
                        break;
                        // Unlike normal_broadcast, the avatar is prefixed with
                        // AppConfig.qxApiBaseUrl, and the entity is tagged "viphonor" with the
                        // host's uid as agent id. Both models go to onVipHonor.
                        case "normal_viphonor": {
                            AllDanmuModel allDanmuModel = JsonUtil.fromJson(message, AllDanmuModel.class);
                            if (allDanmuModel != null) {
                                DanmakuEntity danmakuEntity = new DanmakuEntity();
                                danmakuEntity.setHeadPic(AppConfig.qxApiBaseUrl + allDanmuModel.getAvatar());
                                danmakuEntity.setMsg(allDanmuModel.getContents());
                                danmakuEntity.setUserId(allDanmuModel.getUid());
                                danmakuEntity.setLevel(allDanmuModel.getLevel());
                                danmakuEntity.setNickName(allDanmuModel.getNickname());
                                danmakuEntity.setType(1);
                                danmakuEntity.setDanmuType("viphonor");
                                danmakuEntity.setAgentId(liveModel.getHost().getUid());
                                if (listener != null) {
                                    listener.onVipHonor(allDanmuModel, danmakuEntity);
                                }
                            }
                        }
                        break;
                        //平台公屏和超管通知
                        case "normal_broadcast": {
                            AllDanmuModel allDanmuModel = JsonUtil.fromJson(message, AllDanmuModel.class);
                            if (allDanmuModel != null) {
                                DanmakuEntity danmakuEntity = new DanmakuEntity();
                                danmakuEntity.setHeadPic(allDanmuModel.getAvatar());
                                danmakuEntity.setMsg(allDanmuModel.getContents());
                                danmakuEntity.setUserId(allDanmuModel.getUid());
                                danmakuEntity.setLevel(allDanmuModel.getLevel());
                                danmakuEntity.setNickName(allDanmuModel.getNickname());
                                danmakuEntity.setType(1);
                                if (listener != null) {
                                    listener.onDanmaku(true, danmakuEntity);
                                }
                            }
                        }
                        break;
                        // Fires only when the notice names the current user; other users in the
                        // room ignore it.
                        case "normal_waplogin":
                            JSONObject object = NBSJSONObjectInstrumentation.init(message);
                            String uid = object.optString("uid");
                            if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (null != listener)
                                    listener.onOtherLogin();
                            }
                            break;
                        // Delivers the contents text only to the user named by uid.
                        case "normal_sendMsgtoUser": {
                            LogUtil.tag("IMLOG:  ").log("直播监察-->---");
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String targetUid = json.optString("uid");
                            String contents = json.optString("contents");
                            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(targetUid)) {
                                if (listener != null) {
                                    listener.onLiveSupervision(contents);
                                }
                            }
                        }
                        break;
                        // The check is inverted compared with its neighbours: it fires only when
                        // uid is not the current user, so the user's own action is not reported
                        // back to them.
                        case "normal_sanGuo": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String camp = json.optString("camp");
                            String prid = json.optString("prid");
                            String targetUid = json.optString("uid");
                            int num = json.optInt("num");
                            if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(targetUid)) {
                                if (listener != null) {
                                    listener.onSanguo(camp, prid, num);
                                }
                            }
                        }
                        break;
                        // This is the only case that reads roomId; the listener gets it along with
                        // a user model built from the JSON fields.
                        case "normal_outLiveSendMsg": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            UserInfoModel userInfoModel = new UserInfoModel();
                            // The uid must be a decimal string, because parseInt throws on empty
                            // or non-numeric values. The roomId argument (the anchor's uid) is passed
                            // through unchanged.
                            userInfoModel.setUid(Integer.parseInt(json.optString("uid")));
                            userInfoModel.setNickname(json.optString("nickname"));
                            userInfoModel.setLevel(json.optString("level"));
                            userInfoModel.setVip_level(json.optString("vipLevel"));
                            String chat_img = json.optString("chat_img");
                            if (listener != null)
                                listener.onOutLiveMessage(userInfoModel, chat_img, roomId);
                        }
                        break;
                        //pk过程
                        case "normal_pkprocess": {
                            CommonParseModel<PKCurrentResultModel> pkResultModel = (CommonParseModel<PKCurrentResultModel>) com.calrovel.live.utils.JsonUtil.getInstance().fromJsonWithType(message, new TypeToken<CommonParseModel<PKCurrentResultModel>>() {
                            }.getType());
                            if (listener != null) {
                                listener.onPkProcess(pkResultModel, false);
                            }
                        }
                        break;

                        //pk最终结果
                        case "normal_pkfinal": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String pkMessage = json.optString("message");
                            JSONObject data = json.optJSONObject("data");
                            String suid = data.optString("suid");
                            String is_abnormal = data.optString("is_abnormal");
                            int ptime = data.optInt("ptime");
                            if (listener != null) {
                                listener.onPkFinal(pkMessage, suid, ptime, is_abnormal);
                            }
                        }
                        break;

                        //发红包
                        case "normal_sendLiveRed": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String liveID = json.optString("live_id");
                            String red_number = json.optString("red_number"); // 房间中红包数量
                            if (liveID.equals(liveModel.getHost().getUid()) && Integer.valueOf(red_number) > 0) {
                                if (listener != null) {
                                    listener.onLiveRedPacketSent();
                                }
                            }
                        }
                        break;

                        // Matches the room the same way as normal_sendLiveRed, by comparing
                        // live_id with the host's uid.
                        case "normal_liveRedOver": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String live_id = json.optString("live_id");
                            if (live_id.equals(liveModel.getHost().getUid())) {
                                if (listener != null) {
                                    listener.onLiveRedPacketOver();
                                }
                            }

                        }
                        break;
                        //禁言
                        case "normal_setnospeaking": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String targetUid = json.optString("uid");
                            String muteType = json.optString("type");
                            if (targetUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (muteType.equals("cancelglobal")) {
                                    if (listener != null)
                                        listener.onNoSpeaking(false);
                                } else {
                                    if (listener != null)
                                        listener.onNoSpeaking(true);
                                }

                            }
                        }
                        break;

                        // Passes the desctxt text to the listener, not any other field of the
                        // notice.
                        case "normal_admin_change_psd": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String targetUid = json.optString("uid");
                            String desctxt = json.optString("desctxt");
                            if (targetUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (listener != null)
                                    listener.onPasswordChanged(desctxt);
                            }
                        }
                        break;
                        // Passes back the matched uid together with the text.
                        case "normal_agent_black": {
                            JSONObject json = NBSJSONObjectInstrumentation.init(message);
                            String targetUid = json.optString("uid");
                            String text = json.optString("text");
                            if (targetUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (listener != null)
                                    listener.onAgentBlack(targetUid, text);
                            }
                        }
                        break;

                        // 明星打榜奖励信息通知
                        case "normal_StarRewardPrice":
                            Log.e("StarRewardPrice---", "normal_StarRewardPrice---" + message);
                            RewardInfoModel rewardInfoModel = JsonUtil.fromJson(message, RewardInfoModel.class);
                            if (listener != null) {
                                listener.onStarRewardPrice(rewardInfoModel);
                            }
                            break;

                        // 明星打榜公屏公告 公屏通知
                        case "normal_StarRewardAwardMsg":
                            RewardWinModel rewardWinModel = JsonUtil.fromJson(message, RewardWinModel.class);
                            AllWorldModel allWorldModel = new AllWorldModel();
                            AllWorldModel.ContentsBean contentsBean = new AllWorldModel.ContentsBean();
                            if (rewardWinModel != null) {
                                contentsBean.setAnchor("");
                                contentsBean.setGid(0);
                                contentsBean.setGrab("");
                                contentsBean.setGrab_img("");
                                contentsBean.setMutil(0);
                                allWorldModel.setType(4);
                                allWorldModel.setNickname("");
                                allWorldModel.setLevel("");
                                allWorldModel.setContents(contentsBean);
                                allWorldModel.setMsg(rewardWinModel.getMsg());
                                if (listener != null) {
                                    listener.onAllWorldMessage(false, allWorldModel);
                                }
                            }
                            break;
                        // 明星打榜中奖信息通知
                        case "normal_StarRewardLottery":
                            RewardWinModel winModel = JsonUtil.fromJson(message, RewardWinModel.class);
                            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(winModel.getUid())) {
                                if (listener != null) {
                                    listener.onStarRewardLottery(winModel);
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callbacks run synchronously inside processImMessage or receiveGroupSystemMsg, on whatever
     * thread called them.
     */
    public interface RoomGroupMsgListener {

        /**
         * Called for code 267 when the msg field equals the current user's id.
         */
        void onSelfMessage();

        /**
         * 踢出房间
         */
        void onKickedOut();

        /**
         * 账号在其他地方登录
         */
        void onOtherLogin();

        /**
         * 点赞
         */
        void onLike();

        /**
         * 超管关闭直播
         *
         * @param message
         */
        void onCloseLive(String message);

        /**
         * 聊天消息(260)、分享/关注主播(266)和本地动作行：加一行聊天
         *
         * @param chatLineModel
         */
        void onRoomChatLine(ChatLineModel chatLineModel);

        /**
         * 有人进入了直播间(261)
         *
         * @param chatLineModel
         */
        void onMemberEntered(ChatLineModel chatLineModel);

        /**
         * 送礼物
         *
         * @param giftAnimationModel
         */
        void onGiftAnimation(GiftAnimationModel giftAnimationModel);

        /**
         * 关注消息
         *
         * @param message
         */
        void onFollow(String message);

        /**
         * 弹幕消息
         *
         * @param danmakuEntity
         */
        void onDanmaku(boolean vip, DanmakuEntity danmakuEntity);


        /**
         * 有人离开了直播间(262)：移除该成员
         */
        void onMemberLeft(String userId);

        /**
         * 有人点亮了直播间(265)
         */
        void onLiveLit(ChatLineModel chatLineModel);

        /**
         * 禁言
         */
        void onShutUp(String message);

        /**
         * Receives the unparsed JSON of a code 268 message.
         */
        void onRoomMessage(String message);

        /**
         * 大红包
         */
        void onBigRed(BigRedModel model);

        /**
         * Receives the same BigRedModel type as onBigRed, parsed from a normal_sanguo_big_prize
         * body.
         */
        void onSanguoBigPrize(BigRedModel model);

        /**
         * 封号或强制下线
         */
        void onForceOffline(String message);

        /**
         * 封停
         *
         * @param message
         * @param time
         */
        void onLiveBanned(String message, long time);

        /**
         * 领取过一次公屏新人礼包
         *
         * @param hasShowNewShell
         */
        void onShowNewShell(boolean hasShowNewShell);

        /**
         * 超管消息
         */
        void onSuperManagerMessage(String tip);

        /**
         * true means mute and false means unmute; it is called only for the current user.
         */
        void onNoSpeaking(boolean muted);

        /**
         * Receives the second entry of the "steamurl" array.
         */
        void onStreamUrl(String streamUrl);

        /**
         * Receives the "auid" field of a code 90002 message.
         */
        void onAnchorIdMessage(String anchorId);

        /**
         * Signal only, for code 1016; no payload is passed.
         */
        void onRoomSystemMessage();

        //开启管理员
        void onAdminAdded(String userId);
        //关闭管理员
        void onAdminRemoved(String userId);

        /**
         * Receives the entire raw code 276 message string, not the inner "msg" value.
         */
        void onEnterEffects(String html);

        /**
         * Receives a model filled field by field from a normal_usePlane body.
         */
        void onBagGiftAnimation(BagGiftAnimModel bagGiftAnimModel);


        /**
         * Receives the notice's desctxt text; it is called only when the notice names the current
         * user.
         */
        void onPasswordChanged(String password);


        /**
         * 公会拉黑
         *
         * @param uid
         * @param text
         */
        void onAgentBlack(String uid, String text);

        /**
         * 监察消息
         *
         * @param message
         */
        void onLiveSupervision(String message);

        /**
         * Called only for users other than the one named in the notice.
         */
        void onSanguo(String camp, String prid, int num);


        /**
         * 弹幕外发消息
         *
         * @param model
         * @param chat_img
         * @param roomId
         */

        void onOutLiveMessage(UserInfoModel model, String chat_img, String roomId);

        /**
         * Receives both the parsed honor model and the danmaku entity built from it.
         */
        void onVipHonor(AllDanmuModel allDanmuModel, DanmakuEntity danmakuEntity);


        /**
         * 全服公屏通知
         *
         * @param model
         */
        void onAllWorldMessage(boolean vip, AllWorldModel model);

        /**
         * 当前pk内容(超级打榜)
         *
         * @param result
         */
        void onPkProcess(CommonParseModel<PKCurrentResultModel> result, boolean isTimeOut);

        /**
         * pk最终结果(超级打榜)
         */
        void onPkFinal(String message, String suid, int ptime, String abnormal);

        /**
         * 明星打榜物品价格
         * @param model
         */

        void onStarRewardPrice(RewardInfoModel model);


        /**
         * 明星打榜中奖奖品信息
         *
         */
        void onStarRewardLottery(RewardWinModel winModel);

        /**
         * differPoints is passed through as the string sent, unparsed.
         */
        void onRankChanged(int rank, String differPoints);//麦榜排名变化

        /**
         * 直播间红包结束
         */
        void onLiveRedPacketOver();

        /**
         * 发布红包
         */
        void onLiveRedPacketSent();


    }


}
