/*
 * Collects a feedback text and a sign field, and requires both to be non-empty. It submits them
 * with the user's id and token, and on a success code shows a toast and closes the activity.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.base.CommonModel;
import com.calrovel.live.model.base.CommonParseModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.helper.UserInfoManager;

/**
 * 意见反馈界面
 */
public class FeedbackFragment extends BaseFragment {
    /**
     * Bound in initView during onCreateView, so submitFeedback works only after the view has been
     * created.
     */
    EditText contentEdit;
    EditText signEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        contentEdit = (EditText) view.findViewById(R.id.editText);
        signEdit = (EditText) view.findViewById(R.id.editSign);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Content is checked before sign, so when both are empty only the content tip appears and
     * nothing is sent.
     */
    public void submitFeedback() {
        String strContent = contentEdit.getText().toString();
        String strSign = signEdit.getText().toString();

        if(strContent.isEmpty()) {
            ToastUtils.showNonEmptyToast(getContext(),
                    getString(R.string.tips_link_no_isempty));
            return;
        }
        if(strSign.isEmpty()) {
            ToastUtils.showNonEmptyToast(getContext(),
                    getString(R.string.tips_content_is_noempty));
            return;
        }

        HttpAction.getInstance().submitFeedback(AppConfig.feedBackUrl,
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getToken() ,strContent, strSign, new HttpBusinessCallback() {
                    @Override
                    public void onResponse(final String json) {
                        super.onResponse(json);
                        // The result is handled on the UI thread, and it is skipped when the
                        // fragment is no longer attached.
                        if(isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonModel common = JsonUtil.getInstance().fromJson(json,
                                            CommonParseModel.class);
                                    if (null != common) {
                                        boolean isSucess = HttpFunction.isSuccessCode(common.code);
                                        // A non-success code or an unreadable body does nothing:
                                        // there is no toast and the activity stays open.
                                        if (isSucess) {
                                            ToastUtils.showNonEmptyToast(getContext(),
                                                    getString(R.string.tips_submit_successful));
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
