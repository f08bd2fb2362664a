/*
 * Runs the anchor's side of a live room. Before going live it requests camera, microphone and
 * location permissions, sets up beautification on the pusher's preview, and tracks the city; the
 * start button then creates the IM group and asks the view model to start the live. Results come
 * back through LiveData observers: a start success builds the room fragment and requests a push
 * URL, and the push URL starts the pusher. PK requests from other anchors arrive through the IM
 * listener and are answered via the view model; an accepted PK plays a countdown, splits the
 * screen and plays the peer's stream, and stopLiveStream undoes all of this. Leaving goes through
 * setSpeakerOn and finishLive, which tear down link-mic, PK and the pusher before finishing or
 * showing the end-of-live fragment.
 */
package com.calrovel.live.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.quararen.beautify.BeautityManager;
import com.quararen.beautify.BeautyControl;
import com.quararen.beautify.RenderEnum;
import com.quararen.lifcycleliveav.em.PushType;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayer;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayerController;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.calrovel.live.R;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.adapter.NewMyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.external.endlive.EndLiveFragment;
import com.calrovel.live.external.splash.SplashActivity;
import com.calrovel.live.fragment.newChatRoom.ChatRoomListener;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.room.fragment.LiverLiveFragment;
import com.calrovel.live.room.view.LinkMicTCVideoView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.GpsTracker;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.CustomDialog;
import com.calrovel.live.view.LinkMacDialog;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.PKDialog;
import com.calrovel.live.view.PkViewToastDialog;
import com.calrovel.live.view.TCVideoView;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.live.EndLiveModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.bean.pk.DisposePKResponseModel;
import com.galmeto.base.bean.pk.RequestPKModel;
import com.galmeto.base.bean.pk.ResponsePKModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.CreateGroupListener;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.TCPKListener;
import com.galmeto.imengine.ImEngine;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class LiverLiveActivity extends BaseActivity<LiveRoomViewModel> implements NewChatRoomInterface, View.OnClickListener, LinkMicTCVideoView.OnLinkMicListener, TCPKListener {


    private SVGAImageView pkStartAnimView;
    private RelativeLayout pkVideoLayout;
    private TCVideoView pkVideoView;
    /**
     * Created lazily by initPlayer and used only to play the PK peer's stream.
     */
    private TXLivePlayer livePlayer;
    private EndLiveFragment endLiveFragment;
    private RelativeLayout startPanel;
    private TextView switchCameraText;
    private TextView locationText;
    /**
     * Pusher view bound in initView; its video view is also the surface the beauty control renders
     * on.
     */
    private LifecycleTXPusher pusher;
    private Button beautyButton;
    private BeautyControl beautyControl;
    private ImageView backButton;
    private Button startLiveButton;
    private CustomDialog customDialog;
    private NewMyFragmentPagerAdapter pagerAdapter;
    private GpsTracker gpsTracker;
    private ViewPager viewPager;
    private CommDialog commDialog;
    public String chatRoomId;
    private LinkMicTCVideoView linkMicView;
    private LiverLiveFragment liverLiveFragment;
    private RelativeLayout rootLayout;

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Set on start-live success and passed to every respondPK call.
     */
    public LiveModel liveModel;
    /**
     * Set when the push URL arrives; every respondPK call reads its pushUrl.
     */
    PushUrlModel pushUrlModel;
    /**
     * Most recent PK request dialog; onPkCancel compares its uid.
     */
    PKDialog pkDialog;
    PkViewToastDialog pkToastDialog;
    //美颜参数
    private float[] values = new float[]{
            0.25f,
            0.74f,
            0.57f,
            0.57f,
            0.51f,
            0.48f,
            0.21f,
            0.18f,
            0.00f,
            0.32f,
            0.43f,
            0.10f,
            0.06f,
            0.21f,
            0.20f,
            0.12f,
            0.23f,
            0.04f,
            0.00f,
            0.00f,
            0.00f,
            0.00f,
            0.27f,
            0.00f,
            0.00f,
            0.25f
    };

    /**
     * Open PK request dialogs. While this holds any entry, onPkRequest refuses new requests.
     */
    private List<PKDialog> pkDialogs = new ArrayList<>();


    private boolean accountFlag = false;// 是否封号
    private boolean locationFlag = false;//是否其他地方登录
    /**
     * The room fragment, set in setupLiveFragment; it is null until the live starts, so callers
     * check it first.
     */
    public ChatRoomListener chatRoomListener;
    private boolean mPkStatus = false;//是否正在pk

    /**
     * These defaults are used until GpsTracker reports a fix.
     */
    private double latitude = 39.90d;
    private double longitude = 116.39d;
    public NBSTraceUnit traceUnit;
    private String address = "";//地址
    /**
     * Backing list for the pager adapter; it is cleared and dropped in onDestroy.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 初始化美颜SDK的参数
     */
    private void initBeautySdk() {
        // Loads the values table into the beauty manager before the control is initialised.
        BeautityManager.INSTANCE.setParams(values);
        beautyControl = BeautyControl.INSTANCE;
        // Renders on the pusher's own video view, so pusher must already be bound by initView.
        beautyControl.init(this, pusher.getVideoView(), RenderEnum.STRender);
        // Stickers stay off until the push URL observer turns them on.
        beautyControl.setStickerEnabled(false);
        beautyControl.create();
        // Level 0 is the normal level; startPkPlay raises it to 1 during a PK and stopLiveStream
        // sets it back to 0.
        beautyControl.setBeautyLevel(0);

        // Each frame the control emits is handed to the pusher as video data together with its
        // width and height. This is how the beauty output reaches the stream.
        beautyControl.setFrameListener(new Function3<byte[], Integer, Integer, Unit>() {
            @Override
            public Unit invoke(byte[] bytes, Integer width, Integer height) {
                pusher.sendVideoData(bytes, width, height);

                // Returning null satisfies the Unit-returning Kotlin function type when it is
                // implemented from Java.
                return null;
            }
        });

        // As a lifecycle observer, the control follows the activity's lifecycle callbacks without
        // explicit calls here.
        getLifecycle().addObserver(beautyControl);

    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // The room id given to start(). It serves as the IM group id and as both id arguments of
        // startLive.
        chatRoomId = getIntent().getStringExtra("chatAvRoomId");

        // Permissions are requested first. Beauty setup and location tracking start right after,
        // without waiting for the user's answer.
        checkPermissions();
        initBeautySdk();
        initLocation();

        // Registers this activity with the IM engine as PK listener; onDestroy removes it again.
        initImListener();
    }

    private void initImListener() {
        ImEngine.getInstance().addPKListener(this);
    }

    private void createChatGroup() {
        // Without a login no group can be created, so the live is ended at once through
        // setSpeakerOn(true).
        if (!UserInfoManager.INSTANCE.hasLogin()) {
            setSpeakerOn(true);
        } else {
            // Creates an IM group with id chatRoomId for the current user id. Only on success is
            // the view model told that the group exists.
            ImEngine.getInstance().createGroup(UserInfoManager.INSTANCE.getUserIdtoString(), chatRoomId, new CreateGroupListener() {
                @Override
                public void onError(int code, String desc) {
                    // 10025时改为加入已有的群组
                    if (10025 == code) {
                        // Joining the existing group needs no further action on success. A failed
                        // join, like any other create error, shows a toast and finishes the
                        // activity.
                        ImEngine.getInstance().joinGroup(chatRoomId, new JoinGroupListener() {
                            @Override
                            public void onError(int code, String desc, String groupId) {
                                ToastUtils.showNonEmptyToast(getApplicationContext(), "创建房间失败，请重新关闭应用后重试");
                                finish();
                            }

                            @Override
                            public void onSuccess(String groupId) {

                            }
                        });
                    } else {
                        ToastUtils.showNonEmptyToast(getApplicationContext(), "创建房间失败，请重新关闭应用后重试");
                        finish();
                    }
                }

                @Override
                public void onSuccess(String groupId) {
                    // The start-live request itself was already sent by onClick, alongside this
                    // group creation.
                    viewModel.onImGroupCreated();
                }

                @Override
                public void onCreated(String groupId) {

                }
            });
        }
    }

    @Override
    protected void observeLiveData() {
        // On start-live success the start panel is hidden, the room fragment is created, and the
        // pusher gets its bitmap and event controller. Only then is the push URL requested, so the
        // push URL observer always finds liverLiveFragment set.
        viewModel.getStartLiveSuccessModelLiveData().observe(this, mainLiveModel -> {
            liveModel = mainLiveModel;
            startPanel.setVisibility(View.GONE);
            setupLiveFragment(mainLiveModel);
            initStartBitmap();
            LoadingDialog.dismiss();
            //获取推流地址
            viewModel.requestPushUrl();
            // Sets up the link-mic view with the new live model, a null first argument and a true
            // flag.
            linkMicView.initLinkMic(null, mainLiveModel, true);
        });

        // When the push URL arrives, pushing starts and the URL is shared with the room fragment
        // and the link-mic view. onPkRequest later reads pushUrlModel.pushUrl, so answering a PK
        // depends on this having run.
        viewModel.getLivePushUrlLiveData().observe(this, pushUrlModel -> {
            this.pushUrlModel = pushUrlModel;

            if(beautyControl!=null) {
                beautyControl.setStickerEnabled(true);
            }
            pusher.startPush(pushUrlModel.pushUrl);

            liverLiveFragment.setPushUrlModel(pushUrlModel);

            // 添加推流器的生命周期管理
            getLifecycle().addObserver(pusher);

            if (linkMicView != null) {
                linkMicView.setPusherUrl(pushUrlModel.pushUrl);
            }
        });


        // Failing to get a push URL and failing to start the live show the same dialog. Confirming
        // ends the live via setSpeakerOn(true); cancelling does nothing more.
        viewModel.getPushUrlErrorLiveData().observe(this, s -> {
            LoadingDialog.dismiss();
            // One CommDialog is created lazily and reused by both error observers.
            if (commDialog == null) {
                commDialog = new CommDialog();
            }
            commDialog.show(
                    LiverLiveActivity.this, "开播提示", "获取推流地址失败，请重新开播", true, R.color.color_ff7800,
                    "确认", "取消", new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            setSpeakerOn(true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        });

        // Same pattern as above, with the server's message as the dialog text.
        viewModel.getStartLiveErrorModelLiveData().observe(this, s -> {
            LoadingDialog.dismiss();
            if (commDialog == null) {
                commDialog = new CommDialog();
            }
            commDialog.show(
                    LiverLiveActivity.this, "开播提示", s, true, R.color.color_ff7800,
                    "确认", "取消",
                    new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            setSpeakerOn(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        viewModel.getDestroyGroupLiveData().observe(this, model -> {
            if (model != null) {
                int code = model.code;
            }

        });


        // Result of the two-stream mix request. A null view, a null model, or data other than
        // "start" is ignored. Otherwise code 200 marks link-mic active and any other code cancels
        // every link-mic.
        viewModel.getMixtwostreamLiveData().observe(this, requestPKMergeModel -> {
            if (linkMicView == null) {
                return;
            }

            if (requestPKMergeModel == null) {
                return;
            }

            if (!"start".equals(requestPKMergeModel.data)) {
                return;
            }

            if (requestPKMergeModel.code != 200) {
                linkMicView.cancelAllLinkMic();
            } else {
                linkMicView.markLinkMicActive();
            }

        });

        // If merging the PK stream fails (any code other than 200), the PK is torn down and the
        // peer is told.
        viewModel.getMixpktreamLiveData().observe(this, requestPKMergeModel -> {
            if (requestPKMergeModel == null) {
                return;
            }
            if (requestPKMergeModel.code != 200) {
                stopLiveStream("0", true);

            }

        });

        // Outcome of respondPK. Status "1" copies the timeout into the response's PK end time
        // before acceptPkRequest reads it, and "2" and "3" only send the response back over IM.
        // Any other status is ignored.
        viewModel.getDisposePKModelLiveData().observe(this, disposePKResponseModel -> {
            ResponsePKModel responsePKModel = disposePKResponseModel.getResponsePKModel();
            String status = disposePKResponseModel.getStatus();
            switch (status) {
                case "1"://同意pk
                    responsePKModel.setPkEndTime(disposePKResponseModel.getTimeout());
                    acceptPkRequest(disposePKResponseModel);
                    break;
                case "2"://拒绝pk
                case "3":
                    sendPkResponse(disposePKResponseModel.getUid(), responsePKModel);
                    break;
            }
        });

        // The lucky-star check decides which exit dialog text is shown; a failed check falls back
        // to the plain exit question.
        viewModel.getIsluckyStarLiveData().observe(this, isluckyStarModelCommonParseModel -> {
            if (isluckyStarModelCommonParseModel.data.isLucky_star_room()) {
                showLuckyStarDialog(true);
            } else {
                showLuckyStarDialog(false);
            }
        });
        viewModel.getIsluckyStarLiveErrorData().observe(this, isluckyStarModelCommonParseModel -> showLuckyStarDialog(false));

        /**
         * 关闭直播成功后调用
         */
        viewModel.getEndLiveLiveData().observe(this, endLiveModel -> {
            // endLive success carries the model that finishLive uses to choose between leaving at
            // once and showing the end-of-live summary.
            finishLive(endLiveModel);
        });

        // An endLive failure still finishes, passing null, which takes finishLive's immediate-exit
        // branch.
        viewModel.getEndLiveErrorLiveData().observe(this, errorModel -> finishLive(null));
    }


    /**
     * Gives the pusher a bitmap decoded from the drawable in ARGB_8888 and registers the
     * controller that reacts to push events. It runs once per start-live success.
     */
    private void initStartBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.star_go_out, options);
        pusher.setBitmap(mBitmap);
        pusher.addController(new MainPullPlayController());
    }

    /**
     * Maps pusher events to feedback. The events named in its log lines either raise the stream
     * error dialog, show a permission toast, or are only logged; other event codes are ignored.
     */
    private class MainPullPlayController implements IPushPlayerController {

        @Override
        public void onPlayEvent(int event, @Nullable Bundle param) {
            // Per its log text this is a network disconnect, and it is the only event here that
            // offers to end the live.
            if (event == -1307) {
                showStreamErrorDialog();
                DebugLogs.log("--播放视频状态 推流失败事件通知 ->TXLiveConstants.PUSH_ERR_NET_DISCONNECT");
            } else if (event == 2003) {
                DebugLogs.log("--播放视频状态  开始推流事件通知 ->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");

            } else if (event == 3004) {
                DebugLogs.log("--播放视频状态 被服务器踢掉推流->TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT");

            } else if (event == -1302) {
                Toast.makeText(LiverLiveActivity.this, "开播打开麦克风失败，请检查是否有相应权限！", Toast.LENGTH_SHORT).show();
                DebugLogs.log("--播放视频状态 未获得麦克风权限->TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL");
            } else if (event == 1103) {
                DebugLogs.log("--播放视频状态 当前机型不支持视频硬编码->TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL");
            } else if (event == -1301) {
                Toast.makeText(LiverLiveActivity.this, "开播打开摄像头失败，请检查是否有相应权限！", Toast.LENGTH_SHORT).show();
                DebugLogs.log("--播放视频状态 未获得摄像头权限->TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL");
            }

        }

        @Override
        public void onNetStatus(@NotNull Bundle param) {
        }

        @Override
        public void bindPlayer(@NotNull IPushPlayer player) {
        }
    }


    /**
     * Does nothing once the activity is finishing. The single CustomDialog is reused, and its only
     * button ends the live via setSpeakerOn(true).
     */
    private void showStreamErrorDialog() {
        if (!isFinishing()) {
            if (customDialog == null) {
                customDialog = new CustomDialog(this);
            }
            customDialog.setTitle("直播提示");
            customDialog.setMessage("直播意外结束了！请更换一个稳定的网络环境在尝试开播！");
            customDialog.hideCancelButton();
            customDialog.setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    setSpeakerOn(true);
                }

                @Override
                public void onCancel() {

                }
            });
            customDialog.show();
        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // The listener runs when GpsTracker delivers a location. Until then latitude, longitude
        // and address keep their field defaults, so startLive can be sent with those defaults and
        // an empty address.
        gpsTracker = new GpsTracker(this);
        gpsTracker.setLocationListener(() -> {
            //更新定位获取的城市
            address = gpsTracker.getCity();
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            // A null or empty city shows the unknown text instead.
            if (address == null || address.equals("")) {
                locationText.setText("未知");
            } else {
                locationText.setText(address);
            }
        });
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Keeps the screen on for the whole live.
        PubUtils.keepScreenOn(this);

        startPanel = view.findViewById(R.id.startPanel);
        pusher = view.findViewById(R.id.lifecyclepusher);
        viewPager = view.findViewById(R.id.mViewPager);
        locationText = view.findViewById(R.id.tv_location);
        beautyButton = view.findViewById(R.id.btn_use_beauty);
        switchCameraText = view.findViewById(R.id.tv_switch_camera);
        startLiveButton = view.findViewById(R.id.startLive);
        linkMicView = view.findViewById(R.id.linkMicVideoView);
        rootLayout = view.findViewById(R.id.rootView);

        pkVideoLayout = view.findViewById(R.id.rl_pk_video);
        pkVideoView = view.findViewById(R.id.pk_video_view);
        pkStartAnimView = view.findViewById(R.id.iv_pk_start_down);
        // The back button id comes from a different R class than the other views.
        backButton = view.findViewById(com.renleno.living.R.id.btn_back);

        startPanel.setVisibility(View.VISIBLE);

        beautyButton.setOnClickListener(this);
        switchCameraText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startLiveButton.setOnClickListener(this);
        linkMicView.setOnLinkMicListener(this);
        // The link-mic view follows the activity lifecycle as an observer.
        getLifecycle().addObserver(linkMicView);

    }


    @Override
    protected int requestLayoutId() {
        return R.layout.activity_liver_live;
    }

    //创建主播直播间的Fragment
    void setupLiveFragment(LiveModel liveModel) {
        // Builds the room fragment, passes the live model and liveStatus "1" as arguments, and
        // makes it the chatRoomListener that PK and link-mic code call into. Each call adds one
        // more fragment to the list behind the adapter.
        liverLiveFragment = new LiverLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveModel", liveModel);
        bundle.putSerializable("liveStatus", "1");
        liverLiveFragment.setArguments(bundle);
        fragments.add(liverLiveFragment);
        chatRoomListener = liverLiveFragment;

        pagerAdapter = new NewMyFragmentPagerAdapter(getSupportFM(), fragments);
        //设置要填充的Adapter
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected boolean isToolBarEnable() {
        return false;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The start button shows loading, then creates the IM group and starts the live in
        // parallel. Coordinates are sent as decimal strings, for example 116.39 becomes "116.39".
        switch (v.getId()) {
            case R.id.startLive:
                LoadingDialog.show(this);
                createChatGroup();
                viewModel.startLive(chatRoomId, chatRoomId, longitude + "", latitude + "", address);
                break;
            // Both this click and switchCamera() only call stop() on the beauty control.
            case R.id.tv_switch_camera:
                if (beautyControl != null) {
                    beautyControl.stop();
                }
                break;
            case R.id.btn_use_beauty:
                if (beautyControl != null) {
                    beautyControl.showSettingDialog(getSupportFragmentManager());
                }
                break;
            // The on-screen back button ends the live directly, unlike the system back key, which
            // asks first.
            case com.renleno.living.R.id.btn_back:
                setSpeakerOn(true);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // The fragment list is cleared and dropped, and the PK listener is removed so the IM
        // engine stops calling into this activity.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
            fragments = null;
        }
        ImEngine.getInstance().removePKListener(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LiverLiveActivity.class.getName());
        // During the live (room fragment added, no end screen), back is consumed and opens the
        // exit question through setSpeakerOn(false). Once the end screen is added, back falls
        // through to the default handling. Before going live there is no room fragment, so
        // setSpeakerOn(true) runs finishLive(null).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (liverLiveFragment != null && liverLiveFragment.isAdded()) {
                if (endLiveFragment != null && endLiveFragment.isAdded()) {
                    return super.onKeyDown(keyCode, event);
                }
                setSpeakerOn(false);
                return true;
            }
            setSpeakerOn(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLinkMicAccept() {
    }


    @Override
    public void endPk(boolean flag) {
        // flag true maps to type "1" and false to "0"; the peer is always notified.
        stopLiveStream(flag ? "1" : "0", true);
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {
        if (beautyControl != null) {
            beautyControl.setBeautyEnabled(enabled);
        }
    }


    /**
     * 申请摄像头、录音和定位权限
     */
    @SuppressLint("WrongConstant")
    public void checkPermissions() {

        // result becomes -1 if any one permission is missing, and then all four are requested
        // together. If all are granted, nothing is asked.
        int result = 0;
        for (String string : PERMISSIONS) {
            if (PermissionChecker.checkSelfPermission(this, string) != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        if (result != 0) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }


    //播放对方的pk流
    private void startPkPlay(String url, final String peerUid) {
        // Switches the pusher to its PK config and raises the beauty level; stopLiveStream reverts
        // both.
        pusher.setLivePushConfig(PushType.PK);
        beautyControl.setBeautyLevel(1);
        // Any stream still playing is stopped before the listener is replaced and the peer URL is
        // started.
        livePlayer.stopPlay(true);
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, @Nullable Bundle bundle) {

                // Event 2004 asks the server to start the PK stream for this peer. Events 2006 and
                // -2301 end the PK and notify the peer; other events are ignored.
                if (i == 2004) {
                    viewModel.requestPkStream(peerUid, "start");

                } else if (i == 2006
                        || i == -2301) {
                    stopLiveStream("0", true);

                }

            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        // 5: 低延时加速拉流
        livePlayer.startPlay(url, 5);
    }


    @Override
    public void setMicMuted(boolean muted) {
        // Mutes or unmutes the microphone through the pusher's inner live pusher.
        pusher.getMLivePusher().setMute(muted);
    }


    @Override
    public void onLinkMicEnd(String s) {

    }

    @Override
    public void onPkAccept(String s, String s1) {

    }

    @Override
    public void onPkStop(String s) {
        // The peer stopped the PK, so it is torn down locally without sending a stop back.
        stopLiveStream("0", false);

    }

    @Override
    public void showLiveInfo(LiveModel model) {

    }

    @Override
    public void onPlayStateChanged(String uid, String state) {

    }

    @Override
    public void initPlayer() {

    }


    /**
     * Removing while counting up skips the element that shifts into index i, so back-to-back
     * entries with the same uid can survive one pass. uid must not be null.
     */
    final void removePkDialog(String uid) {
        for (int i = 0; i < pkDialogs.size(); i++) {
            if (uid.equals(pkDialogs.get(i).getUid())) {
                pkDialogs.remove(pkDialogs.get(i));
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void setPkLayoutMode(boolean isMixStream) {
        if (isMixStream) {
            pkVideoLayout.setVisibility(View.GONE);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            pusher.setLayoutParams(params);

            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            pkVideoLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams onePlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // Example on a 1080 px wide screen: the peer's view starts at left margin 540, is 540
            // wide and 1080*3/4 = 810 high, and the pusher takes the 540×810 slot at the left.
            // Both sit 145 dp below the top. Multiplying before dividing keeps the integer height
            // exact.
            onePlayParams.leftMargin = ScreenUtils.getMetricsWidth(this) / 2;
            onePlayParams.width = ScreenUtils.getMetricsWidth(this) / 2;
            onePlayParams.height = ScreenUtils.getMetricsWidth(this) * 3 / 4;
            onePlayParams.topMargin = ScreenUtils.dipToPx(this, 145.0f);
            pkVideoLayout.setLayoutParams(onePlayParams);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = ScreenUtils.getMetricsWidth(this) / 2;
            params.height = ScreenUtils.getMetricsWidth(this) * 3 / 4;
            params.topMargin = ScreenUtils.dipToPx(this, 145.0f);
            pusher.setLayoutParams(params);

            rootLayout.setBackgroundColor(Color.parseColor("#23273A"));

        }
    }

    @Override
    public void stopPlaying() {

        // Here stopPlaying only opens the beauty settings dialog, if the control exists.
        if (beautyControl != null) {
            beautyControl.showSettingDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void showToast(String message) {
        // Ban notice. Confirming ends the live and sets accountFlag, which finishLive reads to log
        // out and restart from the splash screen.
        CommDialog banDialog = new CommDialog();
        banDialog.show(this,
                "封号提示",
                message,
                true,
                R.color.main_red,
                "确定",
                "取消",
                new CommDialog.Callback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        setSpeakerOn(true);
                        accountFlag = true;
                    }
                });
    }

    @Override
    public void removeUser(String message) {
        // Same pattern as the ban notice, but it sets locationFlag, which finishLive handles the
        // same way.
        CommDialog dialog = new CommDialog();
        dialog.show(this,
                "提示",
                message,
                true,
                R.color.main_red,
                "确定",
                "取消",
                new CommDialog.Callback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        setSpeakerOn(true);
                        locationFlag = true;
                    }
                });
    }


    @Override
    public void sendMessage(String s) {

    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void addSystemMessage(String s) {

    }

    @Override
    public void showGift(String s) {

    }

    @Override
    public void refreshUserList() {

    }


    public void showLuckyStarDialog(boolean isLuckyStart) {
        // Picks the exit dialog text. A lucky-star room warns the anchor about later earnings;
        // otherwise the anchor is asked whether to end.
        String message = "";
        String title = "";
        if (isLuckyStart) {
            message = "您的直播间内有用户正在幸运星模式中，如果您结束直播将无法收到后续收益哦。";
            title = "温馨提示";
        } else {
            message = "您的观众正在赶来的路上，请问您要结束直播吗？";
            title = "退出直播";
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming ends the live. If the room fragment was never created, finishLive
                // runs directly; otherwise endLive is called with false, and its result reaches
                // finishLive through the end-live observers.
                if (liverLiveFragment == null) {
                    finishLive(null);

                } else {
                    viewModel.endLive(liverLiveFragment.getAnchorIdString(), liverLiveFragment.getLiveIdString(), false);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void finishLive(EndLiveModel model) {
        // Every active link-mic is cancelled first, passing true to each cancel.
        if (linkMicView != null && linkMicView.linkMicActive) {
            ArrayList<LinkMicModel> mUsers = linkMicView.linkMicList;
            if (mUsers != null && mUsers.size() > 0) {
                // The list is read again on each pass, so if cancelLinkMic shrinks linkMicList the
                // loop ends early.
                for (int i = 0; i < linkMicView.linkMicList.size(); i++) {
                    linkMicView.cancelLinkMic(linkMicView.linkMicList.get(i).getMicNum(), true);
                }
            }
        }

        // An ongoing PK is stopped and the peer told before the pusher stops.
        if (mPkStatus) {
            stopLiveStream("0", true);
        }
        if (pusher != null) {
            pusher.stop();
        }

        // A null model (end failed or the live never started) or a forced exit leaves without the
        // summary. A ban or other-login flag logs out, opens the splash screen and exits the
        // process; otherwise the activity just finishes.
        if (model == null || model.isForceExit()) {
            if (accountFlag) {
                UserInfoManager.INSTANCE.onLogout();
                startActivity(new Intent(this, SplashActivity.class));
                System.exit(0);
                App.packbacklists.clear();
            } else if (locationFlag) {
                UserInfoManager.INSTANCE.onLogout();
                startActivity(new Intent(this, SplashActivity.class));
                System.exit(0);
                App.packbacklists.clear();
            } else {
                finish();
            }
            return;
        }
        // Otherwise the end-of-live fragment replaces fl_end_live_root, getting the model and the
        // room fragment's getLiveIdString value under liveTime. liverLiveFragment must be non-null
        // on this path.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        endLiveFragment = new EndLiveFragment();
        ft.replace(R.id.fl_end_live_root, endLiveFragment, "EndLiveFragment");
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveModel", model);
        bundle.putString("liveTime", liverLiveFragment.getLiveIdString());
        endLiveFragment.setArguments(bundle);
        ft.commit();
    }


    @Override
    public void setSpeakerOn(boolean on) {
        // false first asks the server about lucky-star, and the answer opens the exit dialog. true
        // ends at once: finishLive(null) if no room exists yet, otherwise endLive with true.
        if (!on) {
            viewModel.requestLuckyStar();
        } else {
            if (liverLiveFragment == null) {
                finishLive(null);
            } else {
                viewModel.endLive(liverLiveFragment.getAnchorIdString(), liverLiveFragment.getLiveIdString(), on);
            }
        }
    }

    /**
     * 对方取消pk
     */
    @Override
    public void onPkCancel(String uid) {
        // Only the latest request dialog is compared, so a cancel for any other uid is ignored.
        PKDialog pkDia = pkDialog;

        if (pkDia != null && pkDia.getUid().equals(uid)) {
            removePkDialog(uid);
            pkDia.dismissDialog();
            ToastUtils.showNonEmptyToast(this, "对方取消了pk");

        }
    }

    @Override
    public void onPlayError() {

    }


    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void switchCamera() {

        if (beautyControl != null) {
            beautyControl.stop();
        }
    }


    /**
     * 收到其他主播的pk请求
     */
    @Override
    public void onPkRequest(String uid, String json) {
        // The JSON becomes a RequestPKModel. The request is refused with status "2" if
        // App.isCurrentStatePK is set, if a request dialog is already open, or if multi link-mic
        // is on, checked in that order. Each respondPK call reads pushUrlModel.pushUrl.
        RequestPKModel requestPKModel = NBSGsonInstrumentation.fromJson(new Gson(), json, RequestPKModel.class);
        ResponsePKModel res = new ResponsePKModel();

        if (App.isCurrentStatePK) {
            res.setMessage("当前主播正在pk中，请稍后再试");
            viewModel.respondPK(requestPKModel.getUid(),
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    "2",
                    requestPKModel,
                    liveModel,
                    pushUrlModel.pushUrl,
                    res);

            return;
        }

        if (pkDialogs.size() >= 1) {
            res.setMessage("当前主播正在处理pk中，请稍后再试");
            viewModel.respondPK(requestPKModel.getUid(),
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    "2",
                    requestPKModel,
                    liveModel,
                    pushUrlModel.pushUrl,
                    res);

            return;
        }

        if (linkMicView.getIsMultiLinkMic()) {
            res.setMessage("当前主播正在连麦中，请稍后再试");
            viewModel.respondPK(requestPKModel.getUid(),
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    "2",
                    requestPKModel,
                    liveModel,
                    pushUrlModel.pushUrl,
                    res);
            return;
        }

        //等待主播选择
        showPkRequestDialog(res, requestPKModel);

    }

    private void showPkRequestDialog(ResponsePKModel res, RequestPKModel requestPKModel) {
        // The new dialog becomes pkDialog and joins pkDialogs, which keeps onPkRequest refusing
        // until a handler below removes it.
        pkDialog = new PKDialog();
        pkDialog.setUid(requestPKModel.getUid());

        pkDialogs.add(pkDialog);
        pkDialog.showPkDialog(LiverLiveActivity.this, requestPKModel, new PKDialog.setListener() {
            @Override
            public void onProhibit(String uid) {
                // Blocking asks for confirmation first. Only onSure responds with status "3",
                // removes the entry and closes the dialog.
                if (pkToastDialog == null) {
                    pkToastDialog = new PkViewToastDialog(LiverLiveActivity.this);
                }
                pkToastDialog.setMessage("是否不再接受此人请求？");
                pkToastDialog.setOnClickListener(new PkViewToastDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        res.setMessage("主播今日拒绝了你的pk请求");
                        viewModel.respondPK(requestPKModel.getUid(),
                                UserInfoManager.INSTANCE.getUserIdtoString(),
                                "3",
                                requestPKModel,
                                liveModel,
                                pushUrlModel.pushUrl,
                                res);
                        removePkDialog(uid);
                        pkDialog.dismissDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                pkToastDialog.show();
            }

            @Override
            public void onAccept(String mUid) {
                // Accept answers with status "1". The dispose-PK observer receives the outcome and
                // then calls acceptPkRequest.
                removePkDialog(mUid);
                res.setMessage("主播接受了你的pk请求");
                viewModel.respondPK(requestPKModel.getUid(),
                        UserInfoManager.INSTANCE.getUserIdtoString(),
                        "1",
                        requestPKModel,
                        liveModel,
                        pushUrlModel.pushUrl,
                        res);
            }

            @Override
            public void onRefuse(String uid) {
                // Refuse answers with status "2", which the dispose-PK observer turns into an IM
                // response to the requester.
                removePkDialog(uid);
                res.setMessage("主播拒绝了你的pk请求");
                viewModel.respondPK(requestPKModel.getUid(),
                        UserInfoManager.INSTANCE.getUserIdtoString(),
                        "2",
                        requestPKModel,
                        liveModel,
                        pushUrlModel.pushUrl,
                        res);

            }
        });
    }

    /**
     * Sends the serialised response to the requester as an IM reject message; only a failure is
     * reported, as a toast.
     */
    private void sendPkResponse(String uid, ResponsePKModel res) {
        String json = NBSGsonInstrumentation.toJson(new Gson(), res);
        ImEngine.getInstance().sendPkRejectMessage(uid, json, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showNonEmptyToast(LiverLiveActivity.this, "消息发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }

    /**
     * 主播同意pk后通知对方并开始pk
     */
    private void acceptPkRequest(DisposePKResponseModel model) {
        // The peer id and timeout are stored, and the countdown started, only after the accept
        // message is delivered. A failed send leaves no PK state behind.
        ResponsePKModel responsePKModel = model.getResponsePKModel();
        String json = NBSGsonInstrumentation.toJson(new Gson(), model.getResponsePKModel());
        ImEngine.getInstance().sendPkAcceptMessage(model.getUid(), json, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                pkPeerId = model.getUid();
                pkTimeout = model.getTimeout();
                startPkCountdown(model.getAccelerateUrl(), pkPeerId, responsePKModel.getPkEndTime());
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showNonEmptyToast(LiverLiveActivity.this, "消息发送失败");
            }
        });
    }

    private void stopLiveStream(String type, boolean notifyPeer) {
        // endType is "0" while the current time in seconds is before pkTimeout, else "1"; a
        // non-positive server time falls back to the device clock. Example: 1000000000000 ms is
        // 1000000000 s, which is below pkTimeout "1000000060", so the result is "0". With no
        // pkTimeout it is "1".
        long serverTime = Utility.getServerTime();
        // 未到pk结束时间时为"0"
        String endType = pkTimeout != null && (serverTime <= 0L ? System.currentTimeMillis() : serverTime) / 1000L < Long.parseLong(pkTimeout) ? "0" : "1";
        // Resets PK state in this order: flag, beauty level, push config, server end notice,
        // optional peer stop, fragment PK mode, full-screen layout, peer stream, stream cancel,
        // and finally rejoining the big group that startPkCountdown quit.
        mPkStatus = false;
        beautyControl.setBeautyLevel(0);
        pusher.setLivePushConfig(PushType.NONM);
        viewModel.endPK(UserInfoManager.INSTANCE.getUserIdtoString(), endType);
        if (notifyPeer) {
            // pkPeerId is only set by showNotice or a successful acceptPkRequest, so it is still
            // null if no PK has started yet.
            ImEngine.getInstance().sendPkStop(pkPeerId, (TIMValueCallBack) null);
        }
        if (chatRoomListener != null) {
            chatRoomListener.setPkMode(false);
        }
        if (chatRoomListener != null) {
            chatRoomListener.onPkEnd();
        }
        setPkLayoutMode(true);
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        viewModel.requestPkStream(pkPeerId, "cancel");
        ImEngine.getInstance().rejoinBigGroup(UserInfoManager.INSTANCE.getUserIdtoString());
    }

    public static void start(Context context, String chatAvRoomId) {
        // A null or empty room id is ignored and no activity is started.
        if (TextUtils.isEmpty(chatAvRoomId)) {
            return;
        }
        Intent intent = new Intent(context, LiverLiveActivity.class);
        intent.putExtra("chatAvRoomId", chatAvRoomId);
        context.startActivity(intent);
    }

    @Override
    public void showNotice(String url, String uid, String timeout) {
        // Peer-initiated PK start. Peer and timeout are stored for stopLiveStream, and the same
        // countdown runs as when accepting.
        pkPeerId = uid;
        pkTimeout = timeout;
        startPkCountdown(url, uid, timeout);
    }

    @Override
    public void onPkReject(String uid, String message) {
        // A peer's reject message is passed to the view model's updatePkScore together with the
        // uid.
        viewModel.updatePkScore(uid, message);
    }

    /**
     * Decimal string of seconds compared with the clock in stopLiveStream; Long.parseLong throws
     * if it is not numeric.
     */
    private String pkTimeout;
    /**
     * Uid of the current PK peer, used for the stop message and the stream cancel request.
     */
    private String pkPeerId;

    private void startPkCountdown(String url, final String peerUid, final String timeout) {
        // mPkStatus is set before the animation ends, so finishLive stops the PK even during the
        // countdown.
        mPkStatus = true;

        SVGAPlayUtil.getInstance().playAnimationWithCallback(this, pkStartAnimView, "pk_start_count_time.svga", new SVGACallback() {

            @Override
            public void onFinished() {
                // When the countdown ends, the animation is hidden and the fragment and layout
                // switch to PK. The player is then bound to the PK view, the peer stream starts,
                // updatePkInfo gets the timeout with two zeros, and this user quits the IM room.
                pkStartAnimView.stopAnimation(true);
                pkStartAnimView.setVisibility(View.GONE);
                //通知主播端开启pk模式
                if (chatRoomListener != null) {
                    chatRoomListener.setPkMode(true);
                }
                setPkLayoutMode(false);
                //开启另一个直播流
                initPlayer(pkVideoView);

                startPkPlay(url, peerUid);
                if (chatRoomListener != null) {
                    chatRoomListener.updatePkInfo(timeout, 0, 0);
                }
                ImEngine.getInstance().quitRoom(UserInfoManager.INSTANCE.getUserIdtoString());
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }
        });
    }

    //初始化视频播放控件
    public void initPlayer(TCVideoView tcVideoView) {
        // One player is created lazily and reused across PKs. Each call rebinds it to the given
        // view and sets rotation, render mode and a cache that auto-adjusts between 1 and 5
        // seconds.
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(this);
        }
        livePlayer.setPlayerView(tcVideoView);
        livePlayer.setRenderRotation(0);
        livePlayer.setRenderMode(0);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        livePlayer.setConfig(mPlayConfig);
    }

    @Override
    public void onLinkMicRequest(LinkMicRequestModel linkMicRequestModel) {

        new LinkMacDialog().show(LiverLiveActivity.this, linkMicRequestModel, new LinkMacDialog.setListener() {
            @Override
            public void onAccept(String uid) {
                // Acceptance goes through only if the room fragment reports the user still in the
                // room; otherwise the link-mic view's handling state is reset.
                if (chatRoomListener == null || !chatRoomListener.isUserInRoom(uid)) {
                    ToastUtils.showNonEmptyToast(LiverLiveActivity.this, "当前用户已退出直播间");
                    linkMicView.resetHandling();
                } else {
                    linkMicView.acceptRequest(linkMicRequestModel);
                }
            }

            @Override
            public void onRefuse(String uid) {
                // Refusing records the rejection, while cancelling the dialog only rejects.
                linkMicView.rejectAndRecord(linkMicRequestModel);
            }

            @Override
            public void onCancel(String uid) {
                linkMicView.rejectRequest(linkMicRequestModel);
            }
        });
    }

    @Override
    public boolean isMuted() {
        // Answers the muted query with the link-mic view's multi link-mic state.
        return linkMicView.getIsMultiLinkMic();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override here brackets the super call with the instrumentation agent's
        // hooks; otherwise the base activity's behaviour applies.
        NBSTraceEngine.startTracing(LiverLiveActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LiverLiveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LiverLiveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LiverLiveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LiverLiveActivity.class.getName());
        super.onStop();
    }

    @Override
    public void release() {

    }

    /**
     * The anchor leaves the room: asked first as with back, or, when forced (kicked, banned,
     * closed), the live ends at once.
     */
    @Override
    public void exitRoom(boolean forced) {
        setSpeakerOn(forced);
    }

    @Override
    public void switchRoom(LiveModel liveModel) {
    }

    @Override
    public void stopPlay() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
    }

    @Override
    public void onHostOnline() {
    }

    @Override
    public void onHostOffline() {
    }

    @Override
    public void showBanned(String message) {
        // A ban message opens the ban dialog, which sets accountFlag on confirm.
        showToast(message);
    }

    @Override
    public void showSystemMessage(String message) {
        // A system message uses the removal dialog, which sets locationFlag on confirm.
        removeUser(message);
    }

    @Override
    public void updatePassword(String password) {
    }

    @Override
    public void updateSuid(String streamUrl) {
    }

    /**
     * The PK's punishment time is over: the PK ends and the peer is told.
     */
    @Override
    public void handlePkTimeout(boolean timeout) {
        endPk(timeout);
    }


}
