/*
 * Shows the signed-in anchor's level screen: on view creation it styles the status bar, binds the
 * level, points and progress views, and requests level info with the user's id and token. The HTTP
 * success callback only posts the raw response to the fragment's handler under what 261;
 * onMessageReceived then parses it into a CommonParseModel<AnchorLevelModel> and fills the texts
 * and the circular progress. Nothing changes on screen unless the response parses and carries a
 * success code. onDestroyView releases the progress bar.
 */
package com.calrovel.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.AnchorLevelModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CustomCircleProgressBar;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Map;

public class AnchorLevelFragment extends BaseFragment {

    ImageView backButton;

    TextView levelText;

    TextView experienceText;

    TextView nextExperienceText;

    CustomCircleProgressBar progressBar;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置状态栏背景颜色为APP的背景色
        int apiVersion = Build.VERSION.SDK_INT;
        // API 21 and up draws the layout under the status bar and tints the bar with app_bg; API
        // 19 and 20 only get the translucent status flag.
        if (apiVersion >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.app_bg));
        } else if (apiVersion >= 19) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        View view=inflater.inflate(R.layout.fragment_anchor_level,container,false);
        backButton=view.findViewById(com.renleno.living.R.id.btn_back);
        levelText=view.findViewById(R.id.tv_anchor_level);
        experienceText=view.findViewById(R.id.tv_anchor_experience);
        nextExperienceText=view.findViewById(R.id.tv_anchor_next_experience);
        progressBar=view.findViewById(R.id.circle_progress_bar);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null)
                    getActivity().finish();
            }
        });

        // Sent after the views are bound, since the response handling writes to them.
        requestAnchorLevel();
        return view;
    }


    private void requestAnchorLevel() {
        HttpAction.getInstance().requestUidSession(AppConfig.anchorLevelInfoUrl, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback(){

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                // Handing the response to the handler moves parsing and view updates into
                // onMessageReceived, which matches on the same what value.
                AnchorLevelFragment.this.handler.obtainMessage(261, o).sendToTarget();
            }

            @Override
            public void onResult(Map<String, ?> map) {
                super.onResult(map);
            }

        });
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if(msg.what==261){
            CommonParseModel<AnchorLevelModel>  levelModel = JsonUtil.getInstance().fromJsonWithType(msg.obj.toString(), new TypeToken<CommonParseModel<AnchorLevelModel>>(){}.getType());
            // A null parse result or a non-success code leaves the views as inflated, with no
            // message shown.
            if (levelModel !=null && HttpFunction.isSuccessCode(levelModel.code)) {
                levelText.setText(String.format("LV.%s",levelModel.data.getLevel()));
                experienceText.setText(String.format("当前魅力：%s",levelModel.data.getMy_points()));
                nextExperienceText.setText(String.format("距离下一级还需：%s",levelModel.data.getNext_need_points()));
                try {
                    // Progress is current points as a percentage of current plus needed points,
                    // e.g. my_points 30 and next_need_points 70 give 30*100/100 = 30; both zero
                    // give NaN, which the int cast turns into 0. A non-numeric field makes
                    // parseFloat throw and shows the server-error toast instead.
                    int result=(int)(Float.parseFloat(levelModel.data.getMy_points())*100/(Float.parseFloat(levelModel.data.getMy_points())+Float.parseFloat(levelModel.data.getNext_need_points())));
                    progressBar.setProgress(result);
                }catch(Exception e){
                    ToastUtils.showNonEmptyToast(getContext(),"服务器错误，请稍后再试");
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here rather than in onDestroy because the progress bar belongs to the view
        // built in onCreateView.
        progressBar.release();
    }

}
