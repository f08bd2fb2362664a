/*
 * Runs a vertically paged live-room viewer: the room list from the launch intent is filtered,
 * loaded into a RecyclerView paged by PagerLayoutManager, and each page selection re-targets the
 * shared player, cover view and link-mic view at that page's item. Playing a room means starting
 * its stream, unless liveStatus is "2", where only the host ID watermark and an offline notice
 * show. It also means handing the room to the viewer fragment and joining the room's IM group
 * through the view model; releasing a page quits that group. One MainPullPlayController turns
 * player events into cover fades, end-of-live dialogs and reconnect handling. The
 * NewChatRoomInterface callbacks switch rooms, mute during phone calls and close the screen.
 * currentIndex, currentLiveModel, livePlayer and coverView are shared state read by every path, so
 * page callbacks set them before any play or join step runs.
 */
package com.calrovel.live.room;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.json.JsonUtil;
import com.quararen.lifcycleliveav.em.PlayAutoAdjust;
import com.quararen.lifcycleliveav.pullPalyer.ILivePlayer;
import com.quararen.lifcycleliveav.pullPalyer.IPullPlayController;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.SpUtil;
import com.calrovel.live.BroadcastReceiver.CallPhoneManager;
import com.calrovel.live.R;
import com.calrovel.live.activity.roomInterface.NewChatRoomInterface;
import com.calrovel.live.adapter.NewMyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.external.splash.SplashActivity;
import com.calrovel.live.fragment.newChatRoom.ChatRoomListener;
import com.calrovel.live.model.linkmic.LinkMicRequestModel;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.room.fragment.EmptyCoverFragment;
import com.calrovel.live.room.fragment.ViewerLiveFragment;
import com.calrovel.live.room.view.LinkMicTCVideoView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.room.viewpage.PagerLayoutManager;
import com.calrovel.live.room.viewpage.VerticalAdapter;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.CustomDialog;
import com.calrovel.live.view.LinkMicDialog;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.RoomViewPager;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.live.VoiceAudienceModel;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.imengine.ImEngine;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 直播间主activity
 */
@NBSInstrumented
public class ViewerLiveActivity extends BaseActivity<LiveRoomViewModel> implements NewChatRoomInterface, LinkMicTCVideoView.OnLinkMicListener, CallPhoneManager.PhoneStatusListenter {
    /**
     * Trace unit field declared alongside the NBS tracing annotation; nothing in this class reads
     * it.
     */
    public NBSTraceUnit traceUnit;

    /** 直播播放器 */
    private LifcycleTXLivePlayer livePlayer;

    //viewpage
    private RoomViewPager roomViewPager;
    /**
     * Inflated overlay holding the fragment pager, watermark and link-mic view; it is passed to
     * the pager layout manager together with the page listener.
     */
    private ViewGroup containerView;
    /**
     * Value from the launch extra "fragmentData"; bindCurrentRoom forwards it to the viewer
     * fragment's arguments, and exitRoom sets it back to null.
     */
    public String signCoinNum;
    /**
     * Link-mic view from the overlay; its multi-link-mic state blocks vertical paging, and it is
     * re-initialised with each newly selected page's player.
     */
    private LinkMicTCVideoView linkMicView;
    /**
     * Page 1 of the fragment pager and also the chatRoomListener. It gets room data as arguments
     * in bindCurrentRoom and through updateLiveModel in switchToCurrentRoom.
     */
    public ViewerLiveFragment viewerFragment;

    //fragment
    private EmptyCoverFragment emptyCoverFragment;
    private NewMyFragmentPagerAdapter pagerAdapter;

    //涂层
    private View coverView;
    /**
     * Cover of the previously selected page; bind and switch make it visible again if it was
     * hidden, so that page is covered when it is shown again.
     */
    private View lastCoverView;
    public ChatRoomListener chatRoomListener;
    /**
     * Room currently played and joined; play, join, leave and watermark steps all read it, so
     * after each switch it equals roomList.get(currentIndex).
     */
    private LiveModel currentLiveModel;
    private TextView watermarkView;
    /**
     * Rooms the viewer can page through. Private rooms are removed at start, showLiveInfo and
     * switchRoom may append rooms, and skipToNextRoom removes the current one.
     */
    private ArrayList<LiveModel> roomList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Counts IM join failures for the current room across listener instances; it is reset on
     * success or when the room is skipped.
     */
    int joinRetryCount = 0;
    boolean isReloading = false;

