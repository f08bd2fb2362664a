/*
 * Shows the signed-in user's profile page and routes taps on its rows and icons to other screens.
 * onCreateView finds every view in one layout, points them all at onClick through
 * bindClickListeners, and then starts the profile request. The network callbacks never touch views
 * themselves: they post a message to the fragment's handler, what 261 carrying the parsed
 * UserInfoModel and what 1 carrying the "thirdapps" switch flag, and onHandleMessage fills the
 * views. The 261 branch also sets userInfo, hasFamily and verified, and onClick reads these to
 * decide whether a tap opens a screen, shows a toast or does nothing. onResume asks for the switch
 * again each time and, when App.isShowme is set, also asks for the profile again.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.activity.FollewOrFansActivity;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.TCUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.customerservicemodule.CustomerserviceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 个人中心 fragment
 */
public class MeFragment extends BaseLazyFragment {

    /**
     * Every view field is assigned by findViewById in onCreateView and stays null before that, so
     * bindClickListeners and onHandleMessage must only run after those lookups.
     */
    ImageView anchorIcon;
    ImageView headImg;
    RelativeLayout topPanel;
    ImageView iconSex;
    ImageView iconLv;
    ImageView iconTitle;
    ImageView iconTitle2;
    TextView imgAuditText; // 头像审核
    TextView nickname;
    TextView userIdText;
    TextView signText; // 简介
    TextView followLabel;
    TextView followCount;
    LinearLayout followButton;
    TextView fansLabel;
    TextView fansCount;
    LinearLayout fansButton;
    LinearLayout editButton;
    LinearLayout chargeButton;
    TextView coinsHistoryLabel;
    LinearLayout coinsHistoryButton;
    View divider;
    TextView phoneText;
    TextView coinText; // 星币
    LinearLayout phoneButton;
    TextView levelText;
    ImageView levelButton;
    LinearLayout liveMgrButton;
    LinearLayout blacklistButton;
    ImageView settingButton;
    TextView familyText;
    LinearLayout myFamilyButton;
    LinearLayout profitButton;
    TextView profitText;
    TextView authText; // 身份认证
    LinearLayout authButton;
    ImageView authNextArrow;
    ImageView familyNextArrow;
    ImageView officialIcon;
    LinearLayout fundButton;
    LinearLayout officialActingButton;
    ImageView officialActingNextArrow;
    LinearLayout nobilityButton;
    RelativeLayout headViewButton; // 个人信息拦
    LinearLayout gradingRankButton; // 守护排行
    LinearLayout familyStarLevelButton;
    LinearLayout anchorStarLevelButton;
    LinearLayout anchorLevelButton;
    LinearLayout myHonorButton;
    ImageView guardRankIcon; // 守护排行
    ImageView orderVipIcon;
    ImageView rechargeIcon;// 充值
    ImageView rewardIcon;
    ImageView incomeIcon;
    ImageView customerIcon;
    TextView switchBuildText;
    /**
     * True when the last applied profile had a non-empty family name. The btnMyFamily click opens
     * MyFamilyFragment only for a non-agent, non-vice-agent user while this is false.
     */
    private boolean hasFamily;
    /**
     * Starts false, so until a profile arrives the live-room row shows the "not an anchor" toast
     * and the authentication row opens the auth screen. After message 261 it holds the result of
     * the getAuthName test.
     */
    private boolean verified = false;
    /**
     * The profile last applied by message 261. It is null until then, which is why the head-view,
     * family and phone clicks check it first.
     */
    private UserInfoModel userInfo;

