/*
 * Runs one live room screen for either the broadcaster or a viewer, chosen by the IS_LIVE_KEY
 * extra. onCreate calls initPresenter, which builds the chat manager and NewRoomPresenter and
 * reads the intent, and then initViews, which needs those results. initViews inflates a single
 * room container; on the viewer side, the vertical ViewPager's page transformer moves that one
 * container to whichever page settles and calls switchRoom, which quits the old chat group and
 * schedules playFlvTask. The presenter and chat manager then call back into the many interface
 * methods here. These toggle link-mic views, PK layout and dialogs, and forward chat events to
 * chatRoomListener, all sharing liveModel, roomList, currentIndex and the retry counters.
 */
package com.calrovel.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.calrovel.live.R;
import com.calrovel.live.activity.effects.CameraActivity;
import com.calrovel.live.activity.mgr.TCChatRoomMgr;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.adapter.PagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.fragment.EndLiveFragment;
import com.calrovel.live.fragment.WatchFragment;
import com.calrovel.live.fragment.newChatRoom.ChatRoomListener;
import com.calrovel.live.fragment.newChatRoom.RoomFragment;
import com.calrovel.live.model.EndLiveModel;
import com.galmeto.base.bean.live.UinfoModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.model.pk.RequestPKModel;
import com.calrovel.live.model.pk.ResponsePKModel;
import com.calrovel.live.presenter.NewRoomPresenter;
import com.calrovel.live.utils.BeautySettingPannel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.CustomDialog;
import com.calrovel.live.view.CustomVerticalViewPager;
import com.calrovel.live.view.LinkMacDialog;
import com.calrovel.live.view.LinkMicDialog;
import com.calrovel.live.view.PKDialog;
import com.calrovel.live.view.PkViewToastDialog;
import com.calrovel.live.view.TCVideoView;
import com.calrovel.live.viewfeatures.NewChatRoomView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间页面，使用ViewPager上下滑动切换房间
 * 主要功能包括：
 * 1. 音视频处理（推流/拉流）
 * 2. 聊天室消息管理
 * 3. 连麦功能（音频/视频）
 * 4. PK对战功能
 * 5. 美颜设置
 */
public class NewRoomActivity extends CameraActivity implements NewChatRoomView, NewChatRoomInterface, TCChatRoomMgr.TCChatRoomListener, WatchFragment.PushListener, TCChatRoomMgr.SystemMessageListener {
    // 直播状态标识键
    public static final String IS_LIVE_KEY = "is_live";
    // 视频组件
    private TCVideoView localVideoView;        // 主视频（主播端推流视图 / 观众端拉流视图）
    /**
     * Made visible for channel 1 by onLinkSuccess, onLinkChannelUpdate and video mode 0 in
     * switchLinkMode. Hidden again by hideLinkChannel(1), onLinkMicClosed(0), onLinkFailed and
     * onHostRefuseLink.
     */
    private TCVideoView smallVideoView;        // 第一路连麦视频
    /**
     * Passed to presenter.initSecondGuest. Shown when onLinkSuccess gets 2 or 3 or
     * onLinkChannelUpdate gets 2, and hidden by hideLinkChannel with any value other than 1.
     */
    private TCVideoView linkMicTwoVideoView;   // 第二路连麦视频
    private RelativeLayout smallRoot;          // 第一路连麦视频根布局
    private RelativeLayout linkMicTwoRoot;     // 第二路连麦视频根布局
    
    // UI容器
    public RoomFragment roomFragment;          // 房间功能Fragment
    /**
     * Read once in initPresenter with a default of false, so an intent without the extra always
     * opens the viewer side; it then picks push or play in initViews and in several callbacks.
     */
    public boolean isLive;                     // 是否为主播端，true=主播端，false=观众端
    // 核心管理器
    NewRoomPresenter presenter;                // 房间核心逻辑处理器
    private CustomDialog dialog;               // 通用提示对话框
    
    // UI容器
    public ChatRoomListener chatRoomListener;  // 聊天室事件监听器
    /**
     * Its pages come from pagerAdapter over roomList; at any moment at most one page holds
     * roomContainerView, because transformPage detaches it before switchRoom attaches it
     * elsewhere.
     */
    CustomVerticalViewPager viewPager;         // 垂直方向ViewPager，实现上下滑动切换房间
    CommDialog commDialog;                     // 通用对话框
    PagerAdapter pagerAdapter;                 // ViewPager适配器
    RelativeLayout audioLinkMicRoot;           // 音频连麦根布局
    ImageView audioLinkMicBg;                  // 音频连麦动画背景
    ImageView audioLinkMic;                    // 音频连麦图标
    ImageView closeLinkMac;                    // 关闭第一路连麦按钮
    ImageView closeAudioLinkMac;               // 关闭音频连麦按钮
    TextView watermarkView;                    // 水印显示（显示主播ID）
    // 状态管理
    public boolean linkMicEnabled;
    private Animation audioAnimation;          // 音频连麦动画
    // 美颜相关
    View hideBeautyView;                       // 隐藏美颜面板的视图
    // 拉流相关
    private String steamUrl;                   // 流地址
    // PK相关
    private RelativeLayout pkVideoRoot;        // PK视频根布局
    private TCVideoView pkVideoView;           // PK视频视图
    private SVGAImageView pkStartSvga;         // PK启动动画
    PKDialog pkDialog;                         // PK确认对话框
    /**
     * Filled by onPkStart and consumed by presenter.startPk only after the countdown animation
     * ends; resetPkParams and onRequestPk put them back to "0", "" and "".
     */
    private String pkParam1, pkParam2, pkParam3; // PK开始参数
    /**
     * When non-null, the block action in onReceivePkRequest appends a requester uid once and saves
     * the whole list as JSON under "pkrequest" for the current user id.
     */
    List<String> pkRequestList;                // PK请求列表（用于记录拒绝的PK请求）
    // 聊天室管理
    RelativeLayout beautyRoot;                 // 美颜面板根布局
    TCChatRoomMgr chatRoomMgr;                 // 聊天室管理器
    FrameLayout roomRoot;                      // 房间根布局
    RelativeLayout bigVideoRoot;               // 视频根布局（用于大图显示）
    /**
     * Incremented by every onPlayError; once it reaches 2 the prompt dialog is shown and the count
     * restarts at 0.
     */
    int errorCount;                            // 错误计数（用于拉流失败重试）
    private RelativeLayout roomContainerView;  // 房间容器（用于ViewPager切换）
    /**
     * Overwritten with the scroll position on every onPageScrolled frame, and set directly by
     * removeCurrentRoom and switchToRoom just before they scroll.
     */
    private int currentIndex;                  // 当前房间索引
    /**
     * Starts at -1 so the first page that settles at the centre always triggers switchRoom;
     * afterwards it stops repeated transform callbacks for the same page from switching again.
     */
    private int pendingPageIndex = -1;         // 已切换到的页面索引
    /**
     * For viewers it is replaced by the list from the intent; removeCurrentRoom and switchToRoom
     * edit it in place, and onDestroy clears it and sets it to null.
     */
    private ArrayList<LiveModel> roomList = new ArrayList<>();  // 房间列表
    private float lastTouchX;
    private float lastTouchY;
    private float touchSlop;
    private ImageView coverImage;              // 封面图片
    private ImageView closeLinkMacTwo;         // 关闭第二路连麦按钮
    PkViewToastDialog pkToastDialog;


