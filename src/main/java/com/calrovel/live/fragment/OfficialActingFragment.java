/*
 * Menu page of seven buttons. Each one opens FragmentMgrActivity with a FRAGMENTNAME extra that
 * names the screen to show. Four buttons share RelatedDataQueryFragment and select its data
 * through a type extra from 1 to 4. The bound anchor, gift deduct and invite anchor buttons each
 * name their own fragment and send no type. onCreateView finds all seven views first and only then
 * binds this fragment as their click listener. The NBS calls report lifecycle and click timing to
 * the instrumentation agent around the normal super calls.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;

@NBSInstrumented
public class OfficialActingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Opens the bound anchor screen. Like the six fields below, it is assigned in onCreateView
     * before any listener is set.
     */
    LinearLayout btnBoundAnchor;

    // 邀请主播
    LinearLayout btnInviteAnchor;

    // 礼物扣除
    LinearLayout btnGiftDeduct;

    // 主播签到
    LinearLayout btnAnchorAttendance;

    // 粉丝增长
    LinearLayout btnFansGrowth;

    // 微信访客
    LinearLayout btnWechatVisitor;

    // 主播分享
    LinearLayout btnAnchorShare;

    public NBSTraceUnit traceUnit;

    /**
     * Must run after all seven findViewById calls. If the layout lacks one of these ids, that
     * field is null and its setOnClickListener throws.
     */
    private void bindClickListeners() {
        btnBoundAnchor.setOnClickListener(this);
        btnInviteAnchor.setOnClickListener(this);
        btnGiftDeduct.setOnClickListener(this);
        btnAnchorAttendance.setOnClickListener(this);
        btnFansGrowth.setOnClickListener(this);
        btnWechatVisitor.setOnClickListener(this);
        btnAnchorShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class sees the click first, before this fragment's own handling.
        super.onClick(v);
        // Stays null for an unknown id, so the default case starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            // 主播签到
            case R.id.btn_anchor_attendance:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                // FRAGMENTNAME is a plain string, so it must match the name FragmentMgrActivity
                // looks for.
                intent.putExtra("FRAGMENTNAME", "RelatedDataQueryFragment");
                // type is sent as the String "1", not an int, so the receiver must read it as a
                // String extra. Example: attendance sends "1" and fans growth sends "2".
                intent.putExtra("type", String.valueOf(1));
                startActivity(intent);
                break;
            // 主播分享
            case R.id.btn_anchor_share:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "RelatedDataQueryFragment");
                // "4" is the fourth value shared by the RelatedDataQueryFragment buttons.
                // Attendance, fans growth and WeChat visitors use 1, 2 and 3.
                intent.putExtra("type", String.valueOf(4));
                startActivity(intent);
                break;
            // 绑定主播
            case R.id.btn_bound_anchor:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                // No type extra is added here, unlike the RelatedDataQueryFragment cases.
                intent.putExtra("FRAGMENTNAME", "BoundAnchorFragment");
                startActivity(intent);
                break;
            // 粉丝增长
            case R.id.btn_fans_growth:
                // 获取粉丝增长数据。
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "RelatedDataQueryFragment");
                intent.putExtra("type", String.valueOf(2));
                startActivity(intent);
                break;
            // 礼物扣减
            case R.id.btn_gift_deduct:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                // Like the bound anchor case, this opens a dedicated fragment and needs no type.
                intent.putExtra("FRAGMENTNAME", "GiftDeductFragment");
                startActivity(intent);
                break;
            // 邀请主播
            case R.id.btn_invite_anchor:
                // 跳转到邀请主播二级页面。
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                // Opens the page that loads the invite code and lets the user copy it.
                intent.putExtra("FRAGMENTNAME", "InviteAnchorFragment");
                startActivity(intent);
                break;
            // 微信访客
            case R.id.btn_wechat_visitor:
                intent = new Intent(getActivity(), FragmentMgrActivity.class);
                intent.putExtra("FRAGMENTNAME", "RelatedDataQueryFragment");
                // "3" selects WeChat visitor data, between fans growth at "2" and anchor share at
                // "4".
                intent.putExtra("type", String.valueOf(3));
                startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so the enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment", container);
        // Every view below comes from this inflated layout, and all of them use
        // com.calrovel.live.R ids.
        View view = inflater.inflate(R.layout.fragment_official_acting, container, false);
        btnBoundAnchor = view.findViewById(R.id.btn_bound_anchor);
        btnInviteAnchor = view.findViewById(R.id.btn_invite_anchor);
        btnGiftDeduct = view.findViewById(R.id.btn_gift_deduct);
        btnAnchorAttendance = view.findViewById(R.id.btn_anchor_attendance);
        btnFansGrowth = view.findViewById(R.id.btn_fans_growth);
        btnWechatVisitor = view.findViewById(R.id.btn_wechat_visitor);
        btnAnchorShare = view.findViewById(R.id.btn_anchor_share);
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the session end is reported after it. The
        // resume, start and pause overrides report to the agent in the same way.
        NBSTraceEngine.startTracingInFragment(OfficialActingFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(OfficialActingFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OfficialActingFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OfficialActingFragment.class.getName(),
                "com.calrovel.live.fragment.OfficialActingFragment");
    }


}
