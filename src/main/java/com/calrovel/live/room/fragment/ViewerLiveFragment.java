/*
 * Drives the live-room screen for an ordinary viewer, as opposed to the host, on top of
 * BaseRoomLiveFragment. initView binds the views, marks the user as non-host and wires the like
 * and sign-in buttons before handing over to the base class; observeLiveData then reacts to
 * view-model results. Joining the host's mic runs through several steps: onLinkMicClick checks VIP
 * level, requestAuthInfo's result opens LinkMicFragmentDialog, that dialog calls back
 * onStartLinkMic, and the tip dialog's confirm sends applyLinkMic. The isFirstLike,
 * isEndLiveDialogShown and signRewardCoin fields are set and cleared across several of these
 * callbacks and resetRoom.
 */
package com.calrovel.live.room.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.daliytask.DailyTaskDialog;
import com.calrovel.live.external.auth.IdentityAuthActivity;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.game.GameDialog;
import com.calrovel.live.game.GameWebDialogFragment;
import com.calrovel.live.game.WebGameDialog;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.room.dialog.LinkMicFragmentDialog;
import com.calrovel.live.room.view.heart.ClickHeartView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.AuthDialog;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.LinkMicDialog;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.live.AuthInfoModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.MedalEntryEffectModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.imengine.ImEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述: 普通观众item页面的直播间UI及功能
 */
@NBSInstrumented
public class ViewerLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements LinkMicFragmentDialog.OnStartLinkMicListener {
    /**
     * Passed with PERMISSIONS to ActivityCompat.requestPermissions so the permission result can be
     * matched to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x01;
    /**
     * All four permissions are checked one by one and requested together in
     * requestLivePermissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * 连麦相关
     */
    private LinkMicFragmentDialog linkMicDialog;
    /**
     * Created empty in initView; onStartLinkMic reads its size after loadLinkMicList to pick the
     * tip text.
     */
    private List<LinkMicModel> linkMicList;

    /*游戏Diaog*/
    private GameDialog gameDialog;
    /*网页游戏*/
    private WebGameDialog webGameDialog;
    /**
     * Only read in onMessageReceived, which pushes game-list updates to it while it is added.
     */
    private GameWebDialogFragment gameWebDialogFragment;

    /*#每日任务弹窗*/
    private DailyTaskDialog dailyTaskDialog;
    /*签到成功相关 start*/
    protected TextView signSuccInfoText;
    protected Button signSuccConfirmButton;
    protected LinearLayout signSuccLayout;
    /*签到成功相关 end*/

    /*点赞相关 start*/
    protected ClickHeartView clickHeartView;
    /*点赞相关 end*/

    private ScaleAnimation scaleAnimation;

    /**
     * True until the first heart tap in a room, which alone sends the light message; initView,
     * onEnterRoom and resetRoom set it back to true.
     */
    private boolean isFirstLike = true;


