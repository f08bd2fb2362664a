/*
 * Drives the chat overlay of a live room: host header, online-member strip, chat and gift-record
 * lists, four danmaku channels, gift and entry animations, the two rank tickers, red packet, PK
 * and link-mic prompts. It is the view for a ChatRoomPresenter built in init; the presenter
 * answers through ChatRoomView callbacks such as applyRoomInfo, updateMembers and updateRank,
 * while IM traffic arrives through onImMessage, handleWorldMessage and onSystemMessage. Switching
 * rooms runs reloadRoom, which calls leaveRoom and then enterRoom, so leaveRoom must reset every
 * list, timer, animator and child fragment that enterRoom and applyRoomInfo set up again. The
 * watch timer's thread and network callbacks do not touch views directly but send codes to the
 * inherited handler, which onMessageReceived serves.
 */
package com.calrovel.live.fragment.newChatRoom;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.activity.StartActivity;
import com.calrovel.live.activity.mgr.TCChatRoomMgr;
import com.calrovel.live.activity.mgr.TCLoginMgr;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.adapter.ChatMsgAdapter;
import com.calrovel.live.adapter.GiftInfoMsgAdapter;
import com.calrovel.live.adapter.GridViewAdapter1;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.fragment.DeblockingFragmentDialog;
import com.calrovel.live.fragment.EightRankDayFragmentDialog;
import com.calrovel.live.fragment.FamilyLiveRoomFragment;
import com.calrovel.live.fragment.HotRankFragmentDialog;
import com.calrovel.live.external.auth.IdentityAuthActivity;
import com.calrovel.live.fragment.LinkMicSelectFragmentDialog;
import com.calrovel.live.fragment.MemberListFragmengDailog;
import com.calrovel.live.fragment.PersonalInfoFragmengDailog;
import com.calrovel.live.fragment.RankGoupFragment;
import com.calrovel.live.fragment.SVGAplayer;
import com.calrovel.live.fragment.ViewpageFragment;
import com.calrovel.live.fragment.pklive.PKFragment;
import com.calrovel.live.fragment.pklive.PkPatternSelectFragment;
import com.calrovel.live.fragment.redpacket.RedPacketListFragment;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.funaction.GetGropInfoCallback;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.giftanim.AnimationFactory;
import com.calrovel.live.giftanim.GiftTrackAnimLayout;
import com.calrovel.live.giftanim.IGiftView;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.AlltransferModel;
import com.calrovel.live.model.AlltransferModel2;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.model.BannerModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.EndLiveModel;
import com.calrovel.live.model.EntenModel;
import com.calrovel.live.model.GiftAnimationModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.GiftModel;
import com.calrovel.live.model.MamberModel;
import com.calrovel.live.model.MedalEntryEffectBean;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.model.RankModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.calrovel.live.model.UsepropConfigModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.pk.PKCurrentResultModel;
import com.calrovel.live.model.pk.RequestPKModel;
import com.calrovel.live.model.pk.ResponsePKModel;
import com.calrovel.live.presenter.ChatRoomPresenter;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.NetWorkGlideImageGetter;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.utils.string.security.Base64Utils;
import com.calrovel.live.view.AuthDialog;
import com.calrovel.live.view.BagGiftAnimation;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.CommDialogSelect;
import com.calrovel.live.view.CountdownView.CountdownTime;
import com.calrovel.live.view.LinkMicDialog;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.MarqueTextView;
import com.calrovel.live.view.NewSceneAnimation;
import com.calrovel.live.view.PKCountDownView;
import com.calrovel.live.view.RichText;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManager;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuActionManagercs;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuChannel;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQuanzhan;
import com.calrovel.live.view.danmu.DanmuBase.DanmakuQzActionManager;
import com.calrovel.live.view.danmu.DanmuBase.Danmakuchuansong;
import com.calrovel.live.view.danmu.DanmuBase.DanmuOnClick;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyAnimDanmu;
import com.calrovel.live.view.danmu.DanmuBase.TopNotifyDanmakuManager;
import com.calrovel.live.viewfeatures.ChatRoomView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMUserProfile;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of its child dialogs and fragments so that each of them can
 * call back here. Fields are filled in onCreateView and init, so nearly every method assumes the
 * view exists and that init has run.
 */
