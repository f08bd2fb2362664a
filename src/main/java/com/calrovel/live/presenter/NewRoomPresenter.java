/*
 * Runs one live room for either the host or a viewer. It owns the main player and pusher, two
 * guest players and pushers for linking up to two viewers onto the host's stream, and a player for
 * a PK match against another host. Signals arrive through the listener callbacks of TCLinkMicMgr,
 * TCMultiLinkMicMgr and TCPKMgr. The presenter answers with messages through those managers, HTTP
 * calls through HttpAction and updates on NewChatRoomView. Flows share state through fields such
 * as linkMicList, isLinking, handlingRequest and inPk. The init methods (initMainPlayer,
 * initFirstGuest, initSecondGuest, initPkPlayer, startMainPush) must run before the play, push and
 * link methods that use the objects they create.
 */
package com.calrovel.live.presenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.activity.effects.utils.Contro;
import com.calrovel.live.activity.mgr.TCChatRoomMgr;
import com.calrovel.live.activity.mgr.TCLinkMicMgr;
import com.calrovel.live.activity.mgr.TCMultiLinkMicMgr;
import com.calrovel.live.activity.mgr.TCPKMgr;
import com.calrovel.live.activity.mgr.TCPKMgrListener;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.live.PushUrlModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.model.linkmic.LinkMicResponseModel;
import com.calrovel.live.model.linkmic.LinkMicThreeModel;
import com.calrovel.live.model.pk.RequestPKModel;
import com.calrovel.live.model.pk.ResponsePKModel;
import com.calrovel.live.utils.BeautySettingPannel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.StreamMixturer;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.TCVideoView;
import com.calrovel.live.viewfeatures.NewChatRoomView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host and viewer use the same class. activity.isHost picks the branch in disconnectGuest and
 * onExit, and it is the argument the listeners pass to onRoomState.
 */
public class NewRoomPresenter implements TCLinkMicMgr.TCLinkMicListener, TCMultiLinkMicMgr.TCMultiLinkMicListener, TCPKMgrListener {
    private NewRoomActivity activity;
    private NewChatRoomView chatView;
    private HttpAction httpAction;

    //视频流播放
    private TXLivePlayer mainPlayer;
    /**
     * Kept as a field so that playMainStream, initMainPlayer and resetLinkMic can put back the
     * default host-stream handling after playLinkedStream has swapped in its own listener or
     * stopMainPlay has cleared it.
     */
    MainPlayListener mainPlayListener;
    //第一个连麦人
    LinkMicPlayListener firstGuestListener;
    //第二个连麦人
    LinkMicPlayListener secondGuestListener;

    /**
     * Created by initPkPlayer, which must run before startPk because startPkPlay uses this player
     * directly.
     */
    private TXLivePlayer pkPlayer;

    /**
     * Created on the first configurePusher(false) call and reused after that. While pushingEnabled
     * is true it receives camera frames through pushCallback.
     */
    private TXLivePusher mainPusher;
    TXCloudVideoView mainView;

    private TCChatRoomMgr chatRoomMgr;

    private TCLinkMicMgr linkMicMgr;

    private TCMultiLinkMicMgr multiLinkMicMgr;
    /**
     * Written by startPushing even when mainPusher is null. acceptLinkMic sends this URL, plus its
     * accelerated form, to every accepted guest, so pushing must have started before a request is
     * accepted.
     */
    private String steamUrl;  //我的流的地址
    /**
     * Viewer side: fetchPushUrl fills it from the server, and startLinkMicPush pushes the viewer's
     * own camera to it once the host accepts.
     */
    private String pushUrl;   //连麦推流的地址
    private ExecutorService executor;

    /**
     * resetLinkMic replays this URL when a viewer's link ends. If playMainStream was never given a
     * non-empty URL, it stays null.
     */
    private String mainPlayUrl;     //主播播放流的地址

    /**
     * Set by startLinkMic and by a code 1 result in onLinkMicResult. Cleared by the reject
     * methods, by a code 2 result, and when requestLinkPushUrl gets a failure code. playLinkView
     * does nothing while it is false.
     */
    private boolean linkMicRequested = false; //是否已经发送了连麦请求

    private TCPKMgr pkMgr;
    private String pkEndTime;

    private int retryCount;

    /**
     * Host-side list of current guests, at most two. Each entry's micNum (1 or 2) selects
     * firstGuestPlayer or secondGuestPlayer. Every change is published as the "linkmiclist" room
     * attribute through chatRoomMgr.updateRoomAttr.
     */
    private ArrayList<LinkMicModel> linkMicList = new ArrayList<>();
    /**
     * Nothing in this class removes entries, so a blocked uid stays refused for the life of this
     * presenter. The same uid can be added more than once.
     */
    private ArrayList<String> rejectedUids = new ArrayList<>();//拒绝连麦人的uid
    /**
     * Uid of the request that onLinkMicRequest is handling now. It is overwritten by each request
     * that gets past the full, busy and PK checks.
     */
    private String requestUid = ""; //请求连麦人的uid

    private List<String> pendingUids = new ArrayList<>();

    /**
     * Set by onPkRequest from the requesting uid, by onPkStart and by sendPkAccept. stopPkStream
     * sends its end command and ends the PK locally with this field, not with its own pkId
     * argument.
     */
    private String pkId;
    /**
     * Last play URL returned by requestPlayUrl or requestLinkMicUrl. LinkMicPushListener sends it
     * to the host in notifyPushBegin, so it should be fetched before the guest push begins.
     */
    private String playUrl;

    /**
     * Set by startLinkMic on the host and by onRequestLinkMic on the viewer. It is passed as the
     * type to requestPlayUrl, requestLinkMicUrl and chatView.onLinkPushUrl. In requestLinkMicUrl,
     * type 1 also sends user command 277.
     */
    private int linkMicMode = 0;


    /**
     * configurePusher(false) builds it, and loadBeautySettings writes beauty levels into it, so
     * loadBeautySettings needs configurePusher(false) to have run first.
     */
    TXLivePushConfig pushConfig;

    // 第一个连麦人
    private TXLivePlayer firstGuestPlayer;

    /**
     * The view where the viewer's own camera preview is shown while linked. initFirstGuest sets
     * it, and startLinkMicPush makes it visible.
     */
    private TCVideoView linkMicPreviewView;

    /**
     * The viewer's own link pusher, created by initFirstGuest. releasePlayers sets it to null,
     * after which startLinkMicPush and startGuestPush return at once. resetLinkMic and
     * disconnectGuest's viewer branch use it without a check.
     */
    private TXLivePusher linkMicPusher;
    TXLivePushConfig linkMicPushConfig;

    // 第二个连麦人
    private TXLivePlayer secondGuestPlayer;

    //连麦人预览窗
    private TCVideoView guestPreviewView;

    private TXLivePusher guestPusher;

    TXLivePushConfig guestPushConfig;


    private StreamMixturer streamMixer;

    /**
     * Viewer side: true while the main player is playing the host's linked stream. onExit reads it
     * to decide whether to tell the host this viewer is leaving the link.
     */
    private boolean guestPlaying = false;

    /**
     * True from startPk until endPkLocally. While true, sendPkRequest refuses to send, and
     * endAllLinks ends the PK before stopping the push.
     */
    private boolean inPk = false;  //当前处于pk状态

    //正在连麦
    private boolean isLinking = false;

    //主播正在推流
    boolean pushingEnabled;

    /**
     * Recomputed for each request in onLinkMicRequest. It is true only when the requester's uid is
     * in rejectedUids.
     */
    boolean rejected;

    /**
     * Lets the host handle one link request at a time. onLinkMicRequest sets it. acceptLinkMic,
     * declineRequest, blockRequest and resetRequestFlag clear it, and so does the blocked-uid
     * path. Until then, every new requester is told to wait.
     */
    private boolean handlingRequest = false;


    private boolean liveFlag = false;

    /**
     * Passed to leaveRoom in leaveLiveRoom. Nothing in this class assigns it, so leaveRoom
     * receives 0.
     */
    private int liveState = 0;

    /**
     * These four start values are also the fallbacks that loadBeautySettings uses when a stored
     * value reads -1. applyBeauty changes one of them at a time and reapplies all four together.
     */
    private int beautyLevel = 5;
    private int whiteLevel = 3;
    private int ruddyLevel = 2;
    private int beautyStyle = 0;


    /**
     * Only wires collaborators. Every player and pusher is created later by the init methods. The
     * three manager singletons get this presenter as their listener here.
     */
    public NewRoomPresenter(NewRoomActivity activity, NewChatRoomView chatView, HttpAction httpAction, TCChatRoomMgr chatRoomMgr) {
        this.activity = activity;
        this.chatView = chatView;
        this.httpAction = httpAction;

        //初始化连麦管理类
        linkMicMgr = TCLinkMicMgr.getInstance();
        linkMicMgr.setListener(this);

        multiLinkMicMgr = TCMultiLinkMicMgr.getInstance();
        multiLinkMicMgr.setListener(this);
        this.chatRoomMgr = chatRoomMgr;
        mainPlayListener = new MainPlayListener();
        firstGuestListener = new LinkMicPlayListener();
        secondGuestListener = new LinkMicPlayListener();
        // This cached pool runs only the network-time lookup in stopPkStream, which must stay off
        // the UI thread.
        executor = Executors.newCachedThreadPool();

        pkMgr = TCPKMgr.getInstance();
        pkMgr.setListener(this);

        streamMixer = new StreamMixturer();

    }

    //连麦人数已满（最多两人）
    public boolean isLinkFull() {
        // A two-entry list counts as full only while isLinking is also true. For example, after
        // declineRequest clears isLinking with two guests still listed, this returns false.
        return isLinking && linkMicList.size() >= 2;
    }