    /**
     * The isEndLiveDialogShown guard keeps a second dialog from stacking when both onGroupDeleted
     * and onAnchorIdMessage report the same ended room.
     */
    private void showEndLiveDialog(String avRoomId) {
        if (!isEndLiveDialogShown) {
            isEndLiveDialogShown = true;
            endLiveDialog = new CommDialog();
            endLiveDialog.showDialog(getActivity(), getString(R.string.dialog_endLive_tips), getString(R.string.dialog_endlive),
                    true, R.color.color_ff7800, getString(R.string.dialog_btn_confirm), "", new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            // liveModel may point at another room by the time the user confirms,
                            // so it is compared with the avRoomId captured when the dialog opened;
                            // only a match clears the guard and turns the speaker off, otherwise
                            // the dialog is just dismissed.
                            if (liveModel != null && liveModel.getAvRoomId().equals(avRoomId)) {
                                isEndLiveDialogShown = false;
                                if (chatRoomInterface != null) {
                                    chatRoomInterface.setSpeakerOn(false);
                                }
                            } else {
                                endLiveDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling clears the guard so a later end-of-live event can show
                            // the dialog again.
                            isEndLiveDialogShown = false;
                        }
                    });
        }
    }

    //升级提示
    private void showUpgradeDialog(String msg) {
        // Confirm opens the VIP page through the inherited openVipWeb; cancel does nothing.
        CommDialog commDialog = new CommDialog();
        commDialog.showDialog(getActivity(), "提示", msg, false, R.color.color_ff7800, "点击前往升级", "取消", new CommDialog.Callback() {
            @Override
            public void onConfirm() {
                openVipWeb();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //游戏初始化
    @Override
    public void onGameClick() {
        super.onGameClick();
        // Users who cannot play games are offered the nobility page instead. That page opens only
        // when AppConfig.nobilityUrl is non-empty.
        if (canPlayGame) {
            // The game dialog is built once and reused; the isAdded check stops a second show
            // while it is already on screen.
            if (gameDialog == null) gameDialog = GameDialog.Companion.newInstance();
            if (getFragmentManager() != null && !gameDialog.isAdded()) {
                gameDialog.show(getFragmentManager());
            }
        } else {
            CommDialog commDialog = new CommDialog();
            commDialog.showDialog(getActivity(), "提示", "vip及以上用户可以参与", false, R.color.btn_blue, "前往开通", "取消", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    WebTransportModel webTransportModel = new WebTransportModel();
                    webTransportModel.url = AppConfig.nobilityUrl;
                    webTransportModel.title = "开通贵族";
                    // The host's uid is passed to the web page as agentId; this line reads
                    // liveModel.getHost() without a null check.
                    webTransportModel.agentId = liveModel.getHost().getUid();
                    if (!TextUtils.isEmpty(webTransportModel.url)) {
                        WebActivity.start(getActivity(), webTransportModel);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    //直播状态
    @Override
    public void onGroupDeleted(String avRoomId, String user) {
        super.onGroupDeleted(avRoomId, user);
        // Only a deletion for the room currently shown leads to the end-of-live dialog.
        if (liveModel != null && liveModel.getAvRoomId().equals(avRoomId)) {
            showEndLiveDialog(avRoomId);
        }
    }


    @Override
    public void onStartLinkMic() {  // 申请连麦
        // Example: with exactly one entry in linkMicList the linkMac_to_host_alr text is shown;
        // with zero or two or more the plain linkMac_to_host text is used. Either way confirming
        // sends applyLinkMic.
        loadLinkMicList();
        if (linkMicList != null && linkMicList.size() == 1) {
            showLinkMicTipDialog(getString(R.string.linkMac_to_host_alr));
        } else {
            showLinkMicTipDialog(getString(R.string.linkMac_to_host));
        }
    }

    @Override
    public void onAgentBlack(String uid, final String text) {
        // Only acts when the uid is the current user's; confirming turns the speaker on through
        // chatRoomInterface.
        if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            CommDialog commDialog = new CommDialog();
            commDialog.showDialog(getActivity(), "提示", text, true, R.color.main_red, "确定", "取消", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    if (chatRoomInterface != null) {
                        chatRoomInterface.setSpeakerOn(true);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // The viewer role and every view field are set before super.initView runs at the end of
        // this method.
        isHost = false;
        // Starts empty so onStartLinkMic can read its size without a null list.
        linkMicList = new ArrayList<>();
        topView = rootView.findViewById(R.id.mTopView);
        chatLineView = rootView.findViewById(R.id.mChatLineView);
        giftInfoChatLineView = rootView.findViewById(R.id.mgiftInfoChatLineView);
        danmuAnimView = rootView.findViewById(R.id.danmuAnimView);
        giftAnimView = rootView.findViewById(R.id.giftAnimView);
        redpacketView = rootView.findViewById(R.id.mRedpacketView);
        bottomView = rootView.findViewById(R.id.mBottomView);
        /**签到相关**/
        signSuccInfoText = rootView.findViewById(R.id.tv_sign_succ_info);
        signSuccConfirmButton = rootView.findViewById(R.id.tv_sign_succ_comfirm);
        signSuccLayout = rootView.findViewById(R.id.ll_sign_succ);
        firstGiftView = rootView.findViewById(R.id.firstGiftView);
        pkFrame = rootView.findViewById(R.id.pkFrame);
        clickHeartView = rootView.findViewById(R.id.clickHeartView);
        luckyStarListView = rootView.findViewById(R.id.luckyStarView);
        // This fragment receives the lucky-star list's view events.
        luckyStarListView.setViewListener(this);
        /*点赞*/
        clickHeartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every tap adds a heart; only the first tap in a room also sends the light
                // message, with 1 or 0 taken from App.isNewAgent and App.isPotential plus
                // App.medalImg, and adds the first-like line to the local chat.
                if (clickHeartView != null) {
                    clickHeartView.addHeart();
                    if (isFirstLike) {
                        ImEngine.getInstance().sendLiveLightMessage(liveModel.getChatRoomId(),App.isNewAgent?1:0,App.isPotential?1:0,App.medalImg,null);
                        chatLineView.addMessage(ChatLineModel.setFirstLike(), chatTag);
                    }
                    // Cleared after the first tap so later taps only animate hearts.
                    isFirstLike = false;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*签到相关*/
        signSuccConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                hideSignSuccessAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registering clickHeartView as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        getLifecycle().addObserver(clickHeartView);
        // Reset here too, since initView can run for a fresh view while the fragment instance is
        // kept.
        isFirstLike = true;
        super.initView(rootView);
    }

    @Override
    public void onLinkMicClick() {
        super.onLinkMicClick();
        if (liveModel.getHost() != null) {
            // vip_level is parsed as an int and must be above 1: "2" goes on to the auth request,
            // "1" shows the upgrade dialog. A non-numeric level makes parseInt throw.
            if (UserInfoManager.INSTANCE.getUserInfo() != null && Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1) {
                viewModel.requestAuthInfo();
            } else {
                showUpgradeDialog(getString(R.string.linkmac_tips_updata));
            }
        }
    }

    @Override
    protected void onEnterRoom() {
        super.onEnterRoom();
        if (liveModel != null) {
            // The live-status request is made with the current user's id, and only when a room
            // model is present.
            viewModel.requestLiveStatus(UserInfoManager.INSTANCE.getUserIdtoString());
        } else {
            ToastUtil.showShort(getContext(), "获取主播信息异常");
        }
        isFirstLike = true;
    }


    @Override
    protected void observeLiveData() {
        super.observeLiveData();
        // Only the exact authName "已认证" counts as authenticated; any other non-null result opens
        // the real-name dialog, and a null result does nothing.
        viewModel.getAuthInfoLiveData().observe(this, (AuthInfoModel authInfoModel) -> {
            if (authInfoModel != null) {
                if (!TextUtils.isEmpty(authInfoModel.getAuthName()) && authInfoModel.getAuthName().equals("已认证")) {
                    // Camera, audio and location permissions are asked for before the link-mic
                    // dialog, and the login info is marked as authenticated.
                    requestLivePermissions();
                    UserInfoManager.INSTANCE.getLoginInfo().setAuth(true);
                    // A muted chat room is taken to mean a link-mic session is already running, so
                    // a toast is shown and no dialog opens.
                    if (chatRoomInterface.isMuted()) {
                        ToastUtils.showNonEmptyToast(getActivity(), "当前正在连麦！");
                        return;
                    }
                    // The dialog is built once; the listener is set again each time it is shown so
                    // onStartLinkMic reaches this fragment.
                    if (linkMicDialog == null) {
                        linkMicDialog = new LinkMicFragmentDialog();
                    }
                    if (!linkMicDialog.isAdded()) {
                        linkMicDialog.show(getChildFragmentManager(), "linkMicDialog");
                        linkMicDialog.setOnStartLinkMicListener(ViewerLiveFragment.this);
                    }
                } else {
                    showAuthDialog();
                }
            }
        });
        viewModel.getPushUrlLiveData().observe(this, (PushUrlModel pushUrlModel) -> {
            if (pushUrlModel != null) {
                chatRoomInterface.showError(pushUrlModel.pushUrl);
            }
        });
        viewModel.getReportLiveData().observe(this, (CommonParseModel commonParseModel) -> {
            ToastUtils.showNonEmptyToast(getActivity(), "举报成功");
        });
        // The entry effect runs first, then any pending sign-in reward is credited with its
        // success animation; resetRoom clears signRewardCoin between rooms.
        viewModel.getMedalEntryEffectModelLiveData().observe(this, (MedalEntryEffectModel model) -> {
            if (model != null) {
                handleEnterRoomEffect(model);
            }
            if (!TextUtils.isEmpty(signRewardCoin)) {    // 签到成功领取欢币
                addCoinReward(signRewardCoin);
            }
        });

    }


    @Override
    public void resetRoom() {
        // Clears per-room state so the next room starts with no hearts, a hidden and empty
        // lucky-star list, a fresh first-like flag and no pending reward.
        super.resetRoom();
        if (clickHeartView != null){
            clickHeartView.clearHearts();
        }
        if (luckyStarListView != null) {
            luckyStarListView.setVisibility(View.GONE);
            luckyStarListView.clearModels();
        }
        isFirstLike = true;
        signRewardCoin = null;
    }


    @Override
    public void onAnchorIdMessage(String avRoomId) {
        // Shares the guard in showEndLiveDialog, so a room already reported ended does not open a
        // second dialog.
        showEndLiveDialog(avRoomId);
    }

    @Override
    protected void showDailyTaskDialog() {
        super.showDailyTaskDialog();
        // The dialog and its listener are built once. Each callback picks the daily button icon
        // from VIP level: above 1 uses the noble icons, otherwise the plain ones; onVipActivated
        // and onDismissed use the "get" variants, onVipDeactivated the ones without it.
        if (dailyTaskDialog == null) {
            dailyTaskDialog = DailyTaskDialog.Companion.newInstance();
            dailyTaskDialog.setListener(new DailyTaskDialog.DialogTaskListener() {
                @Override
                public void onVipActivated() {
                    if (UserInfoManager.INSTANCE.getUserInfo()!=null&&Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level())>1){
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_noble_get);
                    }else {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_get);
                    }
                }

                @Override
                public void onDismissed() {
                    if (UserInfoManager.INSTANCE.getUserInfo()!=null&&Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level())>1){
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_noble_get);
                    }else {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_get);
                    }
                }

                @Override
                public void onVipDeactivated() {
                    if (UserInfoManager.INSTANCE.getUserInfo()!=null&&Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level())>1){
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_noble);
                    }else {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy);
                    }
                }
            });
        }
        // Arguments are set on every show, so the "hostId" key always holds the current room's
        // avRoomId even when the dialog is reused across rooms.
        if (getFragmentManager() != null && !dailyTaskDialog.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("hostId", liveModel.getAvRoomId());
            dailyTaskDialog.setArguments(bundle);
            dailyTaskDialog.show(getFragmentManager());
        }
    }

    @Override
    protected void showReportDialog() {
        super.showReportDialog();
        // The options come from App.listReport; the chosen string is sent with the host's uid as
        // the report reason.
        DialogchangHeadImage<String> dialogchangHeadImage = new DialogchangHeadImage<>();
        dialogchangHeadImage.showDialog(getActivity(), new AdapterItemCallBack() {
            @Override
            public void onItemClick(String url) {
                viewModel.reportUser(liveModel.getHost().getUid(), url);
            }
        },App.listReport);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    public void requestLivePermissions() {
        // Each permission not granted lowers resultSum by one. Example: camera granted, audio and
        // both location permissions denied gives -3, so all four are requested again; 0 means
        // every permission is granted and no request is made.
        int resultSum = 0;
        for (String s : PERMISSIONS) {
            int result = PermissionChecker.checkSelfPermission(getActivity(), s);
            if (result != 0) {  // PERMISSION_GRANTED（0）、PERMISSION_DENIED（-1）
                resultSum -= 1;
            }
        }
        if (resultSum != 0) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    /*游戏通知*/
    @Override
    public void onMessageReceived(String gameList) {
        // Game-list updates are dropped unless the web game dialog exists and is added.
        if (gameWebDialogFragment != null && gameWebDialogFragment.isAdded()) {
            gameWebDialogFragment.updateGameList(gameList);
        }

    }

    //签到成功提示隐藏
    private void hideSignSuccessAnimation() {
        // Shrinks the layout from full size to nothing around its centre (pivot type 1 is relative
        // to self, at 0.5 and 0.5) over 500 ms; visibility is set to GONE right after the
        // animation starts.
        scaleAnimation = new ScaleAnimation(1, 0.0f, 1, 0.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        signSuccLayout.startAnimation(scaleAnimation);
        signSuccLayout.setVisibility(View.GONE);
    }

    //签到成功提示
    private void showSignSuccessAnimation(String coin) {
        signSuccLayout.setVisibility(View.VISIBLE);
        signSuccInfoText.setText(String.format("获得%s欢币", coin));
        // The reverse of the hide animation: grows from zero to full size around the centre over
        // 500 ms, after the text and visibility are set.
        scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        signSuccLayout.startAnimation(scaleAnimation);
    }

    private void showLinkMicTipDialog(String content) {
        LinkMicDialog linkMicDialog = new LinkMicDialog();
        linkMicDialog.showDialog(getActivity(), "提示", content, new LinkMicDialog.Callback() {
            @Override
            public void onConfirm() {   // 连麦
                // Confirming sends the link-mic request for the current chat room through the view
                // model.
                viewModel.applyLinkMic(liveModel.getChatRoomId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //增加本地欢币
    private void addCoinReward(String rewardNum) {
        showSignSuccessAnimation(rewardNum);
        // Stays 0 if either string fails to parse, so a bad value stores "0" as the user's coin.
        // Example: coin "120" and reward "30" store "150".
        long userInfoCoin = 0;
        // The balance kept in UserInfoManager is updated here in memory.
        String coinStr = UserInfoManager.INSTANCE.getUserInfo().getCoin();
        try {
            long coin = Long.parseLong(coinStr);
            long award = Long.parseLong(rewardNum);
            userInfoCoin = coin + award;
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }
        UserInfoManager.INSTANCE.getUserInfo().setCoin(String.valueOf(userInfoCoin));
    }

    //连麦前实名认证提示
    private void showAuthDialog() {
        AuthDialog authDialog = new AuthDialog();
        // The confirm button opens IdentityAuthActivity for real-name verification; the later
        // button does nothing.
        authDialog.showDialog(getActivity(), "", "连麦前需要实名认证", false, R.color.color_ff7800, "去认证", "稍后", new AuthDialog.Callback() {
            @Override
            public void onRelogin() {
                Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 处理入场特效(svga show+sendIM+进场坐骑)
     *
     * @param bean MedalEntryEffectModel
     */
    private void handleEnterRoomEffect(MedalEntryEffectModel bean) {
        // App.medalImg is refreshed before the isNotify check, so later like and enter messages
        // carry the current medal image even when no entry effect is sent.
        if(bean!=null&&bean.getMedal()!=null){
            App.medalImg = bean.getMedal().getChat_img();
        }else {
            App.medalImg = "";
        }
        // A notify-flagged result stops here: no enter message, chat line or entry effect.
        if (bean.isNotify()) return;
        // Enter-room messages and effects are only sent while chatRoomInterface.isPlaying() is
        // false.
        if (!chatRoomInterface.isPlaying()) {
            ImEngine.getInstance().sendEnterRoomMessage(liveModel.getChatRoomId(),App.isNewAgent?1:0,App.isPotential?1:0,App.medalImg,null);
            ChatLineModel chatLineModel = new ChatLineModel();
            chatLineView.addMessage(chatLineModel.setEnterRoomMedel(), chatTag);
            if (bean != null) { // 道具
                if (bean.getEntry_effect() != null) {
                    String svga = bean.getEntry_effect().getSvga();
                    String numColor = bean.getEntry_effect().getNumColor();
                    String nameColor = bean.getEntry_effect().getNameColor();
                    // The SVGA entry effect is broadcast only when the image and both colours are
                    // present; a missing one skips the effect but the enter message was already
                    // sent.
                    if (svga != null && numColor != null && nameColor != null) {
                        ImEngine.getInstance().sendSvgaMessage(liveModel.getChatRoomId(), svga, numColor, nameColor, null);
                        MsgModel msgModel = new MsgModel(svga, numColor, nameColor, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getUserName());
                        String msgJson = JsonUtil.getInstance().toJson(msgModel);
                        // A JSONException while filling the object is only logged; the object is
                        // still sent with whatever fields were put.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userAction", 276);
                            jsonObject.put("msg", msgJson);
                            jsonObject.put("userId", UserInfoManager.INSTANCE.getUserIdtoString());
                            jsonObject.put("nickName", UserInfoManager.INSTANCE.getUserName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendCustomMessage(NBSJSONObjectInstrumentation.toString(jsonObject));
                    }
                }
            }
        }
    }

    /**
     * 直播间添加幸运礼物列表
     */
    @Override
    public void onUserJoined(String msg) {
        // The joined message is handed to chatRoomInterface.showGift, and only when the chat room
        // interface exists.
        if (chatRoomInterface != null) {
            chatRoomInterface.showGift(msg);
        }
    }

    @Override
    public void onVoiceClick(boolean status) {

        if (chatRoomInterface != null) {
            // The viewer's mic mute state follows the given status.
            chatRoomInterface.setMicMuted(status);
        }
    }

    @Override
    public void updateLiveModel(LiveModel liveModel) {
        super.updateLiveModel(liveModel);
    }


    public void onGameResult(boolean isWin) {
    }

    /**
     * 其他玩家游戏结果
     *
     * @param camp
     * @param prid
     * @param num
     */
    @Override
    public void onSanguo(String camp, String prid, int num) {
        // Other players' props are only animated while the game dialog is showing; otherwise the
        // result is dropped.
        if (gameDialog != null && gameDialog.isAdded())
            gameDialog.flyOtherProps(camp, prid, num);

    }

    /**
     * 广播消息获取欢币
     *
     * @param rewardInfo
     */
    @Override
    public void onStarRewardPrice(RewardInfoModel rewardInfo) {
        super.onStarRewardPrice(rewardInfo);

    }

    @Override
    protected int requestLayoutId() {
        // Layout holding every view that initView looks up by id.
        return R.layout.fragment_viewer_live;
    }
}
