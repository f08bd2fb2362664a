/*
 * Shows a static rules layout and closes it by finishing the host activity when the back button is
 * tapped. onCreateView inflates the layout, binds the back button, title and bar views, and
 * registers this fragment as the back button's listener. Taps therefore arrive at onClick, which
 * first lets BaseFragment handle the click and then checks for the back button's id. The onCreate,
 * onCreateView, onPause, onResume and onStart overrides wrap their super calls with NBS tracing
 * calls.
 */
package com.calrovel.live.fragment.noble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.renleno.living.R;
import com.calrovel.live.fragment.BaseFragment;

/**
 * 贵族获取规则
 */
@NBSInstrumented
public class NobGainRuleFragment extends BaseFragment {

    /**
     * Bound in onCreateView; its id is the one onClick compares against.
     */
    ImageView backButton;
    TextView titleView;
    RelativeLayout barLayout;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // BaseFragment's handling runs first, before any finish, so the base behaviour for the
        // same click is not skipped.
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            // Finishes the whole host activity rather than popping this fragment, so every
            // fragment hosted in that activity goes away with it.
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment", container);
        View view = inflater.inflate(com.calrovel.live.R.layout.fragment_nob_gain_rule, container, false);
        backButton = view.findViewById(R.id.btn_back);
        // The ids come from three R classes. The title is in com.quararen.ut.R, the back button and
        // bar are in com.renleno.living.R, and the layout is in com.calrovel.live.R. Each id must
        // exist in fragment_nob_gain_rule.
        titleView = view.findViewById(com.quararen.ut.R.id.title);
        barLayout = view.findViewById(R.id.layout_bar);
        // Registering this fragment sends back taps to onClick above; the title and bar views get
        // no listener here.
        backButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracingInFragment runs before super.onCreate so the trace spans the base-class
        // work, and fragmentOnCreateEnd closes it afterwards.
        NBSTraceEngine.startTracingInFragment(NobGainRuleFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(NobGainRuleFragment.class.getName());
    }

    @Override
    public void onPause() {
        // The current visibility is reported to NBS before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(NobGainRuleFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NobGainRuleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobGainRuleFragment");
    }
}