    // Runnable任务定义
    /**
     * 切换房间后播放拉取flv任务
     */
    Runnable playFlvTask = new Runnable() {
        // Posted 50 ms after each switchRoom, and removed at the start of the next switch, so a
        // fast series of swipes only plays the last settled room.
        @Override
        public void run() {
            // 从推流地址集合中筛选出flv格式地址
            for (String steamUrl : liveModel.getSteamurl()) {
                // Takes the first address whose ".flv" appears after index 0 and stops. For a list
                // holding an rtmp entry followed by one ending in ".flv", the second is chosen; if
                // no entry matches, flvUrl keeps its previous value.
                if (steamUrl.indexOf(".flv") > 0) {
                    flvUrl = steamUrl;
                    break;
                }
            }
            // 调用presenter的相应方法来处理拉流请求
            presenter.startPlay(flvUrl);
        }
    };
    // 静态常量
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Camera and microphone are checked together and requested in one call with
     * PERMISSION_REQUEST_CODE.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    // 状态标识
    public String flvUrl = null;               // flv拉流地址
    private boolean beautyPanelShown = false;  // 美颜面板显示状态（true=显示，false=隐藏）
    public LiveModel liveModel;                // 直播间数据模型
    public String avRoomId;                    // AV房间ID
    public String fragmentData;                // Fragment数据
    public boolean isAudienceJoining = false;  // 观众端加入状态
    /**
     * onLinkApply overwrites it with the incoming phone value. showCloseButton reads it to pick
     * which close button to show, and onResume reads it to decide whether to resume the small
     * view.
     */
    int linkMicMode = 0;                       // 连麦模式（0=视频连麦，1=音频连麦）
    
    /**
     * 隐藏视频容器（拉流失败/离开房间时隐藏视频）
     */
    private void hideVideos() {
        // INVISIBLE rather than GONE, so the layout keeps its size while no stream is shown.
        localVideoView.setVisibility(View.INVISIBLE);
        bigVideoRoot.setVisibility(View.INVISIBLE);
    }
    /**
     * 初始化Presenter
     * 1. 初始化聊天室管理器并设置监听
     * 2. 获取Intent传递的数据（是否为主播端、AV房间ID、直播间数据模型等）
     * 3. 根据主播端/观众端判断设置对应的数据
     */
    private void initPresenter() {
        // 1. 初始化聊天室管理器
        chatRoomMgr = new TCChatRoomMgr();
        // The cast picks the TCChatRoomListener overload, since this class also implements other
        // listener types.
        chatRoomMgr.setChatRoomListener((TCChatRoomMgr.TCChatRoomListener) this);
        // 2. 初始化对话框和Presenter
        dialog = new CustomDialog(this);
        // The activity is passed twice, once as the view and once as the room interface, together
        // with mainView from the base class and the chat manager created just above.
        presenter = new NewRoomPresenter(this, this, mainView, chatRoomMgr);
        // 3. 获取Intent传递的数据
        Intent intent = getIntent();
        isLive = intent.getBooleanExtra(IS_LIVE_KEY, false);
        Bundle bundle = intent.getExtras();
        // Without extras, liveModel and avRoomId stay null and roomList keeps its empty list.
        if (bundle != null) {
            if (isLive) {
                // 主播端：只需获取AV房间ID即可
                avRoomId = intent.getStringExtra("chatAvRoomId");
            } else {
                // 观众端：需要获取直播间数据、Fragment数据和房间列表
                liveModel = bundle.getParcelable("chatRoomMsg");
                fragmentData = bundle.getString("fragmentData");
                // If the key is missing this sets roomList to null, which is why initViews checks
                // roomList for null before searching it.
                roomList = bundle.getParcelableArrayList("roomList");
            }
        }
        // 4. 初始化Presenter
        presenter.init();
    }