    /**
     * Last stream URL started by bind, switch or onHostOnline; initPlayer restarts from it, and it
     * stays null until one of those has played.
     */
    private String currentStreamUrl = null;

    /**
     * 当前直播间位置索引
     */
    private int currentIndex;
    /**
     * Adapter position the pager opens on, set by locateCurrentRoomIndex.
     */
    private int startPosition;
    private RecyclerView recyclerView;
    private VerticalAdapter verticalAdapter;
    private LinearLayout liveToastView;
    private RelativeLayout liveBgView;
    /**
     * 滑动的布局管理
     */
    private PagerLayoutManager pagerLayoutManager;
    /**
     * 视频播放状态
     */
    public String liveStatus = "1";

    /**
     * 进入类型
     */
    public String enterType = "";

    /**
     * Binds the room at currentIndex when a page is selected with position -1000. It plays the
     * room, or shows the watermark, notice and room-change background when liveStatus is "2". It
     * then gives the room, signCoinNum, liveStatus and enterType to the viewer fragment as
     * arguments, re-shows the previous cover and joins the room's IM group. switchToCurrentRoom
     * does the same steps but uses updateLiveModel instead of arguments.
     */
    private void bindCurrentRoom() {
        currentLiveModel = roomList.get(currentIndex);
        if ("2".equals(liveStatus)) {
            coverView.setVisibility(View.GONE);
            watermarkView.setVisibility(View.VISIBLE);
            watermarkView.setText("ID：" + currentLiveModel.getHost().getUid());
            liveToastView.setVisibility(View.VISIBLE);
            liveBgView.setBackgroundResource(R.drawable.bg_room_change);
        } else {
            // Player settings are applied before startPlay so the new stream starts with them; the
            // same URL is kept in currentStreamUrl for initPlayer.
            livePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePlayer.setTXLivePlayConfig(false);
            livePlayer.startPlay(currentLiveModel.getSteamurl().get(1));
            currentStreamUrl = currentLiveModel.getSteamurl().get(1);
            liveToastView.setVisibility(View.GONE);
        }

        if (viewerFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveModel", currentLiveModel);
            bundle.putString("signCoinNum", signCoinNum);
            bundle.putString("liveStatus", liveStatus);
            bundle.putString("enterType", enterType);
            viewerFragment.setArguments(bundle);
        }

        if (lastCoverView != null && lastCoverView.getVisibility() == View.GONE) {
            lastCoverView.setVisibility(View.VISIBLE);
        }

        // A new listener is made for each join; its onError retries once and then skips this room.
        viewModel.joinImGroup(currentLiveModel.getChatRoomId(), new mJoinGroupListener());

    }

    /**
     * Finds currentLiveModel in roomList by avRoomId. The loop has no break, so with a duplicate
     * ID the last match wins, and with no match currentIndex keeps its prior value. The start
     * position is a multiple of roomSize plus currentIndex, so it lies mid-range and leaves
     * currentIndex as its remainder. Example with 3 rooms and index 1: MAX_VALUE/2 = 1073741823,
     * /3 = 357913941, *3 = 1073741823, +1 = 1073741824, and 1073741824 % 3 = 1. roomSize must be
     * non-zero because the formula divides by it.
     */
    private void locateCurrentRoomIndex() {
        int roomSize = roomList.size();
        for (int i = 0; i < roomSize; i++) {
            if (roomList.get(i).getAvRoomId().equals(currentLiveModel.getAvRoomId())) {
                currentIndex = i;
            }
        }
        // 起始位置放在中间，便于上下循环滑动
        this.startPosition = Integer.MAX_VALUE / 2 / roomSize * roomSize + currentIndex;
    }

    /**
     * Join callback for the current room's IM group. onError acts only when its third argument
     * equals the current avRoomId: it retries the join on the first failure and skips the room on
     * the second. Other errors show a toast only for code 6014, and onSuccess clears the counter.
     */
    private class mJoinGroupListener implements JoinGroupListener {
        @Override
        public void onError(int i, String s, String s1) {
            if (currentLiveModel != null && s1.equals(currentLiveModel.getAvRoomId())) {
                joinRetryCount++;
                // The counter goes 0→1 on the first failure (1 < 2, retry) and 1→2 on the second
                // (reset, skip), so each room gets two join attempts.
                if (joinRetryCount < 2) {//重试
                    viewModel.joinImGroup(currentLiveModel.getChatRoomId(), new mJoinGroupListener());
                } else {
                    //失败跳过
                    joinRetryCount = 0;
                    skipToNextRoom();
                }
                // Returning here keeps a failure that matches the current room from also reaching
                // the 6014 toast.
                return;
            }
            if (i == 6014) {
                ToastUtil.showShort(getApplicationContext(), "加入房间失败\n");
            }
        }