    //播放流的地址
    public void playMainStream(String url) {
        // A null or empty URL is ignored and the current playback continues. mainPlayer must
        // already exist from initMainPlayer.
        if (!TextUtils.isEmpty(url)) {
            //保存主播流的地址
            this.mainPlayUrl = url;
            chatView.onMainPlayStart();
            // Stopping and then reattaching mainPlayListener drops any listener that
            // playLinkedStream installed, so the host's stream gets the default event handling
            // again.
            mainPlayer.stopPlay(true);
            mainPlayer.setPlayListener(mainPlayListener);
            mainPlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    public void joinChatRoom(String chatRoomId, String uid) {
        // Not being logged in triggers onExit, which tears down the whole room. The uid argument
        // is not used. The join always uses the logged-in user's id.
        if (!UserInfoManager.INSTANCE.hasLogin()) {
            onExit();
        } else {
            this.chatRoomMgr.joinChatRoom(chatRoomId, UserInfoManager.INSTANCE.getUserIdtoString());
        }
    }

    /**
     * 初始化第二个连麦人的推流器和播放器
     */
    public void initSecondGuest(TCVideoView playView) {
        // Builds the second guest slot: a pusher whose pause image is the star_go_out drawable,
        // with echo cancellation, 48 kHz audio and adaptive bitrate between 100 and 300, plus
        // secondGuestPlayer rendering into playView. The host plays the slot 2 guest on this
        // player, and a linked viewer plays the other guest on it.
        guestPreviewView = playView;
        guestPusher = new TXLivePusher(activity);
        guestPushConfig = new TXLivePushConfig();
        BitmapFactory.Options bmp = new BitmapFactory.Options();
        bmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.star_go_out, bmp);

        //暂停推流时显示的画面
        guestPushConfig.setPauseImg(bitmap);
        guestPushConfig.setPauseImg(30, 5);
        guestPushConfig.setPauseFlag(3);
        guestPushConfig.enableAEC(true);
        // 使用硬件加速
        guestPushConfig.setHardwareAcceleration(1);
        guestPushConfig.setAudioSampleRate(48000);
        guestPushConfig.setVideoResolution(6);
        guestPushConfig.setMinVideoBitrate(100);
        guestPushConfig.setMaxVideoBitrate(300);
        // 设置是否开启码率自适应
        guestPushConfig.setAutoAdjustBitrate(true);
        guestPusher.setBeautyFilter(0, TCUtils.scaleLevel(9, 100, 50), TCUtils.scaleLevel(3, 100, 0), 0);
        guestPusher.setPushListener(new LinkMicPushListener());
        guestPusher.setConfig(guestPushConfig);

        guestPusher.setMicVolume(2.0f);

        // Setting both the minimum and maximum auto-adjusted cache to 1.0 fixes the buffer at
        // about one second, which keeps latency low between linked users.
        secondGuestPlayer = new TXLivePlayer(activity);
        TXLivePlayConfig linkMicConfig = new TXLivePlayConfig();
        linkMicConfig.setAutoAdjustCacheTime(true);
        linkMicConfig.setMinAutoAdjustCacheTime(1.0f);
        linkMicConfig.setMaxAutoAdjustCacheTime(1.0f);
        linkMicConfig.enableAEC(true);
        secondGuestPlayer.setConfig(linkMicConfig);
        secondGuestPlayer.setPlayListener(secondGuestListener);
        secondGuestPlayer.enableHardwareDecode(false);
        secondGuestPlayer.setPlayerView(playView);

        DebugLogs.debug("----initLinkMic--success->" + secondGuestPlayer);
    }

    /**
     * On a viewer, this runs when the host reports that a different guest left. It stops only the
     * other guest's stream and leaves the viewer's own link running.
     */
    private void stopLinkMicPlay() {
        secondGuestPlayer.stopPlay(true);
        if (chatView != null) {
            chatView.onLinkMicPlayStopped();
        }
    }

    public void stopCameraPreview() {
        if (this.mainPusher != null) {
            this.mainPusher.stopCameraPreview(true);
        }
    }

    public void switchCamera() {
        if (this.mainPusher != null) {
            this.mainPusher.switchCamera();
        }
    }

    public boolean isLinking() {
        return isLinking;
    }

    /**
     * 开始推流
     *
     * @param pushUrl 主播端推流的地址
     */
    public void startPushing(String pushUrl) {
        // The URL is saved before the null check, so acceptLinkMic can still hand it out even if
        // the pusher was never created.
        this.steamUrl = pushUrl;
        if (mainPusher != null) {
            // Setting this flag before startPusher lets pushCallback start forwarding frames from
            // Contro to the pusher.
            pushingEnabled = true;
            mainPusher.startPusher(pushUrl);
        }
    }

    public void endAllLinks() {
        // The loop runs from the end because disconnectGuest removes entries. For example, with [A
        // slot 1, B slot 2], i=1 removes B, then i=0 removes A. A forward loop would read index 1
        // after the list had shrunk to one entry.
        if (linkMicList.size() >= 1) {
            for (int i = linkMicList.size() - 1; i >= 0; i--) {
                disconnectGuest(linkMicList.get(i).getMicNum());
            }
        }
        // Guests and the PK are ended before stopPushing. Their notifications and server reports
        // go out while the room is still live, and the room is closed last.
        if (inPk) {
            stopPkStream(pkId, false);
        }
        stopPushing();
        chatRoomMgr.closeRoom(activity.groupId);
    }


    /**
     * Stops the main player, the viewer's link pusher and firstGuestPlayer, then detaches this
     * presenter from linkMicMgr. Nulling linkMicPusher makes later push starts return early.
     */
    public void releasePlayers() {
        if (mainPlayer != null) {
            mainPlayer.stopPlay(true);
        }

        if (linkMicPusher != null) {
            this.linkMicPusher.stopPusher();
            // The listener is cleared after stopPusher, so any event the stop raises can still
            // reach LinkMicPushListener.
            this.linkMicPusher.setPushListener(null);
            this.linkMicPusher = null;
        }

        if (firstGuestPlayer != null) {
            firstGuestPlayer.setPlayListener(null);
            firstGuestPlayer.stopPlay(true);
        }

        if (linkMicMgr != null) {
            linkMicMgr.setListener(null);
        }

        if (pushCallback != null) {
            pushCallback = null;
        }
    }

    /**
     * configurePusher registers this with Contro and sets the push config to custom mode.
     * Processed frames then reach the pusher only through these two callbacks. The pushingEnabled
     * check drops frames that arrive before startPushing or after stopPushing.
     */
    private Contro.IPush pushCallback = new Contro.IPush() {

        @Override
        public void onVideoTexture(int texture, int width, int height) {
            // A texture path and a raw-buffer path both exist, because Contro can deliver either
            // form depending on how it processes the camera.
            if (mainPusher != null && pushingEnabled) {
                mainPusher.sendCustomVideoTexture(texture, width, height);
            }
        }

        @Override
        public void onVideoData(byte[] buffer, int width, int height) {
            if (mainPusher != null && pushingEnabled) {
                mainPusher.sendCustomVideoData(buffer, 5, width, height);
            }
        }
    };

    public void pausePlayback() {
        if (this.mainPlayer != null) {
            this.mainPlayer.pause();
        }
        // The guest player and the link pusher are only touched while isLinking is true, so
        // backgrounding outside a link leaves them alone.
        if (this.firstGuestPlayer != null && isLinking) {
            this.firstGuestPlayer.pause();
        }
        if (this.mainPusher != null) {
            this.mainPusher.pausePusher();
        }
        if (this.linkMicPusher != null && isLinking) {
            this.linkMicPusher.pausePusher();
        }
    }

    public void resumePlayback() {
        // While linking, the main player is playing the linked stream, so it is resumed together
        // with the guest-side player and pusher.
        if (this.mainPlayer != null) {
            this.mainPlayer.resume();
        }
        if (this.firstGuestPlayer != null && isLinking) {
            this.firstGuestPlayer.resume();
        }
        if (this.mainPusher != null) {
            this.mainPusher.resumePusher();
        }
        if (this.linkMicPusher != null && isLinking) {
            this.linkMicPusher.resumePusher();
        }
    }

    public void refresh() {
        this.onRefresh();
    }


    private void onRefresh() {
    }


    /**
     * Releases the single-request lock taken in onLinkMicRequest without sending the requester any
     * reply.
     */
    public void resetRequestFlag() {
        handlingRequest = false;
    }

    public void stopPushing() {
        if (this.mainPusher != null) {
            // The flag is cleared first so that pushCallback stops feeding frames before capture
            // and the pusher shut down.
            this.pushingEnabled = false;
            // 停止摄像头采集
            this.mainPusher.stopCameraPreview(false);
            // 停止屏幕采集
            this.mainPusher.stopScreenCapture();
            // The listener is detached before stopPusher, so any events raised by stopping no
            // longer reach LivePushListener and chatView.
            this.mainPusher.setPushListener(null);
            // 停止推流
            this.mainPusher.stopPusher();
        }
    }

    /**
     * 向主播发送连麦请求
     *
     * @param url 连麦推流地址
     */
    private void sendLinkMicRequest(String url) {
        // Packs the viewer's profile and push URL into the same LinkMicRequestModel shape that
        // onLinkMicRequest parses on the receiving side. The request goes to the host's uid as
        // message 100001. The host replies through onLinkMicAccepted or a 100003 text.
        LinkMicRequestModel model = new LinkMicRequestModel();
        model.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        model.setNickname(UserInfoManager.INSTANCE.getUserName());
        model.setCover(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        model.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        model.setSex(UserInfoManager.INSTANCE.getUserInfo().getSex());
        model.setSteamUrl(url);
        // The accelerated URL is derived from the plain push URL by Utility.toAccelerateUrl. It is
        // the form that other parties later play with PLAY_TYPE_LIVE_RTMP_ACC.
        model.setAccelerateUrl(Utility.toAccelerateUrl(url));
        String strJson = new Gson().toJson(model);
        multiLinkMicMgr.sendRequest(100001, activity.liveModel.getHost().getUid(), strJson);
    }


    /**
     * 向房间中的观众广播拒绝连麦的消息
     */
    public void rejectLinkMic(String recvId, int linkMode) {
        // This reply uses linkMicMgr with command 2 and a JSON object holding the reason, the form
        // onLinkMicResult handles as code 2. Unlike declineRequest, it leaves handlingRequest
        // unchanged.
        linkMicRequested = false;
        requestFlag = false;
        linkMicMgr.sendLinkMicCommand(recvId, 2, buildReasonJson(2, "主播拒绝了您的连麦请求!"), linkMode);
    }

    /**
     * 拒绝连麦，并记住该观众
     */
    public void rejectAndBlockLinkMic(String recvId, int linkMode) {
        // Same as rejectLinkMic, and it also adds the uid to rejectedUids so that onLinkMicRequest
        // refuses its later requests at once.
        linkMicRequested = false;
        requestFlag = false;
        rejectedUids.add(recvId);
        linkMicMgr.sendLinkMicCommand(recvId, 2, buildReasonJson(2, "主播拒绝了您的连麦请求!"), linkMode);
    }

    /**
     * 拒绝连麦
     */
    public void declineRequest(LinkMicRequestModel model) {
        // Replies through multiLinkMicMgr with message 100003 and releases the request lock. It
        // also clears isLinking, which isLinkFull and onRequestLinkMic both read.
        isLinking = false;
        handlingRequest = false;
        multiLinkMicMgr.sendMessage(100003, model.getUid(), "主播拒绝了您的连麦请求");
    }

    /**
     * 拒绝连麦，并记住请求人
     */
    public void blockRequest(LinkMicRequestModel model) {
        isLinking = false;
        handlingRequest = false;
        rejectedUids.add(model.getUid());
        multiLinkMicMgr.sendMessage(100003, model.getUid(), "主播拒绝了您的连麦请求");
    }

    private boolean requestFlag = false; //是否在请求连麦

    /**
     * 接受连麦请求
     *
     * @param model 请求连麦人的信息
     */
    public void acceptLinkMic(LinkMicRequestModel model) {
        // Host side. The new guest gets the host's uid and stream URLs. If one guest is already
        // linked, each guest is also told the other's uid and URLs through a threeModel. The new
        // guest then takes the free slot, the list is published, and refreshLinkMicState restarts
        // playback of every guest.
        handlingRequest = false;
        final LinkMicResponseModel responseModel = new LinkMicResponseModel();
        responseModel.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        responseModel.setSteamUrl(steamUrl);
        responseModel.setAccelerateUrl(Utility.toAccelerateUrl(steamUrl));

        /*已有一个连麦人时，双方互相告知对方的流地址*/
        if (linkMicList != null && linkMicList.size() == 1) {
            LinkMicThreeModel threeModel = new LinkMicThreeModel();
            threeModel.settUid(linkMicList.get(0).getUid());
            threeModel.settSteamUrl(linkMicList.get(0).getPushUrl());
            threeModel.settAccelerateUrl(linkMicList.get(0).getAccelerateUrl());
            responseModel.setThreeModel(threeModel);

            // This second response goes to the guest who is already linked. It carries the
            // newcomer's URLs so that guest can play the newcomer.
            final LinkMicResponseModel responseModel1 = new LinkMicResponseModel();
            responseModel1.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
            responseModel1.setSteamUrl(steamUrl);
            responseModel1.setAccelerateUrl(Utility.toAccelerateUrl(steamUrl));

            LinkMicThreeModel threeModel1 = new LinkMicThreeModel();
            threeModel1.settUid(model.getUid());
            threeModel1.settSteamUrl(model.getSteamUrl());
            threeModel1.settAccelerateUrl(model.getAccelerateUrl());
            responseModel1.setThreeModel(threeModel1);

            String strJson1 = new Gson().toJson(responseModel1);
            //发送给已在连麦的人
            multiLinkMicMgr.sendResponse(100002, linkMicList.get(0).getUid(), strJson1);
        }

        String strJson = new Gson().toJson(responseModel);
        //发送给请求连麦的人
        multiLinkMicMgr.sendResponse(100002, model.getUid(), strJson);


        // This guard keeps the list at two. A third acceptance still sends the response but adds
        // no entry, and refreshLinkMicState replays the existing two.
        if (linkMicList != null && linkMicList.size() < 2) {
            LinkMicModel linkMicModel = new LinkMicModel();
            linkMicModel.setUid(model.getUid());
            linkMicModel.setCover(model.getCover());
            linkMicModel.setNickname(model.getNickname());
            linkMicModel.setPushUrl(model.getSteamUrl());
            linkMicModel.setAccelerateUrl(model.getAccelerateUrl());
            // The slot is the first one not taken. An empty list gets slot 1. A list of [A slot 1]
            // gives slot 2. A list of [A slot 2], left after slot 1 disconnected, gives slot 1.
            if (linkMicList.size() == 0) {
                linkMicModel.setMicNum(1);
            } else {
                if (1 == linkMicList.get(0).getMicNum()) {
                    linkMicModel.setMicNum(2);
                } else {
                    linkMicModel.setMicNum(1);
                }
            }
            linkMicList.add(linkMicModel);
            // Publishing the whole list as a room attribute lets other room members learn the
            // current guests and their slots.
            chatRoomMgr.updateRoomAttr(UserInfoManager.INSTANCE.getUserIdtoString(), "linkmiclist", linkMicList);
        }
        // Runs even when nothing was added, so every listed guest's stream is stopped and played
        // again through playGuestStream.
        refreshLinkMicState();
    }

    /**
     * 刷新连麦状态（更新连麦窗口，并播放连麦人加速后的流）
     */
    private void refreshLinkMicState() {
        // One guest in slot 1 gives layout 1, one guest in slot 2 gives layout 2, and two guests
        // give layout 3 with "uid1,uid2" and a count of 2. The chatView check wraps the playback
        // calls as well, so with no view no guest stream is played.
        if (linkMicList != null && linkMicList.size() > 0) {
            if (linkMicList.size() == 1) {
                if (linkMicList.get(0).getMicNum() == 1) {
                    if (chatView != null) {
                        chatView.showLinkMicLayout(1);
                        //连接主播和连麦人加速后的流
                        connectGuests(1, linkMicList.get(0).getUid(), 1);
                    }
                } else {
                    if (chatView != null) {
                        chatView.showLinkMicLayout(2);
                        //连接主播和连麦人加速后的流
                        connectGuests(2, linkMicList.get(0).getUid(), 1);
                    }
                }
            } else {
                if (chatView != null) {
                    chatView.showLinkMicLayout(3);
                    //连接主播和连麦人加速后的流
                    connectGuests(3, linkMicList.get(0).getUid() + "," + linkMicList.get(1).getUid(), 2);
                }
            }
        }
    }

    /**
     * 按窗口类型播放连麦人的流
     */
    private void connectGuests(int playType, String uids, int count) {
        // Layout 1 plays the first entry on the slot 1 player and layout 2 plays it on the slot 2
        // player. Layout 3 plays each entry on the player of its own slot number.
        if (playType == 1) {
            playGuestStream(1, linkMicList.get(0).getAccelerateUrl(), firstGuestPlayer, uids, count);
        } else if (playType == 2) {
            playGuestStream(2, linkMicList.get(0).getAccelerateUrl(), secondGuestPlayer, uids, count);
        } else if (playType == 3) {
            // For example, with [A slot 2, B slot 1], A plays on secondGuestPlayer and B on
            // firstGuestPlayer. Both calls get the same combined uids string.
            playGuestStream(linkMicList.get(0).getMicNum(), linkMicList.get(0).getAccelerateUrl(), linkMicList.get(0).getMicNum() == 1 ? firstGuestPlayer : secondGuestPlayer, uids, count);
            playGuestStream(linkMicList.get(1).getMicNum(), linkMicList.get(1).getAccelerateUrl(), linkMicList.get(1).getMicNum() == 1 ? firstGuestPlayer : secondGuestPlayer, uids, count);
        }
    }

    /**
     * 播放某个连麦人的流，开始播放后通知服务器连麦开始
     */
    private void playGuestStream(final int micNum, String url, TXLivePlayer player, final String uids, int count) {
        // Each call installs a new listener that captures this micNum and uids. When the stream
        // begins, the link is reported to the server as "start". When this stream ends or drops,
        // only its own slot is disconnected. With two guests, each stream's begin sends its own
        // report with the same uids.
        player.stopPlay(true);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // The HTTP call, and any disconnects its reply triggers, are moved onto the UI
                    // thread instead of running in the player's callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpAction.getInstance().updateLinkMicState(AppConfig.LINK_MIC_STATE_URL, UserInfoManager.INSTANCE.getUserIdtoString(), uids,
                                    "start", UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            super.onSuccess(s);
                                            if (s != null) {
                                                try {
                                                    // A reply whose code is not a success ends the whole
                                                    // link. Every guest is disconnected, last entry
                                                    // first, as in endAllLinks. A body that is not JSON
                                                    // is logged and changes nothing.
                                                    if (!HttpFunction.isSuccessCode(new JSONObject(s).optString("code"))) {
                                                        if (linkMicList.size() >= 1) {
                                                            for (int i = linkMicList.size() - 1; i >= 0; i--) {
                                                                disconnectGuest(linkMicList.get(i).getMicNum());
                                                            }
                                                        }
                                                    } else {
                                                        isLinking = true;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END
                        || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // A micNum other than 1 or 2 disconnects nothing.
                    if (micNum == 1) {
                        disconnectGuest(1);
                    } else if (micNum == 2) {
                        disconnectGuest(2);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        // A non-zero result from startPlay means the player did not start. The slot is dropped at
        // once instead of waiting for an event that will not arrive.
        if (player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC) != 0) {
            if (micNum == 1) {
                disconnectGuest(1);
            } else if (micNum == 2) {
                disconnectGuest(2);
            }
        } else {
            // isLinking turns true when playback is accepted, before the server has confirmed the
            // link in the begin handler.
            isLinking = true;
        }
    }

    /**
     * 启动连麦的推流
     */
    private void startLinkMicPush() {
        // Viewer side, after the host accepts. It needs initFirstGuest, for the pusher and preview
        // view, and fetchPushUrl, for pushUrl. The config is applied after the preview starts and
        // before startPusher, so the push starts with video enabled.
        if (linkMicPusher == null) {
            return;
        }
        linkMicPreviewView.setVisibility(View.VISIBLE);
        //设置镜像
        linkMicPusher.setMirror(true);
        linkMicPushConfig.enablePureAudioPush(false);
        linkMicPusher.setVideoQuality(5, false, false);
        linkMicPusher.startCameraPreview(linkMicPreviewView);
        linkMicPusher.setConfig(linkMicPushConfig);
        linkMicPusher.startPusher(pushUrl);
    }


    @Override
    public void onStreamStop(String streamUrl) {
        onRoomState(true);
    }

    @Override
    public void onLinkMicMessage(String sender, String message) {
        // Only the sender is passed on; the message text is not used.
        if (chatView != null) {
            chatView.showLinkMicMessage(sender);
        }
    }

    @Override
    public void onLinkMicNotice(String sender, String message) {
        if (chatView != null) {
            chatView.showTip(message);
        }
    }

    /**
     * 收到观众的连麦请求
     */
    @Override
    public void onLinkMicRequest(String uid, String message) {
        // Requests are refused in a fixed order: a full link, another request in progress, then
        // the app-wide PK state. Each refusal replies with message 100003 and returns before the
        // lock is taken, so it never blocks the request being handled.
        if (isLinkFull()) {
            multiLinkMicMgr.sendMessage(100003, uid, "主播端连麦人数超过最大限制");
            return;
        }
        if (handlingRequest) {
            multiLinkMicMgr.sendMessage(100003, uid, "请稍后，主播正在处理其它人的连麦请求");
            return;
        }
        // This reads the global App.isCurrentStatePK, not this presenter's inPk field.
        if (App.isCurrentStatePK) {
            multiLinkMicMgr.sendMessage(100003, uid, "请稍后，主播当前正在pk中");
            return;
        }
        // The lock is taken before the blocked-uid check. Only the blocked path and the accept,
        // decline and block methods release it. If the activity is finishing, the request is not
        // shown and the lock stays set until resetRequestFlag.
        handlingRequest = true;
        this.requestUid = uid;
        rejected = false;
        // The whole list is scanned without stopping at the first match, so a uid stored twice
        // gets two refusal messages.
        for (String rejectedUid : rejectedUids) {
            if (rejectedUid.equals(this.requestUid)) {
                rejected = true;
                multiLinkMicMgr.sendMessage(100003, uid, "主播拒绝了您的连麦请求");
            }
        }
        if (rejected) {
            handlingRequest = false;
            return;
        }
        // The message is parsed only after every check has passed. The view then shows the request
        // so the host can call acceptLinkMic, declineRequest or blockRequest.
        LinkMicRequestModel model = new Gson().fromJson(message, LinkMicRequestModel.class);
        if (chatView != null && !activity.isFinishing()) {
            chatView.showLinkMicRequest(model);
        }
    }

    /**
     * 同意连麦
     */
    @Override
    public void onLinkMicAccepted(String recvId, String message) {
        // Viewer side. The host's response decides the mode. With no threeModel, or one without a
        // uid, this viewer is the only guest (mode 1). Otherwise there is another guest (mode 2).
        // In both modes the viewer starts its own push and switches the main player to the host's
        // accelerated stream.
        LinkMicResponseModel model = new Gson().fromJson(message, LinkMicResponseModel.class);
        // An empty tUid is treated the same as a missing threeModel, so a partly filled response
        // still gives a one-guest link.
        if (model.getThreeModel() == null || TextUtils.isEmpty(model.getThreeModel().gettUid())) {
            chatView.setLinkMicMode(1);
            if (chatView != null) {
                chatView.showTip("主播同意了你的连麦请求,开始连麦");
            }
            //开始推流，并播放主播的流
            startLinkMicPush();

            playLinkedStream(model.getAccelerateUrl());
        } else {
            chatView.setLinkMicMode(2);
            // threeModel is the other guest, never this user, so the start tip is shown here too.
            if (chatView != null) {
                chatView.showTip("主播同意了你的连麦请求,开始连麦");
            }
            //开始推流，播放主播的流和另一位连麦人的流
            startLinkMicPush();

            playLinkedStream(model.getAccelerateUrl());
            // In mode 2 the other guest is played on secondGuestPlayer, from the accelerated URL
            // the host put in threeModel.
            playSecondGuest(model.getThreeModel().gettAccelerateUrl());
        }
    }

    /**
     * 开始播放另一位连麦人的流
     *
     * @param steamUrl 另一位连麦人的流地址
     */
    private void playSecondGuest(String steamUrl) {
        // Stops any earlier stream first. The listener that follows replaces secondGuestListener,
        // so ending or dropping this stream does not trigger secondGuestListener's error handling.
        // The result of startPlay is not checked.
        secondGuestPlayer.stopPlay(true);

        secondGuestPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        //播放连麦人的流
        secondGuestPlayer.startPlay(steamUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    @Override
    public void onLinkMicResult(String recvId, int code, String extraMsg) {
        DebugLogs.debug("---------收到连麦响应-->" + code);
        switch (code) {
            case 1:
                if (TextUtils.isEmpty(extraMsg)) {
                    return;
                }
                //请求连麦结果
                linkMicRequested = true;

                // After the agreement, the viewer asks the server for its link push URL with type
                // 0. requestLinkPushUrl continues the flow when that call returns.
                chatView.onLinkMicAgreed();

                //获取连麦地址
                requestLinkPushUrl(AppConfig.LINK_MIC_PUSH_URL, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), 0);
                break;
            case 2:
                //主播端拒绝了连麦
                chatView.onLinkMicRejected(extraMsg);

                linkMicRequested = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLinkMicStopped() {
        onRoomState(false);
    }


    /**
     * 播放连麦的流
     *
     * @param linkUrl 连麦流地址
     */
    public void playLinkView(final String linkUrl, final TXCloudVideoView playView, final int micType, final TXCloudVideoView previewView) {
        // Does nothing unless initFirstGuest has created the player and a link has been agreed.
        // The view is picked on the UI thread: micType 0 renders into playView, any other value
        // into previewView.
        if (firstGuestPlayer == null) {
            return;
        }
        // This check is why a link result or startLinkMic has to come first. Without
        // linkMicRequested, a late play URL never starts playback.
        if (!linkMicRequested) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (micType == 0) {
                    firstGuestPlayer.setPlayerView(playView);
                } else {
                    firstGuestPlayer.setPlayerView(previewView);
                }

                // Reattaches firstGuestListener in case playGuestStream installed its own listener
                // on this player earlier.
                firstGuestPlayer.setPlayListener(firstGuestListener);
                //拉取连麦的视频流
                firstGuestPlayer.startPlay(linkUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
            }
        });
    }

    /**
     * 连麦人加入后，获取其播放地址
     *
     * @param reqUid 连麦人的uid
     */
    @Override
    public void onLinkMicJoin(final String reqUid, String streamId) {
        // Host side. A join with an empty uid is ignored. The streamId argument is not used; the
        // play URL is fetched from the server for this uid with the current linkMicMode.
        if (TextUtils.isEmpty(reqUid)) {
            return;
        }
        requestLinkMicUrl(AppConfig.LINK_MIC_PLAY_URL, activity.liveModel.getHost().getUid(), reqUid, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), linkMicMode);
    }

    /**
     * 滤镜Bitmap选择
     *
     * @param filterId 滤镜编号
     * @return 滤镜图片，没有对应滤镜时为null
     */
    private Bitmap getFilterBitmap(int filterId) {
        // Ids 1 to 8 each map to one filter drawable, decoded at its own density. Any other id,
        // including 0 or a missing preference, gives null, and loadBeautySettings passes that on
        // to setFilter.
        Bitmap bitmap = null;
        switch (filterId) {
            case 1:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_langman);
                break;
            case 2:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_qingxin);
                break;
            case 3:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_weimei);
                break;
            case 4:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_fennen);
                break;
            case 5:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_huaijiu);
                break;
            case 6:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_landiao);
                break;
            case 7:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_qingliang);
                break;
            case 8:
                bitmap = decodeScaledBitmap(activity.getResources(), R.drawable.filter_rixi);
                break;
            default:
                break;
        }
        return bitmap;
    }


    @Override
    public void onVersionTooLow(final String sender, String message, int sourceType) {
        // Refuses the sender with command 2 and an upgrade reason, on the same source type the
        // request came in on.
        linkMicMgr.sendLinkMicCommand(sender, 2, buildReasonJson(2, "请更新版本，体验全新的连麦"), sourceType);
    }

    private void removePendingUid(String uid) {
        for (int i = 0; i < pendingUids.size(); i++) {
            if (uid.equals(pendingUids.get(i))) {
                pendingUids.remove(i);
            }
        }
    }

    @Override
    public void onPkResponse(String pkId, String extraMsg) {
        // The false flag marks this as a reply, not a started match; onPkStart uses true.
        ResponsePKModel responseModel = new Gson().fromJson(extraMsg, ResponsePKModel.class);
        if (chatView != null) {
            chatView.showPkResponse(responseModel, false, pkId);
        }
    }

    /**
     * The requester's uid is stored as the PK id. sendPkAccept and stopPkStream later address the
     * match with it.
     */
    @Override
    public void onPkRequest(String uid, String extra) {
        //请求PK的id
        pkId = uid;

        RequestPKModel model = new Gson().fromJson(extra, RequestPKModel.class);
        if (chatView != null) {
            chatView.showPkRequest(model);
        }
    }


    @Override
    public void onPkStart(String pkId, String extraMsg) {
        // pkEndTime is kept so that stopPkStream can compare the end time with the server time.
        // The view is asked to play the opponent's accelerated stream and to show the response as
        // started.
        this.pkId = pkId;
        ResponsePKModel model = new Gson().fromJson(extraMsg, ResponsePKModel.class);
        pkEndTime = model.getPkEndTime(); //PK结束时间

        if (chatView != null) {
            chatView.playPkStream(model.getAccelerateUrl(), pkId, model.getPkEndTime());
            chatView.showPkResponse(model, true, pkId);
        }
    }

    /**
     * 发送PK回复
     *
     * @param responseModel 回复内容
     * @param pkId          PK的id
     */
    public void sendPkResponse(final RequestPKModel pkModel, ResponsePKModel responseModel, String pkId) {
        // Sent as PK message 1013 with no callback, so a failed send is not reported. pkModel is
        // not used.
        String result = new Gson().toJson(responseModel);
        pkMgr.sendMessage(1013, pkId, result, null);
    }

    @Override
    public void onPkSignal(String action, String pkId) {
    }

    /**
     * Sent as PK message 1012. Only when that message is delivered does the view start the
     * requester's accelerated stream with the agreed end time.
     */
    public void sendPkAccept(final RequestPKModel pkModel, final ResponsePKModel responseModel, String pkId) {
        this.pkId = pkId;
        String jsonStr = new Gson().toJson(responseModel);
        //发送接受回应
        pkMgr.sendMessage(1012, pkId, jsonStr, new TCPKMgr.SendMsgCallBack() {
            @Override
            public void onSuccess() {
                if (chatView != null) {
                    chatView.playPkStream(pkModel.getAccelerateUrl(), pkId, responseModel.getPkEndTime());
                }
            }

            @Override
            public void onFailure() {
                // The failure callback may not run on the UI thread, so the toast is posted to it.
                activity.runOnUiThread(() -> ToastUtils.showNonEmptyToast(activity, "消息发送失败"));
            }
        });
    }

    @Override
    public void onPkFinished(String pkId) {
        // Called when the other side ends the match. Unlike stopPkStream, it sends no 1014 command
        // and no end report, and only ends the PK locally.
        chatView.onPkEnd();
        chatView.setPkState(false);
        endPkLocally(pkId);
    }

    private void endPkLocally(String pkId) {
        // Steps run in this order: clear the flag, restore normal view mode, stop the opponent
        // stream, switch to layout 0, rebuild the normal push config, tell the server, hide the PK
        // view, then broadcast 1017 to the room.
        inPk = false;

        if (chatView != null) {
            chatView.setNormalMode(true);
        }

        // 取消订阅对方直播
        if (pkPlayer != null) {
            // configurePusher(false) reuses the existing pusher, replaces pushConfig and registers
            // pushCallback with Contro again, so pushing continues with the normal settings.
            pkPlayer.stopPlay(true);
        }
        // 切回普通布局
        activity.switchLayout(0);
        // 恢复普通推流配置
        configurePusher(false);
        // 通知服务器自己取消PK
        notifyPkCancel(pkId);
        // 隐藏PK画面
        if (chatView != null) {
            chatView.showPkView(false, "");
        }

        // 广播PK结束的消息
        if (chatRoomMgr != null) {
            chatRoomMgr.sendCustomMessage(1017, UserInfoManager.INSTANCE.getUserIdtoString());
        }
    }

    @Override
    public void onChatMessage(String sender, String message) {
        if (chatView != null) {
            chatView.showChatMessage(sender, message);
        }
    }

    /**
     * 断开连麦
     *
     * @param reqUid 发送方的uid
     */
    @Override
    public void onGuestLeft(String reqUid, String message) {

        // Handles both sides. When the host sent it, the message is the uid of the guest who was
        // dropped. That is either this viewer, which resets its link, or the other guest, whose
        // stream is stopped. When a guest sent it, the host finds that guest by uid, frees its
        // slot and tells the remaining guest.
        int posIndex = -1;
        // The sender's uid is compared with the room host's uid to tell host-sent notices apart
        // from guest-sent ones.
        if (reqUid.equals(activity.liveModel.getHost().getUid())) {
            // On a viewer, a message naming this user means the host ended this viewer's own link.
            // Any other uid means the other guest left.
            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(message)) {
                guestPlaying = false;
                resetLinkMic(UserInfoManager.INSTANCE.getUserIdtoString());
            } else {
                stopLinkMicPlay();
            }
        } else {
            // The scan keeps the last match. A uid that is not in the list leaves -1 and the
            // message is ignored.
            for (int i = 0; i < linkMicList.size(); i++) {
                if (linkMicList.get(i).getUid().equals(message)) {
                    posIndex = i;
                }
            }
            if (posIndex < 0) {
                return;
            }
            // The guest's slot, not its index in the list, selects which player to stop and which
            // small window to remove.
            if (linkMicList.get(posIndex).getMicNum() == 1) {
                firstGuestPlayer.stopPlay(true);
                chatView.removeLinkMicView(1);
            } else {
                secondGuestPlayer.stopPlay(true);
                chatView.removeLinkMicView(2);
            }
            linkMicList.remove(posIndex);
            // isLinking stays true while any guest remains. For example, removing one of two
            // guests leaves it true.
            isLinking = linkMicList.size() > 0;
            chatRoomMgr.updateRoomAttr(UserInfoManager.INSTANCE.getUserIdtoString(), "linkmiclist", linkMicList);

            // The remaining guest receives the leaver's uid as message 100006, the same form
            // disconnectGuest sends.
            if (linkMicList.size() == 1) {
                multiLinkMicMgr.sendMessage(100006, linkMicList.get(0).getUid(), message);
            }
            // The server is told the link with this guest is cancelled. The response is ignored
            // because no callback is passed.
            HttpAction.getInstance().updateLinkMicState(AppConfig.LINK_MIC_STATE_URL, UserInfoManager.INSTANCE.getUserIdtoString(), message,
                    "cancel", UserInfoManager.INSTANCE.getToken(), null);
        }
    }

    /**
     * 重置连接状态
     */
    private void resetLinkMic(String uid) {
        // Viewer side. It needs initFirstGuest, for linkMicPusher, and a main player. The uid
        // argument is not used.
        guestPlaying = false;
        isLinking = false;
        // The camera preview stops before the push, so the viewer's own camera is released as the
        // link ends.
        linkMicPusher.stopCameraPreview(true);
        linkMicPusher.stopPusher();
        if (chatView != null) {
            chatView.onLinkMicReset();
        }
        // The other guest's stream, which playSecondGuest may have started, is only stopped if it
        // is still playing.
        if (secondGuestPlayer != null && secondGuestPlayer.isPlaying()) {
            secondGuestPlayer.stopPlay(true);
        }
        // After the link ends, the viewer returns to the host's stream saved by playMainStream,
        // played over FLV as there.
        mainPlayer.stopPlay(true);
        // Reattaching mainPlayListener replaces the listener from playLinkedStream. Without this,
        // a later end of the host stream would call onPlayFailed again.
        mainPlayer.setPlayListener(mainPlayListener);
        mainPlayer.startPlay(mainPlayUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    /**
     * A listener that ignores every event. initPkPlayer installs it until startPkPlay replaces it
     * with one that reports to the server.
     */
    private class PKPlayListener implements ITXLivePlayListener {

        @Override
        public void onPlayEvent(int i, Bundle bundle) {
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    @Override
    public void onTimMessage(TIMMessage msg) {
    }

    public void onRoomState(boolean ableContinue) {

    }


    /**
     * Runs on the UI thread. The micNum argument is passed only to the view, which decides which
     * window to update.
     */
    public void stopFirstGuest(int micNum) {
        if (firstGuestPlayer != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    firstGuestPlayer.stopPlay(true);
                    // Detached after the stop, so later events from this player no longer reach
                    // firstGuestListener.
                    firstGuestPlayer.setPlayListener(null);
                    chatView.onGuestPlayStopped(micNum);
                }
            });
        }
    }

    /**
     * Default listener for the host's stream. The view's begin callback fires on the first
     * received I-frame, once a picture can be shown. A reconnect warning shows a toast, and end
     * and disconnect are passed to the view.
     */
    public class MainPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle bundle) {

            if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                DebugLogs.info("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING");
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                DebugLogs.info("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                chatView.onPlayBegin();
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                chatView.onPlayEnd();
                DebugLogs.info("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                DebugLogs.info("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                chatView.onPlayDisconnected();
            } else if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
                DebugLogs.info("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                ToastUtils.showNonEmptyToast(activity, "当前主播的网络状态不佳!");
            }


        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    public class LinkMicTwoPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int i, Bundle bundle) {

        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    /**
     * 连麦人流的播放状态监听
     */
    public class LinkMicPlayListener implements ITXLivePlayListener {

        /**
         * Shared by firstGuestListener and secondGuestListener. An end or a network disconnect on
         * either guest stream shows the same error and passes activity.isHost to onRoomState.
         */
        @Override
        public void onPlayEvent(int event, Bundle bundle) {

            if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                chatView.onLinkMicPlayError();
                //取消连接
                onRoomState(activity.isHost);
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                chatView.onLinkMicPlayError();
                //取消连接
                onRoomState(activity.isHost);
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }

    public void setMirror(boolean isMirror) {
        if (mainPusher != null) {
            mainPusher.setMirror(isMirror);
        }
    }


    /**
     * Fetches a play URL for chatRoomId and uid, then passes it to the view with the caller's
     * type. A failure code, an unparsable body or a finishing activity gives no callback at all.
     */
    public void requestPlayUrl(String url, String chatRoomId, String uid, String token, final int type) {
        httpAction.getPlayUrl(url, chatRoomId, uid, token, new HttpBusinessCallback() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                // The body is parsed as CommonParseModel with PushUrlModel data. The same generic
                // shape is used for push and play URL replies.
                CommonParseModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<PushUrlModel>>() {
                }.getType());
                // playUrl is only replaced after a success code, so a failed request keeps the
                // previous URL for LinkMicPushListener.
                if (model != null && HttpFunction.isSuccessCode(model.code) && !activity.isFinishing()) {
                    playUrl = ((PushUrlModel) model.data).playUrl;
                    chatView.onPlayUrl(playUrl, type);
                }
            }
        });
    }

    /**
     * Viewer side, after the host agrees. It fetches this viewer's push URL. On success it stops
     * the host's stream, fetches this viewer's play URL and gives the push URL to the view. On a
     * failure code it clears linkMicRequested, so a later playLinkView does nothing.
     */
    public void requestLinkPushUrl(String url, String chatRoomId, String uid, String token, final int type) {
        httpAction.getLinkPushUrl(url, chatRoomId, uid, token, type, new HttpBusinessCallback() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                CommonParseModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<PushUrlModel>>() {
                }.getType());
                // A null parse result and a finishing activity both return without changing any
                // state.
                if (model != null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    boolean istrue = HttpFunction.isSuccessCode(model.code);
                    String pushUrl = ((PushUrlModel) model.data).pushUrl;
                    // The server call uses the type argument, while the view is told linkMicMode.
                    // These can differ: onLinkMicResult passes 0.
                    if (!istrue) {
                        linkMicRequested = false;
                        DebugLogs.info("拉取连麦推流地址失败");
                    } else {
                        // The main player is stopped with its last frame cleared before playback
                        // of the linked stream is set up.
                        stopMainPlay(true);
                        //拉取拉流地址
                        requestPlayUrl(AppConfig.LINK_MIC_PLAY_URL, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), linkMicMode);
                        chatView.onLinkPushUrl(pushUrl, linkMicMode);
                    }
                }
            }
        });
    }

    /**
     * 获取连麦人的播放地址
     */
    public void requestLinkMicUrl(String url, String chatRoomId, final String reqUid, String uid, String token, final int type) {
        // Host side. It fetches a joining guest's play URL and gives it to the view with type. For
        // type 1 it also sends user command 277, whose JSON names the guest in "suid".
        this.httpAction.getLinkPlayUrl(url, chatRoomId, reqUid, uid, token, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                CommonParseModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<PushUrlModel>>() {
                }.getType());
                if (model != null && HttpFunction.isSuccessCode(model.code) && !activity.isFinishing()) {
                    playUrl = ((PushUrlModel) model.data).playUrl;
                    chatView.onLinkPlayUrl(((PushUrlModel) model.data).playUrl, type);
                    // Only type 1 sends the room command, so this extra step depends on the
                    // linkMicMode that onLinkMicJoin passes.
                    if (type == 1) {
                        chatRoomMgr.sendUserCommand(277, "{\"suid\": \"" + reqUid + "\"}",
                                UserInfoManager.INSTANCE.getUserInfo());
                    }
                }
            }
        });
    }

    /**
     * Viewer side. The main player switches from the host's FLV stream to the host's accelerated
     * RTMP stream for low latency while linked. A begin event, or a startPlay that returns 0,
     * marks the link as active.
     */
    private void playLinkedStream(String lickMicUrl) {
        mainPlayer.stopPlay(true);
        // This listener replaces mainPlayListener until resetLinkMic puts it back. An end or a
        // network drop on the linked stream runs onPlayFailed.
        mainPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int code, Bundle bundle) {
                if (code == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    guestPlaying = true;
                    isLinking = true;
                } else if (code == TXLiveConstants.PLAY_EVT_PLAY_END
                        || code == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    guestPlaying = false;
                    onPlayFailed();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        // A non-zero startPlay result is treated like a dropped stream, so the viewer returns to
        // the normal stream at once.
        int m = mainPlayer.startPlay(lickMicUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        if (m != 0) {
            guestPlaying = false;
            onPlayFailed();
        } else {
            guestPlaying = true;
            isLinking = true;
        }
    }

    /**
     * The viewer resets its own state first, then sends message 100006 with its own uid to the
     * host. This is the same notice disconnectGuest's viewer branch sends, but in the opposite
     * order.
     */
    private void onPlayFailed() {
        resetLinkMic(UserInfoManager.INSTANCE.getUserIdtoString());
        multiLinkMicMgr.sendMessage(100006, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString());
    }

    /**
     * 停止播放主播的流
     */
    public void stopMainPlay(final boolean clearLastImage) {
        // The work is posted to the UI thread, so the stop happens after this method returns. The
        // listener is cleared before stopping, so the stop's end event does not reach
        // mainPlayListener.
        if (mainPlayer != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPlayer.setPlayListener(null);
                    mainPlayer.stopPlay(clearLastImage);
                }
            });
        }
    }

    /**
     * Saves the view and applies either the normal push settings or, when isMixEnabled is true,
     * the PK settings.
     */
    public void startMainPush(TXCloudVideoView mainView, boolean isMixEnabled) {
        this.mainView = mainView;
        configurePusher(isMixEnabled);
    }

    /**
     * With isMixEnabled false, it creates the pusher once, sets a mirrored normal-quality config
     * and routes custom frames from Contro. With true, it only changes a pusher that is already
     * pushing, switching it to fixed bitrate 800 with echo cancellation. If nothing is pushing
     * yet, the PK settings are not applied.
     */
    public void configurePusher(final boolean isMixEnabled) {
        // Normal mode builds a fresh TXLivePushConfig on every call. This is also how endPkLocally
        // undoes the PK settings.
        if (!isMixEnabled) {
            if (mainPusher == null) {
                mainPusher = new TXLivePusher(activity);
            }

            // 设置 Push 回调
            mainPusher.setPushListener(new LivePushListener());
            mainPusher.setVideoQuality(2, false, false);
            // 设置镜像
            mainPusher.setMirror(true);
            pushConfig = new TXLivePushConfig();
            pushConfig.enableScreenCaptureAutoRotate(false);
            // Custom mode means the camera picture does not come from the pusher's own capture. It
            // comes from the frames pushCallback forwards from Contro.
            pushConfig.setCustomModeType(2);
            pushConfig.enableAEC(false);

            //自定义视频数据回调
            Contro.getInstance().setPushListener(pushCallback);

            BitmapFactory.Options bmp = new BitmapFactory.Options();
            bmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.star_go_out, bmp);
            pushConfig.setPauseImg(bitmap);  //暂停推流时显示的画面
            pushConfig.setPauseFlag(3);
            mainPusher.setConfig(pushConfig);
        } else {
            // The PK branch edits the pusher's current config from getConfig instead of
            // pushConfig, then applies it with setConfig.
            if (mainPusher != null && mainPusher.isPushing()) {
                // 正在推流时切换为PK的推流参数
                mainPusher.setVideoQuality(4, true, true);

                TXLivePushConfig config = mainPusher.getConfig();
                config.setVideoResolution(13);
                config.setAutoAdjustBitrate(false);
                config.enableAEC(true);
                config.setVideoBitrate(800);

                BitmapFactory.Options bmp = new BitmapFactory.Options();
                bmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.star_go_out, bmp);
                pushConfig.setPauseImg(bitmap);  //暂停推流时显示的画面
                pushConfig.setPauseFlag(3);
                mainPusher.setConfig(config);
            }
        }
    }

    /**
     * Both the pusher and the view must exist. Either one being null makes this do nothing.
     */
    public void startPreview(TCVideoView tcVideoView) {
        if (mainPusher != null && tcVideoView != null) {
            mainPusher.startCameraPreview(tcVideoView);
        }
    }


    /**
     * 查询开关配置
     */
    public void checkGrabSwitch() {
        // Asks the server for the "grabsocket" switch and passes it to the view. The value is true
        // only if "data" holds a JSON object with a true "switch".
        httpAction.getSwitchConfig(AppConfig.switchsUrl, "grabsocket", UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), activity, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                // Starts as false. Any JSON error, for example "data" missing or not an object, is
                // logged and false is reported.
                boolean isGrab = false;
                try {
                    // "data" is read as a string and parsed again, so it is handled the same way
                    // whether the server sends it as an object or as a JSON string.
                    String data = new JSONObject(res).optString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    isGrab = jsonObject.optBoolean("switch", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!activity.isFinishing()) {
                    chatView.setGrabSwitch(isGrab);
                }

            }
        });
    }

    /**
     * status selects which single setting changes. Cases 1, 2, 10 and 9 update one stored level
     * and reapply all four with setBeautyFilter, because that call takes them together. For
     * example, status 2 with whiteLevel 6 gives setBeautyFilter(beautyStyle, beautyLevel, 6,
     * ruddyLevel). Stored levels are kept even while mainPusher is null.
     */
    public void applyBeauty(BeautySettingPannel.BeautyParams params, int status) {
        switch (status) {
            case 0:
                if (mainPusher != null) {
                    mainPusher.setExposureCompensation(params.exposure);
                }
                break;
            // Each beauty case saves its value before the null check, so a later call still
            // combines it with the other three.
            case 1:
                beautyLevel = params.beautyLevel;
                if (mainPusher != null) {
                    mainPusher.setBeautyFilter(beautyStyle, beautyLevel, whiteLevel, ruddyLevel);
                }
                break;
            case 2:
                whiteLevel = params.whiteLevel;
                if (mainPusher != null) {
                    mainPusher.setBeautyFilter(beautyStyle, beautyLevel, whiteLevel, ruddyLevel);
                }
                break;
            case 10:
                ruddyLevel = params.ruddyLevel;
                if (mainPusher != null) {
                    mainPusher.setBeautyFilter(beautyStyle, beautyLevel, whiteLevel, ruddyLevel);
                }
                break;
            case 9:
                beautyStyle = params.beautyStyle;
                if (mainPusher != null) {
                    mainPusher.setBeautyFilter(beautyStyle, beautyLevel, whiteLevel, ruddyLevel);
                }
                break;
            case 5:
                if (mainPusher != null) {
                    mainPusher.setFilter(params.filterBitmap);
                }
                break;
            case 7:
                if (mainPusher != null) {
                    mainPusher.setMotionTmpl(params.motionTmpl);
                }
                break;
            case 8:
                if (mainPusher != null) {
                    mainPusher.setGreenScreenFile(params.greenScreenFile);
                }
                break;
            case 4:
                if (mainPusher != null) {
                    mainPusher.setEyeScaleLevel(params.bigEyeLevel);
                }
                break;
            case 3:
                if (mainPusher != null) {
                    mainPusher.setFaceSlimLevel(params.faceSlimLevel);
                }
                break;
            case 13:
                if (mainPusher != null) {
                    mainPusher.setFaceVLevel(params.faceVLevel);
                }
                break;
            case 14:
                if (mainPusher != null) {
                    mainPusher.setFaceShortLevel(params.faceShortLevel);
                }
                break;
            case 12:
                if (mainPusher != null) {
                    mainPusher.setChinLevel(params.chinLevel);
                }
                break;
            case 11:
                if (mainPusher != null) {
                    mainPusher.setNoseSlimLevel(params.noseSlimLevel);
                }
                break;
            case 6:
                if (mainPusher != null) {
                    // The mix level is divided by 10 to get the ratio. For example, filterMixLevel
                    // 7 becomes 0.7.
                    mainPusher.setSpecialRatio(params.filterMixLevel / 10.0f);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores saved beauty settings from the "beauty" preferences. The parameter has the same
     * name as the field, and all the checks below use the parameter. Face-shape levels, exposure
     * and filter are applied to that pusher.
     */
    private void loadBeautySettings(TXLivePusher mainPusher) {
        // A stored -1 means no saved value, so the field default is used. For example, a missing
        // mBeautyLevel gives 5. A saved value is read a second time to assign it.
        beautyLevel = SharedPreferencesTool.getInt(activity, "beauty", "mBeautyLevel") == -1 ? 5 : SharedPreferencesTool.getInt(activity, "beauty", "mBeautyLevel");
        whiteLevel = SharedPreferencesTool.getInt(activity, "beauty", "mWhiteLevel") == -1 ? 3 : SharedPreferencesTool.getInt(activity, "beauty", "mWhiteLevel");
        ruddyLevel = SharedPreferencesTool.getInt(activity, "beauty", "mRuddyLevel") == -1 ? 2 : SharedPreferencesTool.getInt(activity, "beauty", "mRuddyLevel");
        beautyStyle = SharedPreferencesTool.getInt(activity, "beauty", "mBeautyStyle") == -1 ? 0 : SharedPreferencesTool.getInt(activity, "beauty", "mBeautyStyle");

        if (mainPusher != null) {
            // The three beauty levels go into pushConfig, not straight to the pusher, so they need
            // a config built by configurePusher(false).
            pushConfig.setBeautyFilter(beautyLevel, whiteLevel, ruddyLevel);
        }
        if (mainPusher != null) {
            mainPusher.setEyeScaleLevel(SharedPreferencesTool.getInt(activity, "beauty", "mBigEyeLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setFaceSlimLevel(SharedPreferencesTool.getInt(activity, "beauty", "mFaceSlimLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setFaceVLevel(SharedPreferencesTool.getInt(activity, "beauty", "mFaceVLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setFaceShortLevel(SharedPreferencesTool.getInt(activity, "beauty", "mFaceShortLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setChinLevel(SharedPreferencesTool.getInt(activity, "beauty", "mChinSlimLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setNoseSlimLevel(SharedPreferencesTool.getInt(activity, "beauty", "mNoseScaleLevel"));
        }
        if (mainPusher != null) {
            mainPusher.setExposureCompensation(SharedPreferencesTool.getFloat(activity, "beauty", "mExposure"));
        }
        if (mainPusher != null) {
            // The saved filter id goes through getFilterBitmap. An unknown id or a stored 0 passes
            // null to setFilter.
            mainPusher.setFilter(getFilterBitmap(SharedPreferencesTool.getInt(activity, "beauty", "mFilterBmp")));
        }
    }


    /**
     * openRawResource fills value with the density of the folder the drawable comes from. That
     * density becomes the target, so decodeResource does no density scaling. For example, a
     * 300-pixel-wide drawable stays 300 pixels wide on any screen.
     */
    private Bitmap decodeScaledBitmap(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.openRawResource(resId, value);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, resId, opts);
    }


    /**
     * Listener for the host's main pusher. A network disconnect is passed to the view, and failing
     * to open the camera or microphone shows a permission toast. Start, hardware-encoding and
     * server-kick events are only logged.
     */
    class LivePushListener implements ITXLivePushListener {

        @Override
        public void onPushEvent(int event, Bundle bundle) {
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                DebugLogs.debug("--------->TXLiveConstants.PUSH_EVT_PUSH_BEGIN");
            } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT) {
                chatView.onPushDisconnected();
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                chatView.showToast("开播打开摄像头失败，请检查是否有相应权限！");
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
                chatView.showToast("开播打开麦克风失败，请检查是否有相应权限！");
            } else if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {
                DebugLogs.info("--------->TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL 当前机型不支持视频硬编码");
            } else if (event == TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT) {
                DebugLogs.info("--------->TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT 被服务器踢掉推流");
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }


    /**
     * 向房间中的观众广播连麦的消息
     */
    public void startLinkMic(String reqUid, int linkMode) {
        // Host side, accepting through linkMicMgr. The mode is saved for onLinkMicJoin, the link
        // is marked requested and command 1 is sent with the host's uid. mainPusher is then
        // switched to link quality, so it must already exist.
        this.linkMicMode = linkMode;
        requestFlag = false;
        linkMicRequested = true;
        // The host's uid is sent as the command text. On the viewer, onLinkMicResult ignores a
        // code 1 with empty text.
        linkMicMgr.sendLinkMicCommand(reqUid, 1, UserInfoManager.INSTANCE.getUserIdtoString(), linkMode);
        //切换为连麦时的画质
        mainPusher.setVideoQuality(4, true, true);
    }

    /**
     * Only code 2 gets a "reason" field. For example, buildReasonJson(2, "x") gives
     * {"reason":"x"}, and any other code gives {}.
     */
    private String buildReasonJson(int code, String message) {
        JSONObject msgObj = new JSONObject();
        if (code == 2) {
            try {
                msgObj.put("reason", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgObj.toString();
    }


    /**
     * Viewer side. The mode is saved even when the call then returns because a link is already
     * active.
     */
    public void onRequestLinkMic(int mode) {
        linkMicMode = mode;
        // While isLinking is true no push URL is fetched, so a second request cannot be sent
        // during an active link.
        if (isLinking) {
            DebugLogs.info("当前正在连麦中");
            return;
        }
        fetchPushUrl();
    }

    /**
     * 请求推流地址
     * 请求成功后，发起连麦请求。
     */
    private void fetchPushUrl() {
        // Fetches the viewer's push URL with type 0, saves it for startLinkMicPush, then sends the
        // link request with it. A failure code or a finishing activity means no request is sent,
        // and nothing is shown.
        HttpAction.getInstance().getLinkPushUrl(AppConfig.LINK_MIC_PUSH_URL, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), 0, new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // A null body or a failed parse sends no request.
                        if (s != null) {
                            CommonParseModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(s, new TypeToken<CommonParseModel<PushUrlModel>>() {
                            }.getType());
                            if (model != null && HttpFunction.isSuccessCode(model.code) &&
                                    !activity.isFinishing()) {
                                // Saving the URL before sending the request means startLinkMicPush
                                // can push to it as soon as the host accepts.
                                pushUrl = ((PushUrlModel) model.data).pushUrl;
                                sendLinkMicRequest(((PushUrlModel) model.data).pushUrl);
                            }
                        }
                    }
                });
    }


    public void onLinkMicJoinResult() {

    }


    /**
     * Builds the first guest slot. linkMicPusher, with the same pause image, audio and bitrate
     * settings as the second slot, is this viewer's own push when linked. firstGuestPlayer plays
     * the slot 1 guest on the host and the linked stream from playLinkView on a viewer.
     */
    public void initFirstGuest(TCVideoView linkMicPreview) {
        this.linkMicPreviewView = linkMicPreview;
        linkMicPusher = new TXLivePusher(activity);
        linkMicPushConfig = new TXLivePushConfig();
        BitmapFactory.Options bmp = new BitmapFactory.Options();
        bmp.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.star_go_out, bmp);

        //暂停推流时显示的画面
        linkMicPushConfig.setPauseImg(bitmap);
        linkMicPushConfig.setPauseImg(30, 5);
        linkMicPushConfig.setPauseFlag(3);
        linkMicPushConfig.enableAEC(true);
        // 使用硬件加速
        linkMicPushConfig.setHardwareAcceleration(1);
        linkMicPushConfig.setAudioSampleRate(48000);
        linkMicPushConfig.setVideoResolution(6);
        linkMicPushConfig.setMinVideoBitrate(100);
        linkMicPushConfig.setMaxVideoBitrate(300);
        // 设置是否开启码率自适应
        linkMicPushConfig.setAutoAdjustBitrate(true);
        linkMicPusher.setBeautyFilter(5, 3, 2, 0);
        linkMicPusher.setPushListener(new LinkMicPushListener());
        linkMicPusher.setConfig(linkMicPushConfig);

        linkMicPusher.setMicVolume(2.0f);

        // The player uses the same fixed one-second cache as secondGuestPlayer, to keep link
        // latency low.
        firstGuestPlayer = new TXLivePlayer(activity);
        TXLivePlayConfig linkMicConfig = new TXLivePlayConfig();
        linkMicConfig.setAutoAdjustCacheTime(true);
        linkMicConfig.setMinAutoAdjustCacheTime(1.0f);
        linkMicConfig.setMaxAutoAdjustCacheTime(1.0f);
        linkMicConfig.enableAEC(true);
        firstGuestPlayer.setConfig(linkMicConfig);
        firstGuestPlayer.setPlayListener(firstGuestListener);
        firstGuestPlayer.enableHardwareDecode(false);
        firstGuestPlayer.setPlayerView(linkMicPreview);

        DebugLogs.debug("----initLinkMic--success->" + firstGuestPlayer);
    }


    /**
     * Listener shared by both guest pushers. When the push begins, the host is told and sent the
     * last fetched playUrl. A network disconnect or a camera or microphone failure shows a toast
     * and passes activity.isHost to onRoomState.
     */
    class LinkMicPushListener implements ITXLivePushListener {
        @Override
        public void onPushEvent(int event, Bundle bundle) {
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                DebugLogs.debug("--------->TXLiveConstants.PUSH_EVT_PUSH_BEGIN");
                // The notice is skipped if onExit has already cleared liveModel, because it needs
                // the host's uid.
                if (activity != null && activity.liveModel != null) {
                    linkMicMgr.notifyPushBegin(activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), playUrl);
                }
            } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT) {  //连麦人的视频推流连接断开
                DebugLogs.debug("--------->TXLiveConstants.PUSH_ERR_NET_DISCONNECT");
                chatView.showToast(activity.getString(R.string.toast_linkend_stream_stop));
                // The viewer's link ended because its own push dropped, not because the host ended
                // it.
                onRoomState(activity.isHost);
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {  //摄像头打开失败
                chatView.showToast(activity.getString(R.string.toast_permission_camera));
                onRoomState(activity.isHost);
            } else if (event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {   //麦克风打开失败
                chatView.showToast(activity.getString(R.string.toast_permission_mac));
                onRoomState(activity.isHost);
            } else if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {  //当前机型不支持
                DebugLogs.debug("当前机型不支持视频硬编码");
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }


    /**
     * 停止连麦推流
     */
    public void stopLinkMicPush(int micNum) {
        // micNum is not used. Only the single viewer pusher is stopped, and only if initFirstGuest
        // created it.
        if (linkMicPusher != null) {
            linkMicPusher.stopCameraPreview(true);
            linkMicPusher.stopPusher();
            chatView.onLinkMicPushStopped();
        }
    }

    /**
     * Sends the text through the chat room manager. Nothing in this presenter changes when it is
     * sent.
     */
    public void sendChatText(String text) {
        chatRoomMgr.sendTextMessage(text);
    }

    /**
     * 断开某一个连麦人的链接（包括连麦人小窗口的移除）
     *
     * @param micNum 连麦位置
     */
    public void disconnectGuest(int micNum) {
        // On the host it removes the guest in slot micNum, sends 100006 with that guest's uid to
        // it and to the other guest, stops that slot's player and window, and reports "cancel". On
        // a viewer it tells the host with its own uid and resets the local link.
        if (activity.isHost) {
            String myStreamUid;
            String otherStreamUid;
            // With one guest, that entry is removed whatever micNum says. The player that is
            // stopped below is still chosen by micNum.
            if (linkMicList.size() == 1) {  //有一个连麦人的情况
                myStreamUid = linkMicList.get(0).getUid();
                multiLinkMicMgr.sendMessage(100006, myStreamUid, myStreamUid);
                linkMicList.remove(0);
                isLinking = false;
            } else if (linkMicList.size() == 2) {  //有两个连麦人的情况
                // With two guests, the entry whose slot matches micNum is removed. For example,
                // with [A slot 2, B slot 1], disconnectGuest(1) takes the else branch: B is
                // removed and A is "other".
                if (micNum == 1) {
                    if (linkMicList.get(0).getMicNum() == 1) {
                        myStreamUid = linkMicList.get(0).getUid();
                        otherStreamUid = linkMicList.get(1).getUid();
                        linkMicList.remove(0);
                    } else {
                        myStreamUid = linkMicList.get(1).getUid();
                        otherStreamUid = linkMicList.get(0).getUid();
                        linkMicList.remove(1);
                    }
                } else {
                    if (linkMicList.get(0).getMicNum() == 2) {
                        myStreamUid = linkMicList.get(0).getUid();
                        otherStreamUid = linkMicList.get(1).getUid();
                        linkMicList.remove(0);
                    } else {
                        myStreamUid = linkMicList.get(1).getUid();
                        otherStreamUid = linkMicList.get(0).getUid();
                        linkMicList.remove(1);
                    }
                }
                // Both guests get the leaver's uid. The leaver resets its own link, and the other
                // guest only stops playing the leaver.
                multiLinkMicMgr.sendMessage(100006, myStreamUid, myStreamUid);
                multiLinkMicMgr.sendMessage(100006, otherStreamUid, myStreamUid);
                // One guest remains, so isLinking stays true.
                isLinking = linkMicList.size() > 0;
            } else {
                // With an empty list, the slot's player is still stopped and the server is sent
                // "cancel" with an empty uid.
                myStreamUid = "";
            }
            // Any micNum other than 1 stops secondGuestPlayer.
            if (1 == micNum) {
                firstGuestPlayer.stopPlay(true);
            } else {
                secondGuestPlayer.stopPlay(true);
            }

            // The window for micNum is removed even if the list was already empty, which keeps the
            // view in step with the stopped player.
            if (chatView != null) {
                chatView.removeLinkMicView(micNum);
            }

            //通知服务器连麦结束
            HttpAction.getInstance().updateLinkMicState(AppConfig.LINK_MIC_STATE_URL, UserInfoManager.INSTANCE.getUserIdtoString(), myStreamUid,
                    "cancel", UserInfoManager.INSTANCE.getToken(), null);
        } else {
            // The viewer tells the host it is leaving before it resets its own push and returns to
            // the host's normal stream.
            multiLinkMicMgr.sendMessage(100006, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString());
            resetLinkMic(UserInfoManager.INSTANCE.getUserIdtoString());
        }
    }

    /**
     * 离开该直播间
     */
    public void leaveLiveRoom(boolean isBackPressed) {
        // Reports leaving with liveState, broadcasts the "left" user message 262, stops the host
        // stream and quits the chat room. With isBackPressed it also finishes through the
        // activity. If onExit has already cleared liveModel, it does nothing.
        if (this.activity != null && this.activity.liveModel != null) {
            LiveModel model = this.activity.liveModel;
            // No callback is given, so the server's reply to leaving is ignored.
            httpAction.leaveRoom(AppConfig.LEAVE_ROOM_URL, model.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString(), liveState, UserInfoManager.INSTANCE.getToken(), null);
            chatRoomMgr.sendUserMessage(262, "离开了", UserInfoManager.INSTANCE.getUserInfo());
            stopMainPlay(true);
            // This second check still guards quitChatRoom, since liveModel is read again here.
            if (this.activity.liveModel != null) {
                chatRoomMgr.quitChatRoom(this.activity.liveModel.getChatRoomId());
            }
            if (isBackPressed) {
                this.activity.onLeaveRoom();
                this.activity.onBackPressed();
            }
        }
    }

    /**
     * Creates the PK player once and reuses it on later calls. It keeps the no-op PKPlayListener
     * until startPkPlay installs its own listener.
     */
    public void initPkPlayer(TCVideoView renderView) {
        if (pkPlayer == null) {
            pkPlayer = new TXLivePlayer(activity);
        }
        pkPlayer.setPlayerView(renderView);
        pkPlayer.setRenderRotation(0);
        pkPlayer.setRenderMode(0);
        pkPlayer.setPlayListener(new PKPlayListener());
        TXLivePlayConfig pkConfig = new TXLivePlayConfig();
        pkConfig.setAutoAdjustCacheTime(true);
        pkConfig.setMinAutoAdjustCacheTime(1.0f);
        // The PK stream allows a cache of 1 to 5 seconds, like the main stream. The guest players
        // are fixed at one second.
        pkConfig.setMaxAutoAdjustCacheTime(5.0f);
        pkPlayer.setConfig(pkConfig);
    }

    /**
     * Sends PK command 1015 with this user's uid. It does nothing only if the PK manager reference
     * is null.
     */
    public void sendPkCommand(String pkId) {
        if (pkMgr != null) {
            pkMgr.sendCommand(1015, pkId, UserInfoManager.INSTANCE.getUserIdtoString());
        }
    }


    /**
     * 播放对方主播的PK流，开始播放后通知服务器PK开始
     */
    private void startPkPlay(String pkStreamUrl, final String pkId, final String pkModel) {
        // Plays the opponent's accelerated stream. When it begins, the match is reported to the
        // server as "start", and a reply without a success code ends the PK. When the stream ends
        // or drops, the PK ends.
        pkPlayer.stopPlay(true);
        pkPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // The begin report runs on the UI thread, as in playGuestStream, so the
                // stopPkStream it may call also runs there.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpAction.getInstance().updatePkState(AppConfig.PK_STATE_URL, pkId, UserInfoManager.INSTANCE.getUserIdtoString(),
                                    "start", UserInfoManager.INSTANCE.getToken(),
                                    new HttpBusinessCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            super.onSuccess(s);
                                            if (s != null) {
                                                try {
                                                    if (!HttpFunction.isSuccessCode(new JSONObject(s).optString("code"))) {
                                                        stopPkStream(pkId, false);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END
                        || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // The player is stopped before stopPkStream, and endPkLocally stops it again.
                    // A second stop on a stopped player is harmless.
                    pkPlayer.stopPlay(true);
                    stopPkStream(pkId, false);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        // Only a start result of 0 shows the PK view and broadcasts 1016. A non-zero result shows
        // and broadcasts nothing, and the inPk flag and layout set by startPk are left in place.
        int result = pkPlayer.startPlay(pkStreamUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        if (result == 0) {
            if (chatView != null) {
                chatView.showPkView(true, pkModel);
            }
            // 广播PK开始的的消息
            if (chatRoomMgr != null) {
                chatRoomMgr.sendCustomMessage(1016, UserInfoManager.INSTANCE.getUserIdtoString());
            }
        }
    }

    /**
     * Passes status 0, so the reply is handled by its action: "1" accepts and "2" or "3" answer
     * without starting.
     */
    public void sendPkInvite(final RequestPKModel pkModel, final ResponsePKModel responsePKModel, final String pkId, final String action) {
        handlePkResponse(pkModel, responsePKModel, pkId, action, 0);
    }

    /**
     * 向服务器提交PK回复，成功后通知对方
     */
    public void handlePkResponse(final RequestPKModel pkModel, final ResponsePKModel responsePKModel, final String pkId, final String action, final int status) {
        // The reply goes to the server first, and the other host is only messaged once the server
        // returns a success code. Status 0 follows the action. Status 1 sends a reply and clears
        // PK state. Any other status sends a reply and sets PK state.
        HttpAction.getInstance().replyPk(AppConfig.PK_REPLY_URL, pkId, UserInfoManager.INSTANCE.getUserIdtoString(), action,
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                        // The result is handled on the UI thread, and only if the activity is
                        // still open. A null body is ignored.
                        if (s != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject obj = new JSONObject(s);
                                        String code = obj.optString("code");
                                        String message = obj.optString("message");
                                        String data = obj.optString("data");
                                        JSONObject object = new JSONObject(data);
                                        // "data" is parsed before the code is checked. If it is
                                        // not a JSON object, the exception is caught and nothing
                                        // is sent or shown, not even the failure toast.
                                        pkEndTime = object.optString("timeout");
                                        if (HttpFunction.isSuccessCode(code)) {
                                            // With status 0, an action other than "1", "2" or "3"
                                            // sends nothing and leaves the PK state as it is.
                                            if (status == 0) {
                                                if ("1".equals(action)) {
                                                    responsePKModel.setPkEndTime(pkEndTime);
                                                    //服务器同意后通知对方
                                                    sendPkAccept(pkModel, responsePKModel, pkId);
                                                    chatView.setPkState(true);
                                                } else if ("2".equals(action)) {
                                                    sendPkResponse(pkModel, responsePKModel, pkId);
                                                    chatView.setPkState(false);
                                                } else if ("3".equals(action)) {
                                                    sendPkResponse(pkModel, responsePKModel, pkId);
                                                    chatView.setPkState(false);
                                                }
                                            } else {
                                                // Status 1 answers without starting. Every other
                                                // non-zero status answers and sets the PK state to
                                                // true.
                                                if (1 == status) {
                                                    sendPkResponse(pkModel, responsePKModel, pkId);
                                                    chatView.setPkState(false);
                                                } else {
                                                    sendPkResponse(pkModel, responsePKModel, pkId);
                                                    chatView.setPkState(true);
                                                }
                                            }
                                        } else {
                                            // A non-success code shows the server's message as a
                                            // toast. No reply is sent to the other host.
                                            ToastUtils.showNonEmptyToast(activity, message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                });
    }


    /**
     * Does the same as startLinkMicPush but takes the preview view and push URL from the caller,
     * then tells the view. It does nothing if releasePlayers has cleared linkMicPusher.
     */
    public void startGuestPush(TXCloudVideoView guestPreview, String url, int micType) {
        if (linkMicPusher == null) {
            return;
        }
        guestPreview.setVisibility(View.VISIBLE);
        //设置镜像
        linkMicPusher.setMirror(true);

        // Pure-audio mode is turned off before the config is applied, so the guest pushes camera
        // video as well as sound.
        linkMicPushConfig.enablePureAudioPush(false);
        linkMicPusher.setVideoQuality(5, false, false);
        linkMicPusher.startCameraPreview(guestPreview);
        linkMicPusher.setConfig(linkMicPushConfig);
        linkMicPusher.startPusher(url);
        chatView.onGuestPushStarted();
    }

    /**
     * Creates the main player once. Later calls only point it at a new view and reattach
     * mainPlayListener. It must run before playMainStream, playLinkedStream or resetLinkMic.
     */
    public void initMainPlayer(TXCloudVideoView tcVideoView) {
        if (mainPlayer == null) {
            mainPlayer = new TXLivePlayer(activity);
        }
        mainPlayer.setPlayerView(tcVideoView);
        mainPlayer.setRenderRotation(0);
        mainPlayer.setRenderMode(0);
        mainPlayer.setPlayListener(mainPlayListener);
        TXLivePlayConfig mainConfig = new TXLivePlayConfig();
        // The cache can grow to five seconds, so the host stream can ride out network jitter that
        // the one-second guest players cannot.
        mainConfig.setAutoAdjustCacheTime(true);
        mainConfig.setMinAutoAdjustCacheTime(1.0f);
        mainConfig.setMaxAutoAdjustCacheTime(5.0f);

        mainPlayer.setConfig(mainConfig);
    }

    /**
     * A host ends all links and the PK and closes the room. A viewer leaves and finishes the room,
     * and if it was still linked it tells the host and resets. Both release the three managers.
     * liveModel is then null, so methods that read activity.liveModel.getHost() must not run
     * afterwards.
     */
    public void onExit() {
        // The host branch does not call leaveLiveRoom. endAllLinks closes the room through
        // chatRoomMgr instead.
        if (activity.isHost) {
            endAllLinks();
        } else {
            leaveLiveRoom(true);
            // guestPlaying limits the leave notice to viewers whose linked stream had started.
            // Other viewers send no 100006.
            if (guestPlaying) {
                multiLinkMicMgr.sendMessage(100006, activity.liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString());
                resetLinkMic(UserInfoManager.INSTANCE.getUserIdtoString());
            }
        }
        // Called after both branches with activity.isHost, before the managers are released.
        onRoomState(activity.isHost);
        chatRoomMgr.release();
        multiLinkMicMgr.release();
        pkMgr.release();
        // Clearing liveModel is also what stops a second leaveLiveRoom call from doing anything.
        this.activity.liveModel = null;
    }

    /**
     * Ends this host's PK. A background task works out the exit flag from network time and reports
     * it, command 1014 goes to the opponent, and the PK is torn down locally. The forceFinish
     * argument is not used.
     */
    public void stopPkStream(final String pkId, boolean forceFinish) {
        // pkEndTime is copied before the task starts, so a later PK cannot change the value this
        // report uses.
        final String endTime = pkEndTime;
        if (executor != null) {
            // The network time is fetched asynchronously, and the early-exit check and report run
            // once it is known. The current device time is used when none is returned.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // If the network time is zero or below, the device clock is used instead.
                    long serverTime = Utility.getNetworkTime();
                    //判断是否早退
                    String earlyExit = "1";
                    // With no end time the flag stays "1". Otherwise it becomes "0" only when the
                    // current time in seconds is before the end time. For example, an end time of
                    // "1000" and a time of 999500 ms (999 s) give "0".
                    if (endTime != null) {
                        if (serverTime <= 0) {
                            serverTime = System.currentTimeMillis();
                        }
                        long nowTime = serverTime / 1000;
                        // An end time that is not a number throws NumberFormatException inside the
                        // task, and no report is sent.
                        if (nowTime < Long.parseLong(endTime)) {
                            earlyExit = "0";
                        }
                    }
                    // The flag is copied into a final local so the UI-thread lambda can send it
                    // with reportPkEnd.
                    final String exitFlag = earlyExit;
                    activity.runOnUiThread(() -> HttpAction.getInstance().reportPkEnd(AppConfig.endPkRequestUrl, UserInfoManager.INSTANCE.getUserIdtoString(), exitFlag,
                            UserInfoManager.INSTANCE.getToken(), null));
                }
            });
        }

        // The command and the local teardown use the pkId field, not the argument. When called
        // from startPkPlay, the two hold the same id.
        pkMgr.sendCommand(1014, this.pkId, "");


        // The view is updated and endPkLocally runs right away, without waiting for the report or
        // the command to finish.
        chatView.onPkEnd();
        chatView.setPkState(false);
        endPkLocally(this.pkId);
    }

    /**
     * 通知服务器自己已经取消PK
     *
     * @param pkId PK的id
     */
    private void notifyPkCancel(String pkId) {
        // Reports "cancel" for the PK id. The callback does nothing with the reply, so a failure
        // is not seen.
        HttpAction.getInstance().updatePkState(AppConfig.PK_STATE_URL, pkId, UserInfoManager.INSTANCE.getUserIdtoString(),
                "cancel", UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                    }
                });
    }

    /**
     * Refused while inPk is true. The request is sent as PK message 1010 addressed with the mode
     * string. Only a failed send is reported, as a toast on the UI thread.
     */
    public void sendPkRequest(RequestPKModel model, String mode) {
        if (inPk) {
            DebugLogs.info("当前正在PK中");
            return;
        }

        String pkJson = new Gson().toJson(model);
        // The success callback is empty because the flow continues when the other host answers,
        // through onPkResponse or onPkStart.
        pkMgr.sendMessage(1010, mode, pkJson, new TCPKMgr.SendMsgCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                activity.runOnUiThread(() -> ToastUtils.showNonEmptyToast(activity, "消息发送失败"));
            }
        });
    }

    //PK对战初始化
    public void startPk(String url, String pkId, String pkModel) {
        // Order matters. The flag and view mode are set first, then the PK layout, then the pusher
        // switches to PK settings (only if it is already pushing), and finally the opponent stream
        // plays.
        inPk = true;

        if (chatView != null) {
            chatView.setNormalMode(false);
        }

        // Layout 1 is the PK layout, and endPkLocally switches back with layout 0.
        activity.switchLayout(1);
        configurePusher(true);
        startPkPlay(url, pkId, pkModel);
    }
}
