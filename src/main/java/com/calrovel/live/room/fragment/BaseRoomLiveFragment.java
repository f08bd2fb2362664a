/*
 * Runs the shared room logic of a live room screen. It reads the room from the arguments, enters
 * the IM chat room, asks the view model for room, rank, member and config data, and binds what
 * arrives to the top bar, bottom bar, chat lines, danmaku, gift animation and red-packet views.
 * Room IM traffic is handed to a RoomMessageProcess built in initData with this fragment as its
 * listener, and user actions from views and dialogs land here and open dialogs or go to the host
 * activity through NewChatRoomInterface. A one-second Timer counts watch time, saved per user per
 * GMT+8 day, and drives periodic refreshes and prompts. resetRoom clears the room state so the
 * fragment can load another room, and onDestroyView calls it. This class reads but never assigns
 * the view fields, so they must be set before initView runs, and initView needs liveModel from
 * initData.
 */
package com.calrovel.live.room.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.external.hotrank.HotRankDialog;
import com.calrovel.live.external.member.MemberListDialog;
import com.calrovel.live.external.password.DeblockingFragmentDialog;
import com.calrovel.live.external.pk.PKFragment;
import com.calrovel.live.external.redpacket.RedPacketListDialog;
import com.calrovel.live.external.safenum.NumVerifyFragmentDialog;
import com.calrovel.live.external.unionlist.UnionLiveListFragment;
import com.calrovel.live.fragment.RankGoupFragment;
import com.calrovel.live.fragment.SVGAplayer;
import com.calrovel.live.fragment.ViewpageFragment;
import com.calrovel.live.fragment.newChatRoom.ChatRoomListener;
import com.calrovel.live.gift.FirstGiftView;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.luckystar.LuckyStarFragmentDialog;
import com.calrovel.live.luckystar.view.LuckyStarListView;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.model.BigRedModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.room.RoomMessageProcess;
import com.calrovel.live.room.dialog.EditFragmentDialog;
import com.calrovel.live.room.dialog.PersonalDataFragmentDailog;
import com.calrovel.live.room.view.ChatLineView;
import com.calrovel.live.room.view.DanmuAnimView;
import com.calrovel.live.room.view.GiftAnimView;
import com.calrovel.live.room.view.GiftInfoChatLineView;
import com.calrovel.live.room.view.LiveRoomBottomView;
import com.calrovel.live.room.view.LiveRoomTopView;
import com.calrovel.live.room.view.MyFrameLayout;
import com.calrovel.live.room.view.RoomRedpacketView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.CommDialogSelect;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.ThirdShareDialog;
import com.calrovel.live.view.danmu.DanmuBase.DanmuOnClick;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.RewardInfoModel;
import com.galmeto.base.bean.RewardWinModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.live.EntenModel;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.MemberModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.galmeto.base.bean.luckystar.WrapLuckyStarModel;
import com.galmeto.base.bean.pk.PKCurrentResultModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.GetGropInfoCallback;
import com.galmeto.im.call.TCChatRoomListener;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间直播的公共基类
 */
