/*
 * Embeds two link-mic video slots in a live room and runs the link-mic protocol over the IM engine
 * for both sides. On the host, onRequest filters incoming requests before handing them to the room
 * screen. acceptRequest or the reject methods then answer them. Accepted guests go into
 * linkMicList with a mic number, and refreshLinkMicViews plays their streams in the matching slot.
 * On a guest, setLinkMicPushUrl sends the request, and onAccept starts the camera push and
 * switches the room player to the host's accelerated stream. closeLinkMic reverts that switch.
 * initLinkMic must run first, and linkMicActive, handlingRequest, streamStarted and linkMicList
 * are the state shared across all these paths.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.lifcycleliveav.em.PlayAutoAdjust;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.model.linkmic.LinkMicResponseModel;
import com.calrovel.live.model.linkmic.LinkMicThreeModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.TCVideoView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.TCLinkMicListener;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;

/**
 * Receives IM link-mic callbacks, the clicks of both close buttons and the lifecycle events of
 * whatever owner it is registered with.
 */
@NBSInstrumented
public class LinkMicTCVideoView extends RelativeLayout implements TCLinkMicListener, View.OnClickListener, LifecycleObserver {
    /**
     * Derived state: set true when a stream starts, and recomputed as "list is non-empty" on
     * reject, close and leave. On a guest the list stays empty, so closeLinkMic makes it false. It
     * gates pause, resume and cancelLinkMic.
     */
    public boolean linkMicActive =false;
    /**
     * May be null; every call through it is null-checked.
     */
    private OnLinkMicListener listener;
    /**
     * Camera pusher of this device, previewed in slot 1; startPusher uses it on the guest side.
     */
    private TXLivePusher smallPusher;
    private TXLivePushConfig smallPushConfig;
    // 播小视频流
    private TXLivePlayer smallPlayer;
    /**
     * Slot 1 view; setupSmallStream can replace it with the view it is given.
     */
    private TCVideoView smallVideoView;
    private ImageView closeSmallView;
    /**
     * Initial slot-1 listener; playOnPlayer later replaces it with a per-stream listener.
     */
    private LinkMicPlayListener smallPlayListener;
    /**
     * Set by initLinkMic and dereferenced without null checks afterwards.
     */
    private LiveModel liveModel;
    /**
     * The host's own push URL, copied into accept responses so guests can derive the host's play
     * URL.
     */
    private String pusherUrl;
    private boolean isAnchor;
    /**
     * Guest push URL, stored by setLinkMicPushUrl and pushed to by startPusher once the host
     * accepts.
     */
    private String linkMicPushUrl;
    /**
     * Host-side busy flag. It is true from the moment onRequest forwards a request until
     * acceptRequest, rejectRequest, rejectAndRecord or resetHandling clears it. While it is set,
     * other requesters get a wait message.
     */
    private boolean handlingRequest =false;
    /**
     * Guest-side flag: true once the room player switched to the accelerated stream. onAccept uses
     * it to tell a first accept from a repeat.
     */
    private boolean streamStarted =false;
    /**
     * Configured in setupTwoStream; the lifecycle methods pause, resume and stop it.
     */
    private TXLivePusher twoPusher;
    private TXLivePushConfig twoPushConfig;
    /**
     * Plays slot 2. On the host that is the mic-2 guest; on a guest it is the other guest.
     */
    private TXLivePlayer twoPlayer;
    private TCVideoView twoVideoView;
    private ImageView closeTwoView;
    /**
     * Host-side list of linked guests; acceptRequest keeps it at two entries at most, each with
     * micNum 1 or 2. Every change is published to group info under the key "linkmiclist".
     */
    public ArrayList<LinkMicModel> linkMicList =new ArrayList<>();
    /**
     * Uids the host rejected through rejectAndRecord. onRequest answers later requests from these
     * uids with a rejection.
     */
    private ArrayList<String> rejectedUids =new ArrayList<>();
    private LinkMicPlayListener twoPlayListener;
    /**
     * The room's main player. It is switched to a low-latency stream while linked and back to the
     * room stream on close.
     */
    private LifcycleTXLivePlayer lifcyclePlayer;

    /**
     * Scratch flag used only inside onRequest; it holds no state between calls.
     */
    boolean requestBlocked;

