/*
 * Shows a screen with a back button and a link that opens a customer-service chat for the
 * signed-in user. onCreateView calls PubUtils.setRegistered before inflating the layout, and
 * initView makes this fragment the click listener for both views. onClick first runs
 * BaseFragment's onClick, then either finishes the host activity or fills an Information object
 * from UserInfoManager and starts the chat through CustomerserviceManager. The lifecycle overrides
 * bracket each superclass call with tracing calls.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.customerservicemodule.CustomerserviceManager;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class DestroyNumFragment extends BaseFragment {

    ImageView backButton;
    TextView serviceLink;
    public NBSTraceUnit traceUnit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DestroyNumFragment.class.getName(),
                "com.calrovel.live.fragment.DestroyNumFragment", container);
        PubUtils.setRegistered(this, true);
        View view = inflater.inflate(R.layout.fragment_destroy_num_layout, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(DestroyNumFragment.class.getName(),
                "com.calrovel.live.fragment.DestroyNumFragment");
        return view;
    }

    private void initView(View view) {
        backButton = (ImageView) view.findViewById(R.id.iv_user_agreement_back);
        serviceLink = (TextView) view.findViewById(R.id.tvLinkService);

        // Passing this relies on BaseFragment implementing View.OnClickListener, so both clicks
        // arrive at onClick below.
        backButton.setOnClickListener(this);
        serviceLink.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // BaseFragment's handling runs before the id switch for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_user_agreement_back:
                // When the fragment is detached, getActivity() returns null and the click does
                // nothing.
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.tvLinkService:
                // The user fields are read at click time, so they reflect the current login. Both
                // uid and realname receive the user id string.
                Information info = new Information();
                info.setAppkey(EnvironmentConfig.ZC_APPKEY);
                info.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
                info.setUname(UserInfoManager.INSTANCE.getUserName());
                info.setRealname(UserInfoManager.INSTANCE.getUserIdtoString());
                info.setFace(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
                info.setRemark("");
                info.setVisitUrl("官方客服");
                //客服组ID
                info.setSkillSetId(EnvironmentConfig.ZC_GROUPID);
                // Four extra fields go with the chat: the user id; the device model followed
                // directly by the Android version with no separator; a fixed platform and channel
                // label ending in AppConfig.appName; and a fixed label.
                Map<String,String> infoMap = new HashMap<>();
                infoMap.put("customField1",UserInfoManager.INSTANCE.getUserIdtoString());
                infoMap.put("customField2",Utility.getDeviceModel() + Utility.getAndroidVersion());
                infoMap.put("customField3","平台 2渠道 " +AppConfig.appName);
                infoMap.put("customField4","官方客服");
                info.setCustomerFields(infoMap);
                // Uses getContext(), which is null when the fragment is detached.
                CustomerserviceManager.getInstance().startChat(getContext(),info);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate and ends after it, as in the other
        // lifecycle overrides below.
        NBSTraceEngine.startTracingInFragment(DestroyNumFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(DestroyNumFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DestroyNumFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DestroyNumFragment.class.getName(),
                "com.calrovel.live.fragment.DestroyNumFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(DestroyNumFragment.class.getName(),
                "com.calrovel.live.fragment.DestroyNumFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(DestroyNumFragment.class.getName(), "com.calrovel.live.fragment.DestroyNumFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DestroyNumFragment.class.getName(),
                "com.calrovel.live.fragment.DestroyNumFragment");
    }
}
