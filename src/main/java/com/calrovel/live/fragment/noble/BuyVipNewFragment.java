/*
 * Shows VIP and noble purchase details and opens a web page to buy them. newInstance stores a
 * position and an agent id, and onCreate reads them back; onCreateView inflates the layout and
 * binds views and click handlers. Message 261 carries a NobModel that sets the stored level,
 * current recharge and item list, rebuilds the shared AppConfig.vipUrl and updates the cached
 * user's VIP level. Both buy buttons open WebActivity with that URL, the agent id and the
 * position. refreshVipView shows the VIP layout for index 0 and the noble layout for any higher
 * index, filling price, state and button from the chosen item compared with the user's level.
 */
package com.calrovel.live.fragment.noble;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.model.NobModel;
import com.calrovel.live.model.WebTransportModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买VIP 详情
 */
public class BuyVipNewFragment extends BaseFragment {

    //Vip 模型
    private NobModel.ViplevelBean vipLevel;

    RelativeLayout crownLayout;
    TextView nobilityPriceText1;
    LinearLayout stateLayout1;

    Button buyButton1;
    TextView crownStateText;
    LinearLayout crownStateLayout;

    TextView expireTimeText;
    TextView gradingSumText;

    TextView currentPriceText;
    TextView nobilityStateText;
    LinearLayout stateLayout;

    Button buyButton;

    /**
     * Item shown by refreshVipView: below 1 picks the VIP layout, any other value the noble
     * layout.
     */
    private int selectedIndex;

    RelativeLayout vipLayout;
    private TextView vipInfoText;


    /**
     * Read from the arguments and sent as the vipLevel string of the purchase page.
     */
    private int position = 0;

    /**
     * Stored under the lowercase key "agentid", which newInstance and onCreate both use.
     */
    private String agentId;


    /**
     * Filled by message 261, which replaces the contents of this same list.
     */
    private List<NobModel.ItemsBean> items = new ArrayList<>();
    /**
     * Keeps "0" until a reply carries a value; refreshVipView parses it as a double, so
     * non-numeric text throws NumberFormatException.
     */
    private String currentRecharge = "0";


    //初始化 布局View
    private void initView(View v) {
        nobilityPriceText1 = (TextView) v.findViewById(R.id.tv_nobility_state1);        //Vip 金额
        stateLayout1 = (LinearLayout) v.findViewById(R.id.ll_state1);                   //Vip 状态 layout
        crownStateText = (TextView) v.findViewById(R.id.tv_crown_state);                //Vip 状态 text
        crownStateLayout = (LinearLayout) v.findViewById(R.id.ll_crown_state);
        expireTimeText = (TextView) v.findViewById(R.id.tv_nobility_exrire_time1);      // Vip 有效期
        gradingSumText = (TextView) v.findViewById(R.id.tv_grading_sum);                //Vip 保级进度
        // This id comes from another R class, and onClick matches it against the same class.
        buyButton1 = (Button) v.findViewById(com.renleno.living.R.id.btnBuyNob1);   //购买按钮
        crownLayout = (RelativeLayout) v.findViewById(R.id.rl_nobility_crown);
        currentPriceText = (TextView) v.findViewById(R.id.tv_current_price);            //Vip 开通金额
        nobilityStateText = (TextView) v.findViewById(R.id.tv_nobility_state);          //Vip 状态Text
        stateLayout = (LinearLayout) v.findViewById(R.id.ll_state);                     // Vip 状态layout
        buyButton = (Button) v.findViewById(R.id.btnBuyNob);                            //购买按钮
        vipLayout = (RelativeLayout) v.findViewById(R.id.rl_nobility_v);
        vipInfoText = (TextView) v.findViewById(R.id.tv_vip_info);                      //Vip 详情文案

        setupClickListeners();
    }

    private void setupClickListeners() {
        // 购买Vip按钮监听
        buyButton.setOnClickListener(this);
        // 购买Vip按钮监听
        buyButton1.setOnClickListener(this);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if (msg.what == 261) {
            // msg.obj must be a NobModel here, or the cast throws ClassCastException.
            NobModel nobModel = (NobModel) msg.obj;
            this.vipLevel = nobModel.getViplevel();
            // A missing amount leaves the previous value in place.
            if (nobModel.getNowmoeny()!=null) {
                currentRecharge = nobModel.getNowmoeny();
            }

            if (items!=null){
                items.clear();
                items.addAll(nobModel.getItems());
            }

            //Vip 跳转链接
            AppConfig.vipUrl = AppConfig.qxWebBaseUrl + vipLevel.getUrl();
            // Updates the cached user info so the stored level matches the server's.
            UserInfoManager.INSTANCE.getUserInfo().setVip_level(vipLevel.getVip_level());

        }
    }

