/*
 * Runs the main tabbed screen, which shows a home, a "me" and a ranking fragment in one content
 * frame and switches between them by hiding and showing. onCreate binds the views and wires the
 * clicks. It then starts the update check, whose success callback fires the gift, announcement,
 * activity and VIP-coin loads, and it installs an HTTP cache, adds the fragments and loads the
 * attendance history. Network callbacks hand raw responses to the inherited handler under what
 * codes 1, 2, 3, 287 and 299, and handleMessage2 parses them and opens the matching dialog or
 * room. onResume refreshes the user and VIP data and schedules message 5555, which registers the
 * chat listener one second later. Base64 JSON system messages can force an exit, show a ban notice
 * or start a log upload.
 */
package com.calrovel.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.kding.cos.KdingCosManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.calrovel.live.Cockroach.Cockroach;
import com.calrovel.live.R;
import com.calrovel.live.activity.mgr.TCChatRoomMgr;
import com.calrovel.live.activity.mgr.TCIMInitMgr;
import com.calrovel.live.activity.mgr.TCLoginMgr;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.DailyAttendanceNewFragmentDialog;
import com.calrovel.live.fragment.EveryDayCoinFragment;
import com.calrovel.live.fragment.HomeFragment;
import com.calrovel.live.fragment.IdentityAuthFragment;
import com.calrovel.live.fragment.MeFragment;
import com.calrovel.live.fragment.RankingListControlFragment;
import com.calrovel.live.fragment.SecretFragmentDialog;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.ActiveModel;
import com.calrovel.live.model.AttendanceHistroyModel;
import com.calrovel.live.model.GiftModel;
import com.calrovel.live.model.NobGetCoinModel;
import com.calrovel.live.model.NobModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SPreferencesTool;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.utils.roomSoundState;
import com.calrovel.live.utils.string.security.Base64Utils;
import com.calrovel.live.view.AuthDialog;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.DialogActive;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.update.UpDataModel;
import com.galmeto.update.UpdateHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module: 新主界面
 */
