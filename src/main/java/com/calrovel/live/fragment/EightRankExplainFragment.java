/*
 * Shows a page explaining the eight-hour ranking; the ranking dialog's help icon opens it inside a
 * separate host activity. onCreateView inflates the explanation layout and sets onClick as the
 * back button's listener. onClick finishes the host activity, which returns the user to the screen
 * below. Each lifecycle method wraps its framework call in tracing calls.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.renleno.living.R;

/**
 * 8小时榜说明
 */
@NBSInstrumented
public class EightRankExplainFragment extends BaseFragment{
    /**
     * Found in onCreateView; this fragment is its click listener.
     */
    ImageView backButton;
    LinearLayout titleBar;
    public NBSTraceUnit traceUnit;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handles the click first. The back button then finishes the host activity
        // only while the fragment is attached, since getActivity returns null after detach.
        super.onClick(v);
        if (v.getId() == R.id.btn_back && getActivity() != null) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment", container);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View inflateView = inflater.inflate(com.calrovel.live.R.layout.fragment_eight_rank_explain, container, false);
        backButton = inflateView.findViewById(R.id.btn_back);
        titleBar = inflateView.findViewById(R.id.layout_bar);
        backButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment");
        return inflateView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers the
        // framework's own creation work.
        NBSTraceEngine.startTracingInFragment(EightRankExplainFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EightRankExplainFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EightRankExplainFragment.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EightRankExplainFragment.class.getName(), "com.calrovel.live.fragment.EightRankExplainFragment");
    }
}