public class NewChatLink extends BaseFragment implements
        ChatRoomListener, ChatRoomView, PersonalInfoFragmengDailog.PersonalClickMoreNOSpeek,
        AdapterCallBack, DanmuOnClick, FamilyLiveRoomFragment.FamilyLiveRoomFragmentListener,
        IGiftViewFragment, LinkMicSelectFragmentDialog.LinkmicSelectListener,
        RedPacketListFragment.RedPacketListener, PkPatternSelectFragment.PkPatternListener {

    /********************UI*********************/
    TextView hotRankText;
    TextView listInfoText;
    FrameLayout rankFrame;
    ImageView headImage;
    ImageView starIcon;
    MarqueTextView adminNameText;
    TextView hostIdText;
    Button followButton;
    Chronometer liveTimer;
    RelativeLayout headLayout;
    RecyclerView onlineList;
    Button onlineButton;
    TextView myCoinsText;
    ListView chatListView;
    ListView giftInfoListView;
    /**
     * Each of these four danmaku views gets a new manager in initDanmakuManagers on every room
     * entry, and stopDanmaku stops and clears all four when a room is left.
     */
    TopNotifyAnimDanmu bigGiftDanmu;
    DanmakuChannel danmuChannel;
    Danmakuchuansong transportDanmu;
    DanmakuQuanzhan allServerDanmu;
    SVGAImageView svga;
    ImageView bigGiftBg;
    LinearLayout multipleLayout;
    RelativeLayout grandLayout;
    ImageView bigGiftHead;
    ImageView bigGiftVipIcon;
    ImageView bigGiftSvipIcon;
    SVGAImageView bigGiftSvga;
    TextView bigGiftUserId;
    TextView bigGiftContent;
    RelativeLayout bigGiftView;
    TextView signSuccInfo;
    Button signSuccButton;
    LinearLayout signSuccLayout;
    LinearLayout livePacketLayout;
    ImageView livePacketIcon;
    TextView livePacketNum;
    RelativeLayout rootLayout;
    TextView pkNameText;
    TextView pkIdText;
    TextView pkCancelText;
    LinearLayout pkDownLayout;
    PKCountDownView pkCountDown;
    ImageView pkDownTimeIcon;
    /**
     * The three gift tracks are handed to AnimationFactory in initAnimations; showGiftAnim feeds
     * every gift to that factory, which spreads them over these tracks.
     */
    GiftTrackAnimLayout giftTrackOne;
    GiftTrackAnimLayout giftTrackTwo;
    GiftTrackAnimLayout giftTrackThree;
    private SVGAImageView bagGiftSvga;
    private TextView bagGiftText;
    private RelativeLayout bagGiftLayout;

    /********************数据*********************/
    private NewRoomActivity roomActivity;
    /**
     * Backing list of chatAdapter. addChatLine is the only place that adds or removes lines;
     * leaveRoom clears it.
     */
    private ArrayList<ChatLineModel> chatLines;
    /**
     * Backing list of onlineAdapter. updateMembers replaces its content wholesale and removeMember
     * drops single entries. It stays null until initOnlineList runs, which is after init.
     */
    private ArrayList<MamberModel> memberList;
    private GridViewAdapter1 onlineAdapter;
    private ChatMsgAdapter chatAdapter;
    /**
     * Created in init, so before onCreateView reloadRoom and the presenter-driven paths do nothing
     * or must not be reached.
     */
    public ChatRoomPresenter chatPresenter;
    /**
     * Backing list of giftInfoAdapter. recordGift and addGiftInfo append to it and only leaveRoom
     * empties it, so it grows for as long as the user stays in one room.
     */
    private ArrayList<GiftInfoMsgModel> giftInfoMsgs = new ArrayList<>();
    private GiftInfoMsgAdapter giftInfoAdapter;
    /**
     * Holds the last gift record built by recordGift or addGiftInfo; the list keeps its own
     * reference, so overwriting this field does not alter earlier rows.
     */
    private GiftInfoMsgModel giftInfoMsg;
    /**
     * Seconds between member refreshes in the watch timer. updateMembers overwrites it with the
     * server value; a value of zero or below turns the periodic refresh off.
     */
    private long refreshInterval = 20L;
    /**********fragment**********/
    private NewGiftViewFragment giftFragment;
    public RoomBottomMenuFragment bottomMenuFragment;
    private EightRankDayFragmentDialog eightRankDialog;
    private HotRankFragmentDialog hotRankDialog;
    private FamilyLiveRoomFragment familyFragment;
    private ViewpageFragment bannerFragment;
    private SVGAplayer svgaPlayer;
    private LinkMicSelectFragmentDialog linkMicSelectDialog;

    /********************直播间定时器*********************/
    private Timer watchTimer;
    /**
     * Counts user-action 261 messages received in the current room; stopLiveTimer passes it to the
     * presenter's endLive. leaveRoom does not reset it.
     */
    private long enterCount = 0;
    /**
     * Keeps a single end-live dialog on screen. Set when the dialog opens, cleared by its cancel
     * button, by confirm in the same room, by dismissCommDialog and by leaveRoom.
     */
    private boolean endLiveDialogShowing = false;
    private CommDialog commDialog;

    /********************数据*********************/
    private LiveModel liveModel;
    /**
     * addChatLine drops any line whose userId equals this value. Empty by default;
     * setBlockedUserId sets it and leaveRoom resets it to empty.
     */
    private String blockedUserId = "";
    /**
     * Room ids passed to the group-info query in loadLinkMicList. enterRoom appends the current
     * chat room id and leaveRoom clears the list.
     */
    private List<String> chatRoomIds;
    /**
     * Filled by the asynchronous callback in loadLinkMicList and read by onLinkMicInvite to choose
     * the prompt text.
     */
    private List<LinkMicModel> linkMicList;
    /**
     * Makes onFollowed post the follow notice once per room; leaveRoom resets it.
     */
    private boolean followTipShown = false;
    /**
     * False until the first updateRank of a room, which stores the baseline ranks without showing
     * any popup.
     */
    private boolean rankInitialized = false;

    /********************Common*********************/
    private final int authFailWhat = 11;
    private final int authPassWhat = 22;

    /********************Rank*********************/
    private int watchSeconds = 0;
    /**
     * When true, the end listeners of the rank animators stop re-arming each other, which ends the
     * ticker loop.
     */
    private boolean animStopped = false;

    /**
     * Tells which of the two rank labels the ticker last moved to the front; a click on the rank
     * frame opens the hot-rank dialog when true and the eight-rank dialog otherwise.
     */
    private boolean hotRankShown = false;

    /**
     * The model of the room actually entered. setRoomData replaces liveModel before leaveRoom
     * runs, so leaveRoom reads this field to request status for the room being left rather than
     * the next one.
     */
    private LiveModel enteredModel;

    /**
     * Coin gain handed in by setRoomData and shown by applyRoomInfo through addCoinGain once the
     * room data arrives. leaveRoom(true) nulls it, which is why setRoomData assigns it only after
     * reloadRoom.
     */
    private String pendingCoinGain;
    /********************Danmu*********************/
    private DanmakuQzActionManager allServerDanmakuManager;
    private TopNotifyDanmakuManager bigGiftDanmakuManager;
    private DanmakuActionManagercs transportDanmakuManager;
    private DanmakuActionManager danmakuManager;

    /********************Gift*********************/
    private SoundPool soundPool;
    /**
     * Key 1 maps to the sample loaded in init; playBeiSound plays that key.
     */
    private HashMap<Integer, Integer> soundIds;
    private NewSceneAnimation sceneAnimation;
    private BagGiftAnimation bagGiftAnimation;
    private NewChatRoomInterface roomInterface;
    private AnimationFactory giftAnimFactory;
    public MedalEntryEffectBean medalEffect;

    private Vibrator vibrator;
    private FragmentManager fragmentManager;
    private EntenModel entenModel;

    private boolean giftViewShown = false; // GiftFragment 是否处于可见区域
    /**
     * First-in first-out queue of own gifts whose multiple is 500 or more. The head entry is the
     * one playing; playGiftSvga's frame callback removes it and starts the next.
     */
    private ArrayList<GiftAnimationModel> giftAnimQueue = new ArrayList<>();
    /**
     * Taken from the room interface in onAttach and used for every outgoing chat and effect
     * message.
     */
    public TCChatRoomMgr chatRoomMgr;

    /**
     * Handler codes used to close the rank-up popups three seconds after updateRank shows them,
     * and to run sendEntryEffect after the medal effect loads.
     */
    private final static int rankDismissWhat = 12;
    private final static int luckRankDismissWhat = 13;
    private final static int entryEffectWhat = 14;
    /**
     * Last charm rank and luck rank seen by updateRank; a smaller new value inside the top range
     * triggers the rank-up popup.
     */
    private int rank = 0;
    private int luckRank = 0;
    /**
     * Vibrator pattern in milliseconds: wait 100, vibrate 10, pause 100, vibrate 1000.
     * showMultipleAnim passes -1 as the repeat index, so it plays once.
     */
    long[] vibratePattern = {100, 10, 100, 1000};

    private ScaleAnimation signScaleAnim;
    private RedPacketListFragment redPacketFragment;
    private PKFragment pkFragment;
    /**
     * Set by startPk and used by cancelPk and onPkResult, so those refer to the room of the last
     * PK request.
     */
    private String pkRoomId;

    /**
     * Called when the activity switches rooms. reloadRoom runs leaveRoom(true) first, which nulls
     * pendingCoinGain; assigning the coin value after that keeps it for applyRoomInfo. If the
     * presenter does not exist yet, reloadRoom does nothing and the value waits for the first
     * entry.
     */
    public void setRoomData(LiveModel target, String coinBalance) {
        this.liveModel = target;
        reloadRoom();
        this.pendingCoinGain = coinBalance;
    }

    private void loadMedalEffect() {
        // Fetches the user's medal and entry effect. On a success code it posts entryEffectWhat so
        // that sendEntryEffect runs on the handler; medalEffect is assigned before the code check,
        // so a failed response still replaces the previous value.
        HttpAction.getInstance().getMedalEntryEffect(AppConfig.MEDAL_ENTRY_EFFECT_URL, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        super.onSuccess(responseBody);
                        if (responseBody != null) {
                            medalEffect = JsonUtil.getInstance().fromJson(responseBody, MedalEntryEffectBean.class);
                            if (HttpFunction.isSuccessCode(medalEffect.getCode())) {
                                if (NewChatLink.this.handler != null) {
                                    NewChatLink.this.handler.sendEmptyMessage(entryEffectWhat);
                                }
                            }
                        }
                    }
                });
    }

    /********************Fragment Lifecycle*********************/
    @Override
    public void onAttach(Context context) {
        // Takes the room interface and its chat manager from the hosting context before any view
        // is built; init, enterRoom and the send paths rely on both being set.
        super.onAttach(context);
        try {
            roomInterface = (NewChatRoomInterface) context;
            chatRoomMgr = roomInterface.getChatRoomMgr();
        } catch (Exception e) {
            throw new ClassCastException(roomActivity.toString() + " must implement NewChatRoomInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_chatroom, container, false);
        headImage = (ImageView) view.findViewById(R.id.headImg);
        starIcon = (ImageView) view.findViewById(R.id.ivStarIcon);
        adminNameText = (MarqueTextView) view.findViewById(R.id.adminUserName);
        hostIdText = (TextView) view.findViewById(R.id.hostId);
        liveTimer = (Chronometer) view.findViewById(R.id.liveTime);
        headLayout = (RelativeLayout) view.findViewById(R.id.layout_head);
        onlineList = (RecyclerView) view.findViewById(R.id.grid_online);
        followButton = (Button) view.findViewById(R.id.btnFollow);
        myCoinsText = (TextView) view.findViewById(R.id.strMyCoins);
        listInfoText = (TextView) view.findViewById(R.id.tv_list_info);
        hotRankText = (TextView) view.findViewById(R.id.tvHotRank);
        rankFrame = (FrameLayout) view.findViewById(R.id.flRank);
        chatListView = (ListView) view.findViewById(R.id.ChatLine);
        giftInfoListView = (ListView) view.findViewById(R.id.giftInfoChatLine);
        //Barrage
        bigGiftDanmu = (TopNotifyAnimDanmu) view.findViewById(R.id.danmu_big_gift);
        danmuChannel = (DanmakuChannel) view.findViewById(R.id.danmu);
        transportDanmu = (Danmakuchuansong) view.findViewById(R.id.danmu_chuansongmen);
        allServerDanmu = (DanmakuQuanzhan) view.findViewById(R.id.danmu_quanzhan);
        //Gift svg
        svga = (SVGAImageView) view.findViewById(R.id.svgaImageView);
        multipleLayout = (LinearLayout) view.findViewById(R.id.ll_grand_prix_beishu1);
        grandLayout = (RelativeLayout) view.findViewById(R.id.grandView1);
        bigGiftHead = (ImageView) view.findViewById(R.id.BigGif_head);
        bigGiftBg = (ImageView) view.findViewById(R.id.BigGif_bg);
        bigGiftVipIcon = (ImageView) view.findViewById(R.id.BigGif_iconVip);
        bigGiftSvipIcon = (ImageView) view.findViewById(R.id.BigGif_iconVVip);
        bigGiftSvga = (SVGAImageView) view.findViewById(R.id.BigGift);
        bigGiftUserId = (TextView) view.findViewById(R.id.BigGif_userId);
        bigGiftContent = (TextView) view.findViewById(R.id.BigGif_content);
        bigGiftView = (RelativeLayout) view.findViewById(R.id.BigGiftView);
        onlineButton = (Button) view.findViewById(R.id.btn_online);
        signSuccInfo = (TextView) view.findViewById(R.id.tv_sign_succ_info);
        signSuccButton = (Button) view.findViewById(R.id.tv_sign_succ_comfirm);
        signSuccLayout = (LinearLayout) view.findViewById(R.id.ll_sign_succ);
        livePacketLayout = (LinearLayout) view.findViewById(R.id.ll_live_room_packet);
        livePacketIcon = (ImageView) view.findViewById(R.id.iv_live_packet);
        livePacketNum = (TextView) view.findViewById(R.id.tv_live_packet_num);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        pkNameText = (TextView) view.findViewById(R.id.tv_pk_name);
        pkIdText = (TextView) view.findViewById(R.id.tv_pk_id);
        pkCancelText = (TextView) view.findViewById(R.id.tv_pk_cancel);
        pkDownLayout = (LinearLayout) view.findViewById(R.id.ll_pk_down);
        pkCountDown = (PKCountDownView) view.findViewById(R.id.cdv_pk_time);
        pkDownTimeIcon = (ImageView) view.findViewById(R.id.ivPkDownTimeAnim);
        giftTrackOne = (GiftTrackAnimLayout) view.findViewById(R.id.giftAnimOne);
        giftTrackTwo = (GiftTrackAnimLayout) view.findViewById(R.id.giftAnimTwo);
        giftTrackThree = (GiftTrackAnimLayout) view.findViewById(R.id.giftAnimThree);
        bagGiftSvga = (SVGAImageView) view.findViewById(R.id.bagGiftAnim);
        bagGiftText = (TextView) view.findViewById(R.id.tvBagGiftAnim);
        bagGiftLayout = (RelativeLayout) view.findViewById(R.id.rlBagGiftAnim);
        init();
        initOnlineList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Tears down in this order: stops the shared countdown, clears the room banner flag,
        // leaves the room without a status request, then removes children and releases the
        // animation factory and sound pool.
        super.onDestroyView();
        CountdownTime.stop();
        // Stores false under isShowRoomBanner for the current user so the next room view starts
        // with that flag cleared.
        SharedPreferencesTool.put(getContext(), "isShowRoomBanner",
                UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(false));
        leaveRoom(false);

        // The PK rotation repeats without end, so it is cancelled here; otherwise it would keep
        // running against a view that no longer exists.
        if (pkRotateAnim != null) {
            pkRotateAnim.cancel();
            pkRotateAnim = null;
        }

        // addGiftFragment and addBottomMenu add a child only when the field is null, so nulling
        // both lets a recreated view add fresh instances.
        if (giftFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(giftFragment);
            transaction.commitAllowingStateLoss();
            giftFragment = null;
        }
        if (bottomMenuFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(bottomMenuFragment);
            transaction.commitAllowingStateLoss();
            bottomMenuFragment = null;
        }
        if (null != vibrator) {
            vibrator.cancel();
        }
        // App.pkMatchList is process-wide, so it is cleared here or the next room would see PK
        // matches from this one.
        App.pkMatchList.clear();
        // The factory is also a lifecycle observer from initAnimations; it is destroyed here with
        // the view rather than with the fragment.
        if (giftAnimFactory != null) {
            giftAnimFactory.onDestroy();
            giftAnimFactory = null;
        }
        releaseSoundPool();
    }

    @Override
    public void onGroupDelete(String avRoomId) {
        if (liveModel != null) {
            if (liveModel.getAvRoomId().equals(avRoomId)) {
                showEndLiveDialog(avRoomId);
            }
        }
    }

    private void showFamilyFragment(LiveModel model) {
        // Adds the family panel once per room, and only when the host has a family other than the
        // placeholder text and the room password flag is present and is not "1". Example: family
        // set and password "0" adds it; password "1" or a null password does not.
        if (model != null) {
            if (model.getFamily() != null && !"暂无公会".equals(model.getFamily())) {
                if (model.getRoom_password() != null && !model.getRoom_password().equals("1")) {
                    if (familyFragment == null) {
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        familyFragment = new FamilyLiveRoomFragment();
                        familyFragment.setListener(this);
                        ft.add(R.id.contentFrame, familyFragment, "FamilyLiveRoomFragment");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("liveModel", model);
                        familyFragment.setArguments(bundle);
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    private void leaveRoom(boolean b) {
        // When b is true and a room was entered, the presenter is asked for the status of the room
        // being left and the pending coin gain is dropped so it cannot be shown in the next room.
        if (enteredModel != null && !TextUtils.isEmpty(enteredModel.getChatRoomId())) {
            if (b) {
                chatPresenter.requestRoomStatus(enteredModel.getAvRoomId());
                pendingCoinGain = null;
            }
        }
        if (signSuccLayout.getVisibility() == View.VISIBLE) {
            signSuccLayout.setVisibility(View.GONE);
        }
        // The family panel is recreated by applyRoomInfo for the next room, so it is released and
        // removed here and the field nulled to let showFamilyFragment add it again.
        if (null != familyFragment) {
            if (familyFragment.isAdded()) {
                familyFragment.release();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(familyFragment);
                transaction.commitAllowingStateLoss();
                familyFragment = null;
            }
        }
        if (eightRankDialog != null) {
            eightRankDialog.dismiss();
            eightRankDialog = null;
        }

        // Reset so the next room shows its own follow notice and takes a fresh rank baseline
        // without popups.
        followTipShown = false;
        rankInitialized = false;
        SVGAPlayUtil.getInstance().stop();
        svga.clearAnimation();

        stopDanmaku();
        removePkFragment();

        if (adminNameText != null) {
            adminNameText.setText("");
        }
        if (svgaPlayer != null) {
            svgaPlayer.stopPlay();
        }
        if (bottomMenuFragment != null) {
            bottomMenuFragment.showKeyboard();
        }
        // App.giftList is shared, so it is cleared with the room's own queues to keep gifts from
        // playing in the next room.
        App.giftList.clear();
        if (giftAnimFactory != null) {
            giftAnimFactory.clear();
        }
        if (giftAnimQueue != null) {
            giftAnimQueue.clear();
        }
        if (signScaleAnim != null) {
            signScaleAnim.cancel();
            signScaleAnim = null;
        }
        // getChildFragmentManager needs the fragment to be attached, hence the isAdded check
        // before looking up the SVGA player.
        if (isAdded()) {
            SVGAplayer oldSvga = (SVGAplayer) getChildFragmentManager().findFragmentById(R.id.svagFragment);
            if (oldSvga != null) {
                oldSvga.stopPlay();
            }
        }
        // Closes an end-live dialog left over from this room so its confirm button cannot act on
        // the next one.
        if (commDialog != null && endLiveDialogShowing) {
            commDialog.dismiss();
            endLiveDialogShowing = false;
            commDialog = null;
        }
        stopGiftAnims();
        // Hides the gift panel and resets its state, and marks it hidden so isGiftShown reports
        // false in the next room.
        if (giftFragment != null) {
            giftFragment.hideGiftPanel();
            giftViewShown = false;
            giftFragment.resetState();
        }

        // Stops the per-second watch task; enterRoom starts a new one when the user is logged in.
        watchSeconds = 0;
        if (watchTimer != null) {
            watchTimer.purge();
            watchTimer.cancel();
            watchTimer = null;
        }
        // These lists belong to the room being left; clearing them and notifying the adapters
        // empties the online strip, chat and gift record on screen.
        if (chatRoomIds != null) {
            chatRoomIds.clear();
        }
        if (linkMicList != null) {
            linkMicList.clear();
        }
        if (giftInfoMsgs != null) {
            giftInfoMsgs.clear();
            if (giftInfoAdapter != null) {
                giftInfoAdapter.notifyDataSetChanged();
            }
        }
        if (memberList != null) {
            memberList.clear();
            if (onlineAdapter != null) {
                onlineAdapter.notifyDataSetChanged();
            }
        }
        if (chatLines != null) {
            chatLines.clear();
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
        blockedUserId = "";
        // Setting animStopped first makes any end callback that still fires return at once; the
        // animators are then cancelled, stripped of listeners and nulled so startRankAnim inflates
        // new ones.
        animStopped = true;
        hotRankShown = false;
        if (rankOutAnim != null) {
            rankOutAnim.cancel();
            rankOutAnim.removeAllListeners();
            rankOutAnim = null;
        }
        if (rankInAnim != null) {
            rankInAnim.cancel();
            rankInAnim.removeAllListeners();
            rankInAnim = null;
        }

        // Puts the rank labels back in their starting state: charm rank visible, hot rank hidden
        // until code 6666 arrives.
        hotRankText.setVisibility(View.GONE);
        listInfoText.setVisibility(View.VISIBLE);

    }

    private ObjectAnimator pkRotateAnim;

    private void setSelfNoWords(boolean stashInput) {
        // Applies the mute state from an IM 274 message to the current room entry data; before
        // applyRoomInfo has stored that data it does nothing.
        if (entenModel != null) {
            entenModel.setNoWords(stashInput);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setRankText(String message, String packListType) {
        // The pack value wins over the rank: any value above zero shows the plane label. Otherwise
        // "0" shows not ranked and any other text is formatted as a place. Example: ("3", "0")
        // gives the third-place text. A non-numeric pack value throws NumberFormatException.
        if (Long.valueOf(packListType) > 0) {
            this.hotRankText.setText("TOP:飞机位");
        } else {
            if ("0".equals(message)) {
                this.hotRankText.setText("TOP:未上榜");
            } else {
                this.hotRankText.setText(String.format("TOP：第%s名", message));
            }
        }
    }

    private void setPacketVisible(boolean visible) {
        if (visible) {
            livePacketLayout.setVisibility(View.VISIBLE);
        } else {
            livePacketLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPacketStateChanged(boolean pressed) {
        // Swaps the packet icon between its pressed and normal drawables; the icon is null-checked
        // because the callback can arrive before the view exists.
        if (livePacketIcon != null) {
            if (pressed) {
                livePacketIcon.setBackgroundResource(R.drawable.live_room_packet_pre);
            } else {
                livePacketIcon.setBackgroundResource(R.drawable.live_room_packet);
            }
        }
    }

    private void showEndLiveDialog(final String avRoomId) {
        // One dialog at a time. Confirm exits only if the room shown is still the deleted one;
        // after a switch it just dismisses. Cancel only clears the flag.
        if (!endLiveDialogShowing) {
            endLiveDialogShowing = true;
            commDialog = new CommDialog();
            commDialog.show(getActivity(), getString(R.string.dialog_endLive_tips),
                    getString(R.string.dialog_endlive),
                    true, R.color.color_ff7800,
                    getString(R.string.dialog_btn_confirm), "", new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            if (liveModel != null && liveModel.getAvRoomId().equals(avRoomId)) {
                                endLiveDialogShowing = false;
                                roomInterface.exitRoom(true);
                            } else {
                                commDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            endLiveDialogShowing = false;
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for the views registered in init; most branches read liveModel's host,
        // so they assume a room has been entered.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_online:
                showMemberList();
                break;
            case R.id.btnFollow:
                chatPresenter.followUser(liveModel.getHost().getUid());
                break;
            case R.id.layout_head:
                // Opening the host profile is gated by Utility.isClickAllowed to stop repeated
                // taps from opening several dialogs.
                if (Utility.isClickAllowed()) {
                    showPersonalDialog(liveModel.getHost().getUid(), liveModel.getHost().getUid());
                }
                break;
            case R.id.tv_sign_succ_comfirm:
                hideSignLayout();
                break;
            case R.id.ll_live_room_packet:
                //直播间抢红包
                redPacketFragment = RedPacketListFragment.newInstance(liveModel.getHost().getUid());
                redPacketFragment.setListener(NewChatLink.this);
                redPacketFragment.attachFragmentManager(NewChatLink.this.getFragmentManager());
                if (getFragmentManager() != null)
                    redPacketFragment.show(getFragmentManager(), "dialog");
                break;
            case R.id.tv_pk_cancel:
                // Cancels the pending PK invite, stops its countdown and hides the invite bar at
                // once instead of waiting for code 300.
                cancelPk();
                pkCountDown.stop();
                pkDownLayout.setVisibility(View.GONE);
                break;
            case R.id.flRank:
                // Opens the dialog that matches the label the ticker last put in front.
                if (hotRankShown) {
                    showHotRankDialog();
                } else {
                    showEightRankDialog();
                }
                break;
            case R.id.strMyCoins:
                // Opens the guardian ranking of the current host in the transparent container
                // activity.
                Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", liveModel.getHost().getUid());
                startActivity(intent);
                break;
        }
    }

    private void cancelPk() {
        // Hands pkRoomId to the presenter and sets the bottom menu's PK state to off; both steps
        // are skipped when their target is null.
        if (chatPresenter != null) {
            chatPresenter.handleMessageResult(pkRoomId);
        }
        if (bottomMenuFragment != null) {
            bottomMenuFragment.updatePkState(false);
        }
    }

    private void showMemberList() {
        // Opens the member list for the current room, passing the host id so the dialog can tell
        // the host from viewers.
        if (liveModel != null) {
            MemberListFragmengDailog memberListDialog = MemberListFragmengDailog.newInstance(liveModel.getAvRoomId());
            memberListDialog.setListener(this, liveModel.getHost().getUid());
            memberListDialog.show(fragmentManager, "MemberListDialog");
        }
    }

    private void hideSignLayout() {
        // Builds a shrink-to-centre animation of 500 ms and keeps it in signScaleAnim so leaveRoom
        // can cancel it.
        signScaleAnim = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        signScaleAnim.setDuration(500);
        signSuccLayout.startAnimation(signScaleAnim);
        signSuccLayout.setVisibility(View.GONE);
    }

    @Override
    public void refreshBottomMenu() {
        // Marks the gift panel hidden before refreshing the bottom menu, so isGiftShown reports
        // false afterwards.
        if (bottomMenuFragment != null) {
            giftViewShown = false;
            bottomMenuFragment.refresh();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void resetDailyWatchTime() {
        // Day key in GMT+08. When it differs from the stored day, the shared daily watch time is
        // zeroed and saved, the new day is stored, and the send-gift tip flag is cleared so that
        // tip can show again. Example: stored day before today's date gives counter 0 and flag
        // false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String dataTime = sdf.format(new Date());
        String dataTimes = SharedPreferencesTool.getString(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime");
        if (!dataTime.equals(dataTimes)) {
            App.roomalrWatchTime = 0;
            SharedPreferencesTool.put(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", Long.valueOf(App.roomalrWatchTime));
            SharedPreferencesTool.put(App.getInstance(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", dataTime);
            SharedPreferencesTool.put(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(false));
        }
    }

    private void loadLinkMicList() {
        // Queries group info for chatRoomIds and appends the parsed link-mic list; it appends
        // rather than replaces, so repeated loads in one room add entries until leaveRoom clears
        // the list.
        TCChatRoomMgr.getInstance().getGroupInfo(chatRoomIds, new GetGropInfoCallback() {
            @Override
            public void onResult(String response) {
                HashMap responseMap = JsonUtil.getInstance().toMap(response);
                linkMicList.addAll(JsonUtil.getInstance().parseLinkMicList((String) responseMap.get("linkmiclist")));
            }
        });
    }

    private void reloadRoom() {
        // Does nothing until init has built the presenter and a room model exists; otherwise it
        // leaves the old room with a status request and enters the current one.
        if (chatPresenter != null && liveModel != null) {
            leaveRoom(true);
            enterRoom();
        }
    }

    private void showAuthDialog() {
        // Shown when the auth check fails; the confirm button opens the identity authentication
        // screen and cancel does nothing.
        new AuthDialog().show(getActivity(), "", "连麦前需要实名认证", false,
                R.color.color_ff7800, "去认证", "稍后", new AuthDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showEightRankDialog() {
        // Reuses one dialog instance, re-pointing it at the current host each time before showing
        // it.
        if (eightRankDialog == null) {
            eightRankDialog = new EightRankDayFragmentDialog();
        }
        eightRankDialog.setAnchorId(liveModel.getHost().getUid());
        eightRankDialog.show(getFragmentManager(), "dialog");
    }

    private void showHotRankDialog() {
        // Reuses one dialog instance and hands it the current room model before each show.
        if (hotRankDialog == null) {
            hotRankDialog = new HotRankFragmentDialog();
        }
        hotRankDialog.setLiveModel(liveModel);
        hotRankDialog.show(getFragmentManager(), "dialog");
    }

    private void stopGiftAnims() {
        // Stops the scene and bag-gift animations; both are created in initAnimations and may be
        // null before that.
        if (sceneAnimation != null) {
            sceneAnimation.stop();
        }
        if (bagGiftAnimation != null) {
            bagGiftAnimation.stop();
        }
    }

    private void initDanmakuManagers() {
        // New managers are built on each room entry. Each channel and its manager are wired both
        // ways: the channel gets the action and the manager gets the channel.
        danmakuManager = new DanmakuActionManager(this);
        danmuChannel.setDanAction(danmakuManager);
        danmakuManager.attachChannel(danmuChannel);
        allServerDanmakuManager = new DanmakuQzActionManager();
        allServerDanmu.setDanAction(allServerDanmakuManager);
        allServerDanmakuManager.attachChannel(allServerDanmu);

        bigGiftDanmakuManager = new TopNotifyDanmakuManager();
        bigGiftDanmu.setDanAction(bigGiftDanmakuManager);
        bigGiftDanmakuManager.attachChannel(bigGiftDanmu);
        transportDanmakuManager = new DanmakuActionManagercs(this);
        transportDanmu.setDanAction(transportDanmakuManager);
        transportDanmakuManager.attachChannel(transportDanmu);
    }

    private void initAnimations() {
        // The vibrator is taken only when an activity is present. The three gift tracks form the
        // AnimationFactory, which also observes this fragment's lifecycle.
        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        sceneAnimation = new NewSceneAnimation(getContext());
        bagGiftAnimation = new BagGiftAnimation(getContext());
        List<IGiftView> giftViews = new ArrayList<>();
        giftViews.add(giftTrackOne);
        giftViews.add(giftTrackTwo);
        giftViews.add(giftTrackThree);
        giftAnimFactory = new AnimationFactory(giftViews);
        getLifecycle().addObserver(giftAnimFactory);
    }

    private void setCameraDistances() {
        // Both rank labels are swapped by the rank animators, so both get the same large camera
        // distance. Example: density 3.0 gives 48000.
        float scale = getResources().getDisplayMetrics().density * 16000;
        listInfoText.setCameraDistance(scale);
        hotRankText.setCameraDistance(scale);
    }

    private void initOnlineList() {
        // Builds the horizontal online strip over memberList; tapping a member opens that member's
        // profile dialog with the current host as anchor.
        memberList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        onlineList.setLayoutManager(layoutManager);
        onlineAdapter = new GridViewAdapter1(getContext(), R.layout.item_member_list, memberList);
        onlineList.setAdapter(onlineAdapter);
        onlineAdapter.notifyDataSetChanged();
        onlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showPersonalDialog(memberList.get(position).getUid(), liveModel.getHost().getUid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void checkRealNameAuth() {
        // A "200" code whose authName equals the verified marker sets the login as authenticated
        // and posts authPassWhat; any other authName with "200" posts authFailWhat. Other codes
        // and JSON errors post nothing.
        HttpAction.getInstance().getAuthInfo(AppConfig.AUTH_INFO_URL, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                if (responseBody != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String code = jsonObject.optString("code");
                        JSONObject jsonObData = jsonObject.optJSONObject("data");
                        String parameter = jsonObData != null ? jsonObData.optString("authName") : null;
                        if (code.equals("200")) {
                            if (parameter != null && parameter.equals("已认证")) {
                                UserInfoManager.INSTANCE.getLoginInfo().setAuth(true);
                                if (NewChatLink.this.handler != null) {
                                    NewChatLink.this.handler.obtainMessage(authPassWhat).sendToTarget();
                                }
                            } else {
                                if (NewChatLink.this.handler != null) {
                                    NewChatLink.this.handler.obtainMessage(authFailWhat).sendToTarget();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean pkRunning = false;

    private void addGiftFragment() {
        // Added through fragmentManager, taken from getFragmentManager in init, and only when no
        // panel exists, the fragment is attached and the host is known; without a host it is
        // skipped.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (giftFragment == null && isAdded()
                && liveModel != null && liveModel.getHost() != null) {
            giftFragment = new NewGiftViewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", liveModel);
            bundle.putString("SenderId", liveModel.getHost().getUid());
            giftFragment.setArguments(bundle);
            giftFragment.setCallbacks(this, roomInterface);
            ft.add(R.id.contentGiftFrame, giftFragment, "NewGiftViewFragment");
            ft.commitAllowingStateLoss();
        }

    }

    private void enterRoom() {
        // Without a room model nothing runs. The model is stored as enteredModel first so a later
        // leaveRoom refers to this room.
        if (liveModel == null) {
            return;
        }
        enteredModel = liveModel;
        resetDailyWatchTime();
        initDanmakuManagers();
        // Viewers enter through the presenter; the anchor loads the room entry data, banners and
        // coin balance directly.
        if (!roomInterface.isAnchor()) {
            chatPresenter.enterRoom(liveModel);
        } else {
            chatPresenter.loadEnten(liveModel.getChatRoomId());
            chatPresenter.loadBanners(liveModel.getHost().getUid());
            chatPresenter.loadCoinBalance();
        }
        // Adds the current chat room id so loadLinkMicList queries this room.
        if (chatRoomIds != null) {
            chatRoomIds.add(liveModel.getChatRoomId());
        }

        hostIdText.setText(String.format("ID%s", liveModel.getHost().getUid()));
        // The anchor sees the live timer, started here, and no follow button; viewers see the
        // reverse.
        if (roomInterface.isAnchor()) {
            followButton.setVisibility(View.GONE);
            liveTimer.setVisibility(View.VISIBLE);
            liveTimer.start();
        } else {
            followButton.setVisibility(View.VISIBLE);
            liveTimer.setVisibility(View.GONE);
        }

        // The watch timer counts watch time and refreshes members and ranks, so it runs only for a
        // logged-in user.
        if (UserInfoManager.INSTANCE.hasLogin()) {
            startWatchTimer();
        }

        // The name label is hidden when the current user is the host of this room.
        if (liveModel.getHost().getUid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            adminNameText.setVisibility(View.GONE);
        } else {
            adminNameText.setVisibility(View.VISIBLE);
        }
        adminNameText.setText(liveModel.getHost().getUsername());
        GlideHelper.loadCircleImage(headImage, liveModel.getHost().getAvatar());
        // Loads the link-mic list and posts the announcements; the gift record adapter then gets
        // the room model.
        onRoomEntered(roomInterface.isAnchor());
        giftInfoAdapter.liveModel = liveModel;
    }

    private void playBeiSound() {
        // Plays sample key 1 at full left and right volume, priority 0, no loop, normal rate.
        soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
    }

    private void releaseSoundPool() {
        // Releases the native sound resources; the field is nulled so a second call does nothing.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private void stopDanmaku() {
        // Each channel stops its animation and drops its queued items, so danmaku from the old
        // room do not appear in the next.
        if (null != danmuChannel) {
            danmuChannel.stopAnimation();
            danmuChannel.clearQueue();
        }
        if (null != bigGiftDanmu) {
            bigGiftDanmu.stopAnimation();
            bigGiftDanmu.clearQueue();
        }
        if (null != allServerDanmu) {
            allServerDanmu.stopAnimation();
            allServerDanmu.clearQueue();
        }
        if (null != transportDanmu) {
            transportDanmu.stopAnimation();
            transportDanmu.clearQueue();
        }
    }

    private void showLinkMicSelect() {
        // Reuses one picker instance; the isAdded check keeps a second tap from showing it twice.
        if (linkMicSelectDialog == null) {
            linkMicSelectDialog = new LinkMicSelectFragmentDialog();
        }
        linkMicSelectDialog.setListener(this);
        if (!linkMicSelectDialog.isAdded()) {
            linkMicSelectDialog.show(getChildFragmentManager(), "dialog");
        }
    }

    /********************Banner*********************/
    @Override
    public void showBanner(ArrayList<BannerModel> bannerModels) {
        // Sends the banner list and host id as arguments. The first call adds the banner fragment;
        // later calls reset its arguments and show it again.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle fundsData = new Bundle();
        fundsData.putParcelableArrayList("fragmentData", bannerModels);
        fundsData.putString("userinfo", liveModel.getHost().getUid());
        if (bannerFragment == null) {
            bannerFragment = new ViewpageFragment();
            bannerFragment.setArguments(fundsData);
            ft.add(R.id.contentBannarFrame, bannerFragment, "ViewpageFragment").show(bannerFragment);
        } else {
            bannerFragment.setArguments(fundsData);
            ft.show(bannerFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /********************User Click*********************/
    public void showPersonalDialog(String userId, String anchorId) {
        // Opens a profile dialog for userId in this room; myAgent from the room entry data is
        // passed along, and this fragment receives its mute callbacks.
        PersonalInfoFragmengDailog personalInfoFragmengDailog = new PersonalInfoFragmengDailog();
        personalInfoFragmengDailog.setNoSpeakListener(this);
        personalInfoFragmengDailog.setRoomInterface(roomInterface);
        personalInfoFragmengDailog.setUserInfo(userId, anchorId, myAgent);
        personalInfoFragmengDailog.setRoomId(liveModel.getAvRoomId());
        personalInfoFragmengDailog.show(fragmentManager, "dialog");
    }

    @Override
    public void onUserClicked(String userId) {
        showPersonalDialog(userId, liveModel.getHost().getUid());
    }

    @Override
    public void onGiftFragmentMsg(String action) {
        if (giftFragment != null) {
            giftFragment.onGiftMessage(action);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showNonEmptyToast(getContext(), msg);
    }

    @Override
    public void setBlockedUserId(String str) {
        blockedUserId = str;
    }

    @Override
    public void stopLiveTimer() {
        if (liveTimer != null) {
            liveTimer.stop();
        }
        chatPresenter.endLive(enterCount, liveTimer);
    }

    @Override
    public void checkFollow() {
        if (chatPresenter != null && liveModel != null) {
            chatPresenter.followUser(liveModel.getHost().getUid());
        }
    }

    public void showLogoutDialog(String showMsg) {
        CommDialog logoutDialog = new CommDialog();
        // A null message shows the simple dialog: confirm logs in again when a login still exists,
        // otherwise both buttons log out and restart at the start screen. A non-null message shows
        // a two-button dialog where both buttons log out.
        if (showMsg == null) {
            logoutDialog.showSimple(getActivity(), null, R.color.color_ff9600, new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    if (UserInfoManager.INSTANCE.hasLogin()) {
                        TCLoginMgr.getInstance().login(UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getLoginInfo().getSig());
                    } else {
                        TCLoginMgr.getInstance().logout();
                        UserInfoManager.INSTANCE.onLogout();
                        // start 要重新登录
                        Intent intent = new Intent(getActivity(), StartActivity.class);
                        startActivity(intent);
                        finishAllActivities();
                    }
                }

                @Override
                public void onCancel() {
                    TCLoginMgr.getInstance().logout();
                    UserInfoManager.INSTANCE.onLogout();
                    // start 要重新登录
                    Intent intent = new Intent(getActivity(), StartActivity.class);
                    startActivity(intent);
                    finishAllActivities();
                }
            });
        } else {
            logoutDialog.show(getActivity(), null, showMsg, true, R.color.color_ff9600, "确认", "取消", new CommDialog.Callback() {
                @Override
                public void onConfirm() {
                    TCLoginMgr.getInstance().logout();
                    UserInfoManager.INSTANCE.onLogout();
                    // start 要重新登录
                    Intent intent = new Intent(getActivity(), StartActivity.class);
                    startActivity(intent);
                    finishAllActivities();
                }

                @Override
                public void onCancel() {
                    TCLoginMgr.getInstance().logout();
                    UserInfoManager.INSTANCE.onLogout();
                    // start 要重新登录
                    Intent intent = new Intent(getActivity(), StartActivity.class);
                    startActivity(intent);
                    finishAllActivities();
                }
            });
        }
    }

    public void removeMember(String uid) {
        // Removes the entry whose uid matches and refreshes the strip; an empty or null list is
        // left as it is.
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                if (uid.equals(memberList.get(i).getUid())) {
                    memberList.remove(i);
                }
            }
            if (onlineAdapter != null) {
                onlineAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshChatRoom() {
        // Asks the presenter to reload the member list of the current chat room. Called from the
        // watch timer, from applyRoomInfo, from playEntryEffect and when a super-admin line is
        // added.
        if (chatPresenter != null && liveModel != null && roomInterface != null) {
            chatPresenter.refreshMembers(liveModel.getChatRoomId(), roomInterface.isAnchor());
        }
    }

    public void removePkFragment() {
        // Removes the PK panel and takes the banner out of PK mode; nothing happens when no panel
        // is shown.
        if (pkFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(pkFragment);
            ft.commitAllowingStateLoss();
            pkFragment = null;
            if (bannerFragment != null) {
                bannerFragment.setPkMode(false);
            }
        }
    }

    /********************Send*********************/
    @Override
    public void onHostChanged(LiveModel liveModel) {
        // The watch timer is cancelled before switching so the old room stops counting and
        // refreshing.
        if (watchTimer != null) {
            watchTimer.cancel();
            watchTimer = null;
        }
        roomInterface.switchRoom(liveModel);
    }

    @Override
    public void onTransferRoom(final LiveModel target) {
        // Transfer to the room already shown is refused with a toast. Otherwise a confirm dialog
        // appears; a target with password flag "1" must first pass the unlock dialog, whose
        // success switches the room.
        if (target.getHost().getUid().equals(liveModel.getHost().getUid())) {
            ToastUtils.showNonEmptyToast(getContext(), "您已经在本房间无法传送");
            return;
        }
        new CommDialog().show(getActivity(), getString(R.string.dialog_title_tips),
                getString(R.string.dialog_boolean_exit), false, R.color.color_ff9600,
                getString(R.string.dialog_btn_confirm),
                getString(R.string.dialog_btn_cancel), new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if (target.getRoom_password() != null && target.getRoom_password().equals("1")) {
                            // 加密房间需先解锁
                            DeblockingFragmentDialog unlockDialog = new DeblockingFragmentDialog();
                            unlockDialog.setRoomInfo(0, target.getAvRoomId());
                            unlockDialog.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                                @Override
                                public void onUnlock(int i, String s) {
                                    roomInterface.switchRoom(target);
                                }

                                @Override
                                public void onError() {
                                    LoadingDialog.dismissLoading();
                                }
                            });
                            unlockDialog.show(getFragmentManager(), "dialog");
                        } else {
                            roomInterface.switchRoom(target);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void postBagGiftMsg(String giftName, String svgaUrl) {
        // Builds the bag-gift model from the current user as sender and the current host as
        // receiver, then posts code 7777 so the animation plays on the handler. The sender's own
        // copy plays here, which is why normal_usePlane skips messages the user sent.
        BagGiftAnimModel bagGiftAnimModel = new BagGiftAnimModel();
        bagGiftAnimModel.setGifeName(giftName);
        bagGiftAnimModel.setReciveId(liveModel.getAvRoomId());
        bagGiftAnimModel.setReciveName(liveModel.getHost().getUsername());
        bagGiftAnimModel.setSendId(UserInfoManager.INSTANCE.getUserIdtoString());
        bagGiftAnimModel.setSendName(UserInfoManager.INSTANCE.getUserName());
        bagGiftAnimModel.setSvgaUrl(svgaUrl);
        if (handler != null) {
            handler.obtainMessage(7777, bagGiftAnimModel).sendToTarget();
        }
    }

    public void setMuted(boolean isMuted) {
        // Sends the mute state for the current user through the room interface; muting also sets
        // the bottom menu's PK state to off.
        if (roomInterface != null) {
            roomInterface.setUserMuted(UserInfoManager.INSTANCE.getUserIdtoString(), isMuted);
            if (isMuted && bottomMenuFragment != null) {
                bottomMenuFragment.updatePkState(false);
            }
        }
    }

    @Override
    public void onAction(String action, String tag) {
        // "share" forwards the tag to the bottom menu's share; "gift" marks the panel shown, tells
        // the room interface and opens the panel for the current room. Other actions are ignored.
        switch (action) {
            case "share":
                if (bottomMenuFragment != null) {
                    bottomMenuFragment.share("1", tag);
                }
                break;
            case "gift":
                if (giftFragment != null) {
                    giftViewShown = true;
                    if (null != roomInterface) {
                        roomInterface.onGiftViewShown();
                    }
                    giftFragment.showGiftPanel(liveModel);
                }
                break;
        }
    }

    /********************ChatRoom Action*********************/
    @Override
    public void showFollowButton() {
        // Shows the follow button and enables it again, reversing what onFollowed does.
        if (followButton != null) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(true);
        }
    }

    @Override
    public void openNobility() {
        // Opens the nobility screen with the current host id as fragment data.
        Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
        intent.putExtra("FRAGMENTNAME", "NobilityControlFragment");
        intent.putExtra("fragmentData", liveModel.getHost().getUid());
        startActivity(intent);
    }

    @Override
    public void onPkCancelled(@NotNull String avRoomId) {
        cancelPk();
    }

    @Override
    public void onMemberLeft(String uid) {
        removeMember(uid);
    }

    public void finishAllActivities() {
        // Finishes every activity held in App.activityList; used before each forced re-login or
        // after a ban.
        for (Activity activity : App.activityList) {
            activity.finish();
        }
        if (App.activityList.size() == 0) {
            App.activityList.clear();
        }
    }

    /********************Gift*********************/
    @Override
    public void onGiftReceived(String rcvUid, String roomId, GiftModel giftModel, boolean fromMagicCV) {
        // Passes received gifts on to the gift panel, which owns the gift data; nothing happens
        // before the panel exists.
        if (giftFragment != null) {
            giftFragment.onGiftReceived(rcvUid, roomId, giftModel, fromMagicCV);
        }
    }

    @Override
    public void dismissCommDialog() {
        if (commDialog != null && endLiveDialogShowing) {
            commDialog.dismiss();
            endLiveDialogShowing = false;
            commDialog = null;
        }
    }

    @Override
    public void onLiveEnd(long consumeCoins, EndLiveModel endLiveBean, Chronometer chronometer) {
        if (roomInterface != null) {
            roomInterface.onLiveEnd(consumeCoins, endLiveBean, chronometer);
        }
    }

    public void addGiftInfo(AllWorldModel allWorldModel, int type, int gifsource) {
        // Builds a gift record row from a world message with a fixed count of "1". Example:
        // normal_bigGrab passes type 1 and source 2, giving cid "2"; normal_luckGrab passes type 2
        // and source 1.
        giftInfoMsg = new GiftInfoMsgModel();
        giftInfoMsg.setSenderName(allWorldModel.getNickname());
        giftInfoMsg.setGiftName(allWorldModel.getContents().getGrab());
        giftInfoMsg.setReceiveName(allWorldModel.getContents().getAnchor());
        giftInfoMsg.setGiftCount(String.valueOf(1));
        giftInfoMsg.setCid(String.valueOf(gifsource));
        giftInfoMsg.setMultiple(String.valueOf(allWorldModel.getContents().getMutil()));
        giftInfoMsg.setType(type);
        giftInfoMsgs.add(giftInfoMsg);
        if (giftInfoAdapter != null) {
            giftInfoAdapter.notifyDataSetChanged();
        }
    }

    /********************Room Init*********************/
    private void init() {
        // Order matters: lists and adapters first, then the presenter, then click listeners, then
        // liveModel from the activity, which addGiftFragment and addBottomMenu read, and
        // reloadRoom last because it needs all of these.
        roomActivity = (NewRoomActivity) getActivity();
        chatLines = new ArrayList<>();
        chatRoomIds = new ArrayList<>();
        linkMicList = new ArrayList<>();
        fragmentManager = getFragmentManager();
        // A pool with one stream; the sample is loaded under key 1 for playBeiSound.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(getActivity(), R.raw.bei_music, 1));
        initAnimations();
        setCameraDistances();
        giftInfoAdapter = new GiftInfoMsgAdapter(getContext(), R.layout.gift_info_msg, giftInfoMsgs);
        giftInfoListView.setAdapter(giftInfoAdapter);
        chatAdapter = new ChatMsgAdapter(App.getInstance(), R.layout.item_chat_line, chatLines,
                NewChatLink.this);
        chatListView.setAdapter(chatAdapter);
        chatPresenter = new ChatRoomPresenter((NewRoomActivity) getActivity(), this);
        chatPresenter.loadUsepropConfig();
        onlineButton.setOnClickListener(this);
        myCoinsText.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        signSuccButton.setOnClickListener(this);
        livePacketLayout.setOnClickListener(this);
        pkCancelText.setOnClickListener(this);
        rankFrame.setOnClickListener(this);
        liveModel = roomActivity.currentLiveModel;
        addGiftFragment();
        addBottomMenu();
        reloadRoom();
    }

    private void startWatchTimer() {
        // Any earlier timer is cancelled first so two tasks never count for the same user. The
        // formatters use GMT+08 so the day rollover matches resetDailyWatchTime.
        if (watchTimer != null) {
            watchTimer.purge();
            watchTimer.cancel();
            watchTimer = null;
        }
        @SuppressLint("SimpleDateFormat")
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        @SuppressLint("SimpleDateFormat")
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        watchTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread and may fire after the fragment has
                // detached; it returns then without counting.
                if (!isAdded()) {
                    return;
                }
                watchSeconds++;
                // Daily watch time is counted for viewers only. It resets when the stored day
                // differs from today or when the clock reads exactly midnight, and it is saved
                // with today's date on every tick.
                if (!roomInterface.isAnchor()) {
                    String date = dayFormat.format(new Date());
                    String time = sdf.format(new Date());
                    String dataTime = SharedPreferencesTool.getString(getActivity(),
                            UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime");
                    if (!date.equals(dataTime) || time.equals("00:00:00")) {
                        App.roomalrWatchTime = 0;
                    }
                    App.roomalrWatchTime++;
                    SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", Long.valueOf(App.roomalrWatchTime));
                    SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", date);

                    long rwt = App.roomalrWatchTime;
                    // Every 30 minutes of daily watch time, up to three hours, the bottom menu
                    // reloads the daily tasks. Example: 1800 s and 3600 s trigger it; 1801 s does
                    // not.
                    if (rwt == 1800 || rwt == 3600 || rwt == 5400 || rwt == 7200 || rwt == 9000 || rwt == 10800) {
                        if (bottomMenuFragment != null) {
                            bottomMenuFragment.loadDailyTasks();
                        }
                    }

                    // At exactly 120 s of daily watch time, with the buy-VIP flag set and a VIP
                    // level below 1, code 261 opens the VIP prompt.
                    if (App.roomalrWatchTime == 2 * 60
                            && SharedPreferencesTool.isFlagSet(getContext(), "isShowBuyVipToast",
                            UserInfoManager.INSTANCE.getUserIdtoString())
                            && Integer.valueOf(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) < 1) {
                        if (handler != null) {
                            handler.obtainMessage(261).sendToTarget();
                        }
                    }
                    // After 60 s of daily watch time, when App.havesendgrab is "0" and the daily
                    // tip flag is unset, code 299 shows the send-gift tip; handling 299 sets the
                    // flag so the tip stays hidden until the day changes.
                    if ("0".equals(App.havesendgrab)) {
                        if (!SharedPreferencesTool.getBoolean(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE.getUserIdtoString(),
                                false)) {
                            if (App.roomalrWatchTime >= 1 * 60) {
                                if (!roomInterface.isAnchor()) {
                                    if (handler != null) {
                                        handler.obtainMessage(299).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                }
                // Member refresh every refreshInterval seconds and rank reload every 60 seconds.
                // Example: with interval 20, seconds 20, 40 and 60 refresh members and second 60
                // also reloads both ranks.
                if (refreshInterval > 0 && watchSeconds % refreshInterval == 0) {
                    refreshChatRoom();
                }
                if (watchSeconds % 60 == 0) {
                    chatPresenter.loadRank(liveModel.getHost().getUid());
                    chatPresenter.loadRankInfo(liveModel.getHost().getUid());
                }
            }
        };
        // First tick after one second, then about once per second; Timer.schedule is fixed-delay,
        // so a slow tick pushes the later ones back.
        watchTimer.schedule(timerTask, 1000L, 1000L);
    }

    private void sendEntryEffect() {
        // App.medalImg gets the medal chat image, or the empty string when no medal is present, so
        // later chat lines do not show a previous room's image.
        if (medalEffect != null && medalEffect.getData() != null && medalEffect.getData().getMedal() != null) {
            App.medalImg = medalEffect.getData().getMedal().getChat_img();
        } else {
            App.medalImg = "";
        }
        if (!roomInterface.isAnchor()) {
            // Viewers announce their entry with message 261 and show their own entry line locally.
            // When the entry effect has an SVGA and both colours, effect 276 is sent to the room.
            chatRoomMgr.sendUserMessage(261, "进入了直播间", UserInfoManager.INSTANCE.getUserInfo());
            //自己进入直播间显示聊天室
            addChatLine(new ChatLineModel().setEnterRoomMedel());
            UserInfoManager.INSTANCE.getUserInfo().getVip_level();
            if (medalEffect != null && medalEffect.getData() != null && medalEffect.getData().getEntry_effect() != null) {
                String mSvga = medalEffect.getData().getEntry_effect().getSvga();
                String mColor = medalEffect.getData().getEntry_effect().getNumColor();
                String nColor = medalEffect.getData().getEntry_effect().getNameColor();
                if (mSvga != null && mColor != null && nColor != null) {
                    chatRoomMgr.sendEffectMessage(276, mSvga, mColor, nColor,
                            UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getUserName());
                    //自己进入直播间播放特效
                    MsgModel msgModel = new MsgModel(mSvga, mColor, nColor, UserInfoManager.INSTANCE.getUserIdtoString(),
                            UserInfoManager.INSTANCE.getUserName());
                    String msg = JsonUtil.getInstance().toJson(msgModel);
                    // Builds the same shape that onImMessage receives for 276, with msg holding
                    // the MsgModel JSON, so the sender's own effect plays through playEntryEffect
                    // like everyone else's.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("userAction", 276);
                        json.put("msg", msg);
                        json.put("userId", UserInfoManager.INSTANCE.getUserIdtoString());
                        json.put("nickName", UserInfoManager.INSTANCE.getUserName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    playEntryEffect(json.toString());
                }
            }
        }
    }

    private void addCoinGain(String coins) {
        // Shows the sign-in popup and adds the gain to the cached coin string. If either string
        // fails to parse, mCoins stays 0 and the stored coin becomes "0".
        showSignSuccess(coins);
        String coin = UserInfoManager.INSTANCE.getUserInfo().getCoin();
        long mCoins = 0;
        try {
            mCoins = Long.parseLong(coin) + Long.parseLong(coins);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        UserInfoManager.INSTANCE.getUserInfo().setCoin(String.valueOf(mCoins));
    }

    private void addMyCoins(String coins) {
        if (myCoinsText == null || liveModel == null) {
            return;
        }
        try {
            if (!myCoinsText.getText().equals("")) {
                float mCoins = 0f;
                String str = myCoinsText.getText().toString();
                if (str.contains("万")) {
                    float shownValue = Float.valueOf(str.split("万")[0]);
                    float shownCoins = Float.valueOf(shownValue * 10000);
                    float addedCoins = Float.valueOf(coins);
                    mCoins = Float.valueOf(shownCoins + addedCoins);
                } else if (str.contains("亿")) {
                    float shownValue = Float.valueOf(str.split("亿")[0]);
                    float shownCoins = Float.valueOf(shownValue * 100000000);
                    float addedCoins = Float.valueOf(coins);
                    mCoins = Float.valueOf(shownCoins + addedCoins);
                } else {
                    float shownCoins = Float.valueOf(str);
                    float addedCoins = Float.valueOf(coins);
                    mCoins = Float.valueOf(shownCoins + addedCoins);
                }
                myCoinsText.setText(Utility.formatCount(String.valueOf(mCoins)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSignSuccess(String coins) {
        // Shows the popup with the coin text and grows it from the centre over 500 ms; the
        // animation is kept so leaveRoom can cancel it.
        signSuccLayout.setVisibility(View.VISIBLE);
        signSuccInfo.setText(String.format("获得%s星币", coins));
        signScaleAnim = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        signScaleAnim.setDuration(500);
        signSuccLayout.startAnimation(signScaleAnim);
    }

    private void showBanDialog(String endTime) {
        // Shows the ban reason with a single button that logs out, opens the start screen and
        // finishes every listed activity.
        CommDialog banDialog = new CommDialog();
        banDialog.show(getActivity(), "封号提示", endTime, true, R.color.color_ff9600,
                "确认", "", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        TCLoginMgr.getInstance().logout();
                        UserInfoManager.INSTANCE.onLogout();
                        // start 要重新登录
                        Intent intent = new Intent(getActivity(), StartActivity.class);
                        startActivity(intent);
                        finishAllActivities();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void playEntryEffect(String msg) {
        // The inner msg must parse as JSON, otherwise the exception is caught and nothing plays.
        // The SVGA player is looked up in the child fragments and kept in svgaPlayer so leaveRoom
        // can stop it.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String jsonMsg = jsonObject.optString("msg");
            // 内层 msg 必须是合法的 JSON
            new JSONObject(jsonMsg);
            refreshChatRoom();
            svgaPlayer = (SVGAplayer) getChildFragmentManager().findFragmentById(R.id.svagFragment);
            svgaPlayer.play(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStarIcon(String star) {
        // Stars "1" to "6" select the matching small star drawable; any other value hides the
        // icon.
        starIcon.setVisibility(View.VISIBLE);
        if (star.equals("1")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_1);
        } else if (star.equals("2")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_2);
        } else if (star.equals("3")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_3);
        } else if (star.equals("4")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_4);
        } else if (star.equals("5")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_5);
        } else if (star.equals("6")) {
            starIcon.setImageResource(R.drawable.anchor_start_small_6);
        } else {
            starIcon.setVisibility(View.GONE);
        }
    }

    private RankGoupFragment rankUpFragment;
    private RankGoupFragment luckRankUpFragment;

    private void showNobilityUpgrade(String distinction) {
        // Upgrade prompt used when a viewer's VIP level is too low for linking mic; confirm opens
        // the nobility screen for the current host.
        CommDialog linkMicDialog = new CommDialog();
        linkMicDialog.show(getActivity(), "提示", distinction, false,
                R.color.color_ff7800, "点击前往升级", "取消", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                        intent.putExtra("FRAGMENTNAME", "NobilityControlFragment");
                        intent.putExtra("fragmentData", liveModel.getHost().getUid());
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void addBottomMenu() {
        // Adds the bottom menu once, with the room model and host id as arguments, the room
        // interface and this fragment as its listener.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (bottomMenuFragment == null) {
            bottomMenuFragment = new RoomBottomMenuFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", liveModel);
            bundle.putString("SenderId", liveModel.getHost().getUid());
            bottomMenuFragment.setArguments(bundle);
            bottomMenuFragment.setRoomInterface(roomInterface);
            bottomMenuFragment.setListener(this);
            ft.add(R.id.contentFrame, bottomMenuFragment, "RoomBottomMenuFragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void updateMembers(List<MamberModel> modelsss, long videopeople, long mapeople, long refreshInterval) {
        // Stores the server's refresh interval even when the view is detached, so the watch timer
        // uses it on its next tick.
        this.refreshInterval = refreshInterval;
        if (isAdded()) {
            if (memberList != null) {
                memberList.clear();
                memberList.addAll(modelsss);
            }
            if (onlineAdapter != null) {
                onlineAdapter.notifyDataSetChanged();
            }
            // Password rooms, and the host's own room while App.secretPsd is set, show the
            // mapeople count; other rooms show videopeople. Example: a room with flag "1" and
            // counts 120 and 80 shows 80.
            if ((liveModel.getRoom_password() != null && liveModel.getRoom_password().equals("1"))
                    || (UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid())
                    && !TextUtils.isEmpty(App.secretPsd))) {
                onlineButton.setText(String.format(getString(R.string.str_watching), mapeople));
            } else {
                onlineButton.setText(String.format(getString(R.string.str_watching), videopeople));
            }
            if (!roomInterface.isAnchor()) {
                liveTimer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void checkSvipUpgrade(UinfoModel uinfoModel, String uid) {
        // Runs only when uid is the current room's host. A VIP level above 1 goes on to the
        // real-name check, which leads to the link-mic picker; a lower level shows the upgrade
        // prompt. Example: level "2" checks auth, level "1" prompts.
        if (liveModel.getHost() != null && liveModel.getHost().getUid() != null) {
            String hostId = liveModel.getHost().getUid();
            if (hostId.equals(uid)) {
                // 当前是我主播
                if (UserInfoManager.INSTANCE.getUserInfo() != null &&
                        Integer.parseInt(UserInfoManager.INSTANCE.getUserInfo().getVip_level()) > 1) {
                    checkRealNameAuth();
                } else {
                    // 去升级
                    showNobilityUpgrade(getString(R.string.linkmac_tips_updata));
                }
            }
        }
    }

    @Override
    public void showGiftDialog(String userId, String name) {
        if (giftFragment != null) {
            giftFragment.showForUser(userId, name, "1");
        }
    }

    @Override
    public void handleWorldMessage(String withdrawsFinancial) {
        // Two formats arrive here. A text containing "|" must split into exactly three parts; the
        // middle one picks the action code and the third is the nickname. Example: "x|qq|nick"
        // adds a line with action 256 for "nick". Other texts are read as Base64 JSON.
        DebugLogs.logInfo("-----系统世界消息--------->" + withdrawsFinancial);
        //系统消息
        if (withdrawsFinancial.contains("|")) {
            //提现消息
            String[] split = withdrawsFinancial.split("\\|");
            if (split.length != 3) {
                return;
            } else {
                String withdrawsType = split[1];
                switch (withdrawsType) {
                    case "weixin":
                        //微信
                        addUserActionMsg(split[2], 255);
                        break;
                    case "qq":
                        //qq
                        addUserActionMsg(split[2], 256);
                        break;
                    case "weibo":
                        //微博
                        addUserActionMsg(split[2], 257);
                        break;
                }
            }
        } else if (Base64Utils.isBase64(withdrawsFinancial)) {
            // After decoding, the local data holds the "type" value and type holds "msgBody"; the
            // switch is keyed on the "type" value.
            byte[] byteAes = Base64Utils.decode(withdrawsFinancial);
            String allServerData = null;
            try {
                allServerData = new String(byteAes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(allServerData);
                String data = jsonObject.optString("type");
                String type = jsonObject.optString("msgBody");
                switch (data) {
                    case "normal_waplogin":
                        JSONObject object = new JSONObject(type);
                        String loginuid = object.optString("uid");
                        // Exits the room when the uid in the body is the current user.
                        if (loginuid.equals(UserInfoManager.INSTANCE.getUserIdtoString()) && roomInterface != null) {
                            roomInterface.exitRoom(true);
                        }
                        break;
                    case "normal_viphonor":
                        // VIP honours go to the ordinary danmaku channel with the image prefix
                        // added. When the current user is the body's agent_id, a reward dialog
                        // names the level; levels "1" to "4" map to labels and others leave the
                        // label empty.
                        AllDanmuModel model = JsonUtil.getInstance().fromJson(type, AllDanmuModel.class);
                        if (model != null) {
                            DanmakuEntity danmakuEntity = new DanmakuEntity();
                            danmakuEntity.setHeadPic(AppConfig.IMAGE_URL_PREFIX + model.getAvatar());
                            danmakuEntity.setMsg(model.getContents());
                            danmakuEntity.setUserId(model.getUid());
                            danmakuEntity.setLevel(model.getLevel());
                            danmakuEntity.setNickName(model.getNickname());
                            danmakuEntity.setType(1);
                            danmakuEntity.setDanmuType("viphonor");
                            danmakuEntity.setAgentId(liveModel.getHost().getUid());
                            if (danmakuManager != null) {
                                danmakuManager.addDanmu(danmakuEntity);
                            }
                            if (liveModel != null && liveModel.getAvRoomId() != null) {
                                String Id = UserInfoManager.INSTANCE.getUserIdtoString();
                                if (Id.equals(model.getAgent_id())) {
                                    String viplevel = "";
                                    String level = model.getLevel();
                                    switch (level) {
                                        case "1":
                                            viplevel = "VIP";
                                            break;
                                        case "2":
                                            viplevel = "黄金VIP";
                                            break;
                                        case "3":
                                            viplevel = "钻石VIP";
                                            break;
                                        case "4":
                                            viplevel = "至尊VIP";
                                            break;
                                    }
                                    String content = model.getNickname() + "用户在您的直播间办理" + viplevel + ";你已获得" + model.getShell() + "星光奖励，详情请至个人中心-我的奖励页面查看";
                                    CommDialog commDialog = new CommDialog();
                                    commDialog.show(getActivity(), "提示", content, true, R.color.main_red, "确定",
                                            "", new CommDialog.Callback() {
                                                @Override
                                                public void onConfirm() {
                                                    commDialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        }
                        break;
                    case "normal_broadcast":
                        // Broadcasts go to the all-server channel; the avatar is used as sent,
                        // without the image prefix.
                        AllDanmuModel allDanmuModel = JsonUtil.getInstance().fromJson(type, AllDanmuModel.class);
                        if (allDanmuModel != null) {
                            DanmakuEntity danmakuEntity = new DanmakuEntity();
                            danmakuEntity.setHeadPic(allDanmuModel.getAvatar());
                            danmakuEntity.setMsg(allDanmuModel.getContents());
                            danmakuEntity.setUserId(allDanmuModel.getUid());
                            danmakuEntity.setLevel(allDanmuModel.getLevel());
                            danmakuEntity.setNickName(allDanmuModel.getNickname());
                            danmakuEntity.setType(1);
                            if (allServerDanmakuManager != null) {
                                allServerDanmakuManager.addDanmu(danmakuEntity);
                            }
                        }
                        break;
                    //抢星光
                    case "normal_grabsocket":
                        // Passes the grab status flag to the room activity.
                        JSONObject jsonObjectGra = new JSONObject(type);
                        boolean stattus = jsonObjectGra.optBoolean("status");
                        roomActivity.setGrabStatus(stattus);
                        break;
                    case "normal_bigGrab":
                        // Big grabs show as type 1 in the top channel; the record row is added
                        // through handler.post, so the list changes on the handler's thread.
                        AllWorldModel allWorldModel = JsonUtil.getInstance().fromJson(type, AllWorldModel.class);
                        if (allWorldModel != null) {
                            if (bigGiftDanmakuManager != null) {
                                allWorldModel.setType(1);
                                bigGiftDanmakuManager.addDanmu(allWorldModel);
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            addGiftInfo(allWorldModel, 1, 2);
                                        }
                                    });
                                }
                            }
                        }
                        break;
                    case "normal_luckGrab":
                        // Luck grabs show as type 2 in the top channel and add their record row
                        // directly.
                        AllWorldModel allWorldModel2 = JsonUtil.getInstance().fromJson(type, AllWorldModel.class);
                        if (allWorldModel2 != null) {
                            if (bigGiftDanmakuManager != null) {
                                allWorldModel2.setType(2);
                                bigGiftDanmakuManager.addDanmu(allWorldModel2);
                                addGiftInfo(allWorldModel2, 2, 1);
                            }
                        }
                        break;
                    // 跨房间礼物滚动
                    case "normal_transfer":
                        // When contents.show_msg is not a JSON object the body maps straight to
                        // AlltransferModel. Otherwise the text is assembled from the
                        // AlltransferModel2 fields into the same model so the transport channel
                        // gets one type.
                        if (transportDanmakuManager != null) {
                            //判断当前返回数据是否为json对象
                            AlltransferModel transferModel = null;
                            if (!((JsonObject) JsonUtil.getInstance().toJsonObject(type).get("contents")).get("show_msg").isJsonObject()) {
                                // 正常跨房间礼物滚动
                                transferModel = JsonUtil.getInstance().fromJson(type, AlltransferModel.class);
                            } else {
                                AlltransferModel2 modelG = JsonUtil.getInstance().fromJson(type, AlltransferModel2.class);
                                transferModel = new AlltransferModel();
                                AlltransferModel.ContentsBean contentsBean = new AlltransferModel.ContentsBean();
                                contentsBean.setLiving(modelG.getContents().getLiving());
                                contentsBean.setShow_msg(modelG.getNickname() + "在" + modelG.getContents().getShow_msg().getAnchor() +
                                        "的房间送出一个" + modelG.getContents().getShow_msg().getGrab());
                                transferModel.setContents(contentsBean);
                                transferModel.setAvatar(modelG.getAvatar());
                                transferModel.setLevel(modelG.getLevel());
                                transferModel.setNickname(modelG.getNickname());
                                transferModel.setUid(modelG.getUid());
                            }
                            if (transferModel != null) {
                                transportDanmakuManager.addDanmu(transferModel);
                            }
                        }
                        break;
                    case "normal_sendLiveRed":
                        // Shows the packet entry and its count for the current host when
                        // red_number is above zero; code 296 hides the count two seconds later.
                        JSONObject jsonObject1 = new JSONObject(type);
                        String liveId = jsonObject1.optString("live_id");
                        String redNumber = jsonObject1.optString("red_number");
                        if (liveId.equals(liveModel.getHost().getUid()) && Integer.valueOf(redNumber) > 0) {
                            setPacketVisible(true);
                            if (livePacketNum != null) {
                                livePacketNum.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessageDelayed(296, 2000);
                            }
                        }
                        break;
                    case "normal_liveRedOver":
                        // Hides the packet entry when the finished packets belong to the current
                        // host.
                        JSONObject jsonObject2 = new JSONObject(type);
                        String liveId1 = jsonObject2.optString("live_id");
                        if (liveId1.equals(liveModel.getHost().getUid())) {
                            setPacketVisible(false);
                        }
                        break;
                    case "normal_outLiveSendMsg":
                        // Builds a leave line from the body's fields; the uid is parsed as an int,
                        // so a non-numeric uid throws NumberFormatException.
                        JSONObject jsonObject3 = new JSONObject(type);
                        ChatLineModel chatLineModel = new ChatLineModel();
                        UserInfoModel infoModel = new UserInfoModel();
                        infoModel.setUid(Integer.parseInt(jsonObject3.optString("uid")));
                        infoModel.setNickname(jsonObject3.optString("nickname"));
                        infoModel.setLevel(jsonObject3.optString("level"));
                        infoModel.setVip_level(jsonObject3.optString("vipLevel"));
                        addChatLine(chatLineModel.setExitRoomMedel(infoModel, jsonObject3.optString("chat_img")));
                        break;
                    //飞机礼物
                    case "normal_usePlane":
                        // Reloads rank info, then plays the bag-gift animation unless the current
                        // user sent it, since the sender already played it through postBagGiftMsg.
                        chatPresenter.loadRankInfo(liveModel.getHost().getUid());
                        JSONObject giftJson = new JSONObject(type);
                        BagGiftAnimModel bagGiftAnimModel = new BagGiftAnimModel();
                        bagGiftAnimModel.setGifeName(giftJson.optString("giftName"));
                        bagGiftAnimModel.setReciveId(giftJson.optString("reciveId"));
                        bagGiftAnimModel.setReciveName(giftJson.optString("reciveName"));
                        bagGiftAnimModel.setSendId(giftJson.optString("sendId"));
                        bagGiftAnimModel.setSendName(giftJson.optString("sendName"));
                        bagGiftAnimModel.setSvgaUrl(giftJson.optString("svgaUrl"));
                        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(giftJson.optString("sendId"))) {
                            showBagGiftAnim(bagGiftAnimModel);
                        }
                        break;
                    case "normal_pkfinal":
                        // Passes the PK result fields on to the PK panel; without a panel the
                        // result is dropped.
                        JSONObject objectFinal = new JSONObject(type);
                        String message = objectFinal.optString("message");
                        JSONObject dataFinal = objectFinal.optJSONObject("data");
                        String uid = dataFinal.optString("suid");
                        String pkState = dataFinal.optString("is_abnormal");
                        int result = dataFinal.optInt("ptime");
                        if (pkFragment != null) {
                            pkFragment.onPkFinal(message, uid, result, pkState);
                        }
                        break;
                    case "normal_pkprocess":
                        // Parses the PK progress with a generic TypeToken and hands it to the PK
                        // panel.
                        CommonParseModel<PKCurrentResultModel> process =
                                (CommonParseModel<PKCurrentResultModel>) JsonUtil.getInstance().fromJsonWithType(type,
                                        new TypeToken<CommonParseModel<PKCurrentResultModel>>() {
                                        }.getType());
                        if (pkFragment != null) {
                            pkFragment.updateProgress(process, false);
                        }
                        break;
                    case "normal_sendMsgtoUser":
                        // Shows the contents in a dialog when the message is addressed to the
                        // current user.
                        JSONObject jsonObject4 = new JSONObject(type);
                        String suid = jsonObject4.optString("uid");
                        String contents = jsonObject4.optString("contents");
                        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(suid)) {
                            CommDialog dialog = new CommDialog();
                            dialog.show(getActivity(), "提示", contents, true, R.color.main_red,
                                    "确定", "", new CommDialog.Callback() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUserCard(UinfoModel uinfoModel, String sendId, String hostId) {
        if (bottomMenuFragment != null) {
            bottomMenuFragment.showUserCard(uinfoModel, sendId, hostId);
        }
    }

    public void setBottomMenuState(boolean isContribution, String shell) {
        // Passes the state and shell value to the bottom menu; PK code uses true with "1" to
        // restore the menu and false with "1" while an invite runs.
        if (bottomMenuFragment != null) {
            bottomMenuFragment.updateMenuState(isContribution, shell);
        }
    }

    @Override
    public void onLinkMicInvite(int mUid) {
        // Reloads the link-mic list, then picks the prompt. For 0 the already-linked text is used
        // when the list holds exactly one entry; for 1 the plain text is used; other values show
        // nothing. The value goes to requestLinkMic on confirm.
        loadLinkMicList();
        if (mUid == 0) {
            if (linkMicList != null && linkMicList.size() == 1) {
                showLinkMicConfirm(getString(R.string.linkMac_to_host_alr),
                        getString(R.string.dialog_btn_confirm), mUid);
            } else {
                showLinkMicConfirm(getString(R.string.linkMac_to_host),
                        getString(R.string.dialog_btn_confirm), mUid);
            }
        } else if (mUid == 1) {
            showLinkMicConfirm(getString(R.string.linkMac_to_host),
                    getString(R.string.dialog_btn_confirm), mUid);
        }
    }

    /********************ChatLine*********************/
    private void addUserActionMsg(String nickName, int userAction) {
        // Adds a line that carries only an action code and a nickname, as used for the withdrawal
        // notices in handleWorldMessage.
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = userAction;
        chatLineModel.nickName = nickName;
        addChatLine(chatLineModel);
    }

    public void addChatLine(ChatLineModel message) {
        // Lines from the blocked user are dropped. A trailing enter or leave line (261 or 262) is
        // removed before appending, so such notices do not pile up. Example: [chat, enter] plus a
        // new chat gives [chat, new chat]. The user's own 262 lines are dropped after that
        // removal.
        try {
            if (!blockedUserId.equals(message.userId)) {
                if (chatLines != null) {
                    if (chatLines.size() > 0) {
                        ChatLineModel lastMessage = chatLines.get(chatLines.size() - 1);
                        if (lastMessage != null) {
                            if (lastMessage.userAction == 261 || lastMessage.userAction == 262) {
                                chatLines.remove(lastMessage);
                            }
                        }
                    }
                    if (message.userId == UserInfoManager.INSTANCE.getUserId() && message.userAction == 262) {
                        return;
                    }
                    chatLines.add(message);
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    // A line whose msg parses to a MsgModel carrying the super-admin marker
                    // triggers a member refresh.
                    MsgModel msgModel = JsonUtil.getInstance().fromJson(message.msg, MsgModel.class);
                    if (msgModel != null && msgModel.isManagerStr != null) {
                        if (msgModel.isManagerStr.equals("是超管")) {
                            refreshChatRoom();
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void addSystemMessage(int userAction, String normal_Msg) {
        // Builds a line with the current user's profile and the app's agent flags; msg carries a
        // MsgModel JSON so the adapter renders it like received chat.
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = userAction;
        chatLineModel.userId = userInfo.getUid();
        chatLineModel.headPic = userInfo.getAvatar();
        chatLineModel.nickName = userInfo.getNickname();
        chatLineModel.vipLevel = userInfo.getVip_level();
        chatLineModel.isNewAgent = App.isNewAgent ? 1 : 0;
        chatLineModel.isPotential = App.isPotential ? 1 : 0;
        chatLineModel.normal_Msg = normal_Msg;
        MsgModel msgModel = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(), normal_Msg,
                userInfo);
        chatLineModel.msg = JsonUtil.getInstance().toJson(msgModel);
        addChatLine(chatLineModel);
    }

    public void addEffectMessage(int userAction, String normal_Msg, String svgaUrl, String numColor,
                                 String nameColor, String userId) {
        // Same as addSystemMessage, but the MsgModel also carries the SVGA URL, both colours and
        // the given user id.
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel chatLineModel = new ChatLineModel();
        chatLineModel.userAction = userAction;
        chatLineModel.userId = userInfo.getUid();
        chatLineModel.headPic = userInfo.getAvatar();
        chatLineModel.nickName = userInfo.getNickname();
        chatLineModel.vipLevel = userInfo.getVip_level();
        chatLineModel.isNewAgent = App.isNewAgent ? 1 : 0;
        chatLineModel.isPotential = App.isPotential ? 1 : 0;
        chatLineModel.normal_Msg = normal_Msg;
        MsgModel msgModel = new MsgModel(String.valueOf(userInfo.getLevel()), userInfo.getVip_level(), normal_Msg,
                svgaUrl, numColor, nameColor, userId);
        chatLineModel.msg = JsonUtil.getInstance().toJson(msgModel);
        addChatLine(chatLineModel);
    }

    @Override
    public void onSystemMessage(String java) {
        // Only non-pipe Base64 texts are handled; others are ignored. A force-offline type "0"
        // shows the ban dialog and "1" the mute dialog with endTime. optString returns "" for a
        // missing showMsg, so showLogoutDialog gets its two-button branch from here.
        DebugLogs.logDebug("onMessagelistener--->" + java);
        if (!java.contains("|")) {
            if (Base64Utils.isBase64(java)) {
                byte[] byteAes = Base64Utils.decode(java);
                JSONObject jsonObject;
                String allServerData = null;
                try {
                    allServerData = new String(byteAes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject = new JSONObject(allServerData);
                    String data = jsonObject.optString("type");
                    String msg = jsonObject.optString("msgBody");
                    switch (data) {
                        case "normal_forceOffline":
                            JSONObject cx = new JSONObject(msg);
                            String sUid = cx.optString("uid"), uType = cx.optString("type"),
                                    content = cx.optString("contents");
                            long endTime = cx.optLong("endTime");
                            if (sUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                if (uType.equals("0")) {
                                    showBanDialog(content);
                                } else if (uType.equals("1")) {
                                    showMuteDialog(content, endTime);
                                }
                            }
                            break;
                        case "normal_waplogin":
                            JSONObject jss = new JSONObject(msg);
                            String suid = jss.optString("uid");
                            String showMsg = jss.optString("showMsg");
                            if (suid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                showLogoutDialog(showMsg);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showMuteDialog(String content, long endTime) {
        // An endTime of zero or below shows the reason alone; otherwise the formatted end time is
        // appended. Confirm exits the room.
        String timeStr = Utility.formatTime(endTime);
        String showMsg = "";
        if (endTime <= 0) {
            showMsg = "原因:" + content;
        } else {
            showMsg = "原因: " + content + ",\n" + "时间: " + timeStr;
        }
        CommDialog dialog = new CommDialog();
        dialog.show(getActivity(), "禁播提示", showMsg, true, R.color.color_ff9600, "确认", "",
                new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        roomInterface.exitRoom(true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void applyRoomInfo(EntenModel entenModel) {
        // Runs once the room entry data arrives and drives the post-entry setup. The pending coin
        // gain is shown, and the rank animators are created in startRankAnim before
        // runAnimTowardList uses them.
        NewChatLink.this.entenModel = entenModel;
        App.isPotential = entenModel.isPotential();
        refreshChatRoom();
        setStarIcon(entenModel.getStar());
        chatPresenter.loadRank(liveModel.getHost().getUid());
        chatPresenter.loadRankInfo(liveModel.getHost().getUid());
        // The coin label starts from the accumulated points; recordGift later adds to the figure
        // shown.
        myCoinsText.setText(Utility.formatCount(entenModel.getAccumulate_points()));
        UserInfoManager.INSTANCE.getLoginInfo().setIsmanager(entenModel.isIsmanager());
        String str = String.valueOf(entenModel.getVipLevel());
        UserInfoManager.INSTANCE.getUserInfo().setVip_level(str);
        loadMedalEffect();
        App.isNewAgent = entenModel.isNewAgent();
        App.isLiveManage = entenModel.isLiveManage();
        App.is_viceAgent = entenModel.is_viceAgent();
        myAgent = entenModel.isMy_agent();
        if (entenModel.isFollowed()) {
            followButton.setVisibility(View.GONE);
            followButton.setEnabled(false);
        } else {
            if (!roomInterface.isAnchor()) {
                followButton.setVisibility(View.VISIBLE);
            }
            followButton.setEnabled(true);
        }
        if (bottomMenuFragment != null) {
            bottomMenuFragment.setEntenModel(entenModel);
        }
        showFamilyFragment(liveModel);
        if (!TextUtils.isEmpty(pendingCoinGain)) {
            addCoinGain(pendingCoinGain);
        }
        if (entenModel.getRedPackageNum() > 0) {
            // The shared countdown's finish posts code 265, which marks the packet icon pressed
            // and refreshes an open packet list.
            CountdownTime.onFinishListener = () -> {
                if (handler != null) {
                    handler.obtainMessage(265).sendToTarget();
                }
            };
            setPacketVisible(true);
        } else {
            livePacketLayout.setVisibility(View.GONE);
        }
        // Viewers rejoin a running PK: one in progress opens the panel with is_end 0, and a
        // finished PK with time left opens it with is_end 1 and that ptime.
        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid())) {
            if (entenModel.isOnPKing()) {
                showPkFragment("", 0, 0);
            } else if (entenModel.getPk_ptime() > 0) {
                showPkFragment("", 1, entenModel.getPk_ptime());
            }
        }
        startRankAnim();
        runAnimTowardList();
    }

    public void shareHost() {
        // Shows the share notice locally and sends it to the host with the same action code 266.
        addSystemMessage(266, "分享了主播");
        chatRoomMgr.sendUserMessageTo(266, "分享了主播", UserInfoManager.INSTANCE.getUserInfo(), liveModel.getHost().getUid());
    }

    @Override
    public boolean isMember(String targetUid) {
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                if (targetUid.equals(memberList.get(i).getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPkState(boolean pkState) {
        // An open invite bar is hidden and the menu restored. The PK flag is then stored for code
        // 300, which cancels the PK when the countdown ends without one running.
        if (pkDownLayout.getVisibility() == View.VISIBLE) {
            pkDownLayout.setVisibility(View.GONE);
            setBottomMenuState(true, "1");
        }
        pkRunning = pkState;
        if (bottomMenuFragment != null) {
            bottomMenuFragment.updatePkState(pkState);
        }
    }

    public void onRoomEntered(boolean isAnchor) {
        // Loads the link-mic list and posts each App announcement as a code 10 system line.
        loadLinkMicList();
        for (int i = 0; i < App.listAnnounce.size(); i++) {
            addSystemMessage(10, App.listAnnounce.get(i));
        }

    }

    public void updateBottomMenu(boolean isAudience) {
        // Passes the audience flag to the bottom menu with shell value "0".
        if (bottomMenuFragment != null) {
            bottomMenuFragment.updateMenuState(isAudience, "0");
        }
    }

    public void pauseGiftFragment() {
        // Hides and resets the panel when it is marked shown; giftViewShown itself is not changed
        // here.
        if (giftViewShown && giftFragment != null) {
            giftFragment.hideGiftPanel();
            giftFragment.resetState();
        }
    }

    public boolean isGiftShown() {
        return giftViewShown;
    }

    public void showGiftFragment() {
        // Marks the panel shown and opens it for the current room.
        if (giftFragment != null) {
            giftViewShown = true;
            giftFragment.showGiftPanel(liveModel);
        }
    }

    public void hideRootLayout() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // Dispatches handler codes. 7777 comes from postBagGiftMsg, 261 and 299 from the watch
        // timer, 265 from the red-packet countdown, 296 two seconds after a packet notice, 300
        // from the PK countdown, 3333 after adding the PK panel, 4444 from showMultipleAnim, and
        // 6666 from startRankAnim.
        super.onMessageReceived(message);
        switch (message.what) {
            case rankDismissWhat:
                if (rankUpFragment != null && rankUpFragment.getDialog() != null && rankUpFragment.getDialog().isShowing()) {
                    rankUpFragment.dismiss();
                }
                break;
            case authFailWhat:
                showAuthDialog();
                break;
            case authPassWhat:
                // While a link mic is active the picker is not shown; a toast explains why.
                if (roomInterface.isLinkingMic()) {
                    ToastUtils.showNonEmptyToast(getActivity(), "当前正在连麦！");
                    return;
                }
                showLinkMicSelect();
                break;
            case luckRankDismissWhat:
                if (luckRankUpFragment != null && luckRankUpFragment.getDialog() != null && luckRankUpFragment.getDialog().isShowing()) {
                    luckRankUpFragment.dismiss();
                }
                break;
            case entryEffectWhat:
                // Anchors send no entry effect even when the medal data loads.
                if (roomInterface.isAnchor()) {
                    return;
                }
                sendEntryEffect();
                break;
            case 7777:
                BagGiftAnimModel bagGiftAnimModel = (BagGiftAnimModel) message.obj;
                showBagGiftAnim(bagGiftAnimModel);
                break;
            case 261:
                // VIP prompt; "no more tips" stores false under isShowBuyVipToast, which the watch
                // timer checks before posting 261 again.
                CommDialogSelect buyVipDialog = new CommDialogSelect();
                buyVipDialog.setup(getActivity(),
                        "提示", "成为VIP，感受与主播的近距离接触。专属权限：私聊，连麦，进场特效",
                        "不再提示", false, R.color.color_FE214D, "立即办理",
                        getString(R.string.dialog_btn_cancel), new CommDialogSelect.Callback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                                intent.putExtra("FRAGMENTNAME", "NobilityControlFragment");
                                intent.putExtra("fragmentData", liveModel.getHost().getUid());
                                startActivity(intent);
                            }

                            @Override
                            public void onNoMoreTips() {
                                SharedPreferencesTool.put(getContext(), "isShowBuyVipToast",
                                        UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(false));
                            }

                            @Override
                            public void onCancel() {
                            }

                        });
                buyVipDialog.show();
                break;
            case 265:
                if (livePacketIcon != null) {
                    livePacketIcon.setBackgroundResource(R.drawable.live_room_packet_pre);
                }
                if (redPacketFragment != null) {
                    redPacketFragment.refreshPackets();
                }
                break;
            case 296:
                if (livePacketNum != null) {
                    livePacketNum.setVisibility(View.GONE);
                }
                break;
            case 271:
                if (chatRoomMgr != null && liveModel != null) {
                    chatRoomMgr.rejoinChatRoom();
                }
                break;
            case 299:
                // Shows the send-gift tip once and stores the flag that keeps the watch timer from
                // posting 299 again that day.
                if (bottomMenuFragment != null) {
                    bottomMenuFragment.showSendGiftTips();
                    SharedPreferencesTool.put(getContext(), "isSendGiftTips", UserInfoManager.INSTANCE.getUserIdtoString(), Boolean.valueOf(true));
                }
                break;
            case 300:
                // The PK invite countdown ended: hide the bar, stop the countdown and rotation,
                // and restore the menu; when no PK started, the invite is cancelled.
                pkDownLayout.setVisibility(View.GONE);
                if (pkCountDown != null) {
                    pkCountDown.stop();
                }
                if (pkRotateAnim != null && pkRotateAnim.isRunning()) {
                    pkRotateAnim.cancel();
                }
                setBottomMenuState(true, "1");
                if (!pkRunning) {
                    cancelPk();
                }
                break;
            case 3333:
                if (bannerFragment != null) {
                    bannerFragment.setPkMode(true);
                }
                break;
            case 4444:
                playBeiSound();
                break;

            case 6666:
                hotRankText.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showBagGiftAnim(BagGiftAnimModel bagGiftAnimModel) {
        // Plays the bag-gift SVGA with its text inside the bag-gift layout.
        bagGiftAnimation.play(bagGiftSvga, bagGiftAnimModel, bagGiftText, bagGiftLayout, getActivity());
    }

    private void showMultipleAnim(int preModel1, LinearLayout multiGift) {
        // Draws the multiple as digit images, then grows the layout from the centre over 500 ms
        // after a 1500 ms offset. The sound is posted for 1200 ms, and the vibration pattern plays
        // once.
        renderMultiple(preModel1, multiGift);
        multiGift.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(1500);
        multiGift.startAnimation(scaleAnimation);
        handler.sendEmptyMessageDelayed(4444, 1200);
        vibrator.vibrate(vibratePattern, -1);
    }

    private void recordGift(GiftAnimationModel preModel) {
        // Adds a record row with cid "1" and type 0. When the gift has no other receiver name, the
        // host's share is added to the shown figure: charge_assign / 100 × amount × price.
        // Example: "1.5万" shows 15000; charge 50, amount 2 and price 100 add 100, giving 15100
        // before formatCount.
        giftInfoMsg = new GiftInfoMsgModel();
        giftInfoMsg.setSenderName(preModel.getUserName());
        giftInfoMsg.setGiftName(preModel.getName());
        giftInfoMsg.setReceiveName(preModel.otherName);
        giftInfoMsg.setGiftCount(String.valueOf(preModel.getGiftCount()));
        giftInfoMsg.setCid(String.valueOf(1));
        giftInfoMsg.setMultiple(preModel.data.getMutil());
        giftInfoMsg.setType(0);
        giftInfoMsg.setPrice(String.valueOf(preModel.getPrice()));
        giftInfoMsgs.add(giftInfoMsg);
        if (giftInfoAdapter != null) {
            giftInfoAdapter.notifyDataSetChanged();//更新列表信息
        }
        if (myCoinsText != null && liveModel != null && TextUtils.isEmpty(preModel.getOthersName())) {
            try {
                if (!myCoinsText.getText().equals("")) {
                    float mCoins = 0f;
                    String str = myCoinsText.getText().toString();
                    if (str.contains("万")) {
                        float shownValue = Float.valueOf(str.split("万")[0]);
                        float shownCoins = Float.valueOf(shownValue * 10000);
                        float addedCoins = Float.valueOf(preModel.getCharge_assign()) / 100 * preModel.getGiftAmount() * preModel.getPrice();
                        mCoins = Float.valueOf(shownCoins + addedCoins);
                    } else if (str.contains("亿")) {
                        float shownValue = Float.valueOf(str.split("亿")[0]);
                        float shownCoins = Float.valueOf(shownValue * 100000000);
                        float addedCoins = Float.valueOf(preModel.getCharge_assign()) / 100 * preModel.getGiftAmount() * preModel.getPrice();
                        mCoins = Float.valueOf(shownCoins + addedCoins);
                    } else {
                        float shownCoins = Float.valueOf(str);
                        float addedCoins = Float.valueOf(preModel.getCharge_assign()) / 100 * preModel.getGiftAmount() * preModel.getPrice();
                        mCoins = Float.valueOf(shownCoins + addedCoins);
                    }
                    myCoinsText.setText(Utility.formatCount(String.valueOf(mCoins)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLuckMsg(GiftAnimationModel preModel) {
        // Adds the jackpot line only for lucky gifts whose multiple parses above zero; a
        // non-numeric multiple throws NumberFormatException.
        if (preModel != null && preModel.is_luck && Integer.valueOf(preModel.data.getMutil()) > 0) {
            addSystemMessage(10, "系统消息，您送出" + preModel.name + "中得" + preModel.data.getMutil() + "倍大奖");
        }
    }

    @Override
    public void updateUsepropConfig(UsepropConfigModel model) {
        // Stores the prices for barrage, broadcast and transfer in App; a null model leaves the
        // old prices.
        if (model != null) {
            App.barrageCoin = model.barrage;
            App.broadcastCoin = model.broadcast;
            App.transferCoin = model.transfer;
        }
    }

    @Override
    public void onBarrageSent(String s, String s1, UsepropConfigModel bean) {
        // When the first argument is "barrage", the entry is shown locally from a copy and sent as
        // custom message 258, which onImMessage's 258 case decodes for other viewers. In every
        // case the cached coin is set from remainCoins.
        if (s.equals("barrage")) {
            DanmakuEntity danmakuEntity = new DanmakuEntity().Danmaku(UserInfoManager.INSTANCE.getUserInfo(), s1, 0);
            danmakuManager.addDanmu(new DanmakuEntity(danmakuEntity));
            String danmuData = JsonUtil.getInstance().toJson(danmakuEntity);
            chatRoomMgr.sendCustomMessage(258, danmuData);
        }
        UserInfoManager.INSTANCE.getUserInfo().setCoin(bean.remainCoins);
    }

    @Override
    public void updateRank(RankModel rankModel) {
        // The label shows the charm rank, with 0 meaning not ranked. The first call of a room only
        // stores baselines; later calls compare against them.
        if (rankModel == null) {
            return;
        }
        if (rankModel.getRank() == 0) {
            listInfoText.setText("魅力榜：未上榜");
        } else {
            listInfoText.setText(String.format("魅力榜：第%s名", String.valueOf(rankModel.getRank())));
        }

        if (!rankInitialized) {
            rank = rankModel.getRank();
            luckRank = rankModel.getLuck_rank();
            rankInitialized = true;
        } else {
            // Charm popups cover places 1 to 20 and luck popups places 1 to 10, shown when the new
            // place is smaller; each closes after three seconds. Example: baseline 8 then 5 shows
            // a popup; 5 then 9 just stores 9. From baseline 0, a new place 5 shows no popup,
            // because 0 is not greater than 5.
            if (rankModel.getRank() > 0 && rankModel.getRank() <= 20) {
                if (rank > rankModel.getRank()) {
                    rank = rankModel.getRank();
                    if (rankUpFragment == null) {
                        rankUpFragment = new RankGoupFragment();
                    }
                    rankUpFragment.setRankInfo(rankModel.getRank(),
                            rankModel.getDiffer_points(), "1");
                    if (!rankUpFragment.isAdded()) {
                        rankUpFragment.show(fragmentManager, "dialog");
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(rankDismissWhat, 3000);
                        }
                    }
                } else {
                    rank = rankModel.getRank();
                }
            }
            if (rankModel.getLuck_rank() > 0 && rankModel.getLuck_rank() <= 10) {
                if (luckRank > rankModel.getLuck_rank()) {
                    luckRank = rankModel.getLuck_rank();
                    if (luckRankUpFragment == null) {
                        luckRankUpFragment = new RankGoupFragment();
                    }
                    luckRankUpFragment.setRankInfo(rankModel.getLuck_rank(), rankModel.getDiffer_coins(), "2");
                    if (!luckRankUpFragment.isAdded()) {
                        luckRankUpFragment.show(fragmentManager, "dialog");
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(luckRankDismissWhat, 3000);
                        }
                    }
                } else {
                    luckRank = rankModel.getLuck_rank();
                }
            }
        }
    }

    @Override
    public void startPk(String pkRoomId, String id, String type) {
        // Types other than "match" open the invite bar with a countdown whose finish posts code
        // 300, turn the menu to the invite state and spin the timer icon. Every type sends the
        // request built from the host's avatar, id and name and the user's id and level.
        this.pkRoomId = pkRoomId;
        if (!"match".equals(type)) {
            pkDownLayout.setVisibility(View.VISIBLE);
            pkNameText.setText(id);
            pkIdText.setText(pkRoomId);
            pkCountDown.start();
            setBottomMenuState(false, "1");
            startPkRotation();
            pkCountDown.setAddCountDownListener(new PKCountDownView.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    if (handler != null) {
                        handler.obtainMessage(300).sendToTarget();
                    }
                }
            });
        }
        RequestPKModel model = new RequestPKModel();
        model.setCover(liveModel.getHost().getAvatar());
        model.setRid(liveModel.getHost().getUid());
        model.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        model.setType(type);
        model.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        model.setNickname(liveModel.getHost().getUsername());
        if (bottomMenuFragment != null) {
            bottomMenuFragment.updatePkState(true);
        }
        if (roomInterface != null) {
            roomInterface.sendPkRequest(model, pkRoomId);
        }
    }

    private void startPkRotation() {
        // The animator is made once and reused; a full turn backwards per second, repeated until
        // cancelled in onDestroyView or on code 300.
        if (pkRotateAnim == null) {
            pkRotateAnim = ObjectAnimator.ofFloat(pkDownTimeIcon, "rotation", -360f);
        }
        pkRotateAnim.setDuration(1000);
        pkRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        pkRotateAnim.start();
    }

    public void onPkResponse(ResponsePKModel model) {

    }

    @Override
    public void onPkResult(String code, String msg) {
        // On a success code the room interface is told that the PK for pkRoomId was accepted;
        // otherwise the server message is shown as a toast.
        if (HttpFunction.isSuccessCode(code)) {
            if (roomInterface != null) {
                roomInterface.onPkRequestAccepted(pkRoomId);
            }
        } else {
            ToastUtils.showNonEmptyToast(getActivity(), msg);
        }
    }

    @Override
    public void onImMessage(int userAction, String msg, TIMUserProfile profile, String avRoomId) {
        // Messages for other rooms make the app quit that group. The body is parsed once as a
        // ChatLineModel before the switch, and several cases rely on that parse.
        if (liveModel != null && avRoomId.equals(liveModel.getAvRoomId())) {
            ChatLineModel message = JsonUtil.getInstance().fromJson(msg, ChatLineModel.class);
            switch (userAction) {
                case 260:
                    addChatLine(message);
                    break;
                case 261:
                    // Each entry message adds to enterCount, which goes to endLive in
                    // stopLiveTimer.
                    enterCount += 1;
                    addChatLine(message);
                    break;
                case 1016:
                    showPkFragment("", 0, 0);
                    break;
                case 1017:
                    removePkFragment();
                    break;
                case 262:
                    //离开直播间
                    removeMember(String.valueOf(message.userId));
                    break;
                case 266://分享主播
                    addChatLine(message);
                    break;
                case 267://踢人
                    if (message != null) {
                        // A kick whose msg equals the current user's id shows a toast and exits
                        // the room.
                        if (message.msg.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                            ToastUtils.showNonEmptyToast(getContext(), getString(R.string.toast_kick_tips));
                            roomInterface.exitRoom(true);
                        }
                    }
                    break;
                case 268:
                    break;
                case 269:
                    if (message != null) {
                        // A room closed for the current user stops playback and shows a dialog
                        // whose confirm exits.
                        if (message.userId == UserInfoManager.INSTANCE.getUserId()) {
                            roomInterface.stopPlayback();
                            CommDialog closeRoomDialog = new CommDialog();
                            closeRoomDialog.show(getActivity(), "提示", "直播间已被关闭!请文明直播"
                                    , true, R.color.main_red, "确定",
                                    "取消", new CommDialog.Callback() {
                                        @Override
                                        public void onConfirm() {
                                            roomInterface.exitRoom(true);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                    break;
                case 270://系统消息
                    // System actions aimed at the current user. For these, nickName carries the
                    // scope marker and headPic a duration in seconds, shown as minutes by dividing
                    // by 60. Example: headPic "600" shows 10 minutes.
                    if (message.userId == UserInfoManager.INSTANCE.getUserId()) {
                        switch (message.msg) {
                            case "禁播":
                                roomInterface.stopPlayback();
                                String title = "";
                                if (message.nickName.equals("不是全局")) {
                                    if (message.headPic.equals("0")) {
                                        title = "您已经被公会长解除禁播";
                                    } else {
                                        title = "您已经被公会长禁播：" + Integer.valueOf(message.headPic) / 60 + "分钟! 如有问题请咨询公会长.";
                                    }
                                } else {
                                    title = "您已经被公会长禁播,如有问题请咨询公会长";
                                }
                                CommDialog dialog1 = new CommDialog();
                                dialog1.show(getActivity(), "提示", title, true,
                                        R.color.main_red, "确定", "取消",
                                        new CommDialog.Callback() {
                                            @Override
                                            public void onConfirm() {
                                                roomInterface.exitRoom(true);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                break;
                            case "踢人":
                                roomInterface.stopPlayback();
                                CommDialog dialog2 = new CommDialog();
                                dialog2.show(getActivity(), "提示", "您已被踢出房间", true,
                                        R.color.main_red, "确定", "取消",
                                        new CommDialog.Callback() {
                                            @Override
                                            public void onConfirm() {
                                                roomInterface.exitRoom(true);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                break;
                            case "封号":
                                roomInterface.stopPlayback();
                                CommDialog dialog3 = new CommDialog();
                                dialog3.show(getActivity(), "封号提示", "您的账号因违规被管理员封停! 如有问题请联系官方客服.",
                                        true, R.color.main_red, "确定", "取消",
                                        new CommDialog.Callback() {
                                            @Override
                                            public void onConfirm() {
                                                roomInterface.exitRoom(true);
                                                // A ban forces logout, opens the start screen and
                                                // ends the process with System.exit.
                                                TCLoginMgr.getInstance().forceLogout();
                                                UserInfoManager.INSTANCE.onLogout();
                                                Intent intent1 = new Intent(getActivity(), StartActivity.class);
                                                startActivity(intent1);
                                                System.exit(0);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                break;
                            case "禁言":
                                String title1 = "";
                                if (message.nickName.equals("是全局")) {
                                    if (message.headPic.equals("4294967296")) {//永久禁言
                                        title1 = "您已经被超管永久禁言! 如有问题请联系官方客服.";
                                    } else {
                                        title1 = "您已经被超管禁言：" + Integer.valueOf(message.headPic) / 60 + "分钟! 如有问题请联系官方客服.";
                                    }
                                } else {
                                    title1 = "当前超管已经将您禁言了! 如有问题请联系官方客服.";
                                }
                                CommDialog dialog4 = new CommDialog();
                                dialog4.show(getActivity(), "禁言提示", title1,
                                        true, R.color.main_red, "确定", "取消", null);
                                break;
                        }
                    }
                    break;
                case 274://禁言/解禁
                    try {
                        JSONObject cx = new JSONObject(message.msg);
                        String sUid = cx.optString("uid");
                        // isNoSpeek 1 mutes the current user in the stored room data; any other
                        // value unmutes. A missing isNoSpeek throws JSONException, which is
                        // caught.
                        int isNoSpeek = cx.getInt("isNoSpeek");
                        if (sUid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                            if (isNoSpeek == 1) {
                                setSelfNoWords(true);
                            } else {
                                setSelfNoWords(false);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 275:
                    try {
                        // Shows a rank-up popup straight from the message's rank and differ_points
                        // without touching the stored rank baselines.
                        String msgs = new JSONObject(msg).optString("msg");
                        JSONObject jsonMsg = new JSONObject(msgs);
                        int rank = jsonMsg.getInt("rank");
                        String differ_points = jsonMsg.getString("differ_points");
                        RankGoupFragment rankGoupFragment = new RankGoupFragment();
                        rankGoupFragment.setRankInfo(rank, differ_points, "1");
                        rankGoupFragment.show(fragmentManager, "dialog");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 276://特效动画
                    try {
                        // Plays the effect only when the inner msg maps to a MsgModel;
                        // playEntryEffect checks the same JSON again.
                        String msgs = new JSONObject(msg).getString("msg");
                        MsgModel msgModel = (MsgModel) JsonUtil.getInstance().fromJson(msgs, MsgModel.class);
                        if (msgModel == null) {
                            return;
                        }
                        playEntryEffect(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 277://设置管理员
                    try {
                        // Adds or removes a room manager by the suid in the inner message.
                        String msgs = new JSONObject(msg).optString("msg");
                        JSONObject jsonMsgs = new JSONObject(msgs);
                        String suid = jsonMsgs.optString("suid");
                        if (roomInterface != null) {
                            roomInterface.addManager(suid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 278://取消设置管理员
                    try {
                        String msgs = new JSONObject(msg).optString("msg");
                        JSONObject jsonMsgs = new JSONObject(msgs);
                        String suid = jsonMsgs.optString("suid");
                        if (roomInterface != null) {
                            roomInterface.removeManager(suid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 258:
                    // Danmaku from others are shown with type 0 and only when their text is not
                    // empty; a copy is queued.
                    DanmakuEntity danmakuEntity = JsonUtil.getInstance().fromJson(msg, DanmakuEntity.class);
                    if (danmakuEntity != null && danmakuEntity.msg != null && !danmakuEntity.msg.isEmpty()) {
                        danmakuEntity.setType(0);
                        danmakuManager.addDanmu(new DanmakuEntity(danmakuEntity));
                    }
                    break;
                case 257:
                    // Gifts from others take their uid from the sender profile's identifier and
                    // play with broadcast type 2, which skips the luck line.
                    GiftAnimationModel giftAnimationModel = JsonUtil.getInstance().fromJson(msg, GiftAnimationModel.class);
                    if (giftAnimationModel != null) {
                        giftAnimationModel.setUid(Integer.valueOf(profile.getIdentifier()));
                        showGiftAnim(giftAnimationModel, 2);
                    }
                    break;
            }
        } else {
            if (roomInterface != null) {
                roomInterface.getChatRoomMgr().quitGroup(avRoomId);
            }
        }
    }

    @Override
    public void onUserInfoUpdated(UinfoModel model, String sendId, String hostId) {
        // Forwards updated user info to the bottom menu, which must exist by then.
        bottomMenuFragment.updateUserInfo(model, sendId, hostId);
    }

    /**
     * One animator set moves a label out and the other moves the other label in; the two run
     * functions swap their targets.
     */
    private AnimatorSet rankOutAnim;
    private AnimatorSet rankInAnim;

    private void startRankAnim() {
        // Inflates the animators once per room and shows the charm label. Code 6666 reveals the
        // hot label two seconds later.
        animStopped = false;
        if (rankOutAnim == null) {
            rankOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_rank_out);
        }
        if (rankInAnim == null) {
            rankInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_rank_in);
        }
        listInfoText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(6666, 2000);
    }

    private void runAnimTowardList() {
        // Moves the charm label out and the hot label in after two seconds. The end listener then
        // calls runAnimTowardHot, which does the reverse, so the labels swap until animStopped is
        // set.
        rankOutAnim.removeListener(animEndToRank);
        rankOutAnim.removeAllListeners();
        rankOutAnim.cancel();
        rankInAnim.cancel();
        rankOutAnim.addListener(animEndToHot);
        hotRankShown = false;
        rankOutAnim.setTarget(listInfoText);
        rankInAnim.setTarget(hotRankText);
        listInfoText.setSelected(true);
        rankOutAnim.setStartDelay(2000);
        rankInAnim.setStartDelay(2000);
        rankOutAnim.start();
        rankInAnim.start();
    }

    private void runAnimTowardHot() {
        // Mirror of runAnimTowardList with targets swapped; its end listener calls
        // runAnimTowardList again, and hotRankShown marks which label is in front.
        rankOutAnim.removeListener(animEndToHot);
        rankOutAnim.removeAllListeners();
        rankOutAnim.cancel();
        rankInAnim.cancel();
        rankOutAnim.addListener(animEndToRank);
        hotRankShown = true;
        rankOutAnim.setTarget(hotRankText);
        rankInAnim.setTarget(listInfoText);
        hotRankText.setSelected(true);
        rankOutAnim.setStartDelay(2000);
        rankInAnim.setStartDelay(2000);
        rankOutAnim.start();
        rankInAnim.start();
    }

    /**
     * Set from the room entry data and passed to every profile dialog.
     */
    private boolean myAgent = false;

    /**
     * End listeners that keep the ticker going; each returns at once once animStopped is true.
     */
    private AnimatorListenerAdapter animEndToHot = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animStopped) return;
            runAnimTowardHot();
        }
    };

    private AnimatorListenerAdapter animEndToRank = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animStopped) return;
            runAnimTowardList();
        }
    };

    @Override
    public void onFollowed(String anchorId) {
        // The follow notice is shown and sent to the host once per room; the follow button is
        // hidden and disabled on every call.
        if (!followTipShown) {
            followTipShown = true;
            addSystemMessage(266, getString(R.string.tips_follow_host));
            chatRoomMgr.sendUserMessageTo(266, "关注了主播", UserInfoManager.INSTANCE.getUserInfo(), liveModel.getHost().getUid());
        }
        followButton.setVisibility(View.GONE);
        followButton.setEnabled(false);
    }

    private void showPkFragment(String rid, int is_end, int ptime) {
        // Adds the PK panel once and posts code 3333 after 200 ms, which puts the banner into PK
        // mode.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (pkFragment == null) {
            pkFragment = PKFragment.newInstance(liveModel.getHost().getUid(), rid, is_end, ptime);
            pkFragment.setListener(this);
            ft.add(R.id.pkFrame, pkFragment, "pkFragment");
            ft.commitAllowingStateLoss();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3333, 200L);
            }
        }
    }

    public void togglePkPanel(boolean switchd, String rid) {
        // Opens the panel for rid when switchd is true, otherwise removes it.
        if (switchd) {
            showPkFragment(rid, 0, 0);
        } else {
            removePkFragment();
        }
    }

    public void showPkPatternDialog() {
        // Opens the PK mode picker; its choice returns through the PkPatternListener methods.
        PkPatternSelectFragment pkSelectFragment = PkPatternSelectFragment.Companion.newInstance();
        pkSelectFragment.setListener(this);
        pkSelectFragment.show(fragmentManager, "dialog");
    }

    public void showGiftAnim(GiftAnimationModel preModel, int broadcastType) {
        // Every gift is recorded and fed to the track factory. cid 2 plays the scene animation
        // instead of the multiple check. Otherwise own gifts with a multiple of 500 or more are
        // queued and the first one starts at once. Example: own "500" on an empty queue plays; a
        // second one waits behind it.
        if (preModel == null) {
            return;
        }
        recordGift(preModel);
        if (1 == broadcastType) {
            showLuckMsg(preModel);
        }
        if (preModel.getCid() == 2) {
            sceneAnimation.play(liveModel.getHost().getUsername(),
                    bigGiftSvga, bigGiftContent, preModel, bigGiftView, getActivity());
        } else {
            int m = -1;
            if (preModel.data != null && preModel.data.getMutil() != null && !preModel.data.getMutil().isEmpty()) {
                m = Integer.parseInt(preModel.data.getMutil());
            }
            if (preModel.data != null && m > 0) {
                if (m >= 500 && preModel.getUid() == UserInfoManager.INSTANCE.getUserId()) {
                    giftAnimQueue.add(preModel);
                    // 只有自己送出的大倍数礼物才播放
                    if (giftAnimQueue.size() == 1) {
                        playGiftSvga(preModel, m);
                    }
                }
            }
        }
        if (giftAnimFactory != null) {
            giftAnimFactory.addGift(preModel);
        }
    }

    private void playGiftSvga(final GiftAnimationModel model, final int m) {
        // Shows the grand layout and plays the 500bei asset; on completion the multiple animation
        // runs with the model's multiple.
        if (model.getUid() == UserInfoManager.INSTANCE.getUserId()) {
            grandLayout.setVisibility(View.VISIBLE);
            SVGAPlayUtil.getInstance().playAsset(getContext(), svga, "500bei.svga");
            SVGAPlayUtil.getInstance().setCallback(new SVGAPlayUtil.SSVAGCallback() {
                @Override
                public void onComplete() {
                    showMultipleAnim(Integer.parseInt(model.data.getMutil()), multipleLayout);
                }

                @Override
                public void onFrame(int what, double percentage) {
                    // At frame report 1000 the layout is cleared and hidden, the queue head
                    // removed, the next queued gift started and the vibration cancelled. At report
                    // 70 the multiple shrinks away over 450 ms.
                    if (what == 1000) {
                        if (multipleLayout != null) {
                            multipleLayout.removeAllViews();
                            multipleLayout.setVisibility(View.GONE);
                            grandLayout.setVisibility(View.GONE);
                        }
                        if (giftAnimQueue != null) {
                            giftAnimQueue.remove(0);
                            if (giftAnimQueue.size() > 0) {
                                playGiftSvga(giftAnimQueue.get(0), m);
                            }
                        }
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    } else if (what == 70) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(450);
                        multipleLayout.startAnimation(scaleAnimation);
                    }
                }
            });
        }
    }

    private void renderMultiple(int mul, LinearLayout multi) {
        // Turns each digit into an asset image tag and ends with the multiple image. Example: 520
        // gives shuzi5, shuzi2, shuzi0, then beishu. Empty pieces that split("") can yield are
        // skipped.
        multi.removeAllViews();
        String multiStr = String.valueOf(mul);
        String[] multiArr = multiStr.split("");
        StringBuilder sb = new StringBuilder();
        for (String s : multiArr) {
            if (!s.isEmpty()) {
                sb.append("<img src='file:///android_asset/medal/shuzi");
                sb.append(s);
                sb.append(".png");
                sb.append("'>");
            }
        }
        sb.append("<img src='file:///android_asset/medal/beishu.png'>");
        RichText richText = new RichText(getContext());
        NetWorkGlideImageGetter imageGetter = new NetWorkGlideImageGetter(getContext(), richText);
        Spanned spanned = Html.fromHtml(sb.toString(), imageGetter, null);
        richText.setGravity(Gravity.CENTER);
        richText.setMaxLines(1);
        richText.setText(spanned);
        multi.addView(richText);
    }

    private void showLinkMicConfirm(String announce, String btnText, final int mUid) {
        // Confirm asks the room interface to link mic with the given value and closes any open
        // charm rank-up popup; cancel does nothing.
        LinkMicDialog linkMicDialog = new LinkMicDialog();
        linkMicDialog.show(getActivity(), "提示", announce,
                new LinkMicDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if (roomInterface != null) {
                            roomInterface.requestLinkMic(mUid);
                        }
                        if (rankUpFragment != null) {
                            rankUpFragment.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