public class TabMenuActivity extends BaseLacalBroadActivity implements
        TCChatRoomMgr.SystemMessageListener, SecretFragmentDialog.SecretDialogListener
        , DailyAttendanceNewFragmentDialog.DailyAttendanceListener {

    /**
     * These view fields are filled by bindViews, which must run after setContentView and before
     * initData, because initData registers click listeners on them.
     */
    ImageView homeTabIcon;
    TextView homeTabText;
    LinearLayout roomTabLayout;
    LinearLayout liveTabLayout;
    TextView meTabText;
    ImageView meTabIcon;
    LinearLayout peopleTabLayout;
    FrameLayout contentFrame;
    ImageView liveTabIcon;
    ImageView rankTabIcon;
    TextView rankTabText;
    TextView activePotText;
    ImageView activeTabIcon;
    TextView activeTabText;
    TextView potText;
    RelativeLayout activeTabLayout;
    LinearLayout rankTabLayout;

    /**
     * The three tab fragments are set by initFragments, by onAttachFragment when the manager
     * attaches one, or lazily by selectTab while still null; hideAllFragments and selectTab only
     * act on the non-null ones.
     */
    private HomeFragment homeFragment;
    private Fragment meFragment; //我的
    private Fragment rankFragment;
    /**
     * Set in initFragments; handleMessage2 case 2 checks it for null before showing the attendance
     * dialog, and case 299 shows the coin dialog through it.
     */
    private FragmentManager fragmentManager = null;


    private ScaleAnimation firstScaleAnimation;
    private ScaleAnimation secondScaleAnimation;
    /**
     * Holds the authName from the last message 3, which checkLiveAuth posts.
     */
    private String authName = "";

    /**
     * Created in initData before checkForUpdate runs, because the gift-list callback appends the
     * coinGrabs entries here and then copies each one into App.giftModels.
     */
    private List<GiftModel> giftList;
    /**
     * Scratch reference that gets a new GiftModel on each loop pass in loadGiftList.
     */
    private GiftModel tempGift;
    /**
     * Created on the first successful VIP coin claim (message 299) and reused for each later show,
     * so its vip name, coin and level arguments come from that first claim.
     */
    private EveryDayCoinFragment everyDayCoinFragment;
    /**
     * Filled with the coin values from the attendance history response and handed to the
     * attendance dialog with the current day position.
     */
    private List<String> attendanceCoinList = new ArrayList<>();


    //根据不同的情况修改文字、图标颜色
    private void resetTabColors() {
        // Puts every tab icon and label back to its unselected drawable and colour and clears
        // App.isShowme; onClick calls it before it highlights the tapped tab, so only that tab
        // appears selected.
        App.isShowme = false;
        homeTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_home_select));
        meTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_me_select));
        rankTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_rank_select));
        activeTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_read_select));
        homeTabText.setTextColor(ContextCompat.getColor(this,R.color.lsq_dubbing_unselected_color));
        meTabText.setTextColor(ContextCompat.getColor(this,R.color.lsq_dubbing_unselected_color));
        activeTabText.setTextColor(ContextCompat.getColor(this,R.color.lsq_dubbing_unselected_color));
        rankTabText.setTextColor(ContextCompat.getColor(this,R.color.lsq_dubbing_unselected_color));
    }

    private void loadAttendanceHistory() {
        // Leaves parsing to handleMessage2 case 2: a non-null response string is posted unparsed
        // as message 2, and a null response or a missing handler drops it.
        HttpAction.getInstance().getUserData(AppConfig.URL_ATTENDANCE_HISTORY, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response != null) {
                            if (TabMenuActivity.this.handler != null) {
                                TabMenuActivity.this.handler.obtainMessage(2, response).sendToTarget();
                            }
                        }

                    }
                });
    }


    //loadVipLevel vip等级
    private void loadVipLevel() {
        // Runs on each onResume and copies only vip_level from the response into the cached user
        // info; if no user info is cached, the result is discarded.
        HttpAction.getInstance().getUserData(AppConfig.URL_VIP_LEVEL, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonParseModel<NobModel> commonParseModel =
                                JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<NobModel>>() {
                                }.getType());
                        if (commonParseModel != null && HttpFunction.isSuccessCode(commonParseModel.code)) {
                            if (UserInfoManager.INSTANCE.getUserInfo() != null) {

                                String vip_level = commonParseModel.data.getViplevel().getVip_level();
                                UserInfoManager.INSTANCE.getUserInfo().setVip_level(vip_level);

                            }
                        }
                    }
                });
    }

    //loadAnnouncements 房主公告
    private void loadAnnouncements() {

        // Replaces the shared announcement list only when the response parses with a success code;
        // on any other outcome the previous list stays as it was.
        HttpAction.getInstance().getAnnouncements(AppConfig.URL_ANNOUNCEMENT, UserInfoManager.INSTANCE.getToken(),
                UserInfoManager.INSTANCE.getUserIdtoString(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        CommonListResult<String> commonListResult =
                                JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonListResult<String>>() {
                                }.getType());

                        if (commonListResult != null && HttpFunction.isSuccessCode(commonListResult.code)) {

                            // Clearing before addAll keeps repeated loads from stacking duplicate
                            // announcements.
                            App.listAnnounce.clear();
                            App.listAnnounce.addAll(commonListResult.data);

                        }
                    }
                });
    }


    //loadNobGetCoin 领取vip每日金币
    private void loadNobGetCoin() {
        // Posts the response unparsed and unchecked as message 299; case 299 parses it and decides
        // whether the coin dialog appears.
        HttpAction.getInstance().getNobCoin(AppConfig.URL_NOB_GET_COIN, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (TabMenuActivity.this.handler != null) {
                    TabMenuActivity.this.handler.obtainMessage(299, response).sendToTarget();
                }
            }
        });
    }

    private void loadGiftList() {
        // Rebuilds the shared gift tables on a successful response: regular gifts first, then a
        // "1"-led multi-click list, privilege gifts and grab limits, and finally copies of the
        // coinGrabs entries.
        HttpAction.getInstance().getGiftList(AppConfig.URL_GIFT_LIST, UserInfoManager.INSTANCE.getToken(),
                UserInfoManager.INSTANCE.getUserIdtoString(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonListResult<GiftModel> commonListResult
                                = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonListResult<GiftModel>>() {
                        }.getType());
                        if (commonListResult != null && HttpFunction.isSuccessCode(commonListResult.code)) {

                            // The three shared lists are emptied first so the server data replaces
                            // rather than extends them.
                            App.giftModels.clear();
                            App.multiLick.clear();
                            App.nobGift.clear();
                            App.giftModels.addAll(commonListResult.data);
                            // multiLick was just cleared, so the else branch runs and "1" becomes
                            // the first entry; the server's values follow it. For example, server
                            // values ["10","99"] give ["1","10","99"].
                            if (App.multiLick.size() > 0) {
                                if (!"1".equals(App.multiLick.get(0))) {
                                    App.multiLick.add(0, "1");
                                }
                            } else {
                                App.multiLick.add(0, "1");
                            }
                            App.multiLick.addAll(commonListResult.multiLick);
                            App.nobGift.addAll(commonListResult.luckyGrabsPrivileges);
                            App.vipGrabLimit.addAll(commonListResult.vipGrabLimit);
                            // coinGrabs land in giftList, and the loop below appends a copy of
                            // each to App.giftModels after the regular gifts.
                            giftList.addAll(commonListResult.coinGrabs);

                            for (GiftModel giftModel : giftList) {
                                // Each copy takes over cid, img, price, name, id, luck flag,
                                // multi-click, comment and svga from the coin-grab gift but has
                                // charge_assign forced to "0"; fields not listed keep GiftModel's
                                // defaults.
                                tempGift = new GiftModel();
                                tempGift.setCharge_assign("0");
                                tempGift.setCid(giftModel.getCid());
                                tempGift.setImg(giftModel.getImg());
                                tempGift.setPrice(giftModel.getPrice());
                                tempGift.setName(giftModel.getName());
                                tempGift.setId(giftModel.getId());
                                tempGift.setIs_luck(giftModel.getIs_luck());
                                tempGift.setMulti_click(giftModel.getMulti_click());
                                tempGift.setComment(giftModel.getComment());
                                tempGift.setSvga(giftModel.getSvga());
                                App.giftModels.add(tempGift);
                            }
                        }
                    }
                });
    }


    //loadActiveInfo 加载活动
    private void loadActiveInfo() {
        // Posts message 1 with the parsed ActiveModel only when the response has a success code
        // and a non-null url; case 1 then checks the saved preference before showing the activity
        // dialog.
        HttpAction.getInstance().getActiveInfo(AppConfig.URL_ACTIVE,
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonParseModel<ActiveModel> commonParseModel =
                                JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<ActiveModel>>() {
                                }.getType());
                        if (commonParseModel != null && HttpFunction.isSuccessCode(commonParseModel.code)) {
                            if (commonParseModel.data.getUrl() != null) {
                                TabMenuActivity.this.handler.obtainMessage(1, commonParseModel.data).sendToTarget();
                            }
                        }
                    }
                });
    }

    //加载用户个人信息
    private void loadUserInfo() {
        // Refreshes the cached user profile through updateUserInfo whenever the response parses
        // with a success code; called from each onResume.
        HttpAction.getInstance().getUserInfo(AppConfig.URL_USER_INFO,
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        CommonParseModel<UserInfoModel> commonParseModel = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<UserInfoModel>>() {
                        }.getType());
                        if (commonParseModel != null && HttpFunction.isSuccessCode(commonParseModel.code)) {
                            UserInfoManager.INSTANCE.updateUserInfo(commonParseModel.data);
                        }
                    }
                });
    }


    //更新程序版本
    private void checkForUpdate() {
        // Sends the build-time AppConfig.APP_CODE. Any success callback first fires the gift,
        // announcement, activity and VIP-coin loads, whatever the update payload says, so those
        // four loads run only after this request succeeds.
        String code = String.valueOf(AppConfig.APP_CODE);
        HttpAction.getInstance().checkUpdate(AppConfig.URL_UPDATE, code, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DebugLogs.debug("----------->" + response);

                loadGiftList();
                loadAnnouncements();
                loadActiveInfo();
                loadNobGetCoin();

                CommonParseModel<UpDataModel> commonParseModel = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<UpDataModel>>() {
                }.getType());
                if (commonParseModel != null && HttpFunction.isSuccessCode(commonParseModel.code)) {
                    if (commonParseModel.data.getCode() != null) {
                        App.UpDataUrl = commonParseModel.data.getUrl();
                        // Both codes must be numeric strings, since Integer.valueOf throws
                        // NumberFormatException otherwise. With server code "105" and installed
                        // 104, upCode is greater and Cockroach.attach is called; with 104 against
                        // 104 it is not.
                        int nowCode = Integer.valueOf(Utility.getVersionCode(TabMenuActivity.this));
                        App.upCode = Integer.valueOf(commonParseModel.data.getCode());
                        if (App.upCode > nowCode) {
                            Cockroach.attach(TabMenuActivity.this);
                        }

                        // Stores under file "log", key "boolW", whether the server code equals the
                        // installed one: 104 against 104 stores true, and 105 against 104 stores
                        // false.
                        SharedPreferencesTool.put(TabMenuActivity.this, "log", "boolW", App.upCode == nowCode);

                        // UpdateHelper.startCheck is posted to the UI thread with the parsed
                        // update model and a null third argument.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new UpdateHelper().startCheck(TabMenuActivity.this
                                        , commonParseModel.data, null);
                            }
                        });
                    }
                }
            }
        });
    }

    private void showRealNameAuthDialog() {
        // Shown when the live auth check does not return the verified name; confirm starts
        // IdentityAuthFragment through an Intent, and cancel only closes the dialog.
        new AuthDialog().show(TabMenuActivity.this, "", "开播前需要实名认证",
                false, R.color.color_ff7800, "去认证", "稍后", new AuthDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(TabMenuActivity.this, IdentityAuthFragment.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void initFragments() {

        // Adds all three fragments to contentFrame in one transaction with tags, hiding "me" and
        // ranking so home is visible; later tab switches only hide and show them. The null checks
        // keep any instance that onAttachFragment already picked up.
        fragmentManager = getSupportFragmentManager();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (meFragment == null) {
            meFragment = new MeFragment();
        }

        if (rankFragment == null) {
            rankFragment = new RankingListControlFragment();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.contentFrame, homeFragment, "ListFragment");
        transaction.add(R.id.contentFrame, meFragment, "peopleFragment").hide(meFragment);
        transaction.add(R.id.contentFrame, rankFragment, "rankFragment").hide(rankFragment);
        transaction.show(homeFragment);
        // commitAllowingStateLoss avoids the IllegalStateException thrown after state is saved, at
        // the cost of the transaction not being kept in saved state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        giftList = new ArrayList<>();
        // Each listener is this activity, so clicks go to onClick, which switches on the clicked
        // view's id.
        roomTabLayout.setOnClickListener(this);
        peopleTabLayout.setOnClickListener(this);
        liveTabLayout.setOnClickListener(this);
        liveTabIcon.setOnClickListener(this);
        rankTabLayout.setOnClickListener(this);
        activeTabLayout.setOnClickListener(this);
        // roomSoundState is initialised with the application instance.
        roomSoundState.getInstance().init(App.getInstance());

        // Besides the update check, this starts the gift, announcement, activity and VIP-coin
        // loads through its success callback.
        checkForUpdate();//跟新app
        // Sets the push alias to the current user id, with a null callback.
        JPushInterface.setAlias(this, UserInfoManager.INSTANCE.getUserIdtoString(), null);
    }

    private void bindViews() {

        // findViewById only finds these ids after setContentView(R.layout.activity_tab_menu), so
        // this must follow it.
        homeTabIcon = (ImageView) findViewById(R.id.home);
        meTabIcon = (ImageView) findViewById(R.id.me);
        liveTabIcon = (ImageView) findViewById(R.id.img_live);
        rankTabIcon = (ImageView) findViewById(R.id.rank);
        activeTabIcon = (ImageView) findViewById(R.id.active);
        homeTabText = (TextView) findViewById(R.id.iv_tab_room);
        rankTabText = (TextView) findViewById(R.id.iv_tab_rank);
        activeTabText = (TextView) findViewById(R.id.iv_tab_active);
        activePotText = (TextView) findViewById(R.id.active_pot);
        potText = (TextView) findViewById(R.id.pot);
        meTabText = (TextView) findViewById(R.id.iv_tab_me);
        roomTabLayout = (LinearLayout) findViewById(R.id.layout_room);
        liveTabLayout = (LinearLayout) findViewById(R.id.layout_live);
        rankTabLayout = (LinearLayout) findViewById(R.id.layout_rank);
        peopleTabLayout = (LinearLayout) findViewById(R.id.layout_people);
        activeTabLayout = (RelativeLayout) findViewById(R.id.layout_active);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);

    }

    private void showSecretDialog() {

        // A new dialog is built on every call, gets this activity as its listener and the support
        // fragment manager, and is shown through getFragmentManager() with tag "dialog".
        final SecretFragmentDialog dialog = new SecretFragmentDialog();
        if (!dialog.isAdded()) {
            dialog.setListener(this);
            dialog.setFragmentManager(fragmentManager);
            dialog.show(getFragmentManager(), "dialog");
        }
    }

    //检查直播权限
    private void checkLiveAuth() {
        // Parses the response by hand. optString gives "" for a missing code, so equals cannot
        // throw, and authName is null when data is absent. Only code "200" posts message 3. Any
        // other code gives no feedback, and JSON errors are only logged.
        HttpAction.getInstance().getUserData(AppConfig.URL_AUTH_STATUS, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String code = object.optString("code");
                                JSONObject object1 = object.optJSONObject("data");
                                String auth = object1 != null ? object1.optString("authName") : null;
                                if (code.equals("200")) {
                                    if (TabMenuActivity.this.handler != null) {
                                        TabMenuActivity.this.handler.obtainMessage(3, auth).sendToTarget();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //选中导航
    private void selectTab(int action) {

        // Uses one transaction: every existing tab fragment is hidden first, then the target is
        // shown, or created and added if null. An id without a case here, such as layout_active,
        // leaves all three hidden.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (action) {
            case R.id.layout_room:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.contentFrame, homeFragment);
                } else {
                    // onResume is called on the fragment directly before it is shown again, so
                    // home and "me" refresh on each reselect; the ranking case only shows.
                    homeFragment.onResume();
                    ft.show(homeFragment);
                }

                break;
            case R.id.layout_people:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.contentFrame, meFragment);
                } else {
                    meFragment.onResume();
                    ft.show(meFragment);
                }

                break;

            case R.id.layout_rank:
                if (rankFragment == null) {
                    rankFragment = new RankingListControlFragment();
                    ft.add(R.id.contentFrame, rankFragment);
                } else {
                    ft.show(rankFragment);
                }

                break;
        }


        ft.commitAllowingStateLoss();

    }

    //封号提示
    private void showBanDialog(String content) {
        // The ban notice has a single confirm button. Confirm logs out of the chat login manager
        // and the local user store, opens StartActivity, and finishes every tracked activity.
        // Cancel does nothing.
        new CommDialog().show(this, "封号提示", content, true,
                R.color.color_ff9600, "确认", "", new CommDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        TCLoginMgr.getInstance().logout();
                        UserInfoManager.INSTANCE.onLogout();

                        Intent intent = new Intent(TabMenuActivity.this, StartActivity.class);
                        startActivity(intent);
                        finishAllActivities();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void finishAllActivities(){
        // Calls finish on each activity in the shared App.activityList, which includes the ones
        // behind this screen.
        for(Activity activity : App.activityList){
            activity.finish();
        }
        if(App.activityList.size() == 0){
            App.activityList.clear();
        }
    }

    //请求进入房间
    public void requestRoomEntry() {

        // The room request is sent only when login info exists and is marked authorised; message 3
        // sets that flag after a verified auth check.
        if (UserInfoManager.INSTANCE.getLoginInfo() != null
                && UserInfoManager.INSTANCE.getLoginInfo().isAuth()) {


            HttpAction.getInstance().getRoomInfo(AppConfig.URL_LIVE_ROOM, UserInfoManager.INSTANCE.getUserIdtoString(),
                    UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            if (response != null) {
                                if (TabMenuActivity.this.handler != null) {
                                    // The raw response goes out as message 287; case 287 reads
                                    // data.avRoomId from it and opens the room.
                                    TabMenuActivity.this.handler.obtainMessage(287, response).sendToTarget();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void registerChatListener(boolean bNeedSyncOfflineMsg) {
        // Ignores its argument: it initialises the IM layer with the application context and then
        // always registers with offline sync set to true. Message 5555 calls the superclass
        // version with false, which skips this init.
        TCIMInitMgr.init(getApplicationContext());
        super.registerChatListener(true);
    }

    //退出提示
    @Override
    public void onExitRequested(String tips) {
        // When tips is null, confirm logs in to chat again with the stored sig if the user is
        // logged in, and otherwise logs out and restarts; cancel logs out fully. When tips is
        // given, confirm logs out of chat only, without UserInfoManager.onLogout, while cancel
        // also clears the local user.
        super.onExitRequested(tips);
        CommDialog customDialog = new CommDialog();
        if (tips == null) {

            customDialog.show(TabMenuActivity.this, null, R.color.color_ff9600, new CommDialog.Callback() {
                @Override
                public void onConfirm() {


                    // A user who still has a login gets the chat session restored with the saved
                    // sig, without leaving this screen.
                    if (UserInfoManager.INSTANCE.hasLogin()) {

                        TCLoginMgr.getInstance().login(UserInfoManager.INSTANCE.getUserIdtoString(),
                                UserInfoManager.INSTANCE.getLoginInfo().getSig());

                    } else {
                        TCLoginMgr.getInstance().logout();
                        Intent intent = new Intent(TabMenuActivity.this, StartActivity.class);
                        startActivity(intent);
                        finishAllActivities();
                    }
                }

                @Override
                public void onCancel() {
                    TCLoginMgr.getInstance().logout();
                    UserInfoManager.INSTANCE.onLogout();

                    Intent intent = new Intent(TabMenuActivity.this, StartActivity.class);
                    startActivity(intent);
                    finishAllActivities();
                }
            });

        } else {
            customDialog.show(TabMenuActivity.this, null, tips, true, R.color.color_ff9600,
                    "确认", "取消", new CommDialog.Callback() {
                        @Override
                        public void onConfirm() {

                            TCLoginMgr.getInstance().logout();
                            Intent intent = new Intent(TabMenuActivity.this, StartActivity.class);
                            startActivity(intent);
                            finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                            TCLoginMgr.getInstance().logout();
                            UserInfoManager.INSTANCE.onLogout();

                            Intent intent = new Intent(TabMenuActivity.this, StartActivity.class);
                            startActivity(intent);
                            finishAllActivities();
                        }
                    });
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only empty fields are filled, so the instances made in initFragments are kept, and only
        // the first attached fragment of each type is recorded.
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        } else if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = fragment;
        } else if (rankFragment == null && fragment instanceof RankingListControlFragment) {
            rankFragment = fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case resets every tab, switches the visible fragment, then turns the tapped
        // tab's label white and sets its selected icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_active:
                resetTabColors();
                selectTab(R.id.layout_active);
                activeTabText.setTextColor(ContextCompat.getColor(this,R.color.white));
                activeTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_read_selected));
                break;
            case R.id.layout_people:
                resetTabColors();
                // Has to come after resetTabColors, which sets App.isShowme back to false.
                App.isShowme = true;
                selectTab(R.id.layout_people);
                meTabText.setTextColor(ContextCompat.getColor(this,R.color.white));
                meTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_me_selected));
                break;
            case R.id.layout_rank:
                resetTabColors();
                selectTab(R.id.layout_rank);
                rankTabText.setTextColor(ContextCompat.getColor(this,R.color.white));
                rankTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_rank_selected));
                break;
            case R.id.layout_room:
                resetTabColors();
                selectTab(R.id.layout_room);
                homeTabText.setTextColor(ContextCompat.getColor(this,R.color.white));
                homeTabIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.tab_home_selected));
                break;
            case R.id.img_live:
                // The live button does not switch tabs: it starts the auth check, and message 3
                // then opens either the secret dialog or the real-name dialog.
                checkLiveAuth();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // 被系统回收后重建时，回到启动页重新开始
            Intent intent = new Intent(App.getInstance(), StartActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK removes this task's activities, and the early return skips
            // all view, data and fragment setup below, so none of the view fields are assigned on
            // this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        // On Lollipop and later, content is laid out behind the status bar, which is given a black
        // background; older versions go fully fullscreen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_000000));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // Order matters: the layout must be inflated before bindViews looks up ids, and initData
        // needs those views for its click listeners.
        setContentView(R.layout.activity_tab_menu);

        bindViews();


        initData();

        try {
            // Installs a 128 * 1024 * 1024 = 134,217,728-byte HTTP response cache in the "http"
            // folder under App.FILEPATHHTTP; if install fails the error is only logged and
            // requests run without the cache.
            HttpResponseCache.install
                    (new File(App.FILEPATHHTTP, "http"), 128 * 1024 * 1024);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Fragments are added after the layout exists so contentFrame is present. The attendance
        // load comes after, because case 2 shows its dialog only when fragmentManager, set in
        // initFragments, is non-null.
        initFragments();
        loadAttendanceHistory();


        // Tags the performance agent with the current user id.
        NBSAppAgent.setUserIdentifier(UserInfoManager.INSTANCE.getUserIdtoString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any running scale animation is cancelled and its reference dropped, so neither outlives
        // the activity.
        if (firstScaleAnimation != null) {
            firstScaleAnimation.cancel();
            firstScaleAnimation = null;
        }

        if (secondScaleAnimation != null) {
            secondScaleAnimation.cancel();
            secondScaleAnimation = null;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity stays in
        // its task; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The profile and VIP level reload on every return to this screen, and the chat listener
        // registration is posted as message 5555 with a 1000 ms delay.
        loadUserInfo();
        loadVipLevel();//NOBLE
        handler.sendEmptyMessageDelayed(5555, 1000);
    }

    @Override
    public void onRoomEnterRequested() {
        // The loading dialog is shown before the room request; case 287 dismisses it after the
        // room activity is started.
        LoadingDialog.show(this);
        requestRoomEntry();
    }


    private void hideAllFragments(FragmentTransaction transaction) {

        // Each fragment is hidden only if it exists, so a fragment that was never created is
        // skipped.
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (meFragment != null)
            transaction.hide(meFragment);
        if (rankFragment != null)
            transaction.hide(rankFragment);

    }

    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            // A missing "showDialog" preference always shows the activity dialog; a stored value
            // leaves the choice to TCUtils.shouldShowDialog. Constructing DialogActive is all that
            // happens here.
            case 1://活动跳转
                ActiveModel activeModel = (ActiveModel) msg.obj;
                final String showDialog = SPreferencesTool.getInstance().getString(TabMenuActivity.this, "showDialog");
                if (showDialog != null) {
                    if (TCUtils.shouldShowDialog(showDialog)) {
                        new DialogActive(TabMenuActivity.this, activeModel);
                    }
                } else {
                    new DialogActive(TabMenuActivity.this, activeModel);
                }
                break;
            case 2://每日签到
                // The response is parsed twice: once untyped just to test the code, then again
                // with the attendance type to read its data.
                CommonModel commonModel = JsonUtil.getInstance().fromJson(msg.obj.toString(), CommonParseModel.class);

                if (commonModel != null && HttpFunction.isSuccessCode(commonModel.code)) {
                    CommonParseModel<AttendanceHistroyModel> attendanceHistoryModel = JsonUtil.getInstance()
                            .fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<AttendanceHistroyModel>>() {
                            }.getType());
                    String signTime = attendanceHistoryModel.data.getDate();
                    attendanceCoinList.addAll(attendanceHistoryModel.data.getCoin_list());
                    // Days wrap in a seven-day cycle: num 3 keeps position 3, while num 7 or more
                    // resets it to 0.
                    int position = attendanceHistoryModel.data.getNum();
                    if (position >= 7) {
                        position = 0;
                    }
                    if (fragmentManager != null) {
                        // Today is formatted as yyyy-MM-dd from the current time in seconds; the
                        // dialog appears only when the last sign date differs, so a user who
                        // already signed today sees nothing.
                        if (!signTime.equals(Utility.formatTime("yyyy-MM-dd", System.currentTimeMillis() / 1000))) {

                            DailyAttendanceNewFragmentDialog dialog = new DailyAttendanceNewFragmentDialog();
                            dialog.setListener(this);
                            dialog.setDayData(position, attendanceCoinList);
                            // Not cancelable, so the dialog cannot be dismissed with back or an
                            // outside tap.
                            dialog.setCancelable(false);
                            dialog.show(fragmentManager, "dialog");


                        }
                    }
                }

                break;
            case 3:
                // Only the exact string "已认证" counts as verified: it marks the login info as
                // authorised, which requestRoomEntry checks, and opens the secret dialog. Any
                // other value, null included, opens the real-name prompt.
                authName = (String) msg.obj;
                if (authName != null && authName.equals("已认证")) {
                    UserInfoManager.INSTANCE.getLoginInfo().setAuth(true);
                    showSecretDialog();
                } else {

                    showRealNameAuthDialog();
                }

                break;
            case 287:
                JSONObject obj = null;
                try {
                    // The data field is read as a string and parsed again; optString returns a
                    // nested object's JSON text, and a missing avRoomId becomes "". On a JSON
                    // error the room is not opened.
                    obj = new JSONObject(msg.obj.toString());
                    String data = obj.optString("data");
                    JSONObject jsonData = new JSONObject(data);
                    String avRoomId = jsonData.optString("avRoomId");
                    NewRoomActivity.start(this, avRoomId);
                    LoadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 299:
                CommonParseModel<NobGetCoinModel> nobGetCoinModelCommonParseModel =
                        JsonUtil.getInstance()
                                .fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<NobGetCoinModel>>() {
                                }.getType());
                if (nobGetCoinModelCommonParseModel != null && HttpFunction.isSuccessCode(
                        nobGetCoinModelCommonParseModel.code)) {


                    // The coin dialog shows only when getSuccess is exactly 1; other values leave
                    // the screen unchanged.
                    if (1 == nobGetCoinModelCommonParseModel.data.getGetSuccess()){

                        if (everyDayCoinFragment == null){
                            everyDayCoinFragment = EveryDayCoinFragment.
                                    newInstance((nobGetCoinModelCommonParseModel.data.getVip_name()),(nobGetCoinModelCommonParseModel.data.getGetCoin())
                                            ,(nobGetCoinModelCommonParseModel.data.getVip_level()));
                        }
                        everyDayCoinFragment.show(fragmentManager, "dialog");

                    }

                }

                break;
            case 5555:
                // Calls the superclass directly with false, so the override above and its IM init
                // are bypassed.
                super.registerChatListener(false);
                break;

        }
    }

    @Override
    public void onDayChanged(String day) {

        // Called by the attendance dialog through its listener; the day value is passed on to the
        // home fragment's hot tab.
        homeFragment.refreshHotTab(day);
    }

    @Override
    public void handleSystemMessage(String msg) {
        super.handleSystemMessage(msg);
        // Messages that contain "|" or are not valid Base64 are ignored; the rest are decoded as
        // UTF-8 JSON with a type and a msgBody that is itself a JSON string.
        if (msg.contains("|") || !Base64Utils.isBase64(msg)) {
            return;
        }

        byte buffer[] = Base64Utils.decode(msg);
        String msgBuffer = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not fire in
            // practice.
            msgBuffer = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject msgData = null;
        try {
            msgData = new JSONObject(msgBuffer);
            String msgType = msgData.optString("type");
            String msgBody = msgData.optString("msgBody");
            switch (msgType) {

                // The exit prompt opens only when the message uid equals the current user id.
                // showMsg comes from optString and is never null, so onExitRequested always takes
                // its tips branch here.
                case "normal_waplogin":
                    msgData = new JSONObject(msgBody);
                    String uid = msgData.optString("uid");
                    String showMsg = msgData.optString("showMsg");

                    if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        onExitRequested(showMsg);
                    }
                    break;
                case "normal_forceOffline"://强制登出
                    msgData = new JSONObject(msgBody);
                    uid = msgData.optString("uid");
                    String type = msgData.optString("type");
                    String contents = msgData.optString("contents");


                    if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        // Only type "0" shows the ban dialog with the given contents; other types
                        // for the same user are ignored.
                        if (type.equals("0")) {
                            showBanDialog(contents);

                        }
                    }
                    break;
                case "normal_UPLOG":
                    msgData = new JSONObject(msgBody);
                    uid = msgData.optString("uid");
                    type = msgData.optString("type");

                    // When the uid matches, the current user's log is uploaded with the
                    // application context.
                    if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        KdingCosManager.uploadLog(getApplication(),
                                UserInfoManager.INSTANCE.getUserIdtoString());
                    }
                    break;


            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and unknown message types fall through the switch
            // without any effect.
            e.printStackTrace();
        }

    }
}
