/*
 * Declares the callbacks for a newer live room screen. They cover recharge and finishing, viewer
 * and follower counts, user cards, PK requests and status, system and gift messages, countdowns,
 * mic and beauty switches, link-mic requests and lists, playback pause and resume, and banners.
 * Several methods, such as showPlayerCount and showUserLevel, pair a value with a user id string.
 */
package com.calrovel.live.viewfeatures;

import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.bean.pk.RequestPKModel;
import com.galmeto.base.bean.pk.ResponsePKModel;

import java.util.ArrayList;

public interface NewChatRoomView extends MvpView {

    void showRecharge();

    /**
     * 关闭/完成 直播
     */
    void finishLive();

    void showRemainTime(int remainTime);

    /**
     * 显示观众数
     * @param count
     */
    void showCount(int count);

    /**
     * 显示个人信息
     * @param model
     * @param viUid
     * @param linkState 麦位状态
     */
    void showUserInfo(CommonParseModel<UinfoModel> model, String viUid, int linkState);

    /**
     * 显示 PK 请求
     * @param requestPKModel
     */
    void showPkRequest(RequestPKModel requestPKModel);

    /**
     * 返回PK 请求
     * @param responsePKModel
     * @param b
     * @param viUid
     */
    void showPkResponse(ResponsePKModel responsePKModel, boolean pkStarted, String viUid);

    void showPkStatus(int status);

    void onRefresh();

    void showTipText(String text);

    /**
     * 展示系统消息
     */
    void showSystemMessage(String giftInfo, String message, String tags);

    /**
     * 展示礼物
     * @param addTransactionId
     * @param giftInfo
     */
    void showGiftMessage(String addTransactionId, String giftInfo);

    void showWelcome();

    /**
     * 倒计时
     * @param msg
     */
    void showCountdown(String msg, int permit);

    /**
     * Like setMicEnabled and setBeautyEnabled, takes a single flag that turns a room feature on or
     * off.
     */
    void setPkEnabled(boolean enable);

    void onPkStart();

    void closeRoom();

    void showFinishDialog();

    void dismissDialog();


    /**
     * 允许所有人发言
     * @param enable
     */
    void setMicEnabled(boolean enable);

    void showAnnouncement(String announcement);


    void showShare();

    void setBeautyEnabled(boolean enable);

    void showLinkMicRequest(LinkMicRequestModel model);

    /**
     * Pairs with resumePlay; the interface sets no rule on call order.
     */
    void pausePlay();

    void resumePlay();

    void showMicState(boolean isMicOn, String msg);

    void clearChat();

    void showPlayerCount(String viUid, int count);

    void hideLinkMic();

    void showUserLevel(String playId, int userLevel);

    void showBanner(String bannerInfo);
    /**
     * Receives the whole link-mic list at once as an ArrayList, while showLinkMicRequest takes one
     * request model.
     */
    void showLinkMicList(ArrayList<LinkMicModel> model);

    void onLinkMicClosed();

	void showFollowCount(int count);

	void showNickname(String nickname);

	void showFansCount(int followers_count);
}