@NBSInstrumented
public abstract class BaseRoomLiveFragment<M extends BaseViewModel> extends
    BaseFragment<LiveRoomViewModel> implements TCChatRoomListener, RoomMessageProcess.RoomGroupMsgListener
    , DanmuOnClick, RedPacketListDialog.RedPacketListener, UnionLiveListFragment.FamilyLiveRoomFragmentListener
    , EditFragmentDialog.OnEditContentListern, PersonalDataFragmentDailog.PersonalClickMoreNOSpeek, PKFragment.OnPKListener, ChatRoomListener
    , GiftAnimView.OnGiftAnimNotifyListener, GiftDialog.OnGiftListener, LiveRoomBottomView.OnBottomViewClickListener
    , FirstGiftView.FirstGiftListener, LuckyStarListView.LuckyStarViewListener, LuckyStarFragmentDialog.OnPressListener, NumVerifyFragmentDialog.DialogCloseListener {
    /**
     * 直播间总时长
     */
    public long liveTime;
    /**
     * Host activity, cast in onAttach and set back to null in onDetach; exits, room switches,
     * password, stream and PK timeout updates all go through it.
     */
    protected NewChatRoomInterface chatRoomInterface;
    /**
     * Created in initData with this fragment passed as its listener; room IM messages from
     * onMessage and onGroupSystemMessage, and locally sent custom messages, are handed to it.
     */
    protected RoomMessageProcess messageProcess;
    /**
     * 房间基本信息
     */
    protected LiveModel liveModel;
    /**
     * Entry data from the enter-room result, null until a result with an EntenModel arrives; the
     * mute callbacks toggle its noWords flag and the edit dialog receives it.
     */
    protected EntenModel entenModel;
    /**
     * Taken from getFragmentManager in initData, so the rank, PK, banner, hot rank, member list,
     * user card and lucky star dialogs live in the parent manager, while the gift panel, edit
     * dialog, union list and SVGA player use the child manager.
     */
    FragmentManager fragmentManager;
    /**
     * Shown and fed in onLuckyStarResult; the null check there means a layout without this view
     * ignores lucky star results.
     */
    public LuckyStarListView luckyStarListView;
    /**
     * 签到金币
     */
    protected String signRewardCoin;
    /**
     * 提示
     */
    protected CommDialog endLiveDialog;
    /**
     * 轮训
     */
    private long pollInterval;
    /**
     * 瓜分信息
     */
    private RewardInfoModel rewardInfo;
    /**
     * Created lazily in onStarSelected and reused; reward price and lottery updates reach it only
     * while it is added.
     */
    private LuckyStarFragmentDialog luckyStarDialog;
    /**
     * 直播间头部房主栏
     */
    protected LiveRoomTopView topView;
    /**
     * 直播间红包
     */
    protected RoomRedpacketView redpacketView;
    /**
     * 聊天
     */
    protected ChatLineView chatLineView;
    /**
     * Line list for gift info messages; it also receives danmaku notifications through the
     * listener set in setupListeners and is given pkFrame in updatePkInfo.
     */
    protected GiftInfoChatLineView giftInfoChatLineView;
    /**
     * Plays world, big red, noble and ordinary danmaku; released in resetRoom.
     */
    public DanmuAnimView danmuAnimView;
    /**
     * 礼物动画
     */
    protected GiftAnimView giftAnimView;
    /**
     * 底部工具栏
     */
    protected LiveRoomBottomView bottomView;
    /**
     * 新手礼物
     */
    protected FirstGiftView firstGiftView;
    /**
     * pk视图
     */
    protected MyFrameLayout pkFrame;
    /**
     * Group ids whose group info loadLinkMicList requests; created in initView and emptied by
     * resetRoom, so each room starts with an empty list.
     */
    private List<String> chatRoomIds;
    /**
     * Built on the first hot rank tap and reused afterwards; picking a room in it switches rooms
     * and dismisses it.
     */
    private HotRankDialog hotRankDialog;
    /**
     * Kept for reuse by the rank observer; onRankChanged builds its own separate dialog each time
     * instead.
     */
    RankGoupFragment rankFragment;
    /**
     * Counterpart of rankFragment for the luck rank, filled with differ_coins and type "2".
     */
    RankGoupFragment luckRankFragment;
    /**
     * Chat input dialog, created once and retargeted by showEditDialog each time it opens.
     */
    protected EditFragmentDialog editDialog;
    /**
     * Shared user card; it is dismissed before the edit dialog opens from it.
     */
    private PersonalDataFragmentDailog personalDialog;
    /**
     * Gift panel added into contentGiftFrame through the child manager; while non-null, later
     * opens only change its receiver, and resetRoom removes it and sets it back to null.
     */
    private GiftDialog giftDialog;
    /**
     * Replaced by a new instance on every tap of the red-packet view.
     */
    private RedPacketListDialog redPacketDialog;
    /**
     * Added at most once per room by showUnionList; resetRoom removes it and sets it to null so
     * the next room can add its own.
     */
    private UnionLiveListFragment unionListFragment;
    /**
     * Banner pager in contentBannarFrame; updatePkInfo passes true to updateBannerVisibility and
     * onPkEnd passes false.
     */
    private ViewpageFragment bannerFragment;
    /**
     * Last member list opened; onSendTo dismisses it before opening the gift panel for the chosen
     * member.
     */
    private MemberListDialog memberDialog;
    /**
     * Non-null only while a PK panel is attached: updatePkInfo creates it, onPkEnd stops, removes
     * and clears it, and PK progress and result updates are dropped while it is null.
     */
    private PKFragment pkFragment;
    /**
     * One-second watch timer from startWatchTimer; cancelled and cleared by resetRoom,
     * onDestroyView and onPkRoomJump.
     */
    protected Timer watchTimer;
    /**
     * 房间内的所有人
     */
    private List<MemberModel> members;
    /**
     * Last SVGA player fragment found in svagFragment by showSvga; resetRoom stops it.
     */
    private SVGAplayer svgaPlayer;
    /**
     * 连麦列表
     */
    private List<LinkMicModel> linkMicList = new ArrayList<>();

    /**
     * 首次收到排名只做记录，之后才处理排名弹框
     */
    private boolean rankChecked = false;
    /**
     * Static, so one value is shared by every instance; set true on a blacked entry and false
     * again on every accepted entry.
     */
    public static boolean isKickedOut;
    /**
     * Not assigned in this class, so it keeps its default false here; it decides whether the union
     * list and viewer data load and is passed to the bottom bar, edit dialog and gift panel.
     */
    protected boolean isHost = false;
    /**
     * 记录看的时间
     */
    private int watchTick = 0;
    /**
     * Copied from the live-state data and stamped onto big prize messages in onSanguoBigPrize.
     */
    private boolean isLiving = false;
    /**
     * Incremented once per chat line in onRoomChatLine; nothing in this class resets it.
     */
    protected long interactCount = 0;
    /**
     * 公屏Tag
     */
    protected String chatTag = "";
    /**
     * From the enter-room result; it sets guild mode on messageProcess and is passed to the user
     * card.
     */
    protected boolean isMyAgent = false;
    private boolean followAnnounced = false;
    /**
     * 主播下班或者上班
     */
    protected String liveStatus = "1";
    /**
     * Read from the arguments; only the value "follow" lets the enter-room observer react to a
     * change in the host's live status.
     */
    protected String enterType = "";
    /**
     * 判断当前提示框是否在显示
     */
    protected boolean isEndLiveDialogShown = false;
    /**
     * Mirrors can_play from the game data; true until that data first arrives.
     */
    protected boolean canPlayGame = true;

    /**
     * The bundle must carry a LiveModel under "liveModel", since many methods below dereference
     * liveModel without a check. When "liveStatus" is absent, liveStatus becomes null and both
     * live-status comparisons in the enter-room observer are false. messageProcess is built here
     * with the room known at this point.
     */
    @Override
    protected void initData(Bundle bundle) {
        liveModel = (LiveModel) bundle.getSerializable("liveModel");
        signRewardCoin = bundle.getString("signCoinNum");
        liveStatus = bundle.getString("liveStatus");
        enterType = bundle.getString("enterType");
        fragmentManager = getFragmentManager();
        messageProcess = new RoomMessageProcess(getContext(), liveModel, this);
    }

    /**
     * chatRoomIds must exist before initRoomData reaches loadLinkMicList, so it is created first.
     * The gift animation view and top bar are registered as lifecycle observers so they follow
     * this fragment's lifecycle. Room loading is skipped when the arguments held no room.
     */
    @Override
    protected void initView(View view) {
        chatRoomIds = new ArrayList<>();
        danmuAnimView.initDanmu(this);
        topView.init();
        // The bottom bar is bound to the live state and room interface only when a view model is
        // present.
        if (viewModel != null) {
            bottomView.bindLiveState(isHost, liveModel);
            bottomView.setRoomInterface(chatRoomInterface);
        }
        getLifecycle().addObserver(giftAnimView);
        getLifecycle().addObserver(topView);
        if (null != liveModel) {
            initRoomData();
        }
    }

    /**
     * Room readiness is treated as a PK reset, so a PK panel left from earlier is torn down.
     */
    @Override
    public void onRoomReady() {
        onPkEnd();
    }


    /**
     * Starts everything for the current liveModel and is run again by updateLiveModel for a new
     * room. It zeros the global batch counters, replays the global announcement list into chat,
     * issues the view model's room requests, enters the IM chat room with this fragment as
     * listener, requests link-mic group info, rolls the daily watch counter on a new GMT+8 date,
     * and starts the watch timer for logged-in users.
     */
    protected void initRoomData() {
        App.giftBatch = 0;
        App.addPointBatch = 0;
        // Each stored announcement goes to chat as message type 10 with the current chat tag, in
        // list order.
        for (int i = 0; i < App.listAnnounce.size(); i++) {
            String send = App.listAnnounce.get(i);
            chatLineView.sendUserMessage(10, send, chatTag);
        }
        viewModel.enterRoom(liveModel);
        viewModel.loadHostInfo(liveModel.getHost().getUid());
        viewModel.loadRoomConfig();
        viewModel.checkDailyGift();
        // The IM engine is given this fragment as its TCChatRoomListener, so room events arrive
        // through the callbacks below.
        ImEngine.getInstance().enterChatRoom(liveModel.getChatRoomId(), this);
        //获取连麦列表
        loadLinkMicList();
        giftInfoChatLineView.setLiveModel(liveModel);
        //每日观看时长
        checkDailyReset();
        // Guests get no watch timer, so for them watch time, periodic member refresh and the timed
        // prompts never run.
        if (UserInfoManager.INSTANCE.hasLogin()) {
            startWatchTimer();
        }
    }

    /**
     * 本地缓存逻辑，如果是新的一天重置
     */
    private void checkDailyReset() {
        // The day key is the date in GMT+8 as yyyy-MM-dd, so 02:00 UTC keeps that day's date while
        // 17:00 UTC already gives the next day's. When it differs from the key stored for this
        // user, the watch-seconds counter is zeroed and saved, the new key is stored, and the
        // gift-tip flag is cleared so the tip can show again that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String dataTime = dateFormat.format(new Date());
        if (!dataTime.equals(SharedPreferencesTool.readString(getActivity(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime"))) {
            App.roomalrWatchTime = 0;
            SharedPreferencesTool.saveValue(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", App.roomalrWatchTime);
            SharedPreferencesTool.saveValue(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", dataTime);
            SharedPreferencesTool.saveValue(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE.getUserIdtoString(), false);
        }
    }

    /**
     * 刷新在线成员
     */
    private void refreshOnlineMembers() {
        // Requests page "0" of the chat room's online members; the member-list observer then
        // replaces members and pollInterval.
        if (viewModel != null) {
            viewModel.loadOnlineMembers(liveModel.getChatRoomId(), "0");
        }
    }

    /**
     * Adds the current room's group id to chatRoomIds and asks the IM engine for group info on the
     * whole list. The callback parses the returned JSON into a map and appends the entries of its
     * "linkmiclist" field to linkMicList.
     */
    protected void loadLinkMicList() {
        if (chatRoomIds != null) {
            chatRoomIds.add(liveModel.getChatRoomId());//添加主直播间的群组id
        }
        //获取连麦直播间的群组id
        ImEngine.getInstance().getGroupInfo(chatRoomIds, new GetGropInfoCallback() {
            @Override
            public void onGroupInfo(String json) {
                HashMap group = JsonUtil.getInstance().fromJsonToMap(json);
                // The "linkmiclist" value is cast to String, so it must be carried as a JSON
                // string inside the group info.
                linkMicList.addAll(JsonUtil.getInstance().fromJsonList((String) group.get("linkmiclist")));
            }
        });
    }

    //开通贵族
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void openVipWeb() {
        // Opens the nobility page in WebActivity with the host uid as agent id; nothing opens when
        // AppConfig.nobilityUrl is null or empty.
        WebTransportModel model = new WebTransportModel();
        model.url = AppConfig.nobilityUrl;
        model.title = "开通贵族";
        model.agentId = liveModel.getHost().getUid();
        if (!TextUtils.isEmpty(model.url)) {
            WebActivity.start(getActivity(), model);
        }
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so callbacks run on the main thread
     * and only while the fragment is at least started. Many callbacks read liveModel, topView and
     * bottomView, so those must be in place before data arrives.
     */
    @Override
    protected void observeLiveData() {
        // One game result both toggles the bottom bar's game entry from isShow and records from
        // can_play whether play is allowed.
        viewModel.getCanPlayGameData().observe(this, canPlayGameModel -> {
            bottomView.setGameStatus(canPlayGameModel.isShow());
            canPlayGame = canPlayGameModel.isCan_play();
        });
//      进入房间出现禁止进入的提示
        viewModel.getRoomErrorData().observe(this, result -> {
            // Only errors whose source is "enterRoom" are acted on: the message is toasted and the
            // room left with exitRoom(true). Errors from other requests are ignored here, and
            // getFrom must be non-null for the comparison.
            if (result.getFrom().equals("enterRoom")) {
                ToastUtil.showShort(getActivity().getApplicationContext(), result.getMessage());
                if (chatRoomInterface != null) {
                    chatRoomInterface.exitRoom(true);
                }
            }
        });
        // Handles the enter-room result in three stages: store entenModel and copy its level to
        // the user, react to a host live-status change for follow entries, then either eject a
        // blacked user or finish the room setup. A null result changes nothing, not even
        // entenModel.
        viewModel.getEnterRoomData().observe(this, result -> {
            if (result == null) {
                return;
            } else {
                entenModel = result.getEntenModel();
            }
            if (entenModel != null) {
                UserInfoManager.INSTANCE.getUserInfo().setLevel(entenModel.getLevel());
                // For a follow entry to a followed host, is_live "2" with stored liveStatus "1"
                // calls onHostOnline, and is_live "1" with liveStatus "2" calls onHostOffline;
                // equal states do nothing.
                if ("follow".equals(enterType) && entenModel.isFollowed()) {
//                  主播上班的时候:
                    if ("2".equals(entenModel.getIs_live()) && "1".equals(liveStatus)) {
                        chatRoomInterface.onHostOnline();
                    } else if ("1".equals(entenModel.getIs_live()) && "2".equals(liveStatus)) {
//                      主播下班
                        chatRoomInterface.onHostOffline();
                    }
                }
            }
            // A blacked user is toasted and leaves the room without the rest of the room setup.
            // The static isKickedOut flag carries this beyond this fragment.
            if (entenModel == null) {
                return;
            }
            if (entenModel.isIs_blacked()) {
                if (chatRoomInterface != null) {
                    ToastUtil.showShort(getActivity(), "您已被踢出房间");
                    isKickedOut = true;
                    chatRoomInterface.exitRoom(false);
                }
            } else {
                // On an accepted entry the top bar is bound with the result's own LiveModel and
                // entry data, then the requests that need a confirmed entry are sent: members,
                // rank, shell and points, and user status.
                isKickedOut = false;
                topView.bind(isHost, result.getLiveModel(), result.getEntenModel());
                refreshOnlineMembers();
                if (!isHost) {
                    showUnionList(liveModel);
                }
                showFirstGift(entenModel);
                viewModel.loadRankInfo(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getHost().getUid());
                viewModel.loadShellAndPoint(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getHost().getUid());
                viewModel.checkUserStatus(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getChatRoomId(), false);
                // The global login and user info objects and several App statics are overwritten
                // with this room's flags, so they reflect the most recently entered room.
                UserInfoManager.INSTANCE.getLoginInfo().setIsmanager(entenModel.isIsmanager());
                UserInfoManager.INSTANCE.getUserInfo().setVip_level(entenModel.getVipLevel());
                App.isNewAgent = entenModel.isNewAgent();
                App.isLiveManage = entenModel.isLiveManage();
                App.is_viceAgent = entenModel.is_viceAgent();
                App.isPotential = entenModel.isPotential();
                isMyAgent = entenModel.isMy_agent();
                messageProcess.setGuildMode(isMyAgent);
                // The red-packet entry is shown only when the entry reports at least one red
                // packet, and hidden otherwise.
                if (entenModel.getRedPackageNum() > 0) {
                    setPacketVisible(true);
                } else {
                    setPacketVisible(false);
                }

                // Viewers whose uid differs from the host uid pick up a running PK: a live PK
                // opens the panel in state 0, and a positive pk_ptime, say 120, opens it in state
                // 1 with 120 as the punish time; the end time is empty in both cases.
                if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid())) {
                    if (entenModel.isOnPKing()) {
                        updatePkInfo("", 0, 0);
                    } else if (entenModel.getPk_ptime() > 0) {
                        updatePkInfo("", 1, entenModel.getPk_ptime());
                    }
                }
                if (!isHost) {
                    viewModel.loadViewerData();
                }
                // This reward info is passed to the gift panel and lucky star dialog when they are
                // built, until onStarRewardPrice replaces it.
                this.rewardInfo = entenModel.getStarReward();
            }
        });

        // Every non-null result updates the top bar's list before the first-result check below.
        viewModel.getRankData().observe(this, result -> {
            if (result != null) {
                topView.setEnightList(result);
                // The first rank result after entering or releasing a room is only recorded. Rank
                // dialogs are considered only from the second result on. resetRoom clears
                // this flag.
                if (!rankChecked) {
                    result.getRank();
                    result.getLuck_rank();
                    rankChecked = true;
                } else {
                    if (result.getRank() > 0 && result.getRank() <= 20) {
                        if (result.getRank() < 0) {
                            result.getRank();
                            if (null == rankFragment) {
                                rankFragment = new RankGoupFragment();
                            }
                            rankFragment.setRankData(result.getRank(), result.getDiffer_points(), "1");
                            if (!rankFragment.isAdded()) {
                                rankFragment.show(fragmentManager, "dialog");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != rankFragment && rankFragment.getDialog() != null) {
                                            if (rankFragment.getDialog().isShowing()) {
                                                rankFragment.dismiss();
                                            }
                                        }
                                    }
                                }, 3000);
                            }
                        } else {
                            result.getRank();
                        }
                    }
                    if (result.getLuck_rank() > 0 && result.getLuck_rank() <= 10) {
                        if (result.getLuck_rank() < 0) {
                            result.getLuck_rank();
                            if (null == luckRankFragment) {
                                luckRankFragment = new RankGoupFragment();
                            }
                            luckRankFragment.setRankData(result.getLuck_rank(), result.getDiffer_coins(), "2");
                            if (!luckRankFragment.isAdded()) {
                                luckRankFragment.show(fragmentManager, "dialog");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != luckRankFragment && luckRankFragment.getDialog() != null) {
                                            if (luckRankFragment.getDialog().isShowing()) {
                                                luckRankFragment.dismiss();
                                            }
                                        }
                                    }
                                }, 3000);
                            }
                        } else {
                            result.getLuck_rank();
                        }

                    }
                }
            }
        });


        //人气榜
        viewModel.getHotRankData().observe(this, result -> {
            // The hot rank number is turned into text and shown with the plane expiry time.
            if (result != null) {
                topView.setHotRank(result.getRank() + "", result.getPlane_expire_time());
            }
        });

        //在线成员列表
        viewModel.getMemberListData().observe(this, result -> {
            // frequence sets pollInterval, which the watch timer compares with its tick count, so
            // a frequence of 30 refreshes members at ticks 30, 60 and 90. A value of 0 is replaced
            // by 20 * 1000.
            if (result != null) {
                pollInterval = result.frequence;
                if (pollInterval == 0) {
                    pollInterval = 20 * 1000;
                }
                // Each result replaces the whole member list that isUserInRoom searches.
                members = result.data;
                //更新列表
                topView.updateOnlineMembers(members, result.count, result.realCount);
            }
        });

        // With code 200, a "follow" result hides the follow button and any other type shows it
        // again; other codes change nothing.
        viewModel.getFollowData().observe(this, result -> {
            if (result != null && result.code == 200) {
                if (result.type.equals("follow")) {
                    topView.hideFollowButton();
                    // Announce the follow in chat and over IM only once per room. resetRoom
                    // resets this flag.
                    if (!followAnnounced) {
                        followAnnounced = true;
                        chatLineView.sendUserMessage(266, getString(R.string.tips_follow_host), chatTag);
                        ImEngine.getInstance().sendFollowMessage(liveModel.getChatRoomId(), liveModel.getHost().getUid(), null);
                    }
                } else {
                    topView.showFollowButton();
                }
            }
        });