    /**
     * 我的信息
     */
    private void requestUserInfo() {
        // Sends the current uid and token. On success the parsed model is posted as message 261. A
        // null parse or a code that HttpFunction.isSuccessCode rejects posts nothing, so the views
        // keep what they showed before.
        HttpAction.getInstance().getUserInfo(AppConfig.getMultInfoUrl, UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        DebugLogs.debug("response:" + response);
                        // The anonymous TypeToken subclass carries the full generic type, so the
                        // data field comes back typed as UserInfoModel rather than as a raw map.
                        CommonParseModel<UserInfoModel> commonParseModel = JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonParseModel<UserInfoModel>>() {}.getType());
                        if (commonParseModel != null && HttpFunction.isSuccessCode(commonParseModel.code)) {
                            // The model is stored in UserInfoManager before the message is posted,
                            // so later reads such as UserInfoManager.getUserInfo() in the
                            // customer-service click see the same profile the page shows.
                            UserInfoManager.INSTANCE.updateUserInfo(commonParseModel.data);
                            // The response can arrive at any time, and the check skips posting
                            // when there is no handler to post to.
                            if ( handler != null) {
                                handler.obtainMessage(261, commonParseModel.data).sendToTarget();
                            }
                        }
                    }

                });
    }

    /**
     * 获取 thirdapps 开关
     */
    private void requestThirdAppsSwitch() {
        // Asks the switches endpoint for the "thirdapps" flag for this user. Only a success code
        // with a parseable data object leads to message 1.
        HttpAction.getInstance().getSwitch(AppConfig.switchsUrl,"thirdapps",
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(),getContext(),new HttpBusinessCallback(){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // data is read as a string and then parsed again. A nested object is
                            // turned into its JSON text by optString, and a missing key gives "",
                            // which makes the JSONObject constructor throw. That exception lands
                            // in the catch below, so no message is sent.
                            String data = jsonObject.optString("data");
                            JSONObject data1 = new JSONObject(data);
                            // A data object without a "switch" key counts as false.
                            boolean i_switch = data1.optBoolean("switch",false);
                            // The code is checked only after data has parsed, so a success
                            // response with unusable data still sends nothing.
                            if (HttpFunction.isSuccessCode(code)) {
                                if (handler != null) {
                                    handler.obtainMessage(1, i_switch).sendToTarget();
                                }
                            }
                        } catch (JSONException e) {
                            // Any parse failure is only printed, and the fund row keeps its
                            // current visibility.
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Every listener is this fragment, so all taps go through onClick, which tells them apart by
     * view id. Adding a clickable view needs both a line here and a case there.
     */
    private void bindClickListeners() {
        settingButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        gradingRankButton.setOnClickListener(this);
        coinsHistoryButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        levelButton.setOnClickListener(this);
        liveMgrButton.setOnClickListener(this);
        blacklistButton.setOnClickListener(this);
        headViewButton.setOnClickListener(this);
        myFamilyButton.setOnClickListener(this);
        profitButton.setOnClickListener(this);
        fundButton.setOnClickListener(this);
        // The icon row duplicates several list rows. guardRankIcon opens the same ranking screen
        // as gradingRankButton, rewardIcon the coin history, rechargeIcon the recharge page, and
        // incomeIcon the profit page.
        guardRankIcon.setOnClickListener(this);
        orderVipIcon.setOnClickListener(this);
        rechargeIcon.setOnClickListener(this);
        rewardIcon.setOnClickListener(this);
        incomeIcon.setOnClickListener(this); //盈利
        authButton.setOnClickListener(this);
        officialActingButton.setOnClickListener(this);
        familyStarLevelButton.setOnClickListener(this);
        anchorStarLevelButton.setOnClickListener(this);
        anchorLevelButton.setOnClickListener(this);
        // The family row is made visible here, independent of any profile data.
        myFamilyButton.setVisibility(View.VISIBLE);
        nobilityButton.setOnClickListener(this);
        customerIcon.setOnClickListener(this);
        switchBuildText.setOnClickListener(this);
        myHonorButton.setOnClickListener(this);
    }

    /**
     * Adds nothing beyond the base lazy-load behaviour. Data loading is triggered from
     * onCreateView and onResume instead.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @SuppressLint("SetTextI18n")
    @Override public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case 1:
                // The object is unboxed from the Boolean posted by requestThirdAppsSwitch. The
                // fund row ends up GONE for either value.
                boolean switchValue = (boolean) message.obj;
                if (switchValue) {
                    if (fundButton != null) fundButton.setVisibility(View.GONE);
                } else {
                    if (fundButton != null) fundButton.setVisibility(View.GONE);
                }
                break;
            case 261 : //请求用户信息
                // The whole update sits in one NullPointerException catch. A null field, such as a
                // null family name or auth name, stops the update at that point: views already set
                // keep their new values and later ones keep their old values.
                try {
                    userInfo = (UserInfoModel) message.obj;
                    GlideHelper.loadAvatar(headImg, userInfo.getAvatar());

                    // A uid of 10086, for example, is shown as "ID : 10086".
                    userIdText.setText(String.format("ID : %s", String.valueOf(userInfo.getUid())));
                    nickname.setText(userInfo.getNickname());
                    // Shell and coin amounts go through Utility.formatAmount and get their unit
                    // suffix appended.
                    profitText.setText(Utility.formatAmount(userInfo.getShell())+"星光");
                    coinText.setText(Utility.formatAmount(userInfo.getCoin()) + "星币");
                    followCount.setText(userInfo.getConcern());
                    fansCount.setText(userInfo.getFans());
                    signText.setText(userInfo.getSign());
                    familyText.setText(userInfo.getFamilyname());
                    // An empty family name means no family. A null name throws here, so the catch
                    // skips every step after this line.
                    hasFamily = !userInfo.getFamilyname().equals("");
                    if (userInfo.getAvatar_status()) {
                        imgAuditText.setVisibility(View.VISIBLE);
                    } else {
                        imgAuditText.setVisibility(View.GONE);
                    }
                    // For a non-agent who already has a family, the arrow is hidden with
                    // INVISIBLE, which keeps its space in the layout.
                    if (!userInfo.is_agent()) {
                        if (hasFamily) {
                            familyNextArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                    // This reads the manager flag from the stored login info, not from the profile
                    // just received.
                    if (UserInfoManager.INSTANCE.getLoginInfo().ismanager()) {
                        officialIcon.setVisibility(View.GONE);
                    }

                    if (userInfo.is_agent()) {
                        officialActingButton.setVisibility(View.GONE);
                    } else {
                        officialActingButton.setVisibility(View.GONE);
                    }

                    // The family star level row is shown to both agents and vice agents and hidden
                    // from everyone else.
                    if (userInfo.is_agent() || userInfo.is_viceAgent()) {
                        familyStarLevelButton.setVisibility(View.VISIBLE);
                    } else {
                        familyStarLevelButton.setVisibility(View.GONE);
                    }

                    // Both anchor level rows appear only when the auth name equals "已认证" exactly,
                    // and in that case the auth arrow is hidden.
                    if (userInfo.getAuthName().equals("已认证")) {
                        anchorStarLevelButton.setVisibility(View.VISIBLE);
                        anchorLevelButton.setVisibility(View.VISIBLE);
                        authNextArrow.setVisibility(View.INVISIBLE);
                    } else {
                        anchorStarLevelButton.setVisibility(View.GONE);
                        anchorLevelButton.setVisibility(View.GONE);
                    }
                    // The status codes "1" and "3" leave the auth button tappable, while "2" and
                    // "4" disable it. Any other value only sets the text. A null status skips this
                    // block entirely.
                    if (userInfo.getAuthStatus() != null) {
                        switch (userInfo.getAuthStatus()) {
                            case "1":
                                authText.setText("不通过");
                                authButton.setEnabled(true);
                                verified = false;
                                break;
                            case "2":
                                authText.setText("审核中");
                                authButton.setEnabled(false);
                                verified = true;
                                break;
                            case "3":
                                authText.setText("未提交审核信息");
                                authButton.setEnabled(true);
                                verified = false;
                                break;
                            case "4":
                                verified = true;
                                authNextArrow.setVisibility(View.INVISIBLE);
                                authText.setText(userInfo.getAuthName());
                                authButton.setEnabled(false);
                                break;
                            default:
                                authText.setText(userInfo.getAuthName());
                                break;
                        }
                    }

                    // This runs after the switch, so verified always ends as the auth-name test
                    // and authText always ends showing getAuthName. From the switch, only the
                    // button's enabled state and the hidden arrow for "4" last. For example,
                    // status "2" with any other auth name leaves verified false but the button
                    // disabled.
                    if (userInfo.getAuthName().equals("已认证")) {
                        verified = true;
                    } else {
                        verified = false;
                    }
                    authText.setText(userInfo.getAuthName());

                    // A value that TCUtils.isPhoneNumber rejects is blanked both on screen and in
                    // the model. The phone-bind click then passes "" instead of that value.
                    if (TCUtils.isPhoneNumber(userInfo.getCellphone())) {
                        phoneText.setText(TCUtils.formatPhone(userInfo.getCellphone()));
                    } else {
                        phoneText.setText("");
                        userInfo.setCellphone("");
                    }
                    // A level of 12, for example, is shown as "LV.12". The same level picks the
                    // badge bitmap below.
                    levelText.setText("LV." + userInfo.getLevel());
                    UserMemberLevel userMemberLevel = new UserMemberLevel(getContext());
                    userMemberLevel.setTitleIcon(iconTitle, userInfo.getUid());
                    iconLv.setImageBitmap(userMemberLevel.getLevelBitmap(userInfo.getLevel()));
                    // Only "1" selects the male icon. Every other value, including "0" or "",
                    // selects female, and a null value throws into the catch.
                    if (userInfo.getSex().equals("1")) {
                        iconSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.male));
                    } else {
                        iconSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.female));
                    }
                    // The anchor badge is shown only for an xanchor of exactly "1", and a null
                    // value counts as not an anchor.
                    if (userInfo.getXanchor() != null && userInfo.getXanchor().equals("1")) {
                        anchorIcon.setVisibility(View.VISIBLE);
                    } else {
                        anchorIcon.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting: //设置
                Intent intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "SettingFragment");
                startActivity(intent);
                break;
            case R.id.btn_edit: //编辑资料
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment"); //编辑资料
                startActivity(intent);
                break;
            case R.id.ll_charge: //充值
                WebTransportModel webTransportModel = new WebTransportModel();
                // The recharge page gets the current user id as its uid query parameter.
                webTransportModel.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserId();
                webTransportModel.title = "充值";
                if (!webTransportModel.url.isEmpty()) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.ll_grading_rank: // 等级排行
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", UserInfoManager.INSTANCE.getUserIdtoString());
                startActivity(intent);
                break;
            // The coin-history list row and the reward icon share this branch.
            case R.id.btn_coin_hostroy:
            case R.id.iv_reward: // 星币历史
                webTransportModel = new WebTransportModel();
                webTransportModel.url = AppConfig.rewardUrl;
                webTransportModel.title = "星币历史";
                if (!webTransportModel.url.isEmpty()) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btn_phone: // 手机号绑定
                // This needs a profile. After message 261 the number is either a valid phone
                // number or "", which PhoneBindFragment receives as fragmentData.
                if (userInfo != null && userInfo.getCellphone() != null) {
                    intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                    intent.putExtra("FRAGMENTNAME", "PhoneBindFragment");
                    intent.putExtra("fragmentData", userInfo.getCellphone());
                    startActivity(intent);
                }
                break;
            case R.id.btn_level: // 我的等级
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "MyLevelFragment");
                startActivity(intent);
                break;
            case R.id.btn_live_mgr: // 直播间管理
                if (getActivity() == null) {
                    return;
                }
                // The live-room manager opens only when verified is true, that is, when the last
                // profile's auth name matched "已认证". Otherwise a toast is shown.
                if (verified) {
                    intent = new Intent(getActivity(), FragmentMgrActivity.class);
                    intent.putExtra("FRAGMENTNAME", "LiveRoomManagerFragment");
                    startActivity(intent);
                } else {
                    ToastUtils.showNonEmptyToast(getActivity(), "你还不是主播~");
                }
                break;
            case R.id.btn_blacklist: //黑名单
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "BlackListMgrFragmnet");
                startActivity(intent);
                break;
            case R.id.ll_head_view: // 点击头部区域
                // Without a profile there is no uid to pass, so the tap is ignored.
                if (userInfo == null) {
                    return;
                }
                intent = new Intent(getActivity(), FollewOrFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userinfo", String.valueOf(userInfo.getUid()));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.btnMyFamily:
                if (userInfo == null) {
                    return;
                }
                // Agents open InviteAnchorFragment, and vice agents get nothing. Other users open
                // MyFamilyFragment only while hasFamily is false, so a member who already has a
                // family gets nothing either.
                if (userInfo.is_agent()) {
                    intent = new Intent(getActivity(), FragmentMgrActivity.class);
                    intent.putExtra("FRAGMENTNAME", "InviteAnchorFragment");
                    startActivity(intent);
                } else if (userInfo.is_viceAgent()) {
                    return;
                } else if (!hasFamily) {

                    intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                    intent.putExtra("FRAGMENTNAME", "MyFamilyFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_profit:
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "MyProfitFragment");
                startActivity(intent);
                break;
            case R.id.btn_fund:
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "FoundFragment");
                startActivity(intent);
                break;
            case R.id.iv_guard_rank: //守护排行
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment");
                intent.putExtra("fragmentData", UserInfoManager.INSTANCE.getUserIdtoString());
                startActivity(intent);
                break;
            case R.id.iv_order_vip:
            // Both the VIP icon and the nobility row open the nobility screen with "0" as its
            // argument.
            case R.id.btn_nobility: //贵族中心
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "NobilityControlFragment");
                intent.putExtra("fragmentData", "0");
                startActivity(intent);
                break;
            case R.id.iv_recharge: // 充值
                webTransportModel = new WebTransportModel();
                webTransportModel.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserId();
                webTransportModel.title = "充值";
                if (!webTransportModel.url.isEmpty()) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle2);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_income: //盈利
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "MyProfitFragment");
                startActivity(intent);
                break;
            case R.id.btnAuthentication: // 认证
                // The auth screen opens only while verified is false.
                if (!verified) {
                    startActivity(new Intent(getActivity(), IdentityAuthFragment.class));
                }
                break;
            case R.id.btnOfficialActing:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "OfficialActingFragmnet");
                startActivity(intent);
                break;
            case R.id.btnFamilyStarLevel: //公会等级
                webTransportModel = new WebTransportModel();
                webTransportModel.url = AppConfig.familyLevelIndexUrl;
                webTransportModel.title = "公会等级";
                if (!webTransportModel.url.isEmpty()) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle2);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btn_anchor_star_level: //主播星级
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "AnchorStarLevelNewFragment");
                startActivity(intent);
                break;
            case R.id.btn_anchor_level: // 主播等级
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "AnchorLevelFragment");
                startActivity(intent);
                break;
            case R.id.customer:
                // Opens the customer-service chat with the stored uid, user name and avatar, the
                // title "官方客服", the device and version strings joined together, and a platform and
                // channel label. It then logs the manager's state.
                CustomerserviceManager.getInstance().openChat(getContext().getApplicationContext(),UserInfoManager.INSTANCE.getUserIdtoString(),UserInfoManager.INSTANCE.getUserName()
                        ,UserInfoManager.INSTANCE.getUserInfo().getAvatar(),"","官方客服",Utility.getDeviceInfo() + Utility.getVersionInfo(),"平台 "+AppConfig.PLATFORM+"渠道 "+AppConfig.appName);
                DebugLogs.info("===================>"+CustomerserviceManager.getInstance().getState());
                break;
            case R.id.llMyHonor: //我的荣耀
                intent = new Intent(getActivity(), FragmentTransparentActivtiy.class);
                intent.putExtra("FRAGMENTNAME", "HonorControlFragment");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Before inflating, it styles the host window's status bar. On API 21 and above it lays
     * content out under the status bar and colours the bar. On API 19 and 20 it adds the
     * translucent-status flag to the window attributes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_0bcdcc));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        // The order matters: views are found first, then listeners are bound, then the profile is
        // requested, because message 261 writes into these fields.
        View view = inflater.inflate(R.layout.fragment_me_new, container, false);
        topPanel = (RelativeLayout) view.findViewById(R.id.topPanel);
        headImg = (ImageView) view.findViewById(R.id.headImg);
        iconTitle = (ImageView) view.findViewById(R.id.icon_title);
        iconTitle2 = (ImageView) view.findViewById(R.id.icon_title2);
        iconSex = (ImageView) view.findViewById(R.id.icon_sex);
        iconLv = (ImageView) view.findViewById(R.id.icon_lv);
        imgAuditText = (TextView) view.findViewById(R.id.tvImgAudit);
        // The nickname view is looked up with the id class from the com.renleno.living R, not this
        // module's R.
        nickname = (TextView) view.findViewById(com.renleno.living.R.id.nickname);
        signText = (TextView) view.findViewById(R.id.content);
        followLabel = (TextView) view.findViewById(R.id.strFollow);
        followCount = (TextView) view.findViewById(R.id.strFollow_size);
        followButton = (LinearLayout) view.findViewById(R.id.btnFollow);
        fansLabel = (TextView) view.findViewById(R.id.strFans);
        fansCount = (TextView) view.findViewById(R.id.strFans_size);
        fansButton = (LinearLayout) view.findViewById(R.id.btnFans);
        editButton = (LinearLayout) view.findViewById(R.id.btn_edit);
        chargeButton = (LinearLayout) view.findViewById(R.id.ll_charge);
        coinsHistoryLabel = (TextView) view.findViewById(R.id.strCoinsHostroy);
        coinsHistoryButton = (LinearLayout) view.findViewById(R.id.btn_coin_hostroy);
        divider = (View) view.findViewById(R.id.view3);
        phoneText = (TextView) view.findViewById(R.id.strPhone);
        phoneButton = (LinearLayout) view.findViewById(R.id.btn_phone);
        levelText = (TextView) view.findViewById(R.id.strLevel);
        levelButton = (ImageView) view.findViewById(R.id.btn_level);
        liveMgrButton = (LinearLayout) view.findViewById(R.id.btn_live_mgr);
        blacklistButton = (LinearLayout) view.findViewById(R.id.btn_blacklist);
        settingButton = (ImageView) view.findViewById(R.id.setting);
        familyText = (TextView) view.findViewById(R.id.strFamily);
        myFamilyButton = (LinearLayout) view.findViewById(R.id.btnMyFamily);
        userIdText = (TextView) view.findViewById(R.id.tv_user_id);
        profitButton = (LinearLayout) view.findViewById(R.id.ll_profit);
        authText = (TextView) view.findViewById(R.id.strAuthentication);
        authButton = (LinearLayout) view.findViewById(R.id.btnAuthentication);
        authNextArrow = (ImageView) view.findViewById(R.id.authNext);
        familyNextArrow = (ImageView) view.findViewById(R.id.familyNext);
        officialIcon = (ImageView) view.findViewById(R.id.icon_official);
        anchorIcon = (ImageView) view.findViewById(R.id.hander);
        fundButton = (LinearLayout) view.findViewById(R.id.btn_fund);
        officialActingButton = (LinearLayout) view.findViewById(R.id.btnOfficialActing);
        officialActingNextArrow = (ImageView) view.findViewById(R.id.OfficialActingNext);
        nobilityButton = (LinearLayout) view.findViewById(R.id.btn_nobility);
        headViewButton = (RelativeLayout) view.findViewById(R.id.ll_head_view);
        gradingRankButton = (LinearLayout) view.findViewById(R.id.ll_grading_rank);
        familyStarLevelButton = (LinearLayout) view.findViewById(R.id.btnFamilyStarLevel);
        anchorStarLevelButton = (LinearLayout) view.findViewById(R.id.btn_anchor_star_level);
        anchorLevelButton = (LinearLayout) view.findViewById(R.id.btn_anchor_level);
        profitText = (TextView) view.findViewById(R.id.strProfit);
        coinText = (TextView) view.findViewById(R.id.strCoin);
        guardRankIcon = (ImageView) view.findViewById(R.id.iv_guard_rank);
        orderVipIcon = (ImageView) view.findViewById(R.id.iv_order_vip);
        rechargeIcon = (ImageView) view.findViewById(R.id.iv_recharge);
        rewardIcon = (ImageView) view.findViewById(R.id.iv_reward);
        incomeIcon = (ImageView) view.findViewById(R.id.iv_income);
        customerIcon = (ImageView) view.findViewById(R.id.customer);
        switchBuildText = (TextView) view.findViewById(R.id.tvSwitchBuild);
        myHonorButton = (LinearLayout) view.findViewById(R.id.llMyHonor);
        // The listeners can only be bound here, after every view above has been assigned.
        bindClickListeners();
        requestUserInfo();
        initData();
        return view;
    }

    private void initData () {

    }

    /**
     * Queued profile messages are dropped so a late 261 is not applied after the view is
     * destroyed. Queued message 1 entries are not removed here.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(261);
    }

    /**
     * The switch is fetched on every resume. The profile is fetched again only when App.isShowme
     * is true, so with that flag set a first display can request the profile both here and in
     * onCreateView.
     */
    @Override public void onResume() {
        super.onResume();
        requestThirdAppsSwitch();
        if (App.isShowme) requestUserInfo();
    }

}