    /**
     * Players and pushers are not created here; initLinkMic creates them, so stream calls before
     * it will hit null fields.
     */
    public LinkMicTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(getContext(), R.layout.view_link_mic_video, null);
        smallVideoView =view.findViewById(R.id.small_video_view);
        twoVideoView =view.findViewById(R.id.linkmic_two_video_view);
        closeSmallView =view.findViewById(R.id.ivCloseLinkMac);
        closeTwoView =view.findViewById(R.id.ivCloseLinkMacTwo);
        closeSmallView.setOnClickListener(this);
        closeTwoView.setOnClickListener(this);
        smallPlayListener = new LinkMicPlayListener();
        twoPlayListener = new LinkMicPlayListener();
        addView(view);
        // Registers on the IM engine singleton, so this view receives link-mic callbacks;
        // onDestroy clears the registration.
        ImEngine.getInstance().setLinkMicListener(this);
    }

    /**
     * Guest-side teardown that also tells the host, through a link-mic request carrying this user's uid,
     * that the guest left.
     */
    private void stopLinkMic() {
        closeLinkMic();
        ImEngine.getInstance().sendLinkMicRequestMessage(liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), null);
    }

    /**
     * Chooses visible slots and streams from the list. One guest plays on the slot of its own mic
     * number. Two guests fill both slots, each on the slot of its mic number. An empty list changes
     * nothing.
     */
    private void refreshLinkMicViews() {
        if (linkMicList == null || linkMicList.size() <= 0) {
            return;
        }
        if (linkMicList.size() == 1) {
            if (linkMicList.get(0).getMicNum() == 1) {
                showViewsForCount(1);
                playLinkMicStream(1, linkMicList.get(0).getUid(), 1);
            } else {
                showViewsForCount(2);
                playLinkMicStream(2, linkMicList.get(0).getUid(), 1);
            }
        } else {
            showViewsForCount(3);
            // Both uids are joined with a comma for state reports. For example, with [A on mic 2,
            // B on mic 1], playLinkMicStream(3, "A,B", 2) plays B in slot 1 and A in slot 2.
            playLinkMicStream(3, linkMicList.get(0).getUid() + "," + linkMicList.get(1).getUid(), 2);
        }
    }

    /**
     * Guest side. It shows slot 1 with the mirrored camera preview and pushes to linkMicPushUrl.
     * The audio-only flag is cleared on the config that setConfig applies just before the push
     * starts. Nothing happens before initLinkMic or after onDestroy, because smallPusher is null
     * then.
     */
    private void startPusher() {
        if (smallPusher != null) {
            smallVideoView.setVisibility(VISIBLE);
            smallPusher.setMirror(true);
            smallPushConfig.enablePureAudioPush(false);
            smallPusher.setVideoQuality(5, false, false);
            smallPusher.startCameraPreview(smallVideoView);
            smallPusher.setConfig(smallPushConfig);
            smallPusher.startPusher(linkMicPushUrl);
        }
    }

    /**
     * Pushers are stopped, detached and nulled, so later calls skip them. Players are stopped and
     * detached but kept. The room player in lifcyclePlayer is not touched here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (smallPusher != null) {
            smallPusher.stopPusher();
            smallPusher.setPushListener(null);
            smallPusher = null;
        }
        if (smallPlayer != null) {
            smallPlayer.setPlayListener(null);
            smallPlayer.stopPlay(true);
        }
        if (twoPusher != null) {
            twoPusher.stopPusher();
            twoPusher.setPushListener(null);
            twoPusher = null;
        }
        if (twoPlayer != null) {
            twoPlayer.setPlayListener(null);
            twoPlayer.stopPlay(true);
        }
        ImEngine.getInstance().setLinkMicListener(null);
    }

    /**
     * Pusher and config are created lazily, so repeat calls reuse them, but each call creates a
     * new player. The pause image comes from a drawable decoded as ARGB_8888. Video bitrate
     * auto-adjusts between 100 and 300. The player cache time auto-adjusts with its minimum and
     * maximum both set to 1, and hardware decoding is off.
     */
    public void setupTwoStream(TCVideoView videoView) {
        if (twoPusher == null) {
            twoPusher = new TXLivePusher(getContext());
        }
        if (twoPushConfig == null) {
            twoPushConfig = new TXLivePushConfig();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.star_go_out, options);
            twoPushConfig.setPauseImg(bitmap);
        }
        twoPushConfig.setPauseImg(30, 5);
        twoPushConfig.setPauseFlag(3);
        twoPushConfig.enableAEC(true);
        twoPushConfig.setHardwareAcceleration(1);
        twoPushConfig.setAudioSampleRate(48000);

        twoPushConfig.setVideoResolution(6);
        twoPushConfig.setMinVideoBitrate(100);
        twoPushConfig.setMaxVideoBitrate(300);
        twoPushConfig.setAutoAdjustBitrate(true);
        twoPusher.setBeautyFilter(0, TCUtils.scaleValue(9, 100, 50),
                TCUtils.scaleValue(3, 100, 0), 0);
        twoPusher.setPushListener(new LinkMicPushListener());
        twoPusher.setConfig(twoPushConfig);
        twoPusher.setMicVolume(2);
        twoPlayer = new TXLivePlayer(getContext());
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(1);
        mPlayConfig.enableAEC(true);
        twoPlayer.setConfig(mPlayConfig);
        twoPlayer.setPlayListener(twoPlayListener);
        twoPlayer.enableHardwareDecode(false);
        twoPlayer.setPlayerView(videoView);
    }

    /**
     * Callbacks to the room screen. A filtered request arrives on the host; onLinkMicAccept fires
     * on the guest when accepted. onLinkMicEnd receives the rejection payload. onPlayStateChanged
     * reports "start" or "cancel" per uid, and onPlayError reports disconnects and ended streams.
     */
    public interface OnLinkMicListener {
        void onLinkMicRequest(LinkMicRequestModel requestModel);

        void onLinkMicEnd(String uid);

        void onPlayError();

        void onPlayStateChanged(String uid, String state);

        void onLinkMicAccept();
    }

    /**
     * Host answer to a request forwarded by onRequest. Clearing handlingRequest lets the next
     * requester through, and linkMicActive is recomputed because no guest was added.
     */
    public void rejectRequest(LinkMicRequestModel requestModel) {
        linkMicActive = linkMicList.size() > 0;
        handlingRequest = false;
        ImEngine.getInstance().sendLinkMicMessage(requestModel.getUid(), "主播拒绝了您的连麦请求", null);
    }

    public void markLinkMicActive() {
        linkMicActive = true;
    }

    /**
     * An ACTION_UP inside either close button's screen bounds cancels that slot here. The event is
     * then turned into ACTION_CANCEL so the button's own click, and with it onClick, does not
     * cancel a second time.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (closeSmallView != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isPointInView(closeSmallView, ev.getRawX(), ev.getRawY())) {
                    cancelLinkMic(1, isAnchor);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                if (isPointInView(closeTwoView, ev.getRawX(), ev.getRawY())) {
                    cancelLinkMic(2, isAnchor);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Releases the busy flag without sending any answer to the requester.
     */
    public void resetHandling() {
        handlingRequest = false;
    }

    /**
     * Guest-side teardown: it stops the camera preview, the push and slot 2, then hides the whole
     * view. The room player restarts in QuicknessMODEL on the second entry of liveModel's stream
     * URL list, which must hold at least two entries.
     */
    public void closeLinkMic() {
        streamStarted = false;
        linkMicActive = linkMicList.size() > 0;
        if (smallPusher != null) {
            smallPusher.stopCameraPreview(true);
            smallPusher.stopPusher();
        }
        if (twoPlayer != null) {
            if (twoPlayer.isPlaying()) {
                twoPlayer.stopPlay(true);
            }
        }
        if (lifcyclePlayer != null) {
            lifcyclePlayer.stopPlay(true);
            lifcyclePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            lifcyclePlayer.setTXLivePlayConfig(false);
            lifcyclePlayer.startPlay(liveModel.getSteamurl().get(1));
        }
        setVisibility(View.GONE);
    }

    /**
     * True when both mic slots are taken. onRequest refuses new requests then.
     */
    public boolean getIsBeingLinkMic() {
        return (linkMicActive&&linkMicList.size() >= 2);
    }

    /**
     * True while at least one stream is active, not only with two guests.
     */
    public boolean getIsMultiLinkMic() {
        return linkMicActive;
    }

    /**
     * Instrumentation enter and exit calls wrap the switch.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ivCloseLinkMac:
                cancelLinkMic(1, isAnchor);
                break;
            case R.id.ivCloseLinkMacTwo:
                cancelLinkMic(2, isAnchor);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Acts only while linkMicActive, so an idle view leaves players and pushers alone; onResume
     * mirrors it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (null != smallPlayer&&linkMicActive) {
            smallPlayer.pause();
        }
        if (null != smallPusher&&linkMicActive) {
            smallPusher.pausePusher();
        }
        if (null != twoPlayer&&linkMicActive) {
            twoPlayer.pause();
        }
        if (null != twoPusher&&linkMicActive) {
            twoPusher.pausePusher();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (null != smallPlayer&&linkMicActive) {
            smallPlayer.resume();
        }
        if (null != smallPusher&&linkMicActive) {
            smallPusher.resumePusher();
        }
        if (null != twoPlayer&&linkMicActive) {
            twoPlayer.resume();
        }
        if (null != twoPusher&&linkMicActive) {
            twoPusher.resumePusher();
        }
    }

    /**
     * Guest side: stores the push URL and sends the host a JSON request with profile data, the
     * push URL and a play URL derived from it. The host reads it in onRequest. Send success or
     * failure is shown as a toast, and failures include the error code.
     */
    public void setLinkMicPushUrl(String linkMicPushUrl) {
        this.linkMicPushUrl = linkMicPushUrl;
        LinkMicRequestModel requestModel = new LinkMicRequestModel();
        requestModel.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        requestModel.setNickname(UserInfoManager.INSTANCE.getUserName());
        requestModel.setCover(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        requestModel.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        requestModel.setSex(UserInfoManager.INSTANCE.getUserInfo().getSex());
        requestModel.setSteamUrl(linkMicPushUrl);
        requestModel.setAccelerateUrl(Utility.replacePushUrlWithPlay(linkMicPushUrl));
        String json = JsonUtil.getInstance().toJson(requestModel);
        ImEngine.getInstance().sendLinkMicRequestMessage(liveModel.getHost().getUid(), json, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShort(getContext(), i +"连麦请求失败--" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                ToastUtil.showShort(getContext(),"连麦请求成功");
            }
        });
    }

    public void setOnLinkMicListener(OnLinkMicListener listener) {
        this.listener = listener;
    }

    /**
     * The host's push URL, needed before acceptRequest builds responses.
     */
    public void setPusherUrl(String pusherUrl) {
        this.pusherUrl =pusherUrl;
    }


    /**
     * Compares raw screen coordinates against the view's on-screen origin plus its measured size,
     * edges included. For example, left 100 and width 40 accept x from 100 to 140.
     */
    private boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }

        int[] localtions = new int[2];
        view.getLocationOnScreen(localtions);

        int left = localtions[0];
        int top = localtions[1];

        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        return y>=top&&y<=bottom&&x>=left&&x <= right;
    }


    /**
     * Guest side: requestModel is the sender and model is the host's JSON response. Both branches
     * show the view, start the camera push and switch the room player to the host's accelerated
     * URL; only the threeModel branch also plays the other guest in slot 2.
     */
    @Override
    public void onAccept(String requestModel, String model) {
        LinkMicResponseModel responseModel = NBSGsonInstrumentation.fromJson(new Gson(), model, LinkMicResponseModel.class);
        if (responseModel.getThreeModel() != null && !TextUtils.isEmpty(responseModel.getThreeModel().gettUid())) {//已有另一个用户在连麦
            // The threeModel is always the other guest, so the listener is told when this user is
            // not linked yet (the newly accepted guest); a guest already linked gets this message
            // only to play the newcomer's stream.
            if (!streamStarted) {
                if (listener != null) {
                    listener.onLinkMicAccept();
                }
            }
            setVisibility(View.VISIBLE);
            // Layout 2 shows both slots but keeps slot 2's close button hidden, so a guest cannot
            // close the other guest.
            setVisibleLayout(2);
            startPusher();
            // Switches the room player, not smallPlayer; on failure startSmallStream tears the
            // link down and tells the host.
            startSmallStream(responseModel.getAccelerateUrl());
            startTwoStream(responseModel.getThreeModel().gettAccelerateUrl());
        } else {
            if (listener != null) {
                listener.onLinkMicAccept();
            }
            setVisibility(View.VISIBLE);
            setVisibleLayout(1);
            startPusher();
            startSmallStream(responseModel.getAccelerateUrl());
        }
    }

    /**
     * The leave notification. model is the leaving uid, and requestModel
     * is the sender.
     */
    @Override
    public void onLeave(String requestModel, String model) {
        // 表示有人断开了连麦 model为下麦成员的uid
        if (requestModel.equals(liveModel.getHost().getUid())) {//主播通知有人下麦
            if (UserInfoManager.INSTANCE.getUserIdtoString().equals(model)) {//自己要下麦
                streamStarted = false;
                closeLinkMic();
            } else {//其他人下麦
                // A guest shows the other guest in slot 2, so that slot is the one cleared.
                twoPlayer.stopPlay(true);
                hideViews(2);
            }
        } else {//连麦用户主动下麦
            // Host side. The last entry whose uid matches wins, and the list must already hold the
            // leaver for get(index) to succeed.
            int index = 0;
            for (int i = 0; i < linkMicList.size(); i++) {
                if (linkMicList.get(i).getUid().equals(model)) {//查找要断开的人的位置
                    index = i;
                }
            }
            // The entry's mic number chooses which player stops and which slot hides.
            if (linkMicList.get(index).getMicNum() == 1) {//根据mic位判断
                smallPlayer.stopPlay(true);
                hideViews(1);
            } else {
                twoPlayer.stopPlay(true);
                hideViews(2);
            }
            linkMicList.remove(index);//刷新房间连麦人list
            linkMicActive = linkMicList.size() > 0;
            ImEngine.getInstance().updateGroupInfo(UserInfoManager.INSTANCE.getUserIdtoString(), "linkmiclist", linkMicList, null);
            if (linkMicList.size() == 1) {//如果剩余连麦人数还有1人 将群名设置为该用户uid
                // The sender is the host, so the remaining guest takes the "other guest left"
                // branch above and clears its slot 2.
                ImEngine.getInstance().sendLinkMicLeaveMessage(linkMicList.get(0).getUid(), model, null);
            }
            if (listener != null) {
                //通知移除连麦样式
                listener.onPlayStateChanged(model, "cancel");
            }
        }
    }

    /**
     * Forwards the payload unchanged as the ended uid argument.
     */
    @Override
    public void onReject(String requestModel, String model) {
        if (listener != null) {
            listener.onLinkMicEnd(model);
        }
    }

    @Override
    public void onClose(String requestModel, String model) {

    }

    /**
     * Guest layout: 1 shows only the own slot, and 2 shows both slots. Any other value changes
     * nothing.
     */
    public void setVisibleLayout(int type){
       if (1==type){
           smallVideoView.setVisibility(VISIBLE);
           closeSmallView.setVisibility(VISIBLE);
           twoVideoView.setVisibility(GONE);
           closeTwoView.setVisibility(GONE);
       }else if (2==type){
           smallVideoView.setVisibility(VISIBLE);
           closeSmallView.setVisibility(VISIBLE);
           twoVideoView.setVisibility(VISIBLE);
           closeTwoView.setVisibility(GONE);
       }
    }


    /**
     * Must run before any other call. liveModel is read without null checks by stopLinkMic,
     * closeLinkMic, onLeave and link-mic request paths.
     */
    public void initLinkMic(LifcycleTXLivePlayer lifcyclePlayer,LiveModel roomInfoPoJo,boolean host){
        isAnchor=host;
        liveModel=roomInfoPoJo;
        this.lifcyclePlayer=lifcyclePlayer;
        // The small slot is set up before the second one; both bind their players to the views
        // found in the constructor.
        setupSmallStream(smallVideoView);
        setupTwoStream(twoVideoView);
    }

    /**
     * Same setup as setupTwoStream except for fixed beauty values. It also rebinds slot 1 to the
     * given view, so later visibility changes act on that view.
     */
    public void setupSmallStream(TCVideoView videoView) {
        smallVideoView=videoView;
        if (smallPusher == null) {
            smallPusher = new TXLivePusher(getContext());
        }
        if (smallPushConfig == null) {
            smallPushConfig = new TXLivePushConfig();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.star_go_out, options);
            smallPushConfig.setPauseImg(bitmap);
        }
        smallPushConfig.setPauseImg(30, 5);
        smallPushConfig.setPauseFlag(3);
        smallPushConfig.enableAEC(true);
        smallPushConfig.setHardwareAcceleration(1);
        smallPushConfig.setAudioSampleRate(48000);

        smallPushConfig.setVideoResolution(6);
        smallPushConfig.setMinVideoBitrate(100);
        smallPushConfig.setMaxVideoBitrate(300);
        smallPushConfig.setAutoAdjustBitrate(true);
        smallPusher.setBeautyFilter(5, 3, 2, 0);
        smallPusher.setPushListener(new LinkMicPushListener());
        smallPusher.setConfig(smallPushConfig);
        smallPusher.setMicVolume(2);
        smallPlayer = new TXLivePlayer(getContext());
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(1);
        mPlayConfig.enableAEC(true);
        smallPlayer.setConfig(mPlayConfig);
        smallPlayer.setPlayListener(smallPlayListener);
        smallPlayer.enableHardwareDecode(false);
        smallPlayer.setPlayerView(smallVideoView);
    }

    /**
     * Host side. It walks backward because each cancelLinkMic removes one entry. For example, with
     * two entries, index 1 is cancelled by its own micNum, then index 0. The guard skips indices
     * that vanished if the list shrank faster. cancelLinkMic returns early when linkMicActive is
     * false.
     */
    public void cancelAllLinkMic() {
        if (linkMicList.size() >= 1) {
            // 倒序遍历，cancelLinkMic会从list中移除元素
            for (int i = linkMicList.size() - 1; i >= 0; i--) {
                if (i >= linkMicList.size()) {
                    continue;
                }
                cancelLinkMic(linkMicList.get(i).getMicNum(), true);
            }
        }
    }

    /**
     * Host side: requestModel is the requester's uid and model its JSON. The checks run in order:
     * slots full, already busy, then host in PK.
     */
    @Override
    public void onRequest(String requestModel, String model) {
        if (getIsBeingLinkMic()) {
            ImEngine.getInstance().sendLinkMicMessage(requestModel, "主播端连麦人数超过最大限制", null);
        } else if (handlingRequest) {
            ImEngine.getInstance().sendLinkMicMessage(requestModel, "请稍后，主播正在处理其它人的连麦请求", null);
        } else if (App.isCurrentStatePK) {//如果当前主播正在pk
            ImEngine.getInstance().sendLinkMicMessage(requestModel, "请稍后，主播当前正在pk中", null);
        } else {
            // handlingRequest is set before the block checks so concurrent requests get the wait
            // message. It is cleared again below if the requester is blocked.
            handlingRequest = true;
            requestBlocked = false;
            // Every match sends a message, so a uid recorded twice is answered twice.
            for (String uid : rejectedUids) {
                if (uid.equals(requestModel)) {
                    requestBlocked = true;
                    ImEngine.getInstance().sendLinkMicMessage(requestModel, "主播拒绝了您的连麦请求", null);
                }
            }
            for (LinkMicModel linkMicModel : linkMicList) {
                if (linkMicModel.getUid().equals(requestModel)) {
                    requestBlocked = true;
                    ImEngine.getInstance().sendLinkMicMessage(requestModel, "主播正在和你连麦中", null);
                }
            }
            if (requestBlocked) {
                handlingRequest = false;
                return;
            }
            // Without a listener the request is dropped and handlingRequest stays true until
            // resetHandling.
            if (listener != null) {
                LinkMicRequestModel linkMicRequestModel = NBSGsonInstrumentation.fromJson(new Gson(), model, LinkMicRequestModel.class);
                listener.onLinkMicRequest(linkMicRequestModel);
            }
        }
    }

    /**
     * Like rejectRequest, but also records the uid, so onRequest refuses this user's later
     * requests.
     */
    public void rejectAndRecord(LinkMicRequestModel requestModel) {
        // Entries are never removed from rejectedUids, so the refusal lasts for this view's
        // lifetime.
        linkMicActive = linkMicList.size() > 0;
        handlingRequest = false;
        rejectedUids.add(requestModel.getUid());
        ImEngine.getInstance().sendLinkMicMessage(requestModel.getUid(), "主播拒绝了您的连麦请求", null);
    }

    /**
     * Only reports push events through logs and toasts; it never stops or restarts a push.
     */
    class LinkMicPushListener implements ITXLivePushListener {
        @Override
        public void onPushEvent(int evtId, Bundle bundle) {
            if (evtId == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                DebugLogs.log("LinkMicTCVideoView--------->TXLiveConstants.PUSH_EVT_PUSH_BEGIN");
            } else if (evtId == TXLiveConstants.PUSH_ERR_NET_DISCONNECT) {
                DebugLogs.log("LinkMicTCVideoView--------->TXLiveConstants.PUSH_ERR_NET_DISCONNECT");
                Toast.makeText(getContext(), getContext().getString(R.string.toast_linkend_stream_stop), Toast.LENGTH_SHORT).show();
            } else if (evtId == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                ToastUtil.showShort(getContext(), "开播打开摄像头失败，请检查是否有相应权限！");
            } else if (evtId == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
            } else if (evtId == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {
                DebugLogs.log("当前机型不支持视频硬编码");
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }


    /**
     * Only shows slots, never hides them: 1 shows slot 1, 2 shows slot 2 and 3 shows both. Hiding
     * is left to hideViews.
     */
    public void showViewsForCount(int linkMicCount) {
        if (1 == linkMicCount) {//显示1号麦位窗口
            smallVideoView.setVisibility(VISIBLE);
            closeSmallView.setVisibility(VISIBLE);
        } else if (2 == linkMicCount) {//显示2号麦位窗口
            twoVideoView.setVisibility(VISIBLE);
            closeTwoView.setVisibility(VISIBLE);
        } else if (3 == linkMicCount) {
            smallVideoView.setVisibility(VISIBLE);
            closeSmallView.setVisibility(VISIBLE);
            twoVideoView.setVisibility(VISIBLE);
            closeTwoView.setVisibility(VISIBLE);
        }
    }

    /**
     * Guest side: restarts the room player on the given URL. A non-zero start result tears the
     * link down through stopLinkMic and notifies the host, while zero marks the stream started and
     * the link active. With no room player, nothing changes.
     */
    private void startSmallStream(String sUrl) {
        if (lifcyclePlayer != null) {
            lifcyclePlayer.stopPlay(true);
            lifcyclePlayer.setTXLivePlayConfig(false);
            lifcyclePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            lifcyclePlayer.setTXLivePlayConfig(true);
            int result = lifcyclePlayer.startPlayStream(sUrl);
            LogUtil.log("MAY2-----result==" + result);
            if (result != 0) {
                streamStarted = false;
                stopLinkMic();
            } else {
                streamStarted = true;
                linkMicActive = true;
            }
        }
    }

    /**
     * Reattaches twoPlayListener, replacing any per-stream listener playOnPlayer installed
     * earlier.
     */
    private void startTwoStream(String sUrl) {
        twoPlayer.stopPlay(true);
        twoPlayer.setPlayListener(twoPlayListener);
        twoPlayer.startPlay(sUrl, 5);
    }


    /**
     * number is the mic slot, 1 or 2. On the host, with two guests, the entry whose micNum matches
     * the slot is removed. The leave notice is then sent to both the leaving guest and the guest
     * who stays. A guest just closes its own link.
     */
    public void cancelLinkMic(int number, boolean isAnchor) {
        // Returns early when no link is active, so repeated close events do nothing.
        if (!linkMicActive) {
            return;
        }
        if (isAnchor) {
            String removeUid = "";
            String remainUid = "";
            // One guest is removed regardless of the requested slot. Its leave message carries its
            // own uid, so that guest's onLeave runs closeLinkMic.
            if (linkMicList.size() == 1) {//当前连接的只有一个人 那么将此人从list中移除
                removeUid = linkMicList.get(0).getUid();
                ImEngine.getInstance().sendLinkMicLeaveMessage(removeUid, removeUid, null);
                linkMicList.remove(0);
            } else if (linkMicList.size() == 2) {//二人连麦断开其中一人的时候
                // Removes the entry whose micNum matches the slot. For example, with [A on mic 2,
                // B on mic 1] and number 1, entry 0 holds mic 2, so B at index 1 is removed and A
                // remains.
                if (number == 1) {//断开第一个
                    if (linkMicList.get(0).getMicNum() == 1) {
                        removeUid = linkMicList.get(0).getUid();
                        remainUid = linkMicList.get(1).getUid();
                        linkMicList.remove(0);
                    } else {
                        removeUid = linkMicList.get(1).getUid();
                        remainUid = linkMicList.get(0).getUid();
                        linkMicList.remove(1);
                    }
                } else {//断开第二个链接的人
                    if (linkMicList.get(0).getMicNum() == 2) {
                        removeUid = linkMicList.get(0).getUid();
                        remainUid = linkMicList.get(1).getUid();
                        linkMicList.remove(0);
                    } else {
                        removeUid = linkMicList.get(1).getUid();
                        remainUid = linkMicList.get(0).getUid();
                        linkMicList.remove(1);
                    }
                }
                ImEngine.getInstance().sendLinkMicLeaveMessage(removeUid, removeUid, null);
                // The remaining guest gets the leaver's uid and clears its slot 2 in onLeave.
                ImEngine.getInstance().sendLinkMicLeaveMessage(remainUid, removeUid, null);
            }
            if (1 == number) {//将对应位置的播放流停止
                smallPlayer.stopPlay(true);
            } else {
                twoPlayer.stopPlay(true);
            }
            hideViews(number);//刷新布局 隐藏
            if (listener != null) {
                // removeUid stays empty when the list held neither one nor two entries.
                listener.onPlayStateChanged(removeUid, "cancel");
            }
            linkMicActive = linkMicList.size() > 0 ? true : false;
        } else {
            // Guest side: tells the host it left, then tears down locally.
            ImEngine.getInstance().sendLinkMicLeaveMessage(liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), null);
            closeLinkMic();
        }
    }

    /**
     * Default slot listener: disconnect and stream end both report onPlayError, while play begin
     * is ignored.
     */
    public class LinkMicPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                if (listener != null) {
                    listener.onPlayError();
                }
            } else if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                if (listener != null) {
                    listener.onPlayError();
                }
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }

    /**
     * Host side: answers with the host's push URL and derived play URL, then clears the busy flag.
     */
    public void acceptRequest(LinkMicRequestModel model) {
        setVisibility(View.VISIBLE);
        handlingRequest = false;
        LinkMicResponseModel micModel = new LinkMicResponseModel();
        micModel.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        micModel.setSteamUrl(pusherUrl);
        micModel.setAccelerateUrl(Utility.replacePushUrlWithPlay(pusherUrl));//当前主播的加速拉流
        // With one guest already linked, the newcomer gets that guest's URLs as threeModel. The
        // existing guest gets a mirrored accept naming the newcomer, so each guest plays the
        // other.
        if (linkMicList != null && linkMicList.size() == 1) {//已经有一个用户在连麦
            LinkMicThreeModel threeModel = new LinkMicThreeModel();
            threeModel.settUid(linkMicList.get(0).getUid());
            threeModel.settSteamUrl(linkMicList.get(0).getPushUrl());
            threeModel.settAccelerateUrl(linkMicList.get(0).getAccelerateUrl());
            micModel.setThreeModel(threeModel);

            LinkMicResponseModel firstGuestModel = new LinkMicResponseModel();
            firstGuestModel.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
            firstGuestModel.setSteamUrl(pusherUrl);
            firstGuestModel.setAccelerateUrl(Utility.replacePushUrlWithPlay(pusherUrl));
            LinkMicThreeModel three = new LinkMicThreeModel();
            three.settUid(model.getUid());
            three.settSteamUrl(model.getSteamUrl());
            three.settAccelerateUrl(model.getAccelerateUrl());
            firstGuestModel.setThreeModel(three);
            String firstGuestMsg = NBSGsonInstrumentation.toJson(new Gson(), firstGuestModel);
            ImEngine.getInstance().sendLinkMicAcceptMessage(linkMicList.get(0).getUid(), firstGuestMsg, null);
        }
        String bMsg = NBSGsonInstrumentation.toJson(new Gson(), micModel);
        ImEngine.getInstance().sendLinkMicAcceptMessage(model.getUid(), bMsg, null);
        // Adds the newcomer only while a slot is free. An empty list gives mic 1, an existing
        // mic-1 guest gives mic 2, and an existing mic-2 guest gives mic 1, filling the freed
        // slot.
        if (linkMicList != null && linkMicList.size() < 2) {
            LinkMicModel linkMicModel = new LinkMicModel();
            linkMicModel.setUid(model.getUid());
            linkMicModel.setCover(model.getCover());
            linkMicModel.setNickname(model.getNickname());
            linkMicModel.setPushUrl(model.getSteamUrl());
            linkMicModel.setAccelerateUrl(model.getAccelerateUrl());
            if (linkMicList.size() == 0) {
                linkMicModel.setMicNum(1);
            } else if (1 == linkMicList.get(0).getMicNum()) {
                linkMicModel.setMicNum(2);
            } else {
                linkMicModel.setMicNum(1);
            }
            linkMicList.add(linkMicModel);
            ImEngine.getInstance().updateGroupInfo(UserInfoManager.INSTANCE.getUserIdtoString(), "linkmiclist", linkMicList, null);
        }
        // Plays the guests' streams in their slots; for one or two guests it always runs after the
        // list changes.
        refreshLinkMicViews();
    }

    /**
     * micNum 3 means both slots. The entry holding mic 1 plays on slot 1 and the other entry on
     * slot 2.
     */
    private void playLinkMicStream(int micNum, String uid, int streamType) {
        // For a single slot the stream always comes from entry 0; streamType is passed along
        // unused by the selection.
        if (micNum == 1) {
            playOnPlayer(1, linkMicList.get(0).getAccelerateUrl(), smallPlayer, uid, streamType);
        } else if (micNum == 2) {
            playOnPlayer(2, linkMicList.get(0).getAccelerateUrl(), twoPlayer, uid, streamType);
        } else if (micNum == 3) {
            int first = linkMicList.get(0).getMicNum() == 1 ? 0 : 1;
            playOnPlayer(1, linkMicList.get(first).getAccelerateUrl(), smallPlayer, uid, streamType);
            playOnPlayer(2, linkMicList.get(1 - first).getAccelerateUrl(), twoPlayer, uid, streamType);
        }
    }

    /**
     * Host side: restarts the slot's player on url. A non-zero start result cancels that slot as
     * host, while success marks the link active.
     */
    private void playOnPlayer(final int number, String url, TXLivePlayer player, final String uid, final int streamType) {
        player.stopPlay(true);
        if (player.startPlay(url, 5) != 0) {//拉流失败时关闭对应位置的连麦
            if (number == 1) {
                cancelLinkMic(1, true);
            } else if (number == 2) {
                cancelLinkMic(2, true);
            }
        } else {
            linkMicActive = true;
        }
        // Installed after startPlay and replacing any earlier listener. It reports "start" for uid
        // when play begins, and on stream end or disconnect it cancels the slot.
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//开始播放时通知
                    if (listener != null) {
                        listener.onPlayStateChanged(uid, "start");
                    }
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END || i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    if (number == 1) {
                        cancelLinkMic(1, true);
                    } else if (number == 2) {
                        cancelLinkMic(2, true);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }


    // 隐藏view
    public void hideViews(int number) {
        if (1 == number) {
            smallVideoView.setVisibility(GONE);
            closeSmallView.setVisibility(GONE);
        }  else {
            twoVideoView.setVisibility(GONE);
            closeTwoView.setVisibility(GONE);
        }
    }
}