//      获取互动价格
        viewModel.getUsepropConfigData().observe(this, result -> {
            // Interaction prices for barrage, broadcast and transfer are kept in App statics,
            // shared across the app.
            if (result != null && result.code == 200) {
                App.barrageCoin = result.data.barrage;
                App.broadcastCoin = result.data.broadcast;
                App.transferCoin = result.data.transfer;
            }
        });

        // Keeps the global user's coin balance equal to coin_ramin from the latest result.
        viewModel.getCoinData().observe(this, result -> {
            if (result != null) {
                UserInfoManager.INSTANCE.getUserInfo().setCoin(result.getCoin_ramin());
            }
        });

        // Each banner result builds a new bundle with the banner list and host uid. The first
        // result adds the pager into contentBannarFrame; later ones give the existing pager the
        // new arguments and show it.
        viewModel.getBannerData().observe(this, viewpageModels -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle mbundle = new Bundle();
            //添加图片轮播
            mbundle.putParcelableArrayList("fragmentData", (ArrayList) viewpageModels);
            mbundle.putString("userinfo", liveModel.getHost().getUid());
            if (null == bannerFragment) {
                bannerFragment = new ViewpageFragment();
                bannerFragment.setArguments(mbundle);
                transaction.add(R.id.contentBannarFrame, bannerFragment, "ViewpageFragment").show(bannerFragment);
            } else {
                bannerFragment.setArguments(mbundle);
                transaction.show(bannerFragment);
            }
            transaction.commit();
        });

        // isLiving is only read when a big prize message arrives.
        viewModel.getLiveStateData().observe(this, model -> {
            isLiving = model.isIs_living();
        });