        @Override
        public void onSuccess(String s) {
            // A successful join restores the full retry allowance for later rooms.
            joinRetryCount = 0;
        }
    }

    /**
     * Reads the extras written by launch, builds the list of rooms to page through and creates the
     * vertical pager and its adapter. If the "chatRoomMsg" room is missing it returns before the
     * list or pager is set up.
     */
    private void initRoomFromIntent() {
        Bundle extras = getIntent().getExtras();
        roomList = extras.getParcelableArrayList("roomList");
        signCoinNum = extras.getString("fragmentData");
        liveStatus = extras.getString("fragmentType");
        enterType = extras.getString("enterDataType");
        currentLiveModel = (LiveModel) extras.getSerializable("chatRoomMsg");
        if (currentLiveModel == null) return;
        // With no list extra, the current room on its own becomes the list.
        if (roomList == null) {
            roomList = new ArrayList<>();
            roomList.add(currentLiveModel);
        }

        //去除房间中的私房
        Iterator<LiveModel> iterator = roomList.iterator();
        // Iterator.remove is used because removing from an ArrayList inside a for-each loop throws
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            LiveModel data = iterator.next();
            if (data.getRoom_password().equals("1")) {
                iterator.remove();
            }
        }
        // Entering a private room reduces the list to that single room, so it is the only room
        // offered.
        if (currentLiveModel.getRoom_password().equals("1")) {
            roomList.clear();
            roomList.add(currentLiveModel);
        }
        // Keeps at least one room, for example when every listed room was private, so the lookup
        // and the division in locateCurrentRoomIndex have a non-zero size.
        if (roomList.isEmpty()) {
            roomList.add(currentLiveModel);
        }

        // The single controller shared by every page's player; it must exist before the first page
        // is selected.
        pullPlayController = new MainPullPlayController();

        // Runs after the list is final, because startPosition depends on its size.
        locateCurrentRoomIndex();

        recyclerView = (RecyclerView) findViewById(R.id.rv_viewpage);
        liveToastView = findViewById(R.id.llLiveToast);
        liveBgView = findViewById(R.id.rlLiveBg);

        // Vertical paging is refused while a multi-link-mic session is active; the check runs each
        // time the manager asks whether it can scroll.
        pagerLayoutManager = new PagerLayoutManager(ViewerLiveActivity.this, OrientationHelper.VERTICAL) {
            @Override
            public boolean canScroll() {
                if (linkMicView != null && linkMicView.getIsMultiLinkMic()) {
                    return false;
                } else {
                    return super.canScroll();
                }
            }
        };
        recyclerView.setLayoutManager(pagerLayoutManager);

        recyclerView.setAnimation(null);

        verticalAdapter = new VerticalAdapter();
        verticalAdapter.setNewData(roomList);
        recyclerView.setAdapter(verticalAdapter);