    /**
     * 初始化各种View
     * 1. 初始化房间容器和各种子视图
     * 2. 设置点击事件监听器
     * 3. 初始化ViewPager实现房间滑动
     * 4. 检查权限
     * 5. 根据直播状态初始化视频组件
     */
    private void initViews() {
        // 1. 初始化房间容器
        roomContainerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
        // Inflated without a parent, so the same container can later be attached to a ViewPager
        // page or, for the broadcaster, to rl_liver_root.
        beautyRoot = roomContainerView.findViewById(R.id.rlSTBeautyRoot);

        // 2. 主播端绑定美颜视图，观众端隐藏GL视图
        if (isLive) {
            // Only the broadcaster binds the base class's beauty and camera views to this
            // container.
            bindShareViews(roomContainerView, isLive);
        } else {
            GLSurfaceView screenSurfaceView1 = roomContainerView.findViewById(R.id.id_gl_sv);
            screenSurfaceView1.setVisibility(View.GONE);
            // Viewers keep the GL surface hidden and give it a renderer whose three callbacks do
            // nothing, so the surface never draws.
            screenSurfaceView1.setRenderer(new GLSurfaceView.Renderer() {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {

                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {

                }

                @Override
                public void onDrawFrame(GL10 gl) {

                }
            });
        }
        // 3. 初始化各种视图组件
        localVideoView = roomContainerView.findViewById(R.id.video_view);
        roomRoot = roomContainerView.findViewById(R.id.fm_room_root);
        bigVideoRoot = roomContainerView.findViewById(R.id.rl_big_video);
        coverImage = roomContainerView.findViewById(R.id.iv_cover);
        watermarkView = roomContainerView.findViewById(R.id.tvWaterMark);
        smallVideoView = roomContainerView.findViewById(R.id.small_video_view);
        smallRoot = roomContainerView.findViewById(R.id.rl_small_root);
        closeLinkMac = roomContainerView.findViewById(R.id.ivCloseLinkMac);
        linkMicTwoVideoView = roomContainerView.findViewById(R.id.linkmic_two_video_view);
        linkMicTwoRoot = roomContainerView.findViewById(R.id.rl_linkmic_two_root);
        closeLinkMacTwo = roomContainerView.findViewById(R.id.ivCloseLinkMacTwo);
        pkVideoRoot = roomContainerView.findViewById(R.id.rl_pk_video);
        pkVideoView = roomContainerView.findViewById(R.id.pk_video_view);
        pkStartSvga = roomContainerView.findViewById(R.id.iv_pk_start_down);
        audioLinkMicRoot = roomContainerView.findViewById(R.id.rl_audio_linkmic);
        audioLinkMicBg = roomContainerView.findViewById(R.id.iv_audio_linkmic_bg);
        audioLinkMic = roomContainerView.findViewById(R.id.iv_audio_linkmic);
        closeAudioLinkMac = roomContainerView.findViewById(R.id.ivCloseAudioLinkMac);
        // 4. 获取Fragment和隐藏美颜视图

        roomFragment = (RoomFragment) this.getSupportFragmentManager().findFragmentById(R.id.fm_room_fragment);
        hideBeautyView = roomContainerView.findViewById(R.id.view_hide_beauty);
        // The click reaches onClick, which has no case for this id and so leaves it to
        // super.onClick; the same holds for closeAudioLinkMac.
        hideBeautyView.setOnClickListener(this);

        // 5. 设置关闭按钮点击事件
        NewRoomActivity.this.closeLinkMac.setOnClickListener(this);
        closeAudioLinkMac.setOnClickListener(this);
        closeLinkMacTwo.setOnClickListener(this);

        // 6. 获取根容器
        RelativeLayout rl_liver_root = (RelativeLayout) this.findViewById(R.id.rl_liver_root);
        viewPager = this.findViewById(R.id.view_pager);

        // 7. 初始化PagerAdapter
        pagerAdapter = new PagerAdapter(roomList);

        // 8. 设置ViewPager监听器
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the position on every scroll frame; transformPage compares each page
                // view's id with this value to decide which page is current.
                currentIndex = position;
            }

        });


        // 设置滑动事件监听器
        viewPager.setSlideListener(isSlideBack -> {
            // 正在连麦且为观众端且房间列表大于1时，显示确认弹窗
            if (!isSlideBack && presenter.isLinking() && !isLive && roomList.size() > 1) {
                if (commDialog == null) {
                    commDialog = new CommDialog();
                    commDialog.init(NewRoomActivity.this, "提示", "切换房间会断开连麦！", false,
                            R.color.color_ff9600, "确认", "取消",
                            new CommDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    // 断开连麦
                                    refreshLinkState(linkMicMode);
                                }

                                @Override
                                public void onCancel() {
                                    // 取消操作，不执行任何动作
                                }
                            });
                }
                commDialog.show();
            }
        });

        // 添加垂直滚动效果
        viewPager.setVerticalPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Called for every page on every transform frame before any checks.
                pagerAdapter.prepareTransform();
                ViewGroup v = (ViewGroup) page;
                // A page scrolled to the left that is not current gives up its room_container
                // child. This lets the shared container leave a page that has moved away.
                if (position < 0 && v.getId() != currentIndex) {
                    View roomContainer = v.findViewById(R.id.room_container);
                    if (roomContainer != null && roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                    }
                }

                // 单独处理当前页面
                if (v.getId() == currentIndex && position == 0 && currentIndex != pendingPageIndex) {
                    if (roomContainerView.getParent() != null && roomContainerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roomContainerView.getParent()).removeView(roomContainerView);
                    }

                    switchRoom(v, currentIndex);
                }
            }
        });
        // The adapter is set after the listeners and transformer so that the first layout already
        // goes through transformPage.
        viewPager.setAdapter(pagerAdapter);
        if (!isLive) {
            // Searches by avRoomId without breaking, so if ids repeat the last match wins; if
            // nothing matches, the pager stays on item 0.
            if (roomList != null && !roomList.isEmpty() && liveModel.getAvRoomId() != null) {
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomList.get(i).getAvRoomId().equals(liveModel.getAvRoomId())) {
                        // 跳转位置
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
        // The broadcaster does not page: the container goes straight into rl_liver_root and the
        // chat room is joined with avRoomId and the user's own id.
        if (isLive) {
            rl_liver_root.setVisibility(View.VISIBLE);
            rl_liver_root.addView(roomContainerView);
            presenter.joinChatRoom(avRoomId, UserInfoManager.INSTANCE.getUserIdtoString());
        }
        // 检查权限
        checkPermissions();
        if (isLive) {
            // Broadcaster pushes from localVideoView and also gets the PK player; viewers use the
            // same view as the main player instead.
            presenter.startMainPush(localVideoView, false);
            // 设置PK视图
            presenter.initPkPlayer(pkVideoView);
        } else {
            presenter.initMainPlayer((TXCloudVideoView) localVideoView);
        }
        // 设置第一路连麦视图
        presenter.initFirstGuest(smallVideoView);
        // 设置第二路连麦视图
        presenter.initSecondGuest(linkMicTwoVideoView);
    }

    /**
     * 检查并请求摄像头和录音权限
     */
    private void checkPermissions() {
        // Becomes -1 if any permission is missing, and then every permission in the array is
        // requested at once.
        int per = 0;
        for (String permission : PERMISSIONS) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                per = -1;
            }
        }

        if (per != 0) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * 更新视频可见性
     * 根据主播端/观众端设置相应的视频显示状态
     */
    private void updateVideoVisibility() {
        // The two sides show opposite views: the broadcaster sees bigVideoRoot with localVideoView
        // hidden, and a viewer sees localVideoView with bigVideoRoot hidden.
        if (isLive) {
            bigVideoRoot.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.INVISIBLE);
        } else {
            localVideoView.setVisibility(View.VISIBLE);
            bigVideoRoot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示PK启动动画
     * 1. 显示启动动画
     * 2. 动画结束后隐藏动画并显示Fragment
     * 3. 调用presenter启动PK
     */
    private void showPkStartAnimation() {
        // Of the callbacks, only onFinished acts; the others are empty.
        SVGAPlayUtil.getInstance().play(this, pkStartSvga, "pk_start_count_time.svga", new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The PK itself starts only after the countdown: the animation is stopped and
                // hidden, the fragment's controls come back, and presenter.startPk gets the values
                // onPkStart stored.
                pkStartSvga.stopAnimation(true);
                pkStartSvga.setVisibility(View.GONE);
                setFragmentState(true);
                if (null != presenter) {
                    presenter.startPk(pkParam1, pkParam2, pkParam3);
                }
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    @Override
    public void resetPkParams() {
        // Same defaults that onRequestPk sets before a new request.
        pkParam3 = "0";
        pkParam2 = "";
        pkParam1 = "";
    }

    @Override
    public void onLiveInterrupted() {
        // The dialog is skipped when the activity is already finishing. Its single button
        // force-finishes, which bypasses the confirmation that finishLive shows while viewers are
        // joining.
        if (!isFinishing()) {
            dialog.setTitle("直播提示");
            dialog.setMessage("直播意外结束了！请更换一个稳定的网络环境在尝试开播！");
            dialog.setSingleButton();
            dialog.setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    finishLive(true);
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭连麦按钮点击
     */
    @Override
    public void onClick(View v) {
        // Ids other than the two link closers are left to the base class.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivCloseLinkMac://关闭第一路
                // The channel numbers match onLinkSuccess: 1 for smallVideoView and 2 for
                // linkMicTwoVideoView.
                presenter.closeLinkMicChannel(1);
                break;
            case R.id.ivCloseLinkMacTwo://关闭第二路
                presenter.closeLinkMicChannel(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubUtils.setupWindow(this);
        setContentView(R.layout.activity_new_play);
        //设置网络缓存
        try {
            // Size is 1024 * 1024 * 128 = 134,217,728 bytes under App.FILEPATHHTTP/http. An
            // IOException is only printed, and the screen carries on without the cache.
            HttpResponseCache.install(new File(App.FILEPATHHTTP, "http"), 1024 * 1024 * 128);
        } catch (IOException ignore) {
            ignore.printStackTrace();
        }
        // initPresenter must run first: initViews reads isLive, roomList, liveModel and presenter
        // that it sets.
        initPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // roomList is cleared and set to null only after super.onDestroy; the presenter is
        // destroyed last, after the video views.
        if (null != roomList) {
            roomList.clear();
            roomList = null;
        }
        if (localVideoView != null) {
            localVideoView.onDestroy();
        }
        if (smallVideoView != null) {
            smallVideoView.onDestroy();
        }
        presenter.destroy();
    }

    @Override
    public void onGroupDelete(String name) { //房间被删除
        if (chatRoomListener != null) {
            chatRoomListener.onGroupDelete(name);
        }
    }

    /**
     * 返回键处理
     * 1. 如果Fragment的连麦界面展开，则收起
     * 2. 如果美颜面板已显示，则隐藏美颜面板
     * 3. 否则退出直播间
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isExpanded is only asked once chatLink is attached; an expanded panel is collapsed
            // and back is consumed.
            if (roomFragment.chatLink.isAdded()) {
                if (roomFragment.chatLink.isExpanded()) {
                    roomFragment.chatLink.collapse();
                    return true;
                }
            }
            // While the flag is set, back only hides beautyRoot and consumes the key.
            if (beautyPanelShown) {//美颜面板显示
                hideRoomContainer();
                return true;
            }
            // On the audience side, control then falls through to super, which handles back normally.
            finishLive(false);
            // The broadcaster consumes the key, so whether the screen closes is left to finishLive
            // and its dialog.
            if (isLive) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter pauses before the video views; onResume resumes in the same order.
        presenter.pause();
        if (localVideoView != null) {
            localVideoView.onPause();
        }
        if (smallVideoView != null) {
            smallVideoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        if (localVideoView != null) {
            localVideoView.onResume();
        }
        // The small view is resumed only in video mode 0, because audio mode keeps it hidden.
        if (smallVideoView != null && linkMicMode == 0) {
            smallVideoView.onResume();
        }
    }

    @Override
    public void onRestartPush() {
        // Push restarts into the same localVideoView set up in initViews.
        presenter.restartPush(localVideoView);
    }

    @Override
    public void onPlayError() {
        // First failure: errorCount goes to 1 and playback retries at once. Second failure: count
        // is 2, reset to 0, and the shared dialog offers a retry on the left or, on the right,
        // leaving and removing the room.
        hideVideos();
        errorCount++;
        if (dialog != null && errorCount >= 2) {
            errorCount = 0;
            dialog.setTitle("提示");
            dialog.setMessage("当前主播的网络状态不佳!");
            dialog.setDoubleButton();
            dialog.setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onLeftClick() {
                    presenter.startPlay(flvUrl);
                }

                @Override
                public void onRightClick() {
                    if (chatRoomListener != null) {
                        chatRoomListener.onLeaveRoom();
                    }
                    removeCurrentRoom();
                }
            });
            dialog.show();
        } else {
            presenter.startPlay(flvUrl);
        }
    }

    @Override
    public void onLiveEnded() {
        //水印隐藏
        watermarkView.setVisibility(View.INVISIBLE);
        hideVideos();
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("直播提示");
        dialog.setMessage("直播已结束!");
        dialog.setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                removeCurrentRoom();
            }
        });
        dialog.show();
    }

    @Override
    public void clearRoomTask() {
        // Delegates to removeCurrentRoomTask in the base class, as removeRoomTask does.
        removeCurrentRoomTask();
    }

    @Override
    public void onSkillClicked() {
        this.presenter.handleSkillClick();
    }

    @Override
    public void onGiftClicked() {
        roomFragment.showGiftPanel();
    }

    @Override
    public void onHideRoomPanel() {
        hideRoomContainer();
    }

    @Override
    public void resetRoomFragment() {
        roomFragment.resetViews();
    }

    @Override
    public void onExit() {
        finishLive(false);
    }

    /**
     * 主播端开始直播，观众端更新观看状态
     */
    @Override
    public void onStartLiveClick() {
        // Broadcaster starts the live; a viewer only updates its watch state. Both then stop any
        // link mic through the presenter.
        if (isLive) {
            presenter.startLive();
        } else {
            presenter.updateWatchState(false);
        }
        presenter.stopLinkMic(isLive);
    }

    @Override
    public boolean isLinkMic() {
        return presenter.isLinking();
    }

    @Override
    public void onHideCloseButtons() {
        hideCloseButtons();
    }

    @Override
    public void onShowCloseButton() {
        showCloseButton();
    }

    @Override
    public void onShowRoomContainer() {
        showRoomContainer();
    }

    @Override
    public void removeRoomTask() {
        removeCurrentRoomTask();
    }

    @Override
    public TCChatRoomMgr getChatRoomMgr() {
        return chatRoomMgr;
    }

    @Override
    public void onShowLiveRoom() {
        showLiveRoomCallback();
        showRoomContainer();
    }

    @Override
    public boolean isLiveMode() {
        return isLive;
    }

    @Override
    public void onHideRoomContainer() {
        hideRoomContainer();
    }

    /**
     * 隐藏美颜面板
     */
    public void hideRoomContainer() {
        // Only beautyRoot is hidden here; roomContainerView itself stays attached to its page.
        beautyRoot.setVisibility(View.GONE);
    }

    //显示美颜面板
    public void showRoomContainer() {
        beautyRoot.setVisibility(View.VISIBLE);
        // After showing the panel, the base class's hideBeautyPanelTask is called.
        hideBeautyPanelTask();
    }

    //隐藏关闭连麦按钮
    public void hideCloseButtons() {
        // Null checks let this run before initViews has bound the buttons.
        if (closeLinkMac != null)
            closeLinkMac.setVisibility(View.GONE);
        if (closeAudioLinkMac != null)
            closeAudioLinkMac.setVisibility(View.GONE);
    }

    //连麦中时显示对应模式的关闭连麦按钮
    public void showCloseButton() {
        // A button appears only while the presenter reports a link: video mode 0 shows
        // closeLinkMac, audio mode 1 shows closeAudioLinkMac.
        if (linkMicMode == 0 && closeLinkMac != null && presenter.isLinking()) {
            closeLinkMac.setVisibility(View.VISIBLE);
        }
        if (linkMicMode == 1 && closeAudioLinkMac != null && presenter.isLinking()) {
            closeAudioLinkMac.setVisibility(View.VISIBLE);
        }
    }

    //移除当前房间并切换到下一个房间，房间不足时退出
    public void removeCurrentRoom() {
        // Removal uses LiveModel equality. Example: rooms [A,B,C] at index 1 with B removed gives
        // [A,C]; the size 2 is above 1, and 1 >= 1, so index wraps to 0. Otherwise the index moves
        // on by one. One or no rooms left ends with a toast and finishLive(false).
        roomList.remove(liveModel);
        pagerAdapter.setRoomList(roomList);
        if (roomList.size() > 1) {
            if (currentIndex >= roomList.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex = currentIndex + 1;
            }

            // The smooth scroll makes transformPage call switchRoom for the new page.
            viewPager.scrollToItem(currentIndex, true);

        } else {
            ToastUtils.showNonEmptyToast(this, "加入直播间失败，退出直播间！");
            finishLive(false);
        }


    }

    public void refreshRoomFragment() {
        roomFragment.refresh();
    }

    //拉流成功后的回调
    @Override  // 拉流开始
    public void onPlayBegin() {
        // The chat room is joined only once per room: switchRoom clears liveRoomCreated and
        // onJoinGroupResult sets it. The watermark reads roomList at currentIndex through a local
        // variable that shadows the field.
        retryCount = 0;
        if (presenter != null && !liveRoomCreated) {
            presenter.joinRoom(liveModel.getAvRoomId());
            LiveModel liveModel = roomList.get(currentIndex);
            if (null != liveModel) {
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.setText("ID：" + liveModel.getHost().getUid());
            }
        }
        // The cover stays up from switchRoom until the first frame plays.
        coverImage.setVisibility(View.GONE);
        updateVideoVisibility();
    }

    @Override
    public void onLiveStopped() { // 直播结束
        // Posted to the handler so the toast is built on the handler's thread whatever thread
        // reports the stop.
        handler.post(() -> {
            if (isLive) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_endlive_stop2), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_endlive_stop), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSendMsgfail(int code, TIMMessage msg) {
        if (msg != null) {
            // A code of 0 is treated as success and only logged, split by whether element 0 is
            // text; other codes log the message id. Nothing is shown to the user.
            if (code == 0) {
                if (msg.getElement(0).getType() == TIMElemType.Text) {
                    DebugLogs.debug("onSendTextMsgsuccess:" + msg);
                } else {
                    DebugLogs.debug("onSendMsgSuccess:");
                }
            } else {
                DebugLogs.debug("onSendMsgfail:" + code + " msg:" + msg.getMsgId());
            }
        }
    }

    @Override
    public void onMemberJoinOrExit(int phone, String name, TIMUserProfile timUserProfile, String uid) { //收到用户加入或退出通知
        if (chatRoomListener != null) {
            chatRoomListener.onMemberChanged(phone, name, timUserProfile, uid);
        }
    }

    //房间创建结果
    @Override
    public void onCreateRoomResult(int code, String msg) {
        // Both results are posted to the handler. Success shows roomRoot and gives the fragment
        // avRoomId; failure only shows a toast.
        if (code == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    roomRoot.setVisibility(View.VISIBLE);
                    if (roomFragment != null) {
                        roomFragment.onRoomCreated(avRoomId);
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showNonEmptyToast(NewRoomActivity.this, "创建房间失败，请重新关闭应用后重试");
                }
            });
        }
    }

    /**
     * Guards onPlayBegin from joining the chat room twice for the same room.
     */
    boolean liveRoomCreated = false;

    @Override
    public void onJoinGroupResult(final int code, String msg, final String id) { // 群组回调
        if (code == 0) { //加入成功
            // A success is used only if its id matches the current room's chat room id, so late
            // answers for a room already left are ignored. Failures are matched against avRoomId
            // instead.
            if (liveModel.getChatRoomId().equals(id)) {
                roomRoot.setVisibility(View.VISIBLE);
                roomFragment.bindRoom(liveModel, fragmentData);
                retryCount = 0;//重置重试次数
                liveRoomCreated = true;
            }
        } else {//加入失败
            if (!liveModel.getAvRoomId().equals(id)) {
                return;
            }
            // First failure: retryCount 1, below 2, so the join is tried again. Second failure:
            // count 2, and the room is removed. Success and onPlayBegin reset the count to 0.
            retryCount++;

            if (retryCount < 2) {
                presenter.joinRoom(liveModel.getAvRoomId());
            } else {
                //移除当前的房间
                removeCurrentRoom();
            }
        }
    }

    int retryCount = 0;
    int[] previewPosition = new int[]{0, 0};
    int[] previewSize = new int[]{0, 0};

    //观众进入直播间
    public static void startRoom(Activity ctx, View sharedView, LiveModel liveModel, ArrayList<LiveModel> parcelableArrayList, String fragmentData) {

        // A null room or context only logs and returns without starting anything.
        if (liveModel == null || ctx == null) {
            DebugLogs.error("parcelableArrayList == null||liveModel==null");
            return;
        }

        // A null list becomes a list holding just the entered room.
        if (null == parcelableArrayList) {
            parcelableArrayList = new ArrayList<>();
            parcelableArrayList.add(liveModel);
        }
        Intent intent = new Intent(ctx, NewRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatRoomMsg", liveModel);
        bundle.putString("fragmentData", fragmentData);
        // 移除带密码的房间
        ArrayList<LiveModel> removeCollection = new ArrayList<LiveModel>();
        // Rooms whose getRoom_password() equals "1" are gathered and then removed in a second
        // loop, so the list is not changed while it is being iterated.
        for (LiveModel liveModel1 : parcelableArrayList) {

            if (liveModel1.getRoom_password().equals("1")) {
                removeCollection.add(liveModel1);
            }
        }

        for (LiveModel liveModel1 : removeCollection) {
            parcelableArrayList.remove(liveModel1);
        }


        // Example: [A(pw "1"), B, C] entering B gives [B,C]. Entering A gives [B,C] then [B,C,A],
        // and the next check cuts it down to [A]. So a "1" room is always opened alone.
        if (!parcelableArrayList.contains(liveModel)) {
            parcelableArrayList.add(liveModel);
        }
        if (liveModel.getRoom_password().equals("1")) {
            parcelableArrayList.clear();
            parcelableArrayList.add(liveModel);
        }

        if (parcelableArrayList.isEmpty()) {
            parcelableArrayList.add(liveModel);
        }

        bundle.putParcelableArrayList("roomList", parcelableArrayList);


        // The list travels in the bundle; IS_LIVE_KEY false makes the new screen take the viewer
        // path.
        intent.putExtra(IS_LIVE_KEY, false);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
        return;
    }

    //用户聊天信息回调
    @Override
    public void onChatMessage(String message) {
        if (chatRoomListener != null) {
            chatRoomListener.onNewMessage(message);
        }
    }

    //隐藏指定一路连麦视图，1=第一路，其他=第二路
    @Override
    public void hideLinkChannel(int phone) {
        // 1 hides the first channel; any other value hides the second.
        if (1 == phone) {
            smallVideoView.setVisibility(View.GONE);
            closeLinkMac.setVisibility(View.GONE);
        } else {
            linkMicTwoVideoView.setVisibility(View.GONE);
            closeLinkMacTwo.setVisibility(View.GONE);
        }
    }

    public void refreshLinkState(int mode) {
        // Stops the link on whichever side this is; the mode argument is not read.
        presenter.stopLinkMic(isLive);
    }

    private void setFragmentState(boolean is) {
        if (null != roomFragment) {
            // true shows the fragment's controls again and false hides them, as done around the PK
            // countdown.
            roomFragment.setControlsVisible(is);
        }
    }


    @Override
    public void onPushMessage(String key) {
        // The base class handles the key first; the fragment listener gets it after, if set.
        super.onPushMessage(key);
        if (chatRoomListener != null) {
            chatRoomListener.onPushEvent(key);
        }
    }

    @Override
    public void onRoomReady() {

    }

    @Override
    public void onRoomLeft() {

    }

    /**
     * 应用美颜参数
     */
    public void applyBeauty(final BeautySettingPannel.BeautyParams beautyParams, final int type) {
        // Parameters and type go to the presenter without changes.
        presenter.setBeauty(beautyParams, type);
    }

    // 1. 连麦状态管理回调
    @Override
    public void onLinkMicClosed(int pos) { //清除连麦窗口
        // pos 0 clears the video link and its close buttons. pos 1 hides the audio layout and
        // drops the animation, so the next audio link loads a new one.
        if (pos == 0) {
            smallVideoView.setVisibility(View.GONE);
            hideCloseButtons();
        } else if (pos == 1) {
            audioLinkMicRoot.setVisibility(View.GONE);
            if (null != audioAnimation) {
                audioAnimation.cancel();
                audioAnimation = null;
            }
        }
    }

    @Override
    public void onVideoLinkMode(boolean isAudioMode) {
        // Both video and audio mode callbacks end in the base class's updateLinkMode with the same
        // flag.
        updateLinkMode(isAudioMode);
    }

    @Override
    public void onAudioLinkMode(boolean isAudioMode) {
        updateLinkMode(isAudioMode);
    }

    @Override
    public void showLinkRefused(String pos) { //邀请连麦被拒绝
        // A new dialog is shown for each refusal, with no listener.
        LinkMicDialog linkMicDialog = new LinkMicDialog();
        linkMicDialog.show(this, pos, null);
    }


    @Override
    public void onLinkFailed() { //上麦失败
        // Clears the first channel and its button; the second view is hidden only if it was
        // visible, and its close button is left as is.
        smallVideoView.setVisibility(View.GONE);
        closeLinkMac.setVisibility(View.GONE);
        if (linkMicTwoVideoView.getVisibility() == View.VISIBLE) {
            linkMicTwoVideoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHideVideos() {
        hideVideos();
    }

    @Override
    public void finishLive(boolean isForce) {
        // Broadcaster with viewers joining: without force a dialog asks first, with force it ends
        // at once. These branches call no finish() here. Broadcaster alone exits and finishes; a
        // viewer only exits the room.
        if (isLive) {
            if (isAudienceJoining) {
                if (!isForce) {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("您的观众正在赶来的路上，请问您要结束直播吗？");
                    dialog.setTitle("退出直播");
                    dialog.setOnClickListener(new CustomDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            isAudienceJoining = false;
                            chatRoomListener.onLiveEnd();
                            presenter.exitRoom();
                        }
                    });
                    dialog.show();
                } else {
                    isAudienceJoining = false;
                    chatRoomListener.onLiveEnd();
                    presenter.exitRoom();
                }

            } else {
                presenter.exitRoom();
                finish();
            }
        } else {
            presenter.exitRoom();
        }
    }

    @Override
    public void onLinkMessage(String msg) {
        // Raw link messages are parsed by the presenter.
        presenter.processLinkMessage(msg);
    }

    @Override
    public void onForceExit(String name) {
        // The base class handles the forced exit first, then the live ends without any prompt.
        super.onForceExit(name);
        finishLive(true);
    }


    @Override
    public void switchToRoom(LiveModel liveModel) {
        // Looks up the room by avRoomId. If it is missing, both branches end with it appended at
        // the end. Example: size 3 at index 2 gives indexNext 3, equal to size, so it is added at
        // 3. At index 0 it gives indexNext 1, which differs, so indexNext becomes 3 and it is
        // appended.
        int indexNext = -1;
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getAvRoomId().equals(liveModel.getAvRoomId())) {
                indexNext = i;
                break;
            }
        }
        if (indexNext == -1) {
            indexNext = currentIndex + 1;
            if (roomList.size() == indexNext) {
                roomList.add(indexNext, liveModel);
            } else {
                //添加到最后一条，并跳转到最后一条
                indexNext = roomList.size();
                roomList.add(liveModel);
            }
            pagerAdapter.setRoomList(roomList);
        }
        currentIndex = indexNext;
        viewPager.scrollToItem(currentIndex, true);
    }

    @Override
    public void onLinkSuccess(int phone) {
        // 1 and 2 show one channel each, 3 shows both, and any other value changes nothing.
        if (1 == phone) { // 第一路上麦
            smallVideoView.setVisibility(View.VISIBLE);
            closeLinkMac.setVisibility(View.VISIBLE);
        } else if (2 == phone) { // 第二路上麦
            linkMicTwoVideoView.setVisibility(View.VISIBLE);
            closeLinkMacTwo.setVisibility(View.VISIBLE);
        } else if (3 == phone) { // 两路都上麦
            smallVideoView.setVisibility(View.VISIBLE);
            closeLinkMac.setVisibility(View.VISIBLE);
            linkMicTwoVideoView.setVisibility(View.VISIBLE);
            closeLinkMacTwo.setVisibility(View.VISIBLE);
        }
    }


    //点击下麦
    @Override
    public void onLeaveLinkMic(int phone) {
        // The channel number goes straight to the presenter.
        presenter.leaveLinkMic(phone);
    }

    @Override
    public void onSecondLinkClosed() { //第二路连麦下麦
        linkMicTwoVideoView.setVisibility(View.GONE);
        closeLinkMacTwo.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateVideo() {
        updateVideoVisibility();
    }

    @Override
    public void showUserLiveFinishCallback() {
        // Paging is locked while a link starts; onHostRefuseLink unlocks it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setScrollable(false);
                Toast.makeText(NewRoomActivity.this, R.string.toast_linkmac_starlink, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onGuestLinkStart(String uid, int phone) {
        // The presenter gets both the small and the main view for the guest, then the layout
        // switches using phone as the mode (0 video, 1 audio).
        presenter.startGuestLink(uid, smallVideoView, phone, localVideoView);
        switchLinkMode(phone);
    }

    @Override
    public void onPlayLinkStream(String url, int phone) {
        // Posted so the presenter starts the stream on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.playLinkStream(localVideoView, url, phone);
            }
        });
    }


    @Override
    public void onHostRefuseLink() {
        // Reverses the link setup: paging back on, small view hidden, main views reset by side,
        // and close buttons hidden.
        handler.post(() -> {
            viewPager.setScrollable(true);
            smallVideoView.setVisibility(View.GONE);
            updateVideoVisibility();
            hideCloseButtons();
            Toast.makeText(getApplicationContext(), R.string.toast_linkmac_hostrefuse, Toast.LENGTH_SHORT).show();
        });
    }


    @Override
    public void switchLinkMode(int pos) {
        // Nothing happens if the base handler is null. Mode 0 defers the close button to
        // showCloseButton, which also checks the link state. Mode 1 loads the animation once and
        // reuses it.
        if (handler != null) {
            handler.post(() -> {
                if (pos == 0) {
                    showCloseButton();
                    smallVideoView.setVisibility(View.VISIBLE);
                    audioLinkMicRoot.setVisibility(View.GONE);
                    closeAudioLinkMac.setVisibility(View.GONE);
                } else if (pos == 1) {
                    smallVideoView.setVisibility(View.GONE);
                    closeLinkMac.setVisibility(View.GONE);
                    audioLinkMicRoot.setVisibility(View.VISIBLE);
                    closeAudioLinkMac.setVisibility(View.VISIBLE);
                    if (audioAnimation == null)
                        audioAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.audio_linkmic_bg_anim);
                    audioLinkMicBg.startAnimation(audioAnimation);
                }
            });

        }
    }

    @Override
    public void showToast(String text) {
        // The toast is posted and built with the application context, so it does not depend on
        // this activity's window.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAudioLinkStart(String uid) { //用户音频连麦回调
        // Only a viewer who is not the host sees the audio layout. Its close button is shown only
        // to the user whose uid is linked.
        if (liveModel != null) {
            if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid())) {
                audioLinkMicRoot.setVisibility(View.VISIBLE);
                //判断是否是自己
                closeAudioLinkMac.setVisibility(View.GONE);
                if (UserInfoManager.INSTANCE.getUserIdtoString().equals(uid)) {
                    closeAudioLinkMac.setVisibility(View.VISIBLE);
                }
                if (audioAnimation == null)
                    audioAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.audio_linkmic_bg_anim);
                audioLinkMicBg.startAnimation(audioAnimation);
            }
        }
    }

    @Override
    public void onAudioLinkCancel(String uid) {
        //音频连麦结束
        if (liveModel != null) {
            // The same host check keeps the broadcaster's layout untouched; the animation is
            // cancelled and dropped.
            if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(liveModel.getHost().getUid())) {
                audioLinkMicRoot.setVisibility(View.GONE);
                if (UserInfoManager.INSTANCE.getUserIdtoString().equals(uid)) {
                    closeAudioLinkMac.setVisibility(View.GONE);
                }
                if (null != audioAnimation) {
                    audioAnimation.cancel();
                    audioAnimation = null;
                }

            }
        }


    }

    @Override
    public void onAudioModeChanged(boolean isAudioMode) {

    }


    @Override
    public void showInfo(String info) {
        // Null or empty text is ignored before posting.
        if (!TextUtils.isEmpty(info)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewRoomActivity.this, info, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onPkCancel(String submitUrl) {

        // submitUrl is compared with the current dialog's uid, so only a cancel from the person
        // being shown closes it and frees the pending slot.
        if (pkDialog != null) {
            if (pkDialog.getUid().equals(submitUrl)) {
                removePkDialog(submitUrl);
                pkDialog.dismiss();
                ToastUtils.showNonEmptyToast(this, "对方取消了pk");
            }
        }

    }

    @Override
    public void updatePkLayout(boolean on) {
        // true gives bigVideoRoot the full screen and hides the PK view. false splits the screen:
        // with width 1080, both boxes are 540 wide and 810 high (1080 * 3 / 4) at 145 dp from the
        // top, and the PK box starts at 540.
        RelativeLayout.LayoutParams videoRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (on) {
            pkVideoRoot.setVisibility(View.GONE);
            videoRootParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoRootParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            bigVideoRoot.setLayoutParams(videoRootParams);
        } else {
            pkVideoRoot.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams pkVideoRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pkVideoRootParams.leftMargin = ScreenUtils.getScreenWidth(this) / 2;
            pkVideoRootParams.width = (ScreenUtils.getScreenWidth(this) / 2);
            pkVideoRootParams.height = (ScreenUtils.getScreenWidth(this) * 3 / 4);
            pkVideoRootParams.topMargin = (ScreenUtils.dp2px(this, 145));
            pkVideoRoot.setLayoutParams(pkVideoRootParams);

            videoRootParams.width = (ScreenUtils.getScreenWidth(this) / 2);
            videoRootParams.height = (ScreenUtils.getScreenWidth(this) * 3 / 4);
            videoRootParams.topMargin = (ScreenUtils.dp2px(this, 145));
            bigVideoRoot.setLayoutParams(videoRootParams);
        }
    }


    @Override
    public void onStreamUrlReady(String streamUrl) {
        // The stored address is later used for steamUrl and the accelerated URL in PK requests and
        // replies.
        presenter.updateStreamUrl(streamUrl);
        steamUrl = streamUrl;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 房间切换和页面管理
    ///////////////////////////////////////////////////////////////////////////
    private void switchRoom(ViewGroup v, int page) {
        // Order matters: the old group is quit while liveModel still points to the old room, and
        // only then is liveModel set from roomList at the new page. The pending play is cancelled
        // first and the new one posted last, after the container is attached.
        watermarkView.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(playFlvTask);
        coverImage.setVisibility(View.VISIBLE);
        liveRoomCreated = false;
        refreshLinkState(linkMicMode);
        resetRoomFragment();
        chatRoomMgr.quitGroup(liveModel.getChatRoomId());
        presenter.resetRoom(true); //切换
        localVideoView.onDestroy();
        roomRoot.setVisibility(View.GONE);
        v.addView(roomContainerView);
        pendingPageIndex = page;
        liveModel = roomList.get(pendingPageIndex);
        handler.postDelayed(playFlvTask, 50);
    }

    @Override
    public void onLinkApply(final CommonParseModel<UinfoModel> model, final String toId, final int phone) { //收到用户申请上麦的提示信息
        // The apply's phone value becomes the link mode used by showCloseButton.
        if (linkMicMode != phone) linkMicMode = phone;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LinkMacDialog linkMacDialog = new LinkMacDialog();
                    // Accept, refuse and decline each pass the applicant uid and the same phone
                    // value to the presenter.
                    linkMacDialog.showApply(NewRoomActivity.this, model.data, toId, new LinkMacDialog.setListener() {
                        @Override//同意上麦
                        public void onAccept(String mTwoUid) {
                            presenter.acceptLinkMic(mTwoUid, phone);
                        }

                        @Override
                        public void onRefuse(String mTwoUid) {
                            presenter.refuseLinkMic(mTwoUid, phone);
                        }

                        @Override
                        public void onDecline(String mTwoUid) {
                            presenter.declineLinkMic(mTwoUid, phone);
                        }
                    });
                }
            });

        }
    }

    @Override
    public void onLiveFinish(long count, EndLiveModel endLiveModel, final Chronometer timerView) {
        // Without a result model the screen just exits and finishes. Otherwise the summary
        // fragment gets the model, the timer text and the watch count.
        if (endLiveModel == null) {
            presenter.exitRoom();
            finish();
        } else {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    EndLiveFragment endLiveFragment = new EndLiveFragment();
                    transaction.replace(R.id.fl_end_live_root, endLiveFragment, "EndLiveFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liveModel", endLiveModel);
                    bundle.putString("liveTime", timerView.getText().toString());
                    bundle.putLong("WatchCount", count);
                    endLiveFragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved, where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                }
            });
        }
    }


    @Override
    public void onHostAcceptLink(String param, final int phone) {
        // Same path as onGuestLinkStart, with the host's param as the uid.
        presenter.startGuestLink(param, smallVideoView, phone, localVideoView);
        switchLinkMode(phone);
    }

    @Override
    public void onAudienceJoin(LiveModel model) {
        // Setting the flag makes finishLive ask before ending; the new model replaces liveModel
        // and is passed to the fragment.
        isAudienceJoining = true;
        resetRoomFragment();
        liveModel = model;
        roomFragment.updateLiveModel(model);
    }

    @Override
    public void onLinkMicRequest(LinkMicRequestModel model) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LinkMacDialog linkMacDialog = new LinkMacDialog();
                    linkMacDialog.showRequest(NewRoomActivity.this, model, new LinkMacDialog.setListener() {
                        @Override
                        public void onAccept(String uid) {
                            if (null != presenter) {
                                // The request is accepted only if the listener still sees the user
                                // in the room; otherwise a toast is shown and the link state is
                                // reset.
                                if (null != chatRoomListener && chatRoomListener.isUserInRoom(uid)) {
                                    presenter.acceptLinkMicRequest(model);
                                } else {
                                    ToastUtils.showNonEmptyToast(NewRoomActivity.this, "当前用户已退出直播间");
                                    presenter.resetLinkMic();
                                }
                            }
                        }

                        @Override
                        public void onDecline(String uid) {
                            if (null != presenter) {
                                presenter.declineLinkMicRequest(model);
                            }
                        }

                        @Override
                        public void onRefuse(String uid) {
                            if (null != presenter) {
                                presenter.refuseLinkMicRequest(model);
                            }
                        }

                    });
                }
            });
        }
    }

    @Override
    public void onLinkListUpdate(ArrayList<LinkMicModel> linkList) {

    }

    @Override
    public void onLinkChannelUpdate(int phone) {
        // 1 shows only the first channel. 2 shows both views but keeps the second close button
        // hidden. Other values change nothing.
        if (1 == phone) {
            smallVideoView.setVisibility(View.VISIBLE);
            closeLinkMac.setVisibility(View.VISIBLE);
            linkMicTwoVideoView.setVisibility(View.GONE);
            closeLinkMacTwo.setVisibility(View.GONE);
        } else if (2 == phone) {
            smallVideoView.setVisibility(View.VISIBLE);
            closeLinkMac.setVisibility(View.VISIBLE);
            linkMicTwoVideoView.setVisibility(View.VISIBLE);
            closeLinkMacTwo.setVisibility(View.GONE);
        }
    }

    final void removePkDialog(String submitUrl) {
        // Drops every pending dialog whose uid equals submitUrl.
        for (int i = 0; i < pkDialogs.size(); i++) {
            if (submitUrl.equals(pkDialogs.get(i).getUid())) {
                pkDialogs.remove(pkDialogs.get(i));
            }
        }
    }

    /**
     * Holds at most one entry at a time, because onReceivePkRequest replies busy whenever it is
     * not empty.
     */
    List<PKDialog> pkDialogs = new ArrayList<>();

    @Override
    public void onSendPkRequest(RequestPKModel model, String toId) {
        // The outgoing request carries the current stream address and its accelerated form.
        model.setSteamUrl(steamUrl);
        model.setAccelerateUrl(Utility.toAccelerateUrl(steamUrl));
        presenter.sendPkRequest(model, toId);
    }

    @Override
    public void onRequestPk(String uid, boolean state) {
        // Clears the previous PK values before asking the presenter.
        pkParam3 = "0";
        pkParam2 = "";
        pkParam1 = "";
        presenter.requestPk(uid, state);
    }

    @Override
    public void onReceivePkRequest(final RequestPKModel model) {
        // The reply uses the host's avatar, name and room id from liveModel and the current user's
        // uid, with the request's type copied.
        final ResponsePKModel responsePKModel = new ResponsePKModel();
        responsePKModel.setCover(liveModel.getHost().getAvatar());
        responsePKModel.setNickname(liveModel.getHost().getUsername());
        responsePKModel.setRid(liveModel.getRid());
        responsePKModel.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        responsePKModel.setType(model.getType());
        //加速链接
        responsePKModel.setAccelerateUrl(Utility.toAccelerateUrl(steamUrl));


        PKDialog newPkDialog = new PKDialog();
        // The new dialog and its uid are prepared before the busy checks; the field only points
        // to it once the request is shown.
        newPkDialog.setUid(model.getUid());
        // Checks run in order: a PK already running, then a pending dialog, then an active link.
        // The first two use replyPkBusy with last argument 2 and 1; the link case uses replyPk
        // with the same "2" string that a refusal sends.
        if (App.isCurrentStatePK) {

            responsePKModel.setMessage("当前主播正在忙碌中，请稍后再试");
            presenter.replyPkBusy(model, responsePKModel, model.getUid(), "2", 2);
            return;
        }

        if (pkDialogs.size() >= 1) {
            //已经有一个请求了
            responsePKModel.setMessage("当前主播正在忙碌中，请稍后再试");
            presenter.replyPkBusy(model, responsePKModel, model.getUid(), "2", 1);
            return;
        }


        if (presenter.isLinking()) {
            ToastUtils.showNonEmptyToast(this, "连麦时不允许PK");
            responsePKModel.setMessage("当前主播正在忙碌中，请稍后再试");
            presenter.replyPk(model, responsePKModel, model.getUid(), "2");
            return;
        }

        // Only here does the field point to the new dialog and the dialog enter the pending list.
        pkDialog = newPkDialog;
        pkDialogs.add(pkDialog);

        pkDialog.show(this, model, new PKDialog.setListener() {

            @Override
            public void onAccept(String submitUrl) {
                // Accept and refuse both free the pending slot before replying, with "1" and "2"
                // respectively.
                removePkDialog(submitUrl);
                responsePKModel.setMessage("主播接受了你的pk请求");
                presenter.replyPk(model, responsePKModel, submitUrl, "1");
            }

            @Override
            public void onRefuse(String submitUrl) {
                removePkDialog(submitUrl);
                responsePKModel.setMessage("主播拒绝了你的pk请求");
                presenter.replyPk(model, responsePKModel, submitUrl, "2");
            }

            @Override
            public void onBlock(String submitUrl) {
                //询问是否不再接受此人的pk请求

                if (null == pkToastDialog) {
                    pkToastDialog = new PkViewToastDialog(NewRoomActivity.this);
                }

                pkToastDialog.setMessage("是否不再接受此人请求？");

                pkToastDialog.setOnClickListener(new PkViewToastDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        responsePKModel.setMessage("主播拒绝了你的pk请求");
                        presenter.replyPk(model, responsePKModel, submitUrl, "3");
                        removePkDialog(submitUrl);
                        if (pkRequestList != null) {
                            if (!pkRequestList.contains(submitUrl)) {
                                pkRequestList.add(submitUrl);
                                String json = JsonUtil.getInstance().toJson(pkRequestList);
                                SharedPreferencesTool.putString(NewRoomActivity.this,"pkrequest",UserInfoManager.INSTANCE.getUserIdtoString(),json);
                            }
                        }
                        pkDialog.dismiss();
                    }
                });
                pkToastDialog.show();
            }
        });


    }
    
    @Override // 请求PK回调
    public void onPkResponse(final ResponsePKModel responsePKModel, final boolean stateAccept, final String toId) {
        // The fragment always gets the state. The rest runs only when toId is not the current
        // user: the model is tagged accept or refuse, posted on the default EventBus, and then
        // shown as a dialog on refusal or a toast on acceptance.
        if (null != roomFragment) {
            roomFragment.setPkState(stateAccept);
        }

        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(toId)) {
            if (!stateAccept) {
                responsePKModel.setRespType("refuse");
            } else {
                responsePKModel.setRespType("accept");
            }

            EventBus.getDefault().post(responsePKModel);

            if (!stateAccept) {
                PKDialog dialog = new PKDialog();
                dialog.showMessage(this, responsePKModel.getMessage(), null);
            } else {
                ToastUtils.showNonEmptyToast(this, responsePKModel.getMessage());
            }
        }
    }

    @Override
    public void onPkStateChanged(boolean on) {

        // Only forwards the state to the fragment when it exists.
        if (null != roomFragment) {
            roomFragment.setPkState(on);
        }
    }

    @Override
    public void onPkQualify(boolean qualify, String info) {
        // The flag and text go to the fragment, which decides how to show them.
        if (null != roomFragment) {
            roomFragment.showPkQualify(qualify, info);
        }
    }


    @Override
    public void onPkFailed(String uid, String message) {
        // Clears the fragment's PK state and shows the message in a new dialog.
        if (null != roomFragment) {
            roomFragment.setPkState(false);
        }
        PKDialog pkDialog = new PKDialog();
        pkDialog.showMessage(NewRoomActivity.this, message, null);
    }

    @Override // PK回调
    public void onPkStart(String param, String pkId, String param3) {
        // The values are kept until the countdown ends; controls are hidden while the animation
        // plays.
        pkParam1 = param;
        pkParam2 = pkId;
        pkParam3 = param3;
        pkStartSvga.setVisibility(View.VISIBLE);
        setFragmentState(false);
        showPkStartAnimation();
    }


    public static void startWatchRoom(Context context, LiveModel liveModel, ArrayList<LiveModel> parcelableArrayList) {
        // The cast throws ClassCastException if the context is not an Activity; no shared view or
        // fragment data is passed.
        startRoom((Activity) context, null, liveModel, parcelableArrayList, null);
    }

    public static void startLiveRoom(Context context, String chatAvRoomId) {
        // A null or empty id starts nothing; otherwise the screen opens on the broadcaster path
        // with the id in "chatAvRoomId".
        if (TextUtils.isEmpty(chatAvRoomId)) {
            return;
        }
        Intent intent = new Intent(context, NewRoomActivity.class);
        intent.putExtra(IS_LIVE_KEY, true);
        intent.putExtra("chatAvRoomId", chatAvRoomId);
        context.startActivity(intent);
    }
}