//      他们是否领取了每日礼物
        viewModel.getDailyGiftData().observe(this, isGetGift -> {
            // The daily button icon depends on whether the gift was claimed and whether vip_level
            // is above 1: level "3" with the gift claimed gives the noble claimed icon, and level
            // "1" unclaimed gives the plain icon. With no user info or an empty level the icon is
            // left unchanged.
            if (UserInfoManager.INSTANCE.getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.INSTANCE.getUserInfo().getVip_level())) {
                if (isGetGift) {
                    if (Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1) {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_noble_get);
                    } else {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_get);
                    }
                } else {
                    bottomView.setDailtBtnResource(R.drawable.icon_dialy);
                    if (Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1) {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy_noble);
                    } else {
                        bottomView.setDailtBtnResource(R.drawable.icon_dialy);
                    }
                }
            }
        });

        // Shell and point totals refresh the top bar; they are also requested every 60 watch ticks
        // and after each bag gift.
        viewModel.getShellAndPointData().observe(this, result -> {
            if (result != null) {
                topView.setCoins(result.getDaily_shell());
                topView.setPoints(result.getDaily_points());
            }
        });
        // When the server asks for a safe-number check, a new verify dialog is shown each time
        // with this fragment as its close listener.
        viewModel.getSafeNumData().observe(this, result -> {
            if (result != null && result.data.isNeedCheck()) {
                NumVerifyFragmentDialog dialog = NumVerifyFragmentDialog.Companion.newInstance();
                dialog.setDialogCloseListener(this);
                dialog.show(fragmentManager);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement NewChatRoomInterface. When it does not,
            // chatRoomInterface stays null, and most callers check for that.
            chatRoomInterface = ((NewChatRoomInterface) context);
        } catch (Exception e) {
        }
    }

    /**
     * The per-user banner flag is reset and the watch timer stopped so no tick reaches the
     * destroyed views; resetRoom then clears the rest of the room state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SharedPreferencesTool.saveValue(getContext(), "isShowRoomBanner", UserInfoManager.INSTANCE.getUserIdtoString(), false);
        if (watchTimer != null) {
            watchTimer.purge();
            watchTimer.cancel();
            watchTimer = null;
        }
        resetRoom();
    }

    /**
     * After detach, every host call that checks chatRoomInterface is skipped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (chatRoomInterface != null) {
            chatRoomInterface = null;
        }
    }

    /**
     * The current user's info is refreshed every time the fragment resumes, including on return
     * from a web page it opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.refreshUserInfo(UserInfoManager.INSTANCE.getUserIdtoString());
    }


    /**
     * Returns the fragment to a blank room: global batch counters, chat and gift lines, danmaku,
     * animations, top bar, rank and follow flags, chat tag and sign coin are cleared. The union
     * list and gift panel are removed through the child manager with commitAllowingStateLoss,
     * which does not throw once state is saved. It also hides the red packet, stops the watch
     * timer and PK, and stops SVGA playback.
     */
    public void resetRoom() {
        App.giftBatch = 0;
        App.addPointBatch = 0;
        chatLineView.clearChatLines();
        giftInfoChatLineView.clearMessages();
        danmuAnimView.release();
        if (chatRoomIds != null) chatRoomIds.clear();
        giftAnimView.clearAnimations();
        topView.reset();
        rankChecked = false;
        if (unionListFragment != null && unionListFragment.isAdded()) {
            unionListFragment.emptyHook();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(unionListFragment);
            fragmentTransaction.commitAllowingStateLoss();
            unionListFragment = null;
        }

        if (giftDialog != null && giftDialog.isAdded()) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(giftDialog);
            fragmentTransaction.commitAllowingStateLoss();
            giftDialog = null;
        }
        setPacketVisible(false);

        if (watchTimer != null) {
            watchTimer.purge();
            watchTimer.cancel();
            watchTimer = null;
        }
        watchTick = 0;
        onPkEnd();
        signRewardCoin = null;
        followAnnounced = false;
        chatTag = "";
        SVGAPlayUtil.getInstance().release();
        if (svgaPlayer != null) {
            svgaPlayer.stopSvga();
        }
        // The end-live dialog is dismissed and dropped only when marked shown; an instance that
        // was not shown is kept.
        if (endLiveDialog != null) {
            if (isEndLiveDialogShown) {
                endLiveDialog.dismissDialog();
                isEndLiveDialogShown = false;
                endLiveDialog = null;
            }
        }
        // The child manager is read only while the fragment is added, and the player is looked up
        // again because svgaPlayer is only set once an enter effect has played.
        if (isAdded()) {
            SVGAplayer svga = (SVGAplayer) getChildFragmentManager().findFragmentById(R.id.svagFragment);
            if (svga != null) {
                svga.stopSvga();
            }
        }
    }

    /**
     * Joins the chat room through the view model, fetches online members and wires all view
     * listeners.
     */
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        viewModel.joinChatRoom(liveModel.getChatRoomId());
        refreshOnlineMembers();
        setupListeners();
    }

    /**
     * A member leaving is removed from the top bar's member list; onKickOut does the same for a
     * kicked member.
     */
    @Override
    public void onMemberLeft(String userId) {
        if (topView != null) {
            topView.removeMember(userId);
        }
    }

    @Override
    public void onDailyTaskClick() {
        showDailyTaskDialog();
    }

    /**
     * Routes view events: top bar taps open the user card, guardian ranking, hot rank dialog,
     * charm ranking page, follow, member list or exit; the red-packet view opens the red-packet
     * list; chat taps open the sender's card; danmaku notices go to the gift info lines; gift
     * animation events come back to this fragment.
     */
    private void setupListeners() {
        bottomView.setOnBottomViewClickListener(this);
//      计算主播的总时间
        topView.setOnTimeTickListener(time -> liveTime = time);
        topView.setOnTopViewClickListener(new LiveRoomTopView.OnTopViewClickListener() {
            @Override
            public void onMemberClicked(final String userId, final String hostId) {
                // Taps are dropped unless Utility.isOneSecondElapsed returns true, which limits
                // how fast cards can open.
                if (Utility.isOneSecondElapsed()) {
                    onPkUserTapped(userId, hostId);
                }
            }

            //守护榜
            @Override
            public void onHeadClicked() {
                // Opens GuardianRankingFragment in the transparent container activity with the
                // host uid as its data.
                Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", liveModel.getHost().getUid());
                mContext.startActivity(intent);
            }

            @Override
            public void onLayoutHeadClicked() {
                if (Utility.isOneSecondElapsed()) {
                    onPkUserTapped(liveModel.getHost().getUid(), liveModel.getHost().getUid());
                }
            }


            @Override
            public void onRankClicked() {
                // The dialog is built once with a handler that switches to the picked room; its
                // liveModel parameter shadows the field, so the switch uses the picked room and
                // not the current one.
                if (hotRankDialog == null) {
                    hotRankDialog = new HotRankDialog();
                    hotRankDialog.setShowPersonalInfo(new HotRankDialog.ShowPersonalInfo() {
                        @Override
                        public void showInfo(LiveModel liveModel) {
                            if (chatRoomInterface != null) {
                                chatRoomInterface.switchRoom(liveModel);
                            }
                            hotRankDialog.dismiss();
                        }
                    });
                }
                // isAdded keeps a showing dialog from being shown twice, and the current room is
                // set before each show.
                if (!hotRankDialog.isAdded()) {
                    hotRankDialog.setLiveModel(liveModel);
                    hotRankDialog.show(fragmentManager, "dialog1");
                }
            }

            @Override
            public void onStateChanged() {
                WebTransportModel model = new WebTransportModel();
                model.url = AppConfig.rankingUrl;
                model.title = "魅力榜";
                // The charm ranking page opens only when AppConfig.rankingUrl is non-empty.
                if (!model.url.isEmpty()) {
                    WebActivity.start(getActivity(), model);
                }
            }

            @Override
            public void onFollowClicked() {
                viewModel.setFollow(liveModel.getHost().getUid(), true);
            }

            @Override
            public void onOnlineClicked() {
                showMemberList();
            }

            @Override
            public void onCloseClicked() {
                if (chatRoomInterface != null) {
                    chatRoomInterface.exitRoom(false);
                }
            }
        });
        redpacketView.setRedpacketClickListener(new RoomRedpacketView.OnRedpacketClickListener() {
            @Override
            public void onRedpacketClick() {
                // A new dialog is built on every tap, and it is shown only while a fragment
                // manager is still available.
                redPacketDialog = RedPacketListDialog.Companion.newInstance(liveModel.getHost().getUid());
                redPacketDialog.setListener(BaseRoomLiveFragment.this);
                if (getFragmentManager() != null) {
                    redPacketDialog.show(getFragmentManager(), "dialog");
                }
            }
        });
        chatLineView.setOnChatLineChangeListener(new ChatLineView.OnChatLineChangeListener() {
            @Override
            public void onNewMessage(String userId) {
                // Tapping a chat line opens that sender's card against the current host.
                if (Utility.isOneSecondElapsed()) {
                    onPkUserTapped(userId, liveModel.getHost().getUid());
                }
            }

            @Override
            public void onSuperAdminTip() {
                // A super admin tip refreshes members using the AV room id, while
                // refreshOnlineMembers uses the chat room id.
                if (viewModel != null) {
                    viewModel.loadOnlineMembers(liveModel.getAvRoomId(), "0");
                }
            }
        });
        //通知礼物更新公屏和横幅
        danmuAnimView.setOnDanmuNotifyListener(model -> giftInfoChatLineView.addMessage(model));

        giftAnimView.setOnGiftAnimNotifyListener(this);

    }

    /**
     * Builds a new member list for the AV room each time, with this fragment bound for callbacks
     * such as onSendTo; nothing opens without a room.
     */
    private void showMemberList() {
        if (null != liveModel) {
            memberDialog = MemberListDialog.Companion.newInstance(liveModel.getAvRoomId());
            memberDialog.bindHost(this, liveModel.getHost().getUid());
            memberDialog.show(fragmentManager, "MemberListDialog");
        }
    }

    /**
     * Replaces any running watch timer with one ticking every second on the Timer's own thread.
     * Each tick, while the fragment is added, increments watchTick, rolls and increments the daily
     * watch seconds in App.roomalrWatchTime and saves them with the GMT+8 date, then posts UI work
     * to the main thread: daily gift checks at 600 and 1800 seconds, the VIP prompt at 120, the
     * gift tip from 60 on, member refresh every pollInterval ticks, and rank and shell refresh
     * every 60 ticks.
     */
    private void startWatchTimer() {
        // Cancelling first keeps at most one timer per fragment, so seconds are not counted twice
        // when updateLiveModel starts it again.
        if (watchTimer != null) {
            watchTimer.purge();
            watchTimer.cancel();
            watchTimer = null;
        }
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        //计算连续看的时间
        watchTimer = new Timer();
        final TimerTask watchTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks while the fragment is not added do nothing, but the timer keeps running
                // until it is cancelled.
                if (isAdded()) {
                    watchTick++;
                    String dataTime = dateFormat.format(new Date());
                    String str_date11 = formatter.format(new Date());
                    isAdded();
                    // The counter restarts when the stored date differs from today or the GMT+8
                    // clock reads exactly 00:00:00; it is then incremented, so the first counted
                    // second of a new day stores 1.
                    if (!dataTime.equals(SharedPreferencesTool.readString(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime")) ||
                        str_date11.equals("00:00:00")) {
                        App.roomalrWatchTime = 0;
                    }
                    // Daily data is refreshed only on ticks that land exactly on 00:00:05 or
                    // 00:01:05 GMT+8; a tick that skips that second misses the refresh.
                    if ("00:00:05".equals(str_date11) || "00:01:05".equals(str_date11)) {
                        viewModel.refreshDailyData(liveModel.getAvRoomId());
                    }
                    App.roomalrWatchTime = App.roomalrWatchTime + 1;
                    SharedPreferencesTool.saveValue(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", App.roomalrWatchTime);
                    SharedPreferencesTool.saveValue(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", dataTime);
                    // Views and the view model are touched only on the main thread, and nothing is
                    // posted once the activity is gone.
                    if (null != getActivity()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 10 * 60 and 30 * 60 are 600 and 1800 watch seconds, ten and
                                // thirty minutes of viewing that day; only those exact counts
                                // trigger the check.
                                if (App.roomalrWatchTime == 10 * 60 || App.roomalrWatchTime == 30 * 60) {
                                    viewModel.checkDailyGift();
                                }
                                // At 120 s, offer VIP only to users whose VIP level is below 1 and
                                // who have not chosen "不再提示". An empty level counts as below 1.
                                if (App.roomalrWatchTime == 120 && (SharedPreferencesTool.readFlag(getContext(), "isShowBuyVipToast", UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                    if (TextUtils.isEmpty(UserInfoManager.INSTANCE.getUserInfo().getVip_level())
                                        || Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) < 1) {
                                        // This local endLiveDialog shadows the field, so showing
                                        // it neither sets isEndLiveDialogShown nor becomes the
                                        // dialog that resetRoom dismisses.
                                        CommDialogSelect endLiveDialog = new CommDialogSelect();
                                        endLiveDialog.init(getActivity(), "提示", "成为VIP，感受与主播的近距离接触。" +
                                            "专属权限：私聊，连麦，进场特效", "不再提示", false, R.color.color_FE214D
                                            , "立即办理", getString(R.string.dialog_btn_cancel), new CommDialogSelect.Callback() {
                                                @Override
                                                public void onConfirm() {
                                                    WebTransportModel model = new WebTransportModel();
                                                    model.url = AppConfig.nobilityUrl;
                                                    model.title = "开通贵族";
                                                    model.agentId = liveModel.getHost().getUid();
                                                    if (!TextUtils.isEmpty(model.url)) {
                                                        WebActivity.start(getActivity(), model);
                                                    }
                                                }

                                                @Override
                                                public void onNotRemind() {
                                                    // Stores false under the per-user isShowBuyVipToast
                                                    // flag that the check above reads, so the prompt no
                                                    // longer appears for this user.
                                                    SharedPreferencesTool.saveValue(getContext(), "isShowBuyVipToast", UserInfoManager.INSTANCE.getUserIdtoString(), false);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        endLiveDialog.show();
                                    }
                                }
                                //提示送礼
                                if (("0".equals(App.havesendgrab) && !(SharedPreferencesTool.readBoolean(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE.getUserIdtoString(), false))) && App
                                    .roomalrWatchTime >= 60) {
                                    // The gift tip shows at most once per day: it needs
                                    // havesendgrab "0", at least 60 watch seconds and the per-user
                                    // tip flag unset, and saving the flag right after stops later
                                    // ticks; checkDailyReset clears it on a new day.
                                    if (null != bottomView) {
                                        bottomView.showGiftTips();
                                        SharedPreferencesTool.saveValue(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE
                                            .getUserIdtoString(), true);
                                    }
                                }
                                // The tick count is compared with pollInterval, so members refresh
                                // whenever watchTick is a multiple of it; a zero interval, before
                                // any member result, skips the refresh.
                                if (pollInterval > 0 && watchTick % pollInterval == 0) {
                                    refreshOnlineMembers();
                                }
                                // Every 60 ticks, at 60, 120 and so on, rank and shell/point data
                                // are fetched again, which feeds the rank observer's later
                                // results.
                                if (watchTick % 60 == 0) {
                                    viewModel.loadRankInfo(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getHost().getUid());
                                    viewModel.loadShellAndPoint(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getHost().getUid());
                                }
                            }
                        });
                    }
                }
            }
        };
        // Fixed-delay scheduling: the first run is 1000 ms after this call and each later run 1000
        // ms after the previous one, so counted seconds can fall behind wall time.
        watchTimer.schedule(watchTask, 1000, 1000);
    }

    @Override
    public void onKickOut(String userId) {
        if (topView != null) {
            topView.removeMember(userId);
        }
    }

    /**
     * Does nothing here; onDailyTaskClick reaches it, so an override decides what a daily task tap
     * shows.
     */
    protected void showDailyTaskDialog() {
    }

    /**
     * Leaves with exitRoom(false), the same flag the close button uses.
     */
    public void onRoomLeave() {
        if (chatRoomInterface != null) {
            chatRoomInterface.exitRoom(false);
        }
    }

    @Override
    public void onReportClick() {
        showReportDialog();
    }

    /**
     * Does nothing here, so report taps have no effect unless it is overridden.
     */
    protected void showReportDialog() {
    }

    /**
     * Another login of the account ejects the user with a toast and exitRoom(true); without a host
     * activity neither the toast nor the exit happens.
     */
    @Override
    public void onOtherLogin() {
        if (chatRoomInterface != null) {
            ToastUtils.showNonEmptyToast(getContext(), getString(R.string.toast_kick_tips));
            chatRoomInterface.exitRoom(true);
        }
    }


    @Override
    public void onEnterEffects(String param) {
        showSvga(param);
    }

    protected void showSvga(String param) {
        // The member refresh and playback run only after the msg check passes; the player fragment
        // is looked up in svagFragment on each call and kept in svgaPlayer so resetRoom can stop
        // it.
        try {
            //msg 不是合法 JSON 时直接跳过播放
            NBSJSONObjectInstrumentation.init(NBSJSONObjectInstrumentation.init(param).optString("msg"));
            refreshOnlineMembers();
            svgaPlayer = (SVGAplayer) getChildFragmentManager().findFragmentById(R.id.svagFragment);
            svgaPlayer.playSvga(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A forced offline notice is passed to the host activity's ban display.
     */
    @Override
    public void onForceOffline(String param) {
        if (chatRoomInterface != null) {
            chatRoomInterface.showBanned(param);
        }
    }

    //    系统消息
    @Override
    public void onLiveSupervision(String data) {
        if (chatRoomInterface != null) {
            chatRoomInterface.showSystemMessage(data);
        }

    }

    /**
     * Builds the ban text: a duration of 0 or less gives only the reason, and a positive duration
     * adds a second line with the time from Utility.formatDurationCn. Confirming exits with
     * exitRoom(true); cancelling only closes the dialog.
     */
    @Override
    public void onLiveBanned(final String message, long duration) {
        String time = Utility.formatDurationCn(duration);
        String result = "";
        if (duration <= 0) {
            result = "原因:" + message;
        } else {
            result = "原因: " + message + ",\n时间: " + time;
        }
        new CommDialog().showDialog(getActivity(), "禁播提示", result
            , true, R.color.color_ff9600, "确认", "", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    if (chatRoomInterface != null) {
                        chatRoomInterface.exitRoom(true);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * The toast uses the application context, so it can show even after this fragment is detached;
     * the exit happens only with a host attached.
     */
    @Override
    public void onKickedOut() {
        ToastUtils.showNonEmptyToast(App.getInstance(), "您已被踢出房间");
        if (chatRoomInterface != null) {
            chatRoomInterface.exitRoom(true);
        }
    }

    @Override
    public void onSelfMessage() {
        if (chatRoomInterface != null) {
            chatRoomInterface.exitRoom(true);
        }
    }

    /**
     * 释放PK界面
     */
    @Override
    public void onPkEnd() {
        // Acts only while pkFragment exists: it stops the panel, removes it through the parent
        // manager, clears the field and tells the banner PK is over. Later calls do nothing until
        // a new panel is created; onRoomReady, resetRoom and onPanelClosed all come here.
        if (pkFragment != null) {
            pkFragment.stopPk();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(pkFragment);
            fragmentTransaction.commit();
            pkFragment = null;
            if (bannerFragment != null) {
                bannerFragment.updateBannerVisibility(false);
            }
        }
    }

    /**
     * Points the field at a new room and reruns initRoomData for it, which also restarts the watch
     * timer for logged-in users.
     */
    protected void updateLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
        initRoomData();
    }

    @Override
    public void setPkMode(boolean running) {
        bottomView.setPKState(running);
    }

    /**
     * A room of the host's union was picked and the user may enter it.
     */
    @Override
    public void onRoomAllowed(LiveModel liveModel) {
        if (chatRoomInterface != null) {
            chatRoomInterface.switchRoom(liveModel);
        }
    }

    /**
     * Stops the timer and resets this room before asking the host to switch, so nothing from the
     * old room carries into the new one.
     */
    @Override
    public void onPkRoomJump(LiveModel liveModel) {
        if (watchTimer != null) {
            watchTimer.cancel();
            watchTimer = null;
        }
        resetRoom();
        if (chatRoomInterface != null) {
            chatRoomInterface.switchRoom(liveModel);
        }
    }


    /**
     * Closes the user card and opens the chat input aimed at that user.
     */
    @Override
    public void onHomePage(UinfoModel uinfoModel) {
        if (personalDialog != null) {
            personalDialog.dismiss();
        }
        showEditDialog(uinfoModel);
    }

    /**
     * Linear search of the last member list by uid; false before any member result or for an empty
     * list. userId must be non-null.
     */
    @Override
    public boolean isUserInRoom(String userId) {
        if (members != null) {
            if (members.size() > 0) {
                for (int i = 0; i < members.size(); i++) {
                    if (userId.equals(members.get(i).getUid())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * One shared user card: the first tap creates it, later taps reuse it, and a tap while it is
     * showing is ignored instead of retargeting it.
     */
    @Override
    public void onPkUserTapped(String userId, String hostId) {
        if (null == personalDialog) {
            personalDialog = new PersonalDataFragmentDailog();
            personalDialog.setClickListener(this);
        }
        if (!personalDialog.isAdded()) {
            personalDialog.setUserIds(userId, hostId, isMyAgent);
            personalDialog.setRoomId(liveModel.getAvRoomId());
            personalDialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void onWhisper(UinfoModel model) {
        if (personalDialog != null) {
            personalDialog.dismiss();
        }
        showEditDialog(model);
    }

    /**
     * Rooms with room_password "1" cannot be shared and only get a toast. Otherwise a share dialog
     * with the given type and share id opens; its callbacks reset or set the daily button icon,
     * and a finished share is announced in chat as type 266 with an empty tag and sent over IM.
     */
    protected void shareRoom(final String type, String share_id) {
        if (liveModel.getRoom_password() != null && liveModel.getRoom_password().equals("1")) {
            ToastUtils.showNonEmptyToast(getActivity(), "当前为私密直播间无法分享");
        } else {
            ThirdShareDialog dialog = new ThirdShareDialog(getActivity(), liveModel, type, share_id);
            dialog.setOnNewTaskListener(new ThirdShareDialog.OnNewTaskListener() {
                @Override
                public void onTaskReset() {
                    bottomView.setDailtBtnResource(R.drawable.icon_dialy);
                }

                @Override
                public void onTaskComplete() {
                    if (getActivity() != null) {
                        // The completed-task icon is set through the activity's main thread, and
                        // skipped once the activity is gone.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomView.setDailtBtnResource(R.drawable.icon_dialy_get);
                            }
                        });
                    }
                }

                @Override
                public void onShared() {
                    if (chatLineView != null) {
                        chatLineView.sendUserMessage(266, "分享了主播", "");
                        ImEngine.getInstance().sendShareMessage(liveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString(), new
                            TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess(TIMMessage timMessage) {

                                }
                            });
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onMemberChanged(int type, String imid, TIMUserProfile userInfo, String content) {

    }

    /**
     * Each room IM message is logged with its id and passed on unchanged to messageProcess.
     */
    @Override
    public void onMessage(int type, String imid, TIMUserProfile userInfo, String content) {
        LogUtil.tag("IMLOG:  ").log("onReceiveRoomGroupMsg==>" + imid);
        messageProcess.processImMessage(type, imid, userInfo, content);
    }

    /**
     * Group system messages are logged and passed to messageProcess with their room id.
     */
    @Override
    public void onGroupSystemMessage(String roomId, String data) {
        LogUtil.tag("IMLOG:  ").log("onReceiveRoomSystemMsg==>" + data);
        messageProcess.receiveGroupSystemMsg(roomId, data);
    }

    /**
     * Shows the mute notice with no callback, so no action is tied to its buttons.
     */
    @Override
    public void onShutUp(String data) {
        new CommDialog().showDialog(getActivity(), "禁言提示", data,
            true, R.color.main_red, "确定", "取消", null);
    }

    /**
     * Playback stops at once, before the user answers; confirming then exits with exitRoom(true).
     * The dialog text is fixed and tip is not shown.
     */
    @Override
    public void onCloseLive(String tip) {
        if (chatRoomInterface != null) {
            chatRoomInterface.stopPlay();
        }
        new CommDialog().showDialog(getActivity(), "提示",
            "直播间已被关闭!请文明直播", true, R.color.main_red, "确定", "取消", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    if (chatRoomInterface != null) {
                        chatRoomInterface.exitRoom(true);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * The dialog is held in a final local so its confirm callback can dismiss it.
     */
    @Override
    public void onSuperManagerMessage(String tip) {
        final CommDialog tipDialog = new CommDialog();
        tipDialog.showDialog(getActivity(), "提示", tip, true, R.color.main_red, "确定", "",
            new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    tipDialog.dismissDialog();
                }

                @Override
                public void onCancel() {

                }
            });
    }

    @Override
    public void onFollow(String text) {

    }

    @Override
    public void onLinkMicClick() {

    }

    @Override
    public void onAdminAdded(String userId) {

    }

    /**
     * This flag decides whether gift results set the shell total or add gift points in the top
     * bar.
     */
    @Override
    public void onShowNewShell(boolean roomShowNewShell) {
        if (liveModel != null) {
            liveModel.setRoom_show_newshell(roomShowNewShell);
        }
    }

    /**
     * 封装房间内的消息
     */
    @Override
    public void onRoomChatLine(ChatLineModel model) {
        // Each chat line counts as one interaction and triggers a member refresh before it is
        // added with the current chat tag.
        interactCount = interactCount + 1;
        refreshOnlineMembers();
        chatLineView.addMessage(model, chatTag);
    }

    @Override
    public void onMessageClick() {

    }

    @Override
    public void onMemberEntered(ChatLineModel model) {
        chatLineView.addMessage(model, chatTag);
    }

    @Override
    public void onLiveLit(ChatLineModel model) {
        chatLineView.addMessage(model, chatTag);
    }

    @Override
    public void onGameClick() {

    }

    /**
     * A custom room message ({"userAction", "msg"}) that this user sends also plays here, since the IM does not hand
     * the sender its own messages.
     */
    protected void sendCustomMessage(String json) {
        // userAction picks the message type and the whole json goes in as the second argument with
        // null for the other two; a missing or non-integer userAction throws JSONException, which
        // is logged and the message dropped.
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            messageProcess.processImMessage(object.getInt("userAction"), json, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The safe-number check dialog was closed. */
    @Override
    public void onClose() {
    }

    /**
     * The tag goes with most chat lines added here, and resetRoom clears it to "".
     */
    public void setChatTag(String string) {
        chatTag = string;
    }

    /**
     * 特殊道具触发的动画
     *
     * @param giftName 道具名称
     * @param gifImg   svga动画地址
     */
    @Override
    public void onPropAnimation(String giftName, String gifImg) {
        // Builds a bag gift animation with this user as sender and the host's name as receiver,
        // using the AV room id as the receiver id.
        BagGiftAnimModel bagGiftAnimModel = new BagGiftAnimModel();
        bagGiftAnimModel.setGifeName(giftName);
        bagGiftAnimModel.setReciveId(liveModel.getAvRoomId());
        bagGiftAnimModel.setReciveName(liveModel.getHost().getUsername());
        bagGiftAnimModel.setSendId(UserInfoManager.INSTANCE.getUserIdtoString());
        bagGiftAnimModel.setSendName(UserInfoManager.INSTANCE.getUserName());
        bagGiftAnimModel.setSvgaUrl(gifImg);
        giftAnimView.addBagGift(bagGiftAnimModel);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void onDanmuClick() {
        openVipWeb();
    }

    @Override
    public void onAllWorldMessage(boolean isNum, AllWorldModel model) {
        danmuAnimView.addWorldDanmu(isNum, model);
    }


    /**
     * Closing the PK panel ends PK through onPkEnd.
     */
    public void onPanelClosed() {
        onPkEnd();
    }

    /**
     * true means muted and false means unmuted; each case toasts and sets noWords on entenModel,
     * which is left alone when entenModel is null.
     */
    @Override
    public void onNoSpeaking(boolean open) {
        if (!open) {
            ToastUtil.showShort(getContext(), "您禁言已被解除");
            setEntenNoWords(false);
        } else {
            ToastUtil.showShort(getContext(), "您已被禁言了");
            setEntenNoWords(true);

        }
    }

    /**
     * Mute changes arrive as JSON with uid and isNoSpeek; only the entry for this user applies, so
     * {"uid":"42","isNoSpeek":1} mutes user 42 and any other number unmutes. A missing isNoSpeek
     * throws JSONException, which is logged and ignored.
     */
    @Override
    public void onRoomMessage(String data) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(data);
            String uid = object.optString("uid");
            int isNoSpeek = object.getInt("isNoSpeek");
            if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                if (isNoSpeek == 1) {
                    ToastUtils.showNonEmptyToast(getActivity(), "您被禁言了");
                    setEntenNoWords(true);
                } else {
                    ToastUtils.showNonEmptyToast(getActivity(), "您被解除禁言了");
                    setEntenNoWords(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follow and unfollow both call setFollow for the host with a flag, and both do nothing
     * without a room.
     */
    @Override
    public void onFollowAnchor() {
        if (liveModel != null) {
            viewModel.setFollow(liveModel.getHost().getUid(), true);
        }
    }

    @Override
    public void onUnfollowAnchor() {
        if (liveModel != null) {
            viewModel.setFollow(liveModel.getHost().getUid(), false);
        }
    }

    private void setEntenNoWords(boolean b) {
        if (null != entenModel) {
            entenModel.setNoWords(b);
        }
    }

    @Override
    public void onGroupDeleted(String roomId, String user) {
        LogUtil.tag("IMLOG:  ").log("onGroupDelete==>" + roomId);
    }


    /**
     * Offers a recharge; confirming opens the recharge page through onRechargeRequested.
     */
    @Override
    public void onInsufficientCoins() {
        new CommDialog().showDialog(getActivity(), "余额不足", "当前欢币不足了呢,点击马上充值体验精彩!", false, R.color.color_ff9600, "前往充值", "取消", new CommDialog.Callback() {
            @Override
            public void onConfirm() {
                onRechargeRequested();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The page URL is rechargeCoinUrl with "?uid=" and the user id appended, so uid 42 opens
     * rechargeCoinUrl + "?uid=42"; the host uid goes along as agent id.
     */
    @Override
    public void onRechargeRequested() {
        WebTransportModel model = new WebTransportModel();
        model.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserIdtoString();
        model.title = "充值";
        model.agentId = liveModel.getHost().getUid();
        if (!model.url.isEmpty()) {
            WebActivity.start(getActivity(), model);
        }
    }

    /**
     * The bottom bar share uses type "0" with no share id, while a red-packet share uses "1" and
     * the sender id.
     */
    @Override
    public void onShareClick() {
        shareRoom("0", "");
    }

    /**
     * A sent gift hides the first-gift offer, then the boxed path updates the top bar when isGroup
     * is true, plays the animation and sends the gift to the chat room.
     */
    @Override
    public void onGiftResult(boolean isGroup, GiftAnimationModel giftAnimationModel) {
        if (firstGiftView != null) {
            firstGiftView.setVisibility(View.GONE);
        }
        onGiftAnimationBoxed(isGroup, giftAnimationModel);
    }

    /**
     * Passes the model to the flag-first overload, with isSelf as its isGroup argument.
     */
    @Override
    public void onGiftAnimation(GiftAnimationModel giftAnimationModel, boolean isSelf) {
        onGiftAnimation(isSelf, giftAnimationModel);
    }

    /**
     * Updates the top bar only when isGroup is true: the shell total or added gift points
     * depending on room_show_newshell, and daily points only when the model allows it. The gift is
     * then sent to the chat room as JSON in every case.
     */
    public void onGiftAnimation(boolean isGroup, GiftAnimationModel model) {
        if (isGroup) {
            if (liveModel.isRoom_show_newshell()) {
                topView.setCoins(model.getDaily_shell());
            } else {
                topView.addGiftPoints(model);
            }
            if (model.isCanUpdate_dailyPoints()) {
                topView.setPoints(model.getDaily_points());
            }
        }
        ImEngine.getInstance().sendGiftMessage(liveModel.getChatRoomId(), JsonUtil.getInstance().toJson(model), null);
    }

    @Override
    public void onChatLineMessage(ChatLineModel model) {
        chatLineView.addMessage(model, chatTag);
    }

    /**
     * A lucky star win, told in the room's chat.
     */
    @Override
    public void onWinMessage(ChatLineModel chatLineModel) {
        chatLineView.addMessage(chatLineModel, chatTag);
    }

    @Override
    public void onGiftMessage(GiftInfoMsgModel giftInfoMsg) {
        giftInfoChatLineView.addMessage(giftInfoMsg);
    }

    @Override
    public void onGiftInfo(GiftInfoMsgModel info) {
        giftInfoChatLineView.addMessage(info);
    }

    @Override
    public void onChatLine(ChatLineModel annouceMsg, String senderManager) {
        if (chatLineView != null) {
            chatLineView.addMessage(annouceMsg, senderManager);
        }
    }

    @Override
    public void onDanmaku(DanmakuEntity danmakuEntity) {
        if (danmuAnimView != null) {
            danmuAnimView.addDanmu(false, danmakuEntity);
        }
    }

    @Override
    public void onGiftClick() {
        showGiftDialog(liveModel.getHost().getUid(), liveModel.getHost().getUsername());
    }

    @Override
    public void onRedPacketClick() {

    }

    /**
     * @param isSelf             是否是自己发送的道具
     * @param giftAnimationModel 礼物动画信息
     */
    @Override
    public void onGiftAnimationBoxed(Boolean isSelf, GiftAnimationModel giftAnimationModel) {
        // isSelf decides whether the top bar changes; the animation plays as type 1 and the gift
        // is sent to the chat room only when giftAnimView exists.
        if (isSelf) {
            if (liveModel.isRoom_show_newshell()) {
                topView.setCoins(giftAnimationModel.getDaily_shell());
            } else {
                topView.addGiftPoints(giftAnimationModel);
            }
            if (giftAnimationModel.isCanUpdate_dailyPoints()) {
                topView.setPoints(giftAnimationModel.getDaily_points());
            }
        }
        if (giftAnimView != null) {
            giftAnimView.handleGiftAnim(giftAnimationModel, 1, liveModel.getHost().getUsername(), liveModel.getHost().getUid());
            ImEngine.getInstance().sendGiftMessage(liveModel.getChatRoomId(), JsonUtil.getInstance().toJson(giftAnimationModel), null);
        }
    }

    /**
     * Gifts without otherUserId are ignored. The top bar changes only when the receiver is the
     * host, and the model is marked as liver in that same case before playing as type 2; nothing
     * is sent to the chat room here.
     */
    @Override
    public void onGiftAnimation(GiftAnimationModel giftAnimationModel) {
        if (giftAnimationModel != null && giftAnimationModel.getOtherUserId() != null) {
            if (giftAnimationModel.getOtherUserId().equals(liveModel.getHost().getUid())) {
                if (liveModel.isRoom_show_newshell()) {
                    topView.setCoins(giftAnimationModel.getDaily_shell());
                } else {
                    topView.addGiftPoints(giftAnimationModel);
                }
                if (giftAnimationModel.isCanUpdate_dailyPoints()) {
                    topView.setPoints(giftAnimationModel.getDaily_points());
                }
            }
            giftAnimationModel.setLiver(giftAnimationModel.getOtherUserId().equals(liveModel.getHost().getUid()));
            giftAnimView.handleGiftAnim(giftAnimationModel, 2, liveModel.getHost().getUsername(), liveModel.getHost().getUid());
        }
    }

    /**
     * Every bag gift refetches shell and point totals; the animation plays only for other senders,
     * as onPropAnimation already queues this user's own props.
     */
    @Override
    public void onBagGiftAnimation(BagGiftAnimModel result) {
        viewModel.loadShellAndPoint(UserInfoManager.INSTANCE.getUserIdtoString(), liveModel.getHost().getUid());
        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(result.getSendId())) {
            giftAnimView.addBagGift(result);
        }
    }

    /**
     * Swaps the red-packet icon between the pressed and normal images.
     */
    @Override
    public void onPacketStateChanged(boolean open) {
        if (open) {
            redpacketView.setLivePacketResource(R.drawable.live_room_packet_pre);
        } else {
            redpacketView.setLivePacketResource(R.drawable.live_room_packet);
        }
    }

    /**
     * "gift" opens the gift panel to the host, "share" shares with type "1" and the sender id, and
     * other types are ignored.
     */
    @Override
    public void onPacketAction(String type, String fromId) {
        switch (type) {
            case "gift":
                showGiftDialog(liveModel.getHost().getUid(), liveModel.getHost().getUsername());
                break;
            case "share":
                shareRoom("1", fromId);
                break;
            default:
                break;
        }
    }

    /**
     * PK progress is dropped while no PK panel exists, and the final result below likewise.
     */
    @Override
    public void onPkProcess(CommonParseModel<PKCurrentResultModel> result, boolean isTimeOut) {
        if (pkFragment != null) {
            pkFragment.updatePkProcess(result, isTimeOut);
        }
    }

    @Override
    public void onPkFinal(String winid, String score, int punishTime, String hostScore) {
        if (pkFragment != null) {
            pkFragment.showPkResult(winid, score, punishTime, hostScore);
        }
    }

    @Override
    public void onPkTimeout() {
        if (chatRoomInterface != null) {
            chatRoomInterface.handlePkTimeout(true);
        }
    }

    @Override
    public void onAdminRemoved(String userId) {

    }

    /**
     * A PK tap opens the panel in state 0 with no end time or punish time.
     */
    @Override
    public void onPkClick() {
        updatePkInfo("", 0, 0);
    }

    /**
     * Creates the PK panel on first use and adds it into pkFrame through the parent manager, then
     * on each call gives it new arguments with the host uid, end time, state type and punish time
     * and shows it. The banner is told PK is active, and the gift info lines get pkFrame.
     */
    @Override
    public void updatePkInfo(String endTime, int pkStateType, int PunishTime) {
        giftInfoChatLineView.setPkView(pkFrame);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null == pkFragment) {
            pkFragment = new PKFragment();
            pkFragment.setOnPKListener(BaseRoomLiveFragment.this);
            fragmentTransaction.add(R.id.pkFrame, pkFragment, "pkFragment");
        }

        Bundle bundle = new Bundle();
        bundle.putString("hostId", liveModel.getHost().getUid());
        bundle.putString("endTime", endTime);
        bundle.putInt("pkStateType", pkStateType);
        bundle.putInt("PunishTime", PunishTime);
        pkFragment.setArguments(bundle);
        fragmentTransaction.show(pkFragment);
        fragmentTransaction.commit();
        if (bannerFragment != null) {
            bannerFragment.updateBannerVisibility(true);
        }
    }

    @Override
    public void onSanguo(String camp, String prid, int num) {

    }

    /**
     * 显示新手礼物
     *
     * @param model 进房信息
     */
    private void showFirstGift(EntenModel model) {
        // The first-gift offer is considered only when the user id differs from the room's AV id;
        // otherwise it is hidden. If the user has not yet sent a gift, the view is shown, animated
        // and bound to a GiftModel copied field by field from cheapest_grab_info, which must then
        // be present.
        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getAvRoomId())) {
            boolean isSend = model.isHas_send_gift();
            if (!isSend) {
                if (null != firstGiftView) {
                    firstGiftView.setVisibility(View.VISIBLE);
                    firstGiftView.startShowAnim();
                }
                GiftModel giftModel = new GiftModel();
                giftModel.setCid(model.getCheapest_grab_info().getCid());
                giftModel.setCharge_assign(model.getCheapest_grab_info().getCharge_assign());
                giftModel.setComment(model.getCheapest_grab_info().getComment());
                giftModel.setId(model.getCheapest_grab_info().getId());
                giftModel.setImg(model.getCheapest_grab_info().getImg());
                giftModel.setName(model.getCheapest_grab_info().getGrab_name());
                giftModel.setPrice(model.getCheapest_grab_info().getPrice());
                giftModel.setIs_luck(model.getCheapest_grab_info().getIs_luck());
                giftModel.setMulti_click(model.getCheapest_grab_info().getMulti_click());
                giftModel.setSvga(model.getCheapest_grab_info().getSvga());
                if (firstGiftView != null) {
                    this.firstGiftView.bind(this, liveModel.getAvRoomId(), giftModel);
                }
            }
        } else {
            if (firstGiftView != null) {
                firstGiftView.setVisibility(View.GONE);
            }
        }
    }

    private void setPacketVisible(boolean b) {
        redpacketView.setLivePacketVisibility(b);
    }

    /**
     * A new room password is handed to the host activity.
     */
    @Override
    public void onPasswordChanged(String password) {
        if (chatRoomInterface != null) {
            chatRoomInterface.updatePassword(password);
        }
    }

    @Override
    public void onLiveRedPacketOver() {
        setPacketVisible(false);
    }

    /**
     * Unlike the rank observer, each call builds and shows a new rank dialog of type "1".
     */
    @Override
    public void onRankChanged(int rank, String differPoints) {
        RankGoupFragment rankFragment = new RankGoupFragment();
        rankFragment.setRankData(rank, differPoints, "1");
        rankFragment.show(fragmentManager, "dialog");
    }

    @Override
    public void onBeautyClick() {

    }

    @Override
    public void onLike() {

    }

    /**
     * The bottom bar is visible exactly when isShow is true; showGiftDialog hides it when the
     * panel opens.
     */
    @Override
    public void onGiftPanelVisibilityChanged(boolean isShow) {
        if (isShow) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the packet entry and its hint, then hides the hint 2000 ms later through a runnable
     * posted on the view.
     */
    @Override
    public void onLiveRedPacketSent() {
        setPacketVisible(true);
        redpacketView.setLivePacketHintVisibility(true);
        redpacketView.postDelayed(new Runnable() {
            @Override
            public void run() {
                redpacketView.setLivePacketHintVisibility(false);
            }
        }, 2000);
    }

    /**
     * The union list shows only for rooms with a union, family not "暂无公会", and a non-null
     * room_password other than "1". It is added once into contentFrame through the child manager,
     * and calls while it exists do nothing.
     */
    private void showUnionList(LiveModel model) {
        if (model != null) {
            if ("暂无公会".equals(model.getFamily())) {
                return;
            }
            if (model.getRoom_password() != null && !model.getRoom_password().equals("1")) {
                if (unionListFragment == null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    unionListFragment = new UnionLiveListFragment();
                    unionListFragment.setListener(this);
                    fragmentTransaction.add(R.id.contentFrame, unionListFragment, "FamilyLiveRoomFragment");
                    Bundle mbundle = new Bundle();
                    mbundle.putParcelable("liveModel", model);
                    unionListFragment.setArguments(mbundle);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    /**
     * The member picked in the list becomes the gift receiver; the list closes first if it is
     * showing.
     */
    @Override
    public void onSendTo(final String id, final String name) {
        if (memberDialog != null && memberDialog.isAdded()) {
            memberDialog.dismiss();
        }
        showGiftDialog(id, name);
    }

    /**
     * The dialog is created once; each open while it is not showing retargets it to the room,
     * entry data, chosen user (null for the whole room) and host flag.
     */
    private void showEditDialog(UinfoModel model) {
        if (null == editDialog) {
            editDialog = new EditFragmentDialog();
            editDialog.setOnEditContentListener(this);
        }
        if (!editDialog.isAdded()) {
            editDialog.setChatTarget(liveModel, entenModel, model, isHost);
            editDialog.show(getChildFragmentManager(), "editDialog");
        }

    }

    /**
     * A null target opens the chat input for the whole room.
     */
    @Override
    public void onEditClick() {
        showEditDialog((UinfoModel) null);
    }

    @Override
    public void onLinkToMic(UinfoModel userInfo, String destid) {

    }

    @Override
    public void onBigRed(BigRedModel result) {
        danmuAnimView.addBigRedDanmu(result);
    }

    /**
     * The live state is stamped on the prize before it joins the big red danmaku.
     */
    @Override
    public void onSanguoBigPrize(BigRedModel result) {
        result.setLive(isLiving);
        danmuAnimView.addBigRedDanmu(result);
    }

    /**
     * Transfers to another room: the same host only gets a toast. Otherwise a confirm dialog
     * opens; private rooms with room_password "1" first ask for a password and switch with it set
     * on the model, others switch at once.
     */
    @Override
    public void onLiveClick(final LiveModel model) {
        if (model.getHost().getUid().equals(liveModel.getHost().getUid())) {
            ToastUtils.showNonEmptyToast(getContext(), "您已经在本房间无法传送");
            return;
        }
        new CommDialog().showDialog(getActivity(), getString(R.string.dialog_title_tips),
            getString(R.string.dialog_boolean_exit), false, R.color.color_ff9600,
            getString(R.string.dialog_btn_confirm), getString(R.string.dialog_btn_cancel), new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    //私密房间先输入密码
                    if (model.getRoom_password() != null && model.getRoom_password().equals("1")) {
                        DeblockingFragmentDialog dialog = new DeblockingFragmentDialog();
                        dialog.setRoomInfo(0, model.getAvRoomId());
                        dialog.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                            @Override
                            public void onUnlock(int type, String roomId, String password) {
                                if (chatRoomInterface != null) {
                                    model.setPass(password);
                                    chatRoomInterface.switchRoom(model);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                // Closing the password dialog also dismisses the global loading
                                // indicator.
                                LoadingDialog.dismissLoading();
                            }
                        });
                        dialog.show(fragmentManager, "dialog");
                    } else {
                        if (chatRoomInterface != null) {
                            chatRoomInterface.switchRoom(model);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * 显示礼物的弹框
     */
    private void showGiftDialog(String receiverUserId, String name) {
        // The first open adds the panel into contentGiftFrame on the back stack with the room,
        // reward info, host flag and the receiver under senderId and senderName; later opens only
        // retarget the receiver, so this bundle is used only the first time. The bottom bar is
        // hidden either way.
        Bundle sendMsgBuff = new Bundle();
        sendMsgBuff.putParcelable("data", liveModel);
        sendMsgBuff.putParcelable("rewardInfoModel", rewardInfo);
        sendMsgBuff.putString("senderId", receiverUserId);
        sendMsgBuff.putString("senderName", name);
        sendMsgBuff.putBoolean("liver", isHost);
        if (giftDialog != null) {
            giftDialog.updateReceiver(receiverUserId, name);
        } else {
            giftDialog = new GiftDialog();
            giftDialog.setOnGiftListener(this);
            giftDialog.setArguments(sendMsgBuff);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack("");
            fragmentTransaction
                .add(R.id.contentGiftFrame, giftDialog, "giftDialog").show(giftDialog);
            fragmentTransaction.commit();
        }
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void onVipHonor(AllDanmuModel allDanmuModel, DanmakuEntity danmakuEntity) {
        danmuAnimView.showNobleDanmu(allDanmuModel, danmakuEntity, liveModel.getAvRoomId(), getActivity());
    }

    /**
     * Exit notices are added only when hostId matches this room's host, with an empty tag instead
     * of chatTag.
     */
    @Override
    public void onOutLiveMessage(UserInfoModel userInfo, String content, String hostId) {
        ChatLineModel chatLineModel = new ChatLineModel();
        if (hostId.equals(liveModel.getHost().getUid())) {
            chatLineView.addMessage(chatLineModel.setExitRoomMedel(userInfo, content), "");
        }
    }

    /**
     * Does nothing here; onLeaveRoom calls it, so an override decides what happens.
     */
    protected void onEnterRoom() {
    }

    @Override
    public void onLeaveRoom() {
        onEnterRoom();
    }

    @Override
    public void onHideMessages(String uid) {

    }

    /**
     * Dismisses the end-live dialog only when marked shown, in the same way resetRoom does.
     */
    @Override
    public void onRoomSystemMessage() {
        if (endLiveDialog != null) {
            if (isEndLiveDialogShown) {
                endLiveDialog.dismissDialog();
                isEndLiveDialogShown = false;
                endLiveDialog = null;
            }
        }
    }

    /**
     * 接受到弹幕或公告
     */
    @Override
    public void onDanmaku(boolean isNum, DanmakuEntity result) {
        danmuAnimView.addDanmu(isNum, result);
    }

    /**
     * A new stream address goes to the host activity through updateSuid.
     */
    @Override
    public void onStreamUrl(String streamUrl) {
        if (chatRoomInterface != null) {
            chatRoomInterface.updateSuid(streamUrl);
        }
    }

    @Override
    public void onLuckyStarResult(WrapLuckyStarModel result) {
        if (luckyStarListView != null) {
            luckyStarListView.setVisibility(View.VISIBLE);
            luckyStarListView.addModel(result);
        }
    }

    /**
     * Reuses one lucky star dialog, fills its arguments from the chosen result's timings, id, gift
     * and reward type plus the stored rewardInfo, and shows it only if not already added; the
     * win-500 animation is released either way.
     */
    @Override
    public void onStarSelected(WrapLuckyStarModel result) {
        if (null == luckyStarDialog) {
            luckyStarDialog = LuckyStarFragmentDialog.newInstance();
        }
        if (fragmentManager != null && !luckyStarDialog.isAdded()) {
            luckyStarDialog.setPressListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("play_time", result.getGiftResultBean().getLucky_star().getPlay_time());
            bundle.putInt("prepare_time", result.getGiftResultBean().getLucky_star().getPrepare_time());
            bundle.putInt("count_limit", result.getGiftResultBean().getLucky_star().getCount_limit());
            bundle.putInt("lucky_star_id", result.getGiftResultBean().getLucky_star().getLucky_star_id());
            bundle.putSerializable("giftModel", result.getResult());
            bundle.putString("rewardType", result.getGiftResultBean().getGiftModel().getRewardType());
            bundle.putInt("giftType", result.getType());
            bundle.putBoolean("isLiver", result.isLiver());
            bundle.putParcelable("rewardInfoModel", rewardInfo);
            luckyStarDialog.setArguments(bundle);
            luckyStarDialog.show(fragmentManager);
        }
        giftAnimView.releaseWin500();
    }

    /**
     * New reward info replaces the stored copy used by later dialogs and is pushed to the gift
     * panel and lucky star dialog if they are added.
     */
    @Override
    public void onStarRewardPrice(RewardInfoModel result) {
        this.rewardInfo = result;
        if (null != giftDialog && giftDialog.isAdded()) {
            giftDialog.setRewardInfo(result);
        }

        if (null != luckyStarDialog && luckyStarDialog.isAdded()) {
            luckyStarDialog.onRewardInfo(result);
        }

    }

    /**
     * Lottery wins reach the lucky star dialog only while it is added; otherwise they are dropped.
     */
    @Override
    public void onStarRewardLottery(RewardWinModel result) {
        if (null != luckyStarDialog && luckyStarDialog.isAdded()) {
            luckyStarDialog.onRewardWin(result);
        }
    }
}
