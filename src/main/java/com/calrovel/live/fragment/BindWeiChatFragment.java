/*
 * Binds the signed-in user's account to WeChat in three steps: the bind button shows a loading
 * dialog and starts WeChat authorization through ShareUtils; on completion bindAccount reads the
 * unionid from the platform's exported data and sends it with the user id and token to the bind
 * endpoint; the outcome is posted to the handler as what 1 for success or 2 for failure.
 * onMessageReceived dismisses the dialog and swaps the bind layout for the success or fail layout,
 * showing the server message. Cancelling only dismisses the dialog. Three separate controls close
 * the activity.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.funaction.ShareUtils;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.helper.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWeiChatFragment extends BaseFragment {

    LinearLayout bindLayout;

    LinearLayout bindSuccessLayout;

    LinearLayout bindFailLayout;

    TextView bindButton;

    TextView goBackButton;

    TextView backButton;

    TextView bindFailTipText;

    TextView bindSuccessTipText;

    ImageView backImage;

    private ShareUtils shareUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_bind_weichat,container,false);
        bindLayout=view.findViewById(R.id.ll_bind);
        bindSuccessLayout=view.findViewById(R.id.ll_bind_success);
        bindFailLayout=view.findViewById(R.id.ll_bind_fail);
        bindButton=view.findViewById(R.id.btn_bind);
        goBackButton=view.findViewById(R.id.btn_go_back);
        backButton=view.findViewById(R.id.btn_goback);
        bindFailTipText=view.findViewById(R.id.tv_bind_fail_tip);
        bindSuccessTipText=view.findViewById(R.id.tv_bind_success_tip);
        backImage=view.findViewById(R.id.iv_back);

        shareUtils = new ShareUtils();

        ShareUtils.ShareCallBack shareCallBack = new ShareUtils.ShareCallBack() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The hashMap passed here is not read; the id is taken from the platform's stored
                // data inside bindAccount.
                bindAccount(platform,"unionid","weixin");
            }

            // Errors dismiss the loading dialog and show the fail layout.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoadingDialog.dismiss();
                if(BindWeiChatFragment.this.handler!=null)
                    BindWeiChatFragment.this.handler.obtainMessage(2,"").sendToTarget();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling is not treated as failure, so the bind layout stays visible for
                // another try.
                LoadingDialog.dismiss();
            }
        };

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(getActivity());
                // A false result from authorize dismisses the dialog at once; otherwise onError,
                // onCancel or the bind result handled in onMessageReceived dismisses it.
                boolean isSuccess = shareUtils.authorize(getContext(), Wechat.NAME, shareCallBack);
                if (!isSuccess) {
                    LoadingDialog.dismiss();
                }
            }
        });

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Any what other than 1 is handled as failure, covering 2 from onError and from a rejected
        // bind; both branches toast the message, dismiss the dialog and hide the bind layout.
        if(msg.what==1){
            ToastUtils.showNonEmptyToast(getActivity(), msg.obj.toString());
            LoadingDialog.dismiss();
            bindLayout.setVisibility(View.GONE);
            bindSuccessLayout.setVisibility(View.VISIBLE);
            bindSuccessTipText.setText(msg.obj.toString());
        }else{
            ToastUtils.showNonEmptyToast(getActivity(),  msg.obj.toString());
            LoadingDialog.dismiss();
            bindLayout.setVisibility(View.GONE);
            bindFailLayout.setVisibility(View.VISIBLE);
            bindFailTipText.setText(msg.obj.toString());
        }
    }


    private void bindAccount(Platform platform, String key, String channel) {
        // The export is a JSON string; optString yields an empty string when the key is absent, so
        // a missing unionid is still sent as an empty id.
        String exportData = platform.getDb().exportData();
        try {
            String openId = new JSONObject(exportData).optString(key);
            // The unionid read above is passed in the openId position of bindWechat.
            HttpAction.getInstance().bindWechat(AppConfig.uidBindWeiXinUrl,
                    UserInfoManager.INSTANCE.getUserIdtoString(), openId, UserInfoManager.INSTANCE.getToken(),
                    new HttpBusinessCallback() {
                        @Override
                        public void onSuccess(String o) {
                            super.onSuccess(o);
                            if (o != null) {
                                CommonModel commonModel = JsonUtil.getInstance().parseObject(o, CommonModel.class);
                                // Success posts the server message under what 1; a parse failure
                                // or non-success code posts what 2 with the server message, or an
                                // empty string when nothing parsed.
                                if (commonModel != null&&HttpFunction.isSuccessCode(commonModel.code)) {
                                    if(BindWeiChatFragment.this.handler!=null)
                                        BindWeiChatFragment.this.handler.obtainMessage(1,commonModel.message).sendToTarget();

                                } else {
                                    if(BindWeiChatFragment.this.handler!=null)
                                        BindWeiChatFragment.this.handler.obtainMessage(2,commonModel != null ? commonModel.message : "").sendToTarget();
                                }
                            }
                        }



                        @Override
                        public void onResult(Map<String, ?> map) {
                            super.onResult(map);

                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





}
