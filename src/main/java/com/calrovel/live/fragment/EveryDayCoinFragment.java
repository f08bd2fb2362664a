/*
 * Shows a dialog telling a noble user that their daily login coin reward has arrived, with avatar,
 * name, noble title and a VIP badge. newInstance stores the noble name, coin count and VIP level
 * in the arguments, and onCreate reads them back. onCreateDialog then builds a centered full-width
 * dialog and fills its views through initView. The confirm button closes it.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class EveryDayCoinFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The noble name uses the literal key fragmentData in both newInstance and onCreate instead of
     * a constant.
     */
    private static final String VIP_LEVEL_KEY = "vipLevel";

    private static final String COIN_NUM_KEY = "coin_num";

    private ImageView avatarImage;

    private TextView userNameText;

    private TextView nobleTitleText;

    private TextView coinInfoText;

    private TextView confirmButton;

    private ImageView vipLevelIcon; // VIP等级背景

    /**
     * Filled in onCreate, which runs before onCreateDialog, so initView sees them; all stay null
     * without arguments.
     */
    private String nobleName;
    private String coinNum;
    private String vipLevel;


    public static EveryDayCoinFragment newInstance(String nobleName, String coinNum, String vipLevel) {
        EveryDayCoinFragment fragment = new EveryDayCoinFragment();
        Bundle args = new Bundle();
        args.putString("fragmentData", nobleName);
        args.putString(VIP_LEVEL_KEY, vipLevel);
        args.putString(COIN_NUM_KEY, coinNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            nobleName = args.getString("fragmentData");
            vipLevel = args.getString(VIP_LEVEL_KEY);
            coinNum = args.getString(COIN_NUM_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_noble_get_coin, null);

        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // Window attributes are changed after setContentView: the window is centered and stretched
        // to the parent width.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; // 在中间
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

        setCancelable(true);

        initView(view);

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        avatarImage = (ImageView) view.findViewById(R.id.ivNobCoinHead);
        userNameText = (TextView) view.findViewById(R.id.tvUserName);
        nobleTitleText = (TextView) view.findViewById(R.id.tvNobTitle);
        coinInfoText = (TextView) view.findViewById(R.id.tvNobCoinInfo);
        vipLevelIcon = (ImageView) view.findViewById(R.id.ivVipLevel);
        confirmButton = (TextView) view.findViewById(com.renleno.living.R.id.tvConfirm);

        confirmButton.setOnClickListener(this);

        // Avatar and name come from the logged-in user held by UserInfoManager, not from the
        // arguments.
        GlideHelper.loadAvatar(avatarImage, UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        userNameText.setText(UserInfoManager.INSTANCE.getUserName());
        nobleTitleText.setText("尊敬的" + nobleName + "贵族用户");
        // The coin count is shortened by Utility.abbreviateCount and wrapped in a red font tag
        // inside two big tags. Html.fromHtml turns that markup into styled text for the TextView.
        String infotext = "您每日登录<font color='#FF0000'><big><big>" + Utility.abbreviateCount(coinNum) + "</big></big></font>金币奖励已到账";
        coinInfoText.setText(Html.fromHtml(infotext));

        // With a null or empty level the badge keeps whatever background the layout gives it.
        if (!TextUtils.isEmpty(vipLevel)){
            setVipIcon(vipLevel);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setVipIcon(String level) {
        //用户等级计算
        switch (level){
            case "2": //黄金会员
                vipLevelIcon.setBackgroundResource(R.drawable.gold_vip_icon);
                break;
            case "3": //铂金会员
                vipLevelIcon.setBackgroundResource(R.drawable.platinum_vip_icon);
                break;
            case "4": //钻石会员
                vipLevelIcon.setBackgroundResource(R.drawable.diamond_vip_icon);
                break;
            case "5": //至尊会员
                vipLevelIcon.setBackgroundResource(R.drawable.extreme_vip_icon);
                break;
            default:
                vipLevelIcon.setBackgroundResource(R.drawable.gold_vip_icon);
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the confirm button is handled here; the NBS enter and exit calls bracket the whole
        // handler.
        switch (v.getId()) {
            case com.renleno.living.R.id.tvConfirm:
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
