/*
 * Shows the current user's anchor star screen: last month's star as an image, this month's
 * effective days, income and VIP count, and a list of star configurations. onCreateView styles the
 * status bar, binds the views, builds the list adapter and then starts one HTTP request. The
 * callback passes the raw body to the fragment's handler as message 261. onMessageReceived parses
 * that body, stores the month data, refills starConfigs in place and redraws through refreshViews.
 */
package com.calrovel.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.adapter.AnchorStarLevelAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.AnchorStarLevelModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播等级
 */
@NBSInstrumented
public class AnchorStarLevelNewFragment extends BaseFragment  {

    ImageView btnBack;
    RelativeLayout layoutBar;
    ImageView starImage;
    TextView validDaysView;
    TextView monthIncomeView;
    TextView vipNumView;
    XRecyclerView recyclerView;


    /**
     * Both month sections are set only from a successful response and stay null until then.
     * refreshViews skips any part whose data is still null.
     */
    private AnchorStarLevelModel.LastMonthDataBean lastMonthData;
    private AnchorStarLevelModel.ThisMonthDataBean thisMonthData;
    /**
     * Created in initRecyclerView and passed to the adapter. It is refilled in place on each
     * successful response, and emptied and set to null in onDestroyView.
     */
    private List<AnchorStarLevelModel.AnchorStarConfigBean> starConfigs;
    private AnchorStarLevelAdapter adapter;


    /**
     * Sends the user id and token to the star index URL and forwards the raw body as message 261.
     * Parsing and view updates therefore happen in onMessageReceived, not in this callback. A null
     * body, or a handler that is null, means nothing is posted.
     */
    private void requestStarLevel() {
        HttpAction.getInstance().requestUidSession(AppConfig.anchorStarIndexUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        if (response != null && handler != null) {
                            handler.obtainMessage(261, response).sendToTarget();
                        }
                    }
                });
    }


    /**
     * Must run before requestStarLevel, because the response path fills starConfigs and notifies
     * the adapter. It also registers the back button click. Pull-to-refresh and load-more are
     * turned off, so the list shows only the single fetch.
     */
    private void initRecyclerView() {
        starConfigs = new ArrayList<>();
        btnBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new AnchorStarLevelAdapter(this.getContext(), R.layout.anchor_star_level_item, starConfigs);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each section is guarded separately, so a response that lacks one section still updates the
     * others. Example: effective_days 12 and vip_num 3 display as "12天" and "3个". all_points is
     * formatted by Utility.abbreviateCountDecimal.
     */
    private void refreshViews() {
        if (null != lastMonthData) {
            String starStr = lastMonthData.getStar();
            updateStarImage(starStr);
        }
        if (null != thisMonthData) {
            String validDays = thisMonthData.getEffective_days() + "天";
            validDaysView.setText(validDays);
            monthIncomeView.setText(Utility.abbreviateCountDecimal(thisMonthData.getAll_points()));
            vipNumView.setText(thisMonthData.getVip_num() + "个");
        }
        if (null != starConfigs && null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateStarImage(String starStr) {
        // Star strings "0" to "6" pick their own image, and any other string falls back to the
        // star 0 image. A switch on a String needs a non-null value.
        switch (starStr) {
            case "0":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_0);
                break;
            case "1":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_1);
                break;
            case "2":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_2);
                break;
            case "3":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_3);
                break;
            case "4":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_4);
                break;
            case "5":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_5);
                break;
            case "6":
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_6);
                break;
            default:
                starImage.setBackgroundResource(R.drawable.grade_img_anchor_star_0);
                break;
        }
    }


    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            // Only a parsed result that is non-null and carries a success code replaces the cached
            // month data and the config list. Otherwise the views keep whatever they showed
            // before.
            case 261:
                CommonParseModel<AnchorStarLevelModel> levelModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<AnchorStarLevelModel>>() {
                }.getType());
                if (levelModel != null && HttpFunction.isSuccessCode(levelModel.code)) {
                    lastMonthData = levelModel.data.getLastMonthData();
                    thisMonthData = levelModel.data.getThisMonthData();
                    // starConfigs is null after onDestroyView, so a message that arrives then
                    // skips the list refill.
                    if (null != starConfigs) {
                        starConfigs.clear();
                        starConfigs.addAll(levelModel.data.getAnchorStarConfig());
                    }
                    refreshViews();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back finishes the whole hosting activity, not only this fragment.
            case com.renleno.living.R.id.btn_back:
                getActivity().finish();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On API 21 and above, the layout extends under the status bar and the bar is tinted
        // app_bg. On API 19 and 20 the translucent status flag is added to the window attributes
        // instead. Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            int option =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.app_bg));
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
            }
        }
        // Views are bound before initRecyclerView, which uses btnBack and recyclerView. The
        // request starts last so the list and adapter already exist when a response comes back.
        View layout = inflater.inflate(R.layout.fragment_new_anchor_star_level, container, false);
        btnBack = (ImageView) layout.findViewById(com.renleno.living.R.id.btn_back);
        layoutBar = (RelativeLayout) layout.findViewById(com.renleno.living.R.id.layout_bar);
        starImage = (ImageView) layout.findViewById(com.renleno.living.R.id.iv_anchor_star);
        validDaysView = (TextView) layout.findViewById(R.id.tv_valid_live_day);
        monthIncomeView = (TextView) layout.findViewById(R.id.tv_month_income);
        vipNumView = (TextView) layout.findViewById(R.id.tv_vip_num);
        recyclerView = (XRecyclerView) layout.findViewById(com.renleno.living.R.id.recyclerview);
        initRecyclerView();
        requestStarLevel();
        return layout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView has already removed pending handler messages. The list is then
        // emptied and set to null, which onMessageReceived checks before refilling it.
        if (null != starConfigs) {
            starConfigs.clear();
            starConfigs = null;
        }
    }

}