        pagerLayoutManager.setStartPosition(startPosition);

    }

    private MainPullPlayController pullPlayController;

    @Override
    protected int requestLayoutId() {
        return R.layout.viewer_live_activity;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    /**
     * The set-up order matters. initRoomFromIntent builds the list and pagerLayoutManager, and
     * bindContainerViews creates the link-mic view and fragments. Only then is the page listener
     * attached, because its callbacks use all of them. The phone-call listener added last is
     * removed again in onDestroy.
     */
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        PubUtils.initWindow(this);

        initRoomFromIntent();

        this.containerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.viewer_room_container, null);

        bindContainerViews(containerView);

        pagerLayoutManager.setReloadListener(containerView, new PagerLayoutManager.IreloadInterface() {
            @Override
            public void onPageSelected(final int position, boolean isUp, View items) {
                livePlayer = (LifcycleTXLivePlayer) items.findViewById(R.id.lifcycleplayer);
                lastCoverView = coverView;
                coverView = (View) items.findViewById(R.id.iv_cover);
                coverView.setVisibility(View.VISIBLE);

                livePlayer.clearPlayControllers();
                livePlayer.addPlayController(pullPlayController);
                if (position == -1000) {
                    bindCurrentRoom();
                } else {
                    currentIndex = position;
                    switchToCurrentRoom();
                }

                linkMicView.initLinkMic(livePlayer, currentLiveModel, false);
            }

            @Override
            public void onPageRelease(boolean isUp, int position, View items) {
                quitChatGroup(position);
                if (viewerFragment != null) {
                    viewerFragment.resetRoom();
                }
                watermarkView.setVisibility(View.INVISIBLE);
            }
        });

        // Created once here and reused by every onPlayNetDisconnect dialog.
        networkDialog = new CustomDialog(this);
        CallPhoneManager.getInstance().addListener(ViewerLiveActivity.this);

    }

    /**
     * 播放器事件处理
     */
    private class MainPullPlayController implements IPullPlayController {

        /**
         * Attach and net-status callbacks do nothing; only play events drive the screen.
         */
        @Override
        public void attachPlayer(@NotNull ILivePlayer iLivePlayer) {

        }

        @Override
        public void onNetStatus(@NotNull Bundle bundle) {

        }

        /**
         * Routes player events by code, following the labels in the log lines. 2003 (play begin)
         * fades the cover, 2006 (play end) opens the live-ended dialog, and 2103 (reconnect
         * warning) shows a poor-network toast. -2301 (network disconnect) goes to
         * onPlayNetDisconnect, and 2007 (loading) is only logged. Any other code is ignored.
         */
        @Override
        public void onPlayEvent(int eventCode, @Nullable Bundle bundle) {
            switch (eventCode) {
                case 2003:
                    onPlayBegin();
                    DebugLogs.debug("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                    break;
                case 2007:
                    DebugLogs.debug("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING");
                    break;
                case 2006:
                    onLiveEnded();

                    DebugLogs.debug("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
                    break;
                case 2103:
                    DebugLogs.debug("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                    ToastUtils.showNonEmptyToast(ViewerLiveActivity.this, "当前主播的网络状态不佳!");
                    break;
                case -2301:
                    DebugLogs.debug("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                    onPlayNetDisconnect();
                    break;
            }
        }
    };

    /**
     * Starts the viewer with the extras initRoomFromIntent reads, so the key names on both sides
     * must match. With a shared-element view on API 21+, it uses a scene transition named
     * "imageView" and request code 2. Below 21 it uses request code 2 without the animation, and
     * with no view it starts without requesting a result.
     */
    public static void launch(Activity activity, View btnFollow, LiveModel serializableExtra, ArrayList<LiveModel> liveList, String signCoinNum, String liveStatus, String enterType) {
        Intent intent = new Intent(activity, ViewerLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("roomList", liveList);
        bundle.putSerializable("chatRoomMsg", serializableExtra);
        bundle.putString("fragmentData", signCoinNum);
        bundle.putString("fragmentType", liveStatus);
        bundle.putString("enterDataType", enterType);
        intent.putExtras(bundle);
        if (btnFollow == null) {
            activity.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, btnFollow, "imageView");
            activity.startActivityForResult(intent, 2, activityOptions.toBundle());
        } else {
            activity.startActivityForResult(intent, 2);
        }


    }

    @Override
    protected void observeLiveData() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void refreshUserList() {

    }

    /**
     * Restarts the last stream remembered by bind, switch or onHostOnline; it does nothing before
     * a stream has played or before a page's player is bound.
     */
    @Override
    public void initPlayer() {
        if (livePlayer != null && !TextUtils.isEmpty(currentStreamUrl)) {
            livePlayer.startPlay(currentStreamUrl);
        }
    }

    /**
     * Destroys the player rather than pausing it; setPlayerPaused is the pause path.
     */
    @Override
    public void stopPlay() {
        if (livePlayer != null) {
            livePlayer.destroy();
        }
    }

    public void showLiveStoppedToast() {
        Toast.makeText(ViewerLiveActivity.this, getString(R.string.toast_endlive_stop2), Toast.LENGTH_SHORT).show();
    }

    public void exitRoom() {
        exitRoom(false);
    }

    /**
     * A viewer has nothing of the room to release here; a viewer stays in the room.
     */
    @Override
    public void release() {
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void onPlayError() {

    }

    /**
     * Moves to the given room, matched by avRoomId, on the current page. An unknown room ends up
     * at the end in both branches. With 3 rooms and currentIndex 2, current is 3, equal to the
     * size, so it is inserted at 3. With currentIndex 0 it is appended, again at index 3.
     * currentIndex then points at it.
     */
    @Override
    public void showLiveInfo(LiveModel room) {
        if (room == null) return;
        boolean isInRoom = false;
        int index = -1;
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getAvRoomId().equals(room.getAvRoomId())) {
                index = i;
                isInRoom = true;
                break;
            }
        }
        if (!isInRoom) {
            int current = currentIndex + 1;
            if (roomList.size() == current) {
                roomList.add(current, room);
                index = current;
            } else {
                index = roomList.size();
                roomList.add(room);
            }
        }
        currentIndex = index;
        switchToCurrentRoom();
    }

    /**
     * Removes the current room from the list, compared by equals. If more than one room remains,
     * currentIndex advances by one, wrapping to 0 at or past the new last index, and that room
     * plays. Example: with 4 rooms and currentIndex 3, removal leaves 3 rooms; 3 >= 2, so the
     * index becomes 0. With one room or none left, it shows a toast and closes the screen.
     */
    public void skipToNextRoom() {
        roomList.remove(currentLiveModel);
        if (roomList.size() > 1) {
            if (currentIndex >= roomList.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            switchToCurrentRoom();
        } else {
            ToastUtils.showNonEmptyToast(ViewerLiveActivity.this, "加入直播间失败，退出直播间！");
            exitRoom(false);
        }
    }

    /**
     * Plays the room at currentIndex on the page already bound to livePlayer and coverView, passes
     * it to the fragment through updateLiveModel, re-shows the last cover and joins its IM group.
     * Callers set currentIndex to a valid index first.
     */
    private void switchToCurrentRoom() {
        currentLiveModel = roomList.get(currentIndex);

        // In the offline state the cover is hidden so the watermark and notice show in place of a
        // stream.
        if ("2".equals(liveStatus)) {
            coverView.setVisibility(View.GONE);
            watermarkView.setVisibility(View.VISIBLE);
            watermarkView.setText("ID：" + currentLiveModel.getHost().getUid());
            liveToastView.setVisibility(View.VISIBLE);
        } else {
            livePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePlayer.setTXLivePlayConfig(false);
            // Stream index 1 is the one played here and kept for initPlayer.
            livePlayer.startPlay(currentLiveModel.getSteamurl().get(1));
            currentStreamUrl = currentLiveModel.getSteamurl().get(1);
            liveToastView.setVisibility(View.GONE);
        }

        if (viewerFragment != null) {
            viewerFragment.updateLiveModel(currentLiveModel);
        }

        if (lastCoverView != null && lastCoverView.getVisibility() == View.GONE) {
            lastCoverView.setVisibility(View.VISIBLE);
        }

        viewModel.joinImGroup(currentLiveModel.getChatRoomId(), new mJoinGroupListener());
    }

    /**
     * Fully leaves the current room. It tells the server through requestOutRoom, sends a leave
     * message unless the user was kicked out, pauses the player, quits the IM group and deletes
     * its local conversation. Nothing runs while viewModel is null.
     */
    public void leaveChatRoom() {
        if (viewModel != null) {
            viewModel.requestOutRoom(currentLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            if (!BaseRoomLiveFragment.isKickedOut) {
                ImEngine.getInstance().sendLeaveRoomMessage(currentLiveModel.getChatRoomId(), App.isNewAgent ? 1 : 0, App.isPotential ? 1 : 0, App.medalImg, null);
            }
            setPlayerPaused(true);
            ImEngine.getInstance().quitGroup(currentLiveModel.getChatRoomId(), null);
            ImEngine.getInstance().deleteConversation(currentLiveModel.getChatRoomId());
        }
    }

    /**
     * The player and phone listener are torn down and the room is left before super.onDestroy,
     * which runs last.
     */
    @Override
    protected void onDestroy() {
        livePlayer.onDestroy();
        CallPhoneManager.getInstance().removeListener(this);
        leaveChatRoom();
        super.onDestroy();
    }

    @Override
    public void onLinkMicAccept() {
        LinkMicDialog linkMicDialog = new LinkMicDialog();
        linkMicDialog.show(this, "主播同意了你的连麦请求,开始连麦", null);
    }

    /**
     * 主播关播
     */
    @Override
    public void onHostOffline() {
        // State "2" is what bind, switch and showError treat as no stream; playback stops and the
        // cover gives way to the ID watermark and offline notice.
        liveStatus = "2";
        livePlayer.stopPlay(true);
        coverView.setVisibility(View.GONE);
        watermarkView.setVisibility(View.VISIBLE);
        watermarkView.setText("ID：" + currentLiveModel.getHost().getUid());
        liveToastView.setVisibility(View.VISIBLE);
    }

    private CustomDialog networkDialog;
    /**
     * Disconnect events since the last dialog: the first restarts play, the second shows the
     * dialog and resets the count to 0.
     */
    private int errorCount;

    /**
     * 封号提示
     *
     * @param msg
     */
    @Override
    public void showBanned(String msg) {
        showBlockDialog(msg);
    }

    /**
     * 封号提示dialog
     *
     * @param msg
     */
    private void showBlockDialog(String msg) {
        CommDialog commDialog = new CommDialog();
        commDialog.show(this, "封号提示", msg, true,
                R.color.main_red, "确定", "取消", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // Confirming logs the user out, opens the splash screen and ends the
                        // process; it only acts while viewModel is set.
                        if (viewModel != null) {
                            //退出登录
                            UserInfoManager.INSTANCE.onLogout();
                            Intent intent = new Intent(ViewerLiveActivity.this, SplashActivity.class);
                            startActivity(intent);
                            System.exit(0);
                            App.packbacklists.clear();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 离开连麦并关闭页面
     *
     * @param flag
     */
    @Override
    public void exitRoom(boolean flag) {
        if (linkMicView != null) {
            linkMicView.cancelLinkMic(1, false);
        }

        // finishAfterTransition on API 21+ lets a shared-element entry from launch play in
        // reverse; older versions just finish.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }

        signCoinNum = null;
    }

    /**
     * Posts the stop to the UI thread so callers on any thread can use it; the flag is passed
     * straight to stopPlay.
     */
    public void setPlayerPaused(boolean paused) {

        if (livePlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    livePlayer.stopPlay(paused);
                }
            });
        }
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {

    }

    @Override
    public void setMicMuted(boolean muted) {
        // Mutes or unmutes the audio of the stream being played through the underlying player.
        livePlayer.getMTxLivePlayer().setMute(muted);
    }

    @Override
    public void showError(String linkVideoUrl) {
        // The argument is a link-mic push URL. In the offline state ("2") only a not-live toast
        // appears; otherwise the URL goes to the link-mic view.
        if ("2".equals(liveStatus)) {
            ToastUtils.showNonEmptyToast(ViewerLiveActivity.this, "主播当前未开播");
        } else {
            if (linkMicView != null) {
                linkMicView.setLinkMicPushUrl(linkVideoUrl);
            }
        }
    }

    /**
     * 连麦提示弹窗
     *
     * @param msg
     */
    @Override
    public void showGift(String msg) {
        LinkMicDialog linkMicDialog = new LinkMicDialog();
        linkMicDialog.show(this, msg, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ViewerLiveActivity.class.getName());
        // Back also closes through exitRoom so link mic is left first; the super call still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRoom(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLinkMicRequest(LinkMicRequestModel model) {

    }

    @Override
    public void onLinkMicEnd(String uid) {

    }

    @Override
    public void endPk(boolean enabled) {

    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void onPlayStateChanged(String uid, String state) {

    }

    @Override
    public void addSystemMessage(String content) {

    }

    @Override
    public void updatePassword(String password) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the super call here and in the lifecycle methods below; the super
        // calls themselves keep their normal order.
        NBSTraceEngine.startTracing(ViewerLiveActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ViewerLiveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ViewerLiveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ViewerLiveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ViewerLiveActivity.class.getName());
        super.onStop();
    }

    /**
     * Saves the current user as a voice-audience record with value "0" in shared preferences as
     * JSON. It then wires the overlay: the empty cover fragment is page 0 and the viewer fragment
     * page 1, opened on page 1. The viewer fragment also serves as chatRoomListener. The link-mic
     * view is given to the pager and observes this activity's lifecycle.
     */
    private void bindContainerViews(ViewGroup container) {
        VoiceAudienceModel voiceAudienceModel = new VoiceAudienceModel(UserInfoManager.INSTANCE.getUserIdtoString(),  "0");
        SpUtil.get(SPConstant.VoiceAudience.INSTANCE.getSpName())
                .put(SPConstant.VoiceAudience.INSTANCE.getKEY_UID(), JsonUtil.toJson(voiceAudienceModel));

        roomViewPager = (RoomViewPager) container.findViewById(R.id.mViewPager);
        watermarkView = (TextView) container.findViewById(R.id.tvWaterMark);
        linkMicView = (LinkMicTCVideoView) container.findViewById(R.id.linkMicVideoView);//连麦
        emptyCoverFragment = new EmptyCoverFragment();
        viewerFragment = new ViewerLiveFragment();

        fragmentList.add(emptyCoverFragment);
        fragmentList.add(viewerFragment);

        chatRoomListener = viewerFragment;
        pagerAdapter = new NewMyFragmentPagerAdapter(getSupportFM(), fragmentList);
        roomViewPager.setAdapter(pagerAdapter);
        roomViewPager.setView(linkMicView);
        roomViewPager.setCurrentItem(1);

        linkMicView.setOnLinkMicListener(this);

        getLifecycle().addObserver(linkMicView);
    }

    @Override
    public void onHostOnline() {
        // Undoes onHostOffline: it returns to state "1", restarts the stream with the same
        // settings as a switch and keeps the URL for initPlayer.
        liveStatus = "1";
        livePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
        livePlayer.setTXLivePlayConfig(false);
        livePlayer.startPlay(currentLiveModel.getSteamurl().get(1));
        currentStreamUrl = currentLiveModel.getSteamurl().get(1);
        liveToastView.setVisibility(View.GONE);
    }

    @Override
    public void updateSuid(String streamUrl) {
        // An empty URL is ignored. This path does not update currentStreamUrl, so initPlayer
        // still uses the earlier URL.
        if (!TextUtils.isEmpty(streamUrl)) {
            // Clears the offline state and plays the given URL directly.
            liveToastView.setVisibility(View.GONE);
            liveStatus = "1";
            livePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePlayer.setTXLivePlayConfig(false);
            livePlayer.startPlay(streamUrl);
        }
    }

    /**
     * Runs on the play-begin event. It shows the host ID watermark and fades the cover with
     * cover_alpha, hiding it only when the animation ends. coverView is read at that moment, so it
     * hides whichever cover is current then.
     */
    private void onPlayBegin() {
        watermarkView.setVisibility(View.VISIBLE);
        watermarkView.setText("ID：" + currentLiveModel.getHost().getUid());

        Animation animation = AnimationUtils.loadAnimation(ViewerLiveActivity.this, R.anim.cover_alpha);
        coverView.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coverView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    private void onPlayNetDisconnect() {
        // The first disconnect restarts the current stream. The second shows the reused network
        // dialog and resets the count, so the cycle repeats. Confirming tells chatRoomListener the
        // room is left and skips to the next room; the cancel button is hidden.
        errorCount++;
        if (networkDialog != null && errorCount >= 2) {
            errorCount = 0;
            networkDialog.setTitle("提示");
            networkDialog.setMessage("当前主播的网络状态不佳!");
            networkDialog.hideCancelButton();
            networkDialog.setOnClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (chatRoomListener != null) {
                        chatRoomListener.onLeaveRoom();
                    }
                    skipToNextRoom();
                }
            });
            networkDialog.show();
        } else {
            livePlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePlayer.setTXLivePlayConfig(false);
            livePlayer.startPlay(currentLiveModel.getSteamurl().get(1));
        }
    }

    //强制退出提示
    @Override
    public void showSystemMessage(String msg) {
        // Same forced-logout flow as the ban dialog with a generic title: confirming logs out,
        // opens the splash screen and ends the process.
        CommDialog commDialog = new CommDialog();
        commDialog.show(ViewerLiveActivity.this, "提示", msg, true,
                R.color.main_red, "确定", "取消", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if (viewModel != null) {
                            //退出登录
                            UserInfoManager.INSTANCE.onLogout();
                            Intent intent = new Intent(ViewerLiveActivity.this, SplashActivity.class);
                            startActivity(intent);
                            System.exit(0);
                            App.packbacklists.clear();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showNonEmptyToast(this, toast);
    }

    /**
     * Sends a chat text to the room being watched.
     */
    @Override
    public void sendMessage(String message) {
        if (currentLiveModel != null) {
            ImEngine.getInstance().sendRoomMessage(currentLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString(), message, null);
        }
    }

    @Override
    public void removeUser(String userId) {
        // Only updates the fragment's member list; no IM call is made here.
        if (viewerFragment != null) {
            viewerFragment.onMemberLeft(userId);
        }
    }

    @Override
    public void stopPlaying() {
        // Pauses through setPlayerPaused, leaving the player intact, where stopPlay destroys it.
        setPlayerPaused(true);
    }

    @Override
    public void setSpeakerOn(boolean isHandsfree) {
        // Handsfree on means audible, so the mute flag is its inverse.
        livePlayer.getMTxLivePlayer().setMute(!isHandsfree);
    }

    /**
     * A viewer only closes the PK panel when the PK times out.
     */
    @Override
    public void handlePkTimeout(boolean timeout) {
        if (viewerFragment != null) {
            viewerFragment.onPkEnd();
        }
    }

    /**
     * Moves to another room (transfer, hot rank, PK jump): leaves the current room and plays the
     * new one on the current page.
     */
    @Override
    public void switchRoom(LiveModel liveModel) {
        if (liveModel == null) {
            return;
        }
        // The current group is left before currentIndex changes, because quitChatGroup reads
        // currentLiveModel.
        quitChatGroup(currentIndex);
        int index = -1;
        // With no break, a duplicate ID resolves to its last match; an unknown room is appended
        // and takes the last index.
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getAvRoomId().equals(liveModel.getAvRoomId())) {
                index = i;
            }
        }
        if (index < 0) {
            roomList.add(liveModel);
            index = roomList.size() - 1;
        }
        currentIndex = index;
        switchToCurrentRoom();
    }

    @Override
    public void switchCamera() {
    }

    /**
     * A phone call mutes the room; it is heard again when the call ends.
     */
    @Override
    public void onOffhook() {
        setMicMuted(true);
    }

    @Override
    public void onIdle() {
        setMicMuted(false);
    }

    @Override
    public void showNotice(String content, String codeAnchor, String code) {

    }

    @Override
    public void hideControls() {

    }


    private void onLiveEnded() {
        // Hides the watermark and asks the viewer to move on: confirming skips to the next room
        // and drops the ended one, while cancelling leaves the ended room on screen.
        watermarkView.setVisibility(View.GONE);

        CustomDialog customDialog = new CustomDialog(ViewerLiveActivity.this);
        customDialog.setTitle("直播提示");
        customDialog.setMessage("直播已结束!");
        customDialog.setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                skipToNextRoom();
            }
        });
        customDialog.show();
    }

    /**
     * 上下切换时，退出前一个房间
     *
     * @param position
     */

    private void quitChatGroup(int position) {

        // The quit listener only logs the group ID and result; failures are not retried.
        QuitGroupListener quitGroupListener = new QuitGroupListener() {
            @Override
            public void onError(String groupId, int code, String errmsg) {
                LogUtil.tag("IMLOG:  ").debug("onQuitGroupError  groupId=" + groupId + "  code=" + code + "  msg=" + errmsg);
            }

            @Override
            public void onSuccess(String groupId) {
                LogUtil.tag("IMLOG:  ").debug("onQuitGroupSuccess  groupId=" + groupId);

            }
        };
        // Both branches send the out-room request, the leave message and the group quit for
        // currentLiveModel, so the room left depends on currentLiveModel, not on position.
        if (position == -1000) {
            viewModel.requestOutRoom(currentLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().sendLeaveRoomMessage(currentLiveModel.getChatRoomId(), App.isNewAgent ? 1 : 0, App.isPotential ? 1 : 0, App.medalImg, null);
            ImEngine.getInstance().quitGroup(currentLiveModel.getChatRoomId(), quitGroupListener);
        } else {
            viewModel.requestOutRoom(currentLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().sendLeaveRoomMessage(currentLiveModel.getChatRoomId(), App.isNewAgent ? 1 : 0, App.isPotential ? 1 : 0, App.medalImg, null);
            ImEngine.getInstance().quitGroup(currentLiveModel.getChatRoomId(), quitGroupListener);
        }
    }

}