    private void refreshVipView(){
        // The null check does not guard the index: with an empty list get(selectedIndex) throws
        // IndexOutOfBoundsException, so call this only after items is filled.
        if (items==null || items.get(selectedIndex)==null){
            return;
        }

        if (items==null || items.get(selectedIndex)==null){
            return;
        }

        if ( selectedIndex < 1 ) {
            // VIP
            vipLayout.setVisibility(View.VISIBLE);
            crownLayout.setVisibility(View.GONE);
            //Vip自己开通的要显示vip信息和状态
            if (vipLevel != null && items!=null ){
                //是开通的VIP
                if ( vipLevel.getVip_level().equals(items.get(selectedIndex).getId())) {
                    // The VIP price always comes from item 0. For example, a base recharge of 100
                    // shows "开通金额: 100元/永久".
                    currentPriceText.setText("开通金额: " + items.get(0).getBase_recharge()+"元/永久");
                    nobilityStateText.setText("已获得");
                    buyButton.setText("已开通");
                    // An owned VIP cannot be bought again, so the button stops taking clicks.
                    buyButton.setClickable(false);
                    buyButton.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
                }else {
                    //不开通Vip  money
                    currentPriceText.setText("开通金额: " + items.get(0).getBase_recharge()+"元/永久");
                    nobilityStateText.setText("永久获得");
                    buyButton.setText("未开通");
                    buyButton.setClickable(true);
                    buyButton.setBackgroundResource(R.drawable.btn_corn_follow);
                }
            }

        }else {
            // 贵族
            crownLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
            //贵族自己开通的要显示vip信息和状态
            if (vipLevel != null && items!=null){
                //是开通的贵族
                if (vipLevel.getVip_level().equals(items.get(selectedIndex).getId())) {
                    nobilityPriceText1.setText("开通金额: " + items.get(selectedIndex).getBase_recharge()+"元/31天");
                    crownStateText.setText("已开通");
                    expireTimeText.setText("保级时间:"+vipLevel.getExpire_time());
                    buyButton1.setClickable(true);
                    buyButton1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no);
                    // Strictly greater wins. For example, recharge "150" against 100 shows
                    // success, but "100" against 100 shows "保级进度:100/100元".
                    if (Double.valueOf(currentRecharge) > Double.valueOf(items.get(selectedIndex).getMore_recharge())){
                        gradingSumText.setText("保级进度:保级成功");
                    }else {
                        gradingSumText.setText("保级进度:"+currentRecharge+"/"+items.get(selectedIndex).getMore_recharge()+"元"); //保级进度
                    }
                } else {
                    //不开通贵族  money
                    nobilityPriceText1.setText("开通金额: " + items.get(selectedIndex).getBase_recharge()+"元/31天");
                    crownStateText.setText("未开通");
                    expireTimeText.setText("保级时间:"+vipLevel.getExpire_time());
                    buyButton1.setClickable(false);
                    buyButton1.setBackgroundResource(R.drawable.btn_corn_follow);
                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons build the same WebTransportModel and open the same page.
        switch (v.getId()) {
            case R.id.btnBuyNob:
                WebTransportModel msgBanner = new WebTransportModel();
                msgBanner.url = AppConfig.vipUrl;
                msgBanner.title = "购买VIP";
                msgBanner.agentId = agentId;
                msgBanner.vipLevel = String.valueOf(position);
                // Nothing opens when the URL is empty.
                if (!msgBanner.url.isEmpty()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", msgBanner);
                    intent.putExtras(bundle);
                    // The result returns with request code 2.
                    startActivityForResult(intent, 2);//开启新的activity WebActivity
                }
                break;
            case com.renleno.living.R.id.btnBuyNob1:
                WebTransportModel msgBanner1 = new WebTransportModel();
                msgBanner1.url = AppConfig.vipUrl;
                msgBanner1.title = "购买VIP";
                msgBanner1.agentId = agentId;
                msgBanner1.vipLevel = String.valueOf(position);
                if (!msgBanner1.url.isEmpty()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msgBanner", msgBanner1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);//开启新的activity WebActivity
                }
                break;
            default:
                break;
        }

    }

    /**
     * Keys "position" and "agentid" must match those read in onCreate.
     */
    public static BuyVipNewFragment newInstance(int position, String agentId) {
        BuyVipNewFragment fragment = new BuyVipNewFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("agentid", agentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // getInt gives 0 when the key is missing, the same as the field's default.
            position = mBundle.getInt("position");
            agentId = mBundle.getString("agentid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buy_vip_info_new, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
