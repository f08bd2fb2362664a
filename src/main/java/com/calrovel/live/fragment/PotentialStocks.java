/*
 * Page with two actions: a recharge button that opens the coin recharge web page for the current
 * user, and a back button that finishes the host activity. onCreateView first styles the status
 * bar for the running Android version. It then inflates the layout, finds views whose ids come
 * from three different R classes, and binds the clicks. This class declares no listener interface
 * yet passes itself to setOnClickListener and calls super.onClick. That compiles only because
 * BaseFragment implements View.OnClickListener.
 */
package com.calrovel.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.renleno.living.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.web.WebActivity;
import com.galmeto.base.helper.UserInfoManager;

@NBSInstrumented
public class PotentialStocks extends BaseFragment {

    //跳转充值
    ImageView rechargeButton;

    ImageView backButton;

    TextView titleView;

    RelativeLayout barLayout;

    public NBSTraceUnit traceUnit;

    private void bindClickListeners() {
        // Only these two views get the click listener.
        rechargeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handles the click first, before the id switch below.
        super.onClick(v);
        switch (v.getId()){
            // This ID is from com.calrovel.live.R, while R here is imported from
            // com.renleno.living, so the two ID sets must both resolve to views in this
            // layout.
            case com.calrovel.live.R.id.tvToRecharge:
                WebTransportModel model = new WebTransportModel();
                // Example: for user id 42, the url is the configured recharge URL followed by
                // ?uid=42.
                model.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.INSTANCE.getUserIdtoString();
                model.title = "充值";
                model.agentId = "";
                // Because "?uid=" is always appended, this check passes whenever
                // AppConfig.rechargeCoinUrl is not null.
                if (!model.url.isEmpty()) {
                    // The model carries the url, the fixed title and the empty agentId into
                    // WebActivity.
                    WebActivity.start(getActivity(), model);
                }
                break;
            case R.id.btn_back:
                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PotentialStocks.class.getName(),
                "com.calrovel.live.fragment.PotentialStocks", container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, content is laid out behind the status bar, and the bar
            // itself is painted black.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(),com.calrovel.live.R.color.black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            // On 4.4 the translucent status flag is ORed into the existing flags, so flags already
            // set are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // The layout comes from com.calrovel.live.R, while the back button and bar ids below come
        // from the imported com.renleno.living.R.
        View view = inflater.inflate(com.calrovel.live.R.layout.fragment_potential_stocks, container, false);
        rechargeButton = view.findViewById(com.calrovel.live.R.id.tvToRecharge);
        backButton = view.findViewById(R.id.btn_back);
        // The title id comes from a third R class, com.quararen.ut.R, so this layout must also
        // contain a view with that id.
        titleView = view.findViewById(com.quararen.ut.R.id.title);
        barLayout = view.findViewById(R.id.layout_bar);
        // Runs after the finds, because it dereferences rechargeButton and backButton.
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(PotentialStocks.class.getName(),
                "com.calrovel.live.fragment.PotentialStocks");
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end is reported after it. The resume,
        // start and pause overrides wrap their super calls for the agent in the same way.
        NBSTraceEngine.startTracingInFragment(PotentialStocks.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(PotentialStocks.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PotentialStocks.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PotentialStocks.class.getName(),
                "com.calrovel.live.fragment.PotentialStocks");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PotentialStocks.class.getName(),
                "com.calrovel.live.fragment.PotentialStocks");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PotentialStocks.class.getName(), "com.calrovel.live.fragment.PotentialStocks");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PotentialStocks.class.getName(), "com.calrovel.live.fragment.PotentialStocks");
    }


}
