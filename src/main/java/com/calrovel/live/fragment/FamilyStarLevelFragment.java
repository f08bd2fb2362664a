/*
 * Shows the user's family star level page: an icon for last month's level, this month's team
 * figures, and up to four rows of per-level figures. onCreateView binds every view, creates the
 * config list, hooks the back button and sends one request. The reply comes back through the
 * handler as message 261. onMessageReceived parses it and stores last month, this month and the
 * config list, then updateViews writes them out. Data is loaded only when the view is created,
 * since onResume does not request again.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.FamilyStarLevelModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FamilyStarLevelFragment extends BaseFragment {

    LinearLayout titleBar;
    ImageView backButton;

    /**
     * Top section: the icon follows lastMonthData and the three figures follow thisMonthData.
     */
    ImageView familyStarIcon; // 家族之星等级图像
    TextView validLiveDays; // 有效开播天数
    TextView monthIncome; // 当月团队收益
    TextView vipNum; // 贵族VIP人数

    /**
     * Four rows of three cells each; row n shows familyLevelConfigs entry n minus one, in list
     * order.
     */
    TextView validLiveDays1; // 有效开播天数1
    TextView monthIncome1; // 当月团队收益1
    TextView vipNum1; // 贵族VIP人数1
    TextView validLiveDays2; // 有效开播天数2
    TextView monthIncome2; // 当月团队收益2
    TextView vipNum2; // 贵族VIP人数2
    TextView validLiveDays3; // 有效开播天数3
    TextView monthIncome3; // 当月团队收益3
    TextView vipNum3; // 贵族VIP人数3
    TextView validLiveDays4; // 有效开播天数4
    TextView monthIncome4; // 当月团队收益4
    TextView vipNum4; // 贵族VIP人数4

    /**
     * Created in initData, refilled in place on each successful reply, and set to null in
     * onDestroyView.
     */
    private List<FamilyStarLevelModel.FamilyLevelConfigBean> familyLevelConfigs;
    private FamilyStarLevelModel.LastMonthDataBean lastMonthData;
    private FamilyStarLevelModel.ThisMonthDataBean thisMonthData;

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FamilyStarLevelFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(FamilyStarLevelFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment", container);
        View view = inflater.inflate(R.layout.fragment_family_star_level, container, false);

        // The back button and title bar ids come from com.renleno.living.R, while all other ids
        // come from com.calrovel.live.R. Each id must resolve to a view in the inflated layout for
        // the casts and later setText calls to work.
        backButton = (ImageView) view.findViewById(com.renleno.living.R.id.btn_back);
        titleBar = (LinearLayout) view.findViewById(com.renleno.living.R.id.layout_bar);
        familyStarIcon = (ImageView) view.findViewById(R.id.iv_family_star);
        validLiveDays = (TextView) view.findViewById(R.id.tv_valid_live_day);
        monthIncome = (TextView) view.findViewById(R.id.tv_month_income);
        vipNum = (TextView) view.findViewById(R.id.tv_vip_num);
        validLiveDays1 = (TextView) view.findViewById(R.id.tv_valid_live_day1);
        monthIncome1 = (TextView) view.findViewById(R.id.tv_month_income1);
        vipNum1 = (TextView) view.findViewById(R.id.tv_vip_num1);
        validLiveDays2 = (TextView) view.findViewById(R.id.tv_valid_live_day2);
        monthIncome2 = (TextView) view.findViewById(R.id.tv_month_income2);
        vipNum2 = (TextView) view.findViewById(R.id.tv_vip_num2);
        validLiveDays3 = (TextView) view.findViewById(R.id.tv_valid_live_day3);
        monthIncome3 = (TextView) view.findViewById(R.id.tv_month_income3);
        vipNum3 = (TextView) view.findViewById(R.id.tv_vip_num3);
        validLiveDays4 = (TextView) view.findViewById(R.id.tv_valid_live_day4);
        monthIncome4 = (TextView) view.findViewById(R.id.tv_month_income4);
        vipNum4 = (TextView) view.findViewById(R.id.tv_vip_num4);

        // initData must run before requestStarLevel, so that the list exists and the back button
        // has its listener before any reply can arrive through the handler.
        initData();
        requestStarLevel();

        NBSFragmentSession.fragmentOnCreateViewEnd(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment");
        return view;
    }

    private void requestStarLevel() {
        // Sends the user id and token to the family level URL. Only onSuccess is overridden. A
        // null body or a missing handler means no message is sent, so the page keeps its layout
        // text.
        HttpAction.getInstance().requestRedSession(AppConfig.familyLevelIndexUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(),
                new HttpBusinessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        if (data != null && handler!=null) {
                            handler.obtainMessage(261, data).sendToTarget();
                        }
                    }
                });
    }

    private void initData() {
        familyLevelConfigs = new ArrayList<>();
        // This fragment is passed as the click listener, so taps reach onClick below, which
        // finishes the activity for the back button id.
        backButton.setOnClickListener(this);
    }

    private void updateViews() {

        if (lastMonthData != null) {
            setLevelIcon(lastMonthData.getLevel());
        }

        if (thisMonthData != null) {
            // Counts get the unit suffix 个, while the points total goes through
            // Utility.abbreviateCountDecimal.
            validLiveDays.setText(thisMonthData.getEffective_anchors() + "个");
            monthIncome.setText(Utility.abbreviateCountDecimal(thisMonthData.getAll_points()));
            vipNum.setText(thisMonthData.getVip_num() + "个");
        }

        // Fills as many rows as there are configs, up to four. With three configs, rows 1 to 3 are
        // set and row 4 keeps its layout text. A fifth config and any after it are never shown.
        if (familyLevelConfigs != null) {
            if (familyLevelConfigs.size() >= 1) {
                validLiveDays1.setText(familyLevelConfigs.get(0).getAnchor_num() + "个");
                monthIncome1.setText(Utility.abbreviateCountDecimal(familyLevelConfigs.get(0).getAll_points()));
                vipNum1.setText(familyLevelConfigs.get(0).getVip_num() + "个");
            }
            if (familyLevelConfigs.size() >= 2) {
                validLiveDays2.setText(familyLevelConfigs.get(1).getAnchor_num() + "个");
                monthIncome2.setText(Utility.abbreviateCountDecimal(familyLevelConfigs.get(1).getAll_points()));
                vipNum2.setText(familyLevelConfigs.get(1).getVip_num() + "个");
            }
            if (familyLevelConfigs.size() >= 3) {
                validLiveDays3.setText(familyLevelConfigs.get(2).getAnchor_num() + "个");
                monthIncome3.setText(Utility.abbreviateCountDecimal(familyLevelConfigs.get(2).getAll_points()));
                vipNum3.setText(familyLevelConfigs.get(2).getVip_num() + "个");
            }
            if (familyLevelConfigs.size() >= 4) {
                validLiveDays4.setText(familyLevelConfigs.get(3).getAnchor_num() + "个");
                monthIncome4.setText(Utility.abbreviateCountDecimal(familyLevelConfigs.get(3).getAll_points()));
                vipNum4.setText(familyLevelConfigs.get(3).getVip_num() + "个");
            }
        }
    }

    private void setLevelIcon(String level) {
        // Level 0 and any value not listed show level_0. Levels 1 to 4 map to drawables level_4 to
        // level_7; for example, level 2 shows level_5.
        switch (level) {
            case "0":
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_0);
                break;
            case "1":
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_4);
                break;
            case "2":
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_5);
                break;
            case "3":
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_6);
                break;
            case "4":
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_7);
                break;
            default:
                familyStarIcon.setBackgroundResource(R.drawable.grade_img_union_level_0);
                break;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 261:
                // Parses the raw reply into CommonParseModel wrapping FamilyStarLevelModel; data
                // is cast back to FamilyStarLevelModel for each getter.
                CommonParseModel levelModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<FamilyStarLevelModel>>() {
                }.getType());
                if (levelModel != null) {
                    // Only a success code changes the stored data and redraws. An error code or an
                    // unparsable reply leaves the page as it was and shows nothing to the user.
                    if (HttpFunction.isSuccessCode(levelModel.code)) {
                        // levelModel.data is read without a null check, so a success code with no data
                        // throws here.
                        lastMonthData = ((FamilyStarLevelModel) levelModel.data).getLastMonthData();
                        thisMonthData = ((FamilyStarLevelModel) levelModel.data).getThisMonthData();
                        // The list is null once the view has been destroyed, so a late reply skips
                        // the config copy.
                        if (familyLevelConfigs != null){
                            familyLevelConfigs.clear();
                            familyLevelConfigs.addAll(((FamilyStarLevelModel) levelModel.data).getFamilyLevelConfig());
                        }
                        updateViews();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing and nulling the list means any reply after this point leaves the config rows
        // alone.
        if (familyLevelConfigs != null) {
            familyLevelConfigs.clear();
            familyLevelConfigs = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handler runs first; the back button then finishes the whole host activity
        // instead of removing only this fragment.
        super.onClick(v);
        switch (v.getId()) {
            case com.renleno.living.R.id.btn_back:
                getActivity().finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment");
        // Nothing is requested here, so resuming shows the data from the load done in
        // onCreateView.
        super.onResume();


        NBSFragmentSession.fragmentSessionResumeEnd(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FamilyStarLevelFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FamilyStarLevelFragment.class.getName(), "com.calrovel.live.fragment.FamilyStarLevelFragment");
    }
}
