/*
 * Shows one user's profile page: a header with avatar, nickname, levels, follow and fan counts,
 * top three supporters and a live badge, above a paged list of the people that user follows or the
 * user's fans. onCreate builds the recycler and header, then initData starts the user-info and
 * first-page list requests. Every network reply except the report, blacklist and room-check calls
 * is sent to the inherited handler as message 261, 265, 280 or 281, and onMessageReceived turns it
 * into view updates on the UI thread. The fields tabType, pageNumber and isLoadingMore are shared
 * by tab clicks, pull-to-refresh and load-more, and say which list and page to fetch and whether
 * to replace or append rows. Tapping a list row opens another instance of this activity for that
 * row's user.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.adapter.FollowOrFansRecyclerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.DeblockingFragmentDialog;
import com.calrovel.live.fragment.DialogShowPic;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.CpncernModel;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.PreLiveModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.MyOnPageChangeListener;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.DialogchangHeadImage;
import com.calrovel.live.view.LoadingDialog;
import com.calrovel.live.view.RankLevelView;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollewOrFansActivity extends BaseActivity implements XRecyclerView.LoadingListener, MyOnPageChangeListener.onPageChangeListener {

    /**
     * Backing list for adapter; the adapter is built over this same instance, so rows change by
     * mutating it and calling notifyDataSetChanged.
     */
    private ArrayList<CpncernModel> concernList;
    private FollowOrFansRecyclerAdapter adapter;
    XRecyclerView recyclerView;

    /**
     * Holds the options menu and is reassigned to the report-reason menu when "举报" is picked.
     */
    private DialogchangHeadImage<String> optionsDialog;
    /**
     * Filled from a sticky EventBus post and handed to NewRoomActivity.start when entering the
     * shown user's live room.
     */
    public ArrayList<LiveModel> liveList;
    /**
     * Set only when bindUserInfo finds an active room with a non-null av room id; enterAnchorLive
     * and requestRoomEntry read the room from here.
     */
    LiveModel onLivingModel;
    private String targetUserId;
    /**
     * Chooses in message 265 whether the arriving page replaces the rows (false) or is appended
     * (true).
     */
    private boolean isLoadingMore = false;
    /**
     * Page sent with the next list request: 1 on start, refresh or tab switch, then the server's
     * npi value after each good page, with -1 stopping load-more.
     */
    private int pageNumber = 1;
    public static int defaultPageSize;
    /**
     * Sent as the first argument of getConcernList, so switching between FOLLOW_LIST and FANS_LIST
     * switches which list the server returns.
     */
    private String tabType = AppConfig.FOLLOW_LIST;
    private PreLiveModel preLiveModel;
    private UserInfoModel userInfo;// 用户信息

    private TextView tab1Text;
    private TextView tab2Text;
    private ImageView tab1Image;
    private ImageView tab2Image;
    private ImageView realNameImage;
    private ImageView blurImage;
    private ImageView headImage;
    private ImageView rankHead1;
    private ImageView rankHead2;
    private ImageView rankHead3;
    private ImageView handImage;
    private ImageView backButton;
    private ImageView followIcon;
    private ImageView settingButton;
    private TextView userIdText;
    private TextView signText;
    private TextView nicknameText;
    private ImageView starBgImage;
    private ImageView sexImage;
    private TextView editButton;
    private LinearLayout rankLayout;

    private MyOnPageChangeListener pageChangeListener;
    private ImageView vipLevelImage;
    private RankLevelView levelView;
    private ImageView beautyNumberImage;
    private TextView followNumText;
    private TextView fansNumText;
    private RelativeLayout headerLayout;
    private ImageView anchorStartImage;
    private ImageView anchorLiveImage;
    private AnimationDrawable liveAnimation;
    private RankLevelView rankLevelView;

    /**
     * Starts true, so until user info arrives the setting and edit buttons act as they would on
     * the viewer's own profile.
     */
    private boolean isSelfProfile = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On Lollipop and later the layout extends under a transparent status bar, which is why
        // initViews pushes the header down by App.statusBarHeight; older versions hide the status
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 由window绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.fragment_list_new);
        recyclerView = findViewById(R.id.recyclerview);
        // Registering here delivers any sticky live list at once, before initRecycler has created
        // liveList.
        EventBus.getDefault().register(this);
        // initRecycler must run before initData, since the replies that initData triggers write to
        // the header views and concernList that it creates.
        initRecycler();
        initData();
    }


    /**
     * Copies the posted list into liveList on a background thread. The null check skips a delivery
     * that arrives before initRecycler has created liveList.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void refershLiveList(ArrayList<LiveModel> allList) {
        if (liveList != null) {
            liveList.clear();
            liveList.addAll(allList);
        }
    }

    /**
     * When getRoom_password() is "1", a password dialog comes first and room entry is checked only
     * if the typed text equals the room's av room id; otherwise entry is checked straight away
     * with a null password. Nothing happens when the shown user is not live.
     */
    private void enterAnchorLive() {
        if (onLivingModel != null) {
            if (onLivingModel.getRoom_password().equals("1")) {
                DeblockingFragmentDialog dialog = new DeblockingFragmentDialog();
                dialog.setDeblockingInfo(0, onLivingModel.getAvRoomId());
                // A wrong password only shows a toast and leaves the dialog flow to the user;
                // closing the dialog dismisses the shared loading dialog.
                dialog.setListener(new DeblockingFragmentDialog.DeblockingDialogListener() {
                    @Override
                    public void onDeblocked(int productId, String pwd) {
                        if (pwd.equals(onLivingModel.getAvRoomId()))
                            checkRoomEntry(onLivingModel, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString());
                        else
                            ToastUtils.showNonEmptyToast(FollewOrFansActivity.this, "密码错误，请重新输入");
                    }

                    @Override
                    public void onClose() {
                        LoadingDialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                return;
            }
            checkRoomEntry(onLivingModel, 1, 4, UserInfoManager.INSTANCE.getUserIdtoString(), null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both tab cases reset to page 1 and fire the request first. resetTabs then empties
            // the old rows at once, and the new rows arrive later through message 265.
            case R.id.tab_1:
                tabType = AppConfig.FOLLOW_LIST;
                pageNumber = 1;
                loadConcernList(targetUserId, tabType, pageNumber);
                resetTabs();
                tab1Image.setImageDrawable(ContextCompat.getDrawable(this, R.color.color_FFE206));
                tab1Text.setTextColor(ContextCompat.getColor(this, R.color.white));
                // pageChangeListener was bound to the bottom line image and to this activity in
                // initViews; index 0 is the follow tab and 1 is the fans tab.
                pageChangeListener.onPageSelected(0);
                tab1Text.setSelected(true);
                break;
            case R.id.tab_2:
                tabType = AppConfig.FANS_LIST;
                pageNumber = 1;
                loadConcernList(targetUserId, tabType, pageNumber);
                resetTabs();
                tab2Image.setImageDrawable(ContextCompat.getDrawable(this, R.color.color_FFE206));
                tab2Text.setTextColor(ContextCompat.getColor(this, R.color.white));
                pageChangeListener.onPageSelected(1);
                tab2Text.setSelected(true);
                break;
            case com.renleno.living.R.id.btnBack:
                this.finish();
                break;
            case R.id.btnSetting:
                // On another user's profile the setting button shows the more-options menu instead
                // of opening settings.
                if (isSelfProfile) {
                    Intent intentSet = new Intent(this, FragmentMgrActivity.class);
                    intentSet.putExtra("FRAGMENTNAME", "SettingFragment");
                    startActivity(intentSet);
                } else {
                    showOptionsDialog();
                }
                break;
            case R.id.btn_edit:
                if (isSelfProfile) {
                    Intent intentEdit = new Intent(this, FragmentMgrActivity.class);
                    intentEdit.putExtra("FRAGMENTNAME", "EditInfoFragment");
                    startActivity(intentEdit);
                } else {
                    // On another user's profile the edit button toggles follow. The current state
                    // comes from userInfo.getMyconcern(), which messages 280 and 281 keep up to
                    // date after each successful call.
                    if (userInfo.getMyconcern()) {
                        unfollowUser(String.valueOf(userInfo.getUid()));
                    } else {
                        followUser(String.valueOf(userInfo.getUid()));
                    }
                }
                break;
            case R.id.Rank:
                // Opens the supporter ranking of the shown user, passing targetUserId as
                // fragmentData.
                Intent intent = new Intent(this, FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", targetUserId);
                startActivity(intent);
                break;
            case R.id.headImg:
                if (userInfo != null)
                    new DialogShowPic().show(this, userInfo.getAvatar());
                break;
            case R.id.iv_anchor_live:
                enterAnchorLive();
                break;
            case R.id.iv_follows:
                if (userInfo.getMyconcern()) {
                    unfollowUser(String.valueOf(userInfo.getUid()));
                } else {
                    followUser(String.valueOf(userInfo.getUid()));
                }
                break;
        }
    }

    /**
     * First menu, built from App.repostItem, offers report or blacklist. Picking report opens a
     * second menu built from App.repostList, whose chosen entry is sent as the report reason. Both
     * calls parse their reply on the UI thread and only show a toast on success; failures stay
     * silent.
     */
    private void showOptionsDialog() {
        optionsDialog = new DialogchangHeadImage<String>();
        optionsDialog.show(this, new AdapterItemCallBack() {

            @Override
            public void onItemSelected(String msg) {
                if (msg.equals("举报")) {
                    optionsDialog = new DialogchangHeadImage<String>();
                    optionsDialog.show(FollewOrFansActivity.this, new AdapterItemCallBack() {

                        @Override
                        public void onItemSelected(final String msg) {
                            // Reports userInfo's uid on behalf of the logged-in user, using that
                            // user's id and token.
                            httpAction.reportUser(AppConfig.REPORT, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), userInfo.getUid(), msg, new HttpBusinessCallback() {
                                @Override
                                public void onResponse(final String response) {
                                    super.onResponse(response);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final CommonModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<String>>() {
                                            }.getType());
                                            if (model != null && (HttpFunction.isSuccessCode(model.code))) {
                                                ToastUtils.showNonEmptyToast(FollewOrFansActivity.this.getApplicationContext(), "举报成功");
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }, App.repostList);
                } else if (msg.equals("加入黑名单")) {
                    // Sends "add" for the shown uid to the blacklist endpoint.
                    httpAction.blacklistUser(AppConfig.BLACKLIST, userInfo.getUid(), UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), "add", new HttpBusinessCallback() {
                        @Override
                        public void onResponse(final String response) {
                            super.onResponse(response);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final CommonModel model = (CommonParseModel) JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<String>>() {
                                    }.getType());
                                    if (model != null && (HttpFunction.isSuccessCode(model.code))) {
                                        ToastUtils.showNonEmptyToast(FollewOrFansActivity.this.getApplicationContext(), "拉黑成功");
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }, App.repostItem);
    }

    /**
     * Empties the rows and returns both tabs to transparent images and grey text; callers then
     * highlight the chosen tab. It always marks tab 1 selected, so the fans-tab case sets tab 2
     * selected again afterwards.
     */
    private void resetTabs() {
        concernList.clear();
        adapter.notifyDataSetChanged();
        tab1Text.setSelected(true);
        tab2Text.setSelected(false);
        tab1Image.setImageDrawable(ContextCompat.getDrawable(this, R.color.transparent));
        tab2Image.setImageDrawable(ContextCompat.getDrawable(this, R.color.transparent));

        tab1Text.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
        tab2Text.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
    }

    /**
     * Reads the target uid from the "userinfo" extra, which is also the key that row clicks use to
     * open a nested profile. The loading dialog shown here is dismissed at the end of bindUserInfo
     * or when the user-info request fails.
     */
    private void initData() {
        DebugLogs.print("========================>");
        if (getIntent().getExtras() != null) {
            targetUserId = getIntent().getStringExtra("userinfo");
        }
        LoadingDialog.show(this);
        // Both requests go out together; their replies can come back in either order because they
        // are handled by different message codes.
        requestUserInfo(targetUserId);
        loadConcernList(targetUserId, tabType, pageNumber);
    }

    private void initRecycler() {
        concernList = new ArrayList<>();
        liveList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Inflating against the content root with attachToRoot false gives the header proper
        // layout params without adding it to that root; XRecyclerView then hosts it as a header
        // row.
        View inflate = LayoutInflater.from(this).inflate(R.layout.top_headview_follew_or_fans, (ViewGroup) findViewById(android.R.id.content), false);
        initViews(inflate);
        recyclerView.addHeaderView(inflate);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        adapter = new FollowOrFansRecyclerAdapter(this, R.layout.item_follew_or_fans, concernList);
        recyclerView.setAdapter(adapter);
        // Positions count the refresh header and the profile header. For example, position 2 maps
        // to concernList.get(0) and position 5 maps to index 3.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // 前两项是刷新头和资料头
                            if (position>=2){
                                CpncernModel model = concernList.get(position - 2);
                                // Records the current row count in App.follewCount before the
                                // nested profile opens.
                                App.follewCount = concernList.size();
                                Intent intent = new Intent(FollewOrFansActivity.this, FollewOrFansActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("userinfo", model.getUid());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                      }

                      @Override
                      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                          return false;
                      }
                  }
        );
    }

    /**
     * Sends a "follow" action from the logged-in user to userid; the reply goes to message 280,
     * which flips myconcern and the follow drawables on success.
     */
    private void followUser(String userid) {
        HttpAction.getInstance().followAction(AppConfig.FOLLOW_ACTION, "follow", userid, "", UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (handler != null)
                    handler.obtainMessage(280, response).sendToTarget();
            }
        });
    }

    /**
     * Same call with "cancel"; the reply goes to message 281.
     */
    private void unfollowUser(String userid) {
        HttpAction.getInstance().followAction(AppConfig.FOLLOW_ACTION, "cancel", userid, "", UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (handler != null)
                    handler.obtainMessage(281, response).sendToTarget();
            }
        });
    }

    /**
     * The reply is parsed on the callback's thread. A success sends the UserInfoModel to message
     * 261 for binding, and any other code or a failure only dismisses the loading dialog on the UI
     * thread, leaving the header empty.
     */
    private void requestUserInfo(String targetUser) {
        final Runnable dismissLoading = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
            }
        };
        HttpAction.getInstance().getUserInfo(AppConfig.USER_INFO, targetUser, UserInfoManager.INSTANCE.getToken(), UserInfoManager.INSTANCE.getUserIdtoString(), 1, new HttpBusinessCallback() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                final CommonParseModel<UserInfoModel> param = (CommonParseModel<UserInfoModel>) JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<UserInfoModel>>() {
                }.getType());
                if (param != null && (HttpFunction.isSuccessCode(param.code))) {
                    if (handler != null)
                        handler.obtainMessage(261, param.data).sendToTarget();
                } else {
                    runOnUiThread(dismissLoading);
                }
            }

            @Override
            public void onFailure(Map<String, ?> map) {
                super.onFailure(map);
                runOnUiThread(dismissLoading);
            }
        });
    }

    /**
     * Removes every sticky event from the default bus, not only the live list this activity
     * received, then unregisters.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(FollewOrFansActivity.this);
        if (concernList != null)
            concernList = null;
    }

    @Override
    public void onRefresh() {
        // After a one-second delay this resets to page 1 in replace mode and reloads the current
        // tab; message 265 calls refreshComplete when that page arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;
                concernList.clear();
                pageNumber = 1;
                loadConcernList(targetUserId, tabType, pageNumber);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After a one-second delay, requests the stored next page unless it is -1. loadMoreComplete is
     * called right away, whether or not a request was sent.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = true;
                // 页码为 -1 表示没有更多数据
                if (pageNumber != -1)
                    loadConcernList(targetUserId, tabType, pageNumber);
                recyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Callback from pageChangeListener; selects one tab and colors its text white and the other
     * grey. Positions other than 0 and 1 change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            tab1Text.setSelected(true);
            tab2Text.setSelected(false);
            tab1Text.setTextColor(0xFFFFFFFF);
            tab2Text.setTextColor(0xFF949494);
        } else if (position == 1) {
            tab1Text.setSelected(false);
            tab2Text.setSelected(true);
            tab1Text.setTextColor(0xFF949494);
            tab2Text.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Looks up and wires all header views inside the inflated header, not the activity layout.
     * Every click goes to onClick.
     */
    private void initViews(View v) {
        ImageView lineImage = v.findViewById(R.id.iv_bottom_line);
        tab1Text = v.findViewById(R.id.tab_1);
        tab2Text = v.findViewById(R.id.tab_2);
        tab1Image = v.findViewById(R.id.tab_img_1);
        tab2Image = v.findViewById(R.id.tab_img_2);
        realNameImage = v.findViewById(R.id.iv_space_room_bg);
        tab1Text.setSelected(true);
        tab1Text.setText("关注");
        tab2Text.setText("粉丝");
        // Binds the indicator line to this activity and starts it on the follow tab, matching the
        // default tabType.
        pageChangeListener = new MyOnPageChangeListener("FollewOrFansActivity", this);
        pageChangeListener.bindIndicator(lineImage, this);
        pageChangeListener.onPageSelected(0);

        blurImage = v.findViewById(R.id.BlurImages);
        headImage = v.findViewById(R.id.headImg);
        rankHead1 = v.findViewById(R.id.rank_head_1);
        rankHead2 = v.findViewById(R.id.rank_head_2);
        rankHead3 = v.findViewById(R.id.rank_head_3);
        backButton = v.findViewById(com.renleno.living.R.id.btnBack);
        followIcon = v.findViewById(R.id.iv_follows);
        settingButton = v.findViewById(R.id.btnSetting);
        // rankLevelView and levelView are looked up with the same id, so both fields point at one
        // view.
        rankLevelView = v.findViewById(R.id.imageLevel);
        userIdText = v.findViewById(R.id.userId);
        signText = v.findViewById(R.id.content);
        nicknameText = v.findViewById(com.renleno.living.R.id.nickname);
        handImage = v.findViewById(R.id.hander);
        starBgImage = v.findViewById(R.id.starBg);
        sexImage = v.findViewById(R.id.six);
        editButton = v.findViewById(R.id.btn_edit);
        rankLayout = v.findViewById(R.id.Rank);
        headerLayout = v.findViewById(R.id.linearLayout2);

        vipLevelImage = v.findViewById(R.id.iv_vip_level);
        levelView = v.findViewById(R.id.imageLevel);
        beautyNumberImage = v.findViewById(R.id.iv_beauty_number);
        followNumText = v.findViewById(R.id.tv_follow_num);
        fansNumText = v.findViewById(R.id.tv_fans_num);
        anchorStartImage = v.findViewById(R.id.iv_anchor_start);
        anchorLiveImage = v.findViewById(R.id.iv_anchor_live);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Sets a 15 px left margin and a top margin of the status bar height, so the header
            // controls sit below the transparent status bar.
            lp.setMargins(15, App.statusBarHeight, 0, 0);
            headerLayout.setLayoutParams(lp);
        }

        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        realNameImage.setOnClickListener(this);
        anchorLiveImage.setOnClickListener(this);
    }


    /**
     * Runs for the what codes posted to handler by this activity's requests: 265 list page, 280
     * follow, 281 unfollow and 261 user info.
     */
    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 265:
                CommonListResult<CpncernModel> rpcModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonListResult<CpncernModel>>() {
                }.getType());
                if (rpcModel != null) {
                    if ((HttpFunction.isSuccessCode(rpcModel.code))) {
                        // In replace mode the old rows are cleared and the refresh header is
                        // finished; in append mode only the load-more footer is finished. In both
                        // cases the new page is then appended.
                        if (isLoadingMore != true) {
                            concernList.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                        // For example, after page 1 with npi 2, the next load-more asks for page
                        // 2; an npi of -1 makes onLoadMore stop asking.
                        pageNumber = rpcModel.npi;
                        concernList.addAll(rpcModel.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-success code shows the server's message and keeps the existing
                        // rows and page number.
                        ToastUtils.showNonEmptyToast(getApplicationContext(), rpcModel.message);
                    }

                }
                break;
            case 280:
                final CommonModel followModel = JsonUtil.getInstance().fromJson(msg.obj.toString(), CommonParseModel.class);
                if (followModel != null && (HttpFunction.isSuccessCode(followModel.code))) {
                    ToastUtils.showNonEmptyToast(getApplicationContext(), "关注成功!");
                    // The local flag is updated so the next tap on the edit button or follow icon
                    // sends the opposite action.
                    userInfo.setMyconcern(true);
                    editButton.setBackgroundResource(R.drawable.btn_follow_pre);
                    followIcon.setBackgroundResource(R.drawable.info_followed_icon);
                }
                break;
            case 281:
                final CommonModel unFollowModel = JsonUtil.getInstance().fromJson(msg.obj.toString(), CommonParseModel.class);
                if (unFollowModel != null && (HttpFunction.isSuccessCode(unFollowModel.code))) {
                    ToastUtils.showNonEmptyToast(getApplicationContext(), "已取消关注!");
                    userInfo.setMyconcern(false);
                    editButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_add_follow));
                    followIcon.setBackgroundResource(R.drawable.info_follow_icon);
                }
                break;
            // Stores the model so click handlers can read uid, avatar and follow state, then fills
            // the header.
            case 261:
                userInfo = (UserInfoModel) msg.obj;
                bindUserInfo(userInfo);
                break;
        }
    }

    /**
     * Fills every header view from one UserInfoModel, and decides isSelfProfile by comparing its
     * uid with the logged-in user id. The loading dialog from initData is dismissed at the end.
     */
    private void bindUserInfo(UserInfoModel userInfo) {
        // VIP level "1", "2" and "3" pick the common, gold and diamond marks, and any other value
        // hides the mark. A null level leaves the image as it was.
        if (userInfo.getVip_level() != null) {
            if (userInfo.getVip_level().equals("1"))
                vipLevelImage.setImageResource(R.drawable.vip_icon_mark_common);
            else if (userInfo.getVip_level().equals("2"))
                vipLevelImage.setImageResource(R.drawable.vip_icon_mark_gold);
            else if (userInfo.getVip_level().equals("3"))
                vipLevelImage.setImageResource(R.drawable.vip_icon_mark_diamond);
            else
                vipLevelImage.setVisibility(View.GONE);
        }

        if (userInfo.getAnchorLevel() != null)
            setAnchorStartLevel(userInfo.getAnchorLevel());

        // A live room starts the animated live badge, which enterAnchorLive handles when tapped.
        // Otherwise the badge is hidden and any running animation is stopped.
        if (userInfo.getOnLiving() != null && userInfo.getOnLiving().getAvRoomId() != null) {
            onLivingModel = userInfo.getOnLiving();
            anchorLiveImage.setVisibility(View.VISIBLE);
            anchorLiveImage.setImageResource(R.drawable.anchor_live_anim);
            liveAnimation = (AnimationDrawable) anchorLiveImage.getDrawable();
            liveAnimation.start();
        } else {
            anchorLiveImage.setVisibility(View.GONE);
            if (liveAnimation != null)
                liveAnimation.stop();
        }

        // Level "0" hides the level view; any other value shows it with that level.
        if (userInfo.getLevel() != null) {
            if (userInfo.getLevel().equals("0"))
                levelView.setVisibility(View.GONE);
            else {
                levelView.setVisibility(View.VISIBLE);
                levelView.setLevel(userInfo.getLevel());
            }
        }

        // The follow icon is hidden on the viewer's own profile, since you cannot follow yourself.
        if (userInfo.getUid() == UserInfoManager.INSTANCE.getUserId())
            followIcon.setVisibility(View.INVISIBLE);
        else followIcon.setVisibility(View.VISIBLE);


        // The edit button doubles as the follow button on another user's profile, and the setting
        // button becomes the more-options menu.
        if (userInfo.getUid() != UserInfoManager.INSTANCE.getUserId()) {
            isSelfProfile = false;
            editButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_add_follow));
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.follow_or_fans_more));
        } else {
            isSelfProfile = true;
            editButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_click_edit));
            settingButton.setVisibility(View.GONE);
        }

        if (userInfo.isRealName())
            realNameImage.setVisibility(View.VISIBLE);
        else realNameImage.setVisibility(View.GONE);

        // Applied after the self check, so a followed user's edit button shows the followed
        // drawable instead of the add-follow one.
        if (userInfo.getMyconcern()) {
            followIcon.setBackgroundResource(R.drawable.info_followed_icon);
            editButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_follow_pre));
        } else {
            followIcon.setBackgroundResource(R.drawable.info_follow_icon);
        }

        String imgurl = userInfo.getAvatar();
        if (!imgurl.isEmpty())
            GlideHelper.loadHead(headImage, imgurl);
        String uid = String.valueOf(userInfo.getUid());
        // Counts the digits of the uid: 123456 has 6 and shows the beauty-number badge, while
        // 1234567 has 7 and hides it.
        if (uid.length() < 7)
            beautyNumberImage.setVisibility(View.VISIBLE);
        else
            beautyNumberImage.setVisibility(View.GONE);

        userIdText.setText(String.format("ID %s", String.valueOf(userInfo.getUid())));
        followNumText.setText(userInfo.getConcern());
        fansNumText.setText(userInfo.getFans());
        nicknameText.setText(userInfo.getNickname());
        rankLevelView.setLevel(userInfo.getLevel());
        // Sex "1" or "男" shows the male icon; anything else, including an empty string, shows the
        // female one.
        if (userInfo.getSex().equals("1") || userInfo.getSex().equals("男"))
            sexImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.male));
        else sexImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.female));

        // All three supporter heads are hidden first, so heads from an earlier bind never linger.
        // A head is shown only when the list reaches that index and its avatar is non-empty; for
        // example, two supporters show heads 1 and 2.
        List<UserInfoModel.InvesterBean> invester = userInfo.getInvester();
        rankHead1.setVisibility(View.GONE);
        rankHead2.setVisibility(View.GONE);
        rankHead3.setVisibility(View.GONE);
        if (invester.size() >= 1 && !invester.get(0).getAvatar().isEmpty()) {
            rankHead1.setVisibility(View.VISIBLE);
            GlideHelper.loadRankHead(rankHead1, invester.get(0).getAvatar());
        }
        if (invester.size() >= 2 && !invester.get(1).getAvatar().isEmpty()) {
            rankHead2.setVisibility(View.VISIBLE);
            GlideHelper.loadRankHead(rankHead2, invester.get(1).getAvatar());
        }
        if (invester.size() >= 3 && !invester.get(2).getAvatar().isEmpty()) {
            rankHead3.setVisibility(View.VISIBLE);
            GlideHelper.loadRankHead(rankHead3, invester.get(2).getAvatar());
        }
        signText.setText(userInfo.getSign());
        // The blurred background is loaded from the same avatar url even when it is empty.
        GlideHelper.loadBlurImage(blurImage, imgurl);
        LoadingDialog.dismiss();
    }

    /**
     * The reply for any tab or page goes to message 265; isLoadingMore, not this method, decides
     * whether it replaces or extends the rows.
     */
    private void loadConcernList(String userid, String type, int pageNo) {
        HttpAction.getInstance().getConcernList(type, String.valueOf(userid), UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), pageNo, new HttpBusinessCallback() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (handler != null)
                    handler.obtainMessage(265, response).sendToTarget();
            }
        });
    }

    /**
     * Anchor levels "1" to "6" each pick their own star background; any other value hides the
     * image.
     */
    private void setAnchorStartLevel(String level) {
        anchorStartImage.setVisibility(View.VISIBLE);
        switch (level) {
            case "1":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_1);
                break;
            case "2":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_2);
                break;
            case "3":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_3);
                break;
            case "4":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_4);
                break;
            case "5":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_5);
                break;
            case "6":
                anchorStartImage.setBackgroundResource(R.drawable.anchor_start_6);
                break;
            default:
                anchorStartImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both overloads do nothing unless the room, its host and the host uid are non-null; this one
     * passes pwd on to NewRoomActivity.
     */
    public void checkRoomEntry(LiveModel live, int infoType, int liveSource, String myuserId, String pwd) {
        if (live != null && live.getHost() != null && live.getHost().getUid() != null) {
            requestRoomEntry(infoType, liveSource, myuserId, pwd);
        }
    }

    /**
     * Same check as above, but always passes a null password.
     */
    public void checkRoomEntry(LiveModel live, int infoType, int liveSource, String myuserId) {
        if (live != null && live.getHost() != null && live.getHost().getUid() != null) {
            requestRoomEntry(infoType, liveSource, myuserId, null);
        }
    }

    /**
     * The host uid is read from onLivingModel rather than from the model checked by the caller, so
     * onLivingModel must be set before this runs.
     */
    private void requestRoomEntry(final int checkType, final int roomType, String myUserId, final String pwd) {
        HttpAction.getInstance().checkEnterRoom(AppConfig.CHECK_ROOM, 0, onLivingModel.getHost().getUid(), onLivingModel.getHost().getUid(), UserInfoManager.INSTANCE.getToken(), checkType, roomType, myUserId, new HttpBusinessCallback() {
            @Override
            public void onResponse(final String text) {
                super.onResponse(text);
                // Reply handling runs on the UI thread because it dismisses the loading dialog and
                // may start an activity or show a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        DebugLogs.log("response" + text);
                        final CommonListResult<MangerModel> postsModel = JsonUtil.getInstance().fromJsonWithType(text, new TypeToken<CommonListResult<MangerModel>>() {
                        }.getType());
                        if (postsModel == null)
                            return;
                        if (HttpFunction.isSuccessCode(postsModel.code)) {
                            // Only a check type of 1 acts on a success; enterAnchorLive always
                            // passes 1 and a room source of 4.
                            if (checkType == 1) {
                                // countNum 为 0 表示未被该房间拉黑
                                if (postsModel.countNum == 0) {
                                    onLivingModel.setShow(false);
                                    // setShow(false) is applied to the shared onLivingModel before
                                    // it is handed over with liveList and the password.
                                    NewRoomActivity.start(FollewOrFansActivity.this, null, onLivingModel, liveList, pwd);
                                } else
                                    new CommDialog().show(FollewOrFansActivity.this, "禁止进入", "您已经被该房间列入黑名单了!", true,
                                            R.color.main_red, "确认", "", null);
                            }
                        } else
                            ToastUtils.showNonEmptyToast(FollewOrFansActivity.this, postsModel.message);
                    }
                });
            }
        });
    }

}
