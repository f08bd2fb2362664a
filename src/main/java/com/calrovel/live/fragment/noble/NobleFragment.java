/*
 * Shows one noble level as an icon, a name and a three-column grid of privilege icons, picked by a
 * string argument from "1" to "5". newInstance stores that argument and an agent id in the
 * fragment's arguments, and onCreate reads them back. onCreateView then builds the views and the
 * grid in initView, before updateNobleLevel fills the shared flags list and refreshes the adapter.
 * onClick opens either the customer-service dialog or a web page at the VIP rules URL, depending
 * on the tapped view's id. The lifecycle overrides wrap their super calls with NBS tracing calls.
 */
package com.calrovel.live.fragment.noble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.NoblePrivilegeAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a noble level's icon, name and privilege list.
 */
@NBSInstrumented
public class NobleFragment extends BaseFragment {
    /**
     * Created in initView over the flags list; it is null before that, which updateNobleLevel
     * checks.
     */
    private NoblePrivilegeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mNobleIcon;
    private TextView mNobleName;
    private TextView mTvBuyNobInfo;

    /**
     * Drawable resource ids, one grid cell each, in display order. The same list instance is
     * handed to the adapter's constructor and to setNewData, and it is cleared before every
     * refill.
     */
    private List<Integer> flags = new ArrayList<>();

    /**
     * Key shared by newInstance and onCreate; the "fragmentData" literal pairs the same way, and
     * each pair must change together.
     */
    private static final String KEY_AGENT_ID = "agentid";

    /**
     * Level string "1" to "5". Any other non-null value matches no case, which leaves flags empty
     * and the icon and name as inflated.
     */
    private String fragmentData;
    private String agentId;


    /**
     * Three columns running vertically: each level adds 11 ids, so the grid shows 4 rows of 3, 3,
     * 3 and 2. The icon id comes from com.renleno.living.R and the other ids from
     * com.calrovel.live.R, and all of them must exist in fragment_noble_layout.
     */
    private void initView(View view) {
        mNobleIcon = view.findViewById(com.renleno.living.R.id.ivNobleIcon);
        mNobleName = view.findViewById(R.id.tvNobleName);
        mTvBuyNobInfo = view.findViewById(R.id.tvBuyNobleInfo);
        mRecyclerView = view.findViewById(R.id.rvPrivilegeList);
        mTvBuyNobInfo.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built here, before updateNobleLevel runs, so the null checks there pass
        // when it is called from onCreateView.
        mAdapter = new NoblePrivilegeAdapter(flags);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The arguments go into a Bundle rather than constructor fields, so they are restored when the
     * system recreates the fragment.
     */
    public static NobleFragment newInstance(String data, String agentid) {
        NobleFragment fragment = new NobleFragment();
        Bundle args = new Bundle();
        args.putString("fragmentData", data);
        args.putString(KEY_AGENT_ID, agentid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Clearing first means a repeat call replaces the list instead of appending another 11 ids.
     * Each case sets the icon and name, adds ids in grid order and pushes the list to the adapter.
     * Levels share some icons: vip_qqh_icon and vip_jctx_icon sit second and third at every level,
     * while vip_get_coin_icon moves from fourth at level 1 to seventh at levels 2 and 3.
     */
    private void updateNobleLevel() {
        flags.clear();
        switch (fragmentData) {
            case "1":
                mNobleIcon.setBackgroundResource(R.drawable.norml_vip);
                mNobleName.setText("普通VIP");
                flags.add(R.drawable.vip_xylw_icon);
                flags.add(R.drawable.vip_qqh_icon);
                flags.add(R.drawable.vip_jctx_icon);
                flags.add(R.drawable.vip_get_coin_icon);
                flags.add(R.drawable.vip_lm_icon);
                flags.add(R.drawable.vip_shlw_icon);
                flags.add(R.drawable.vip_ljb_icon);
                flags.add(R.drawable.vip_zskf_icon);
                flags.add(R.drawable.vip_fjy_icon);
                flags.add(R.drawable.vip_ftr_icon);
                flags.add(R.drawable.vip_smlw_icon_s);
                // Null only if this runs before initView; the list is then filled but nothing is
                // redrawn.
                if (mAdapter != null) {
                    // setNewData receives the same list, and notifyDataSetChanged redraws every
                    // cell.
                    mAdapter.setNewData(flags);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "2":
                mNobleIcon.setBackgroundResource(R.drawable.gold_vip);
                mNobleName.setText("黄金VIP");
                flags.add(R.drawable.hj_xylw_icon);
                flags.add(R.drawable.vip_qqh_icon);
                flags.add(R.drawable.vip_jctx_icon);
                flags.add(R.drawable.hj_lm_icon);
                flags.add(R.drawable.hj_shlw_icon);
                flags.add(R.drawable.hj_ljb_icon);
                flags.add(R.drawable.vip_get_coin_icon);
                flags.add(R.drawable.vip_zskf_icon);
                flags.add(R.drawable.vip_fjy_icon);
                flags.add(R.drawable.vip_ftr_icon);
                flags.add(R.drawable.vip_smlw_icon_s);
                if (mAdapter != null) {
                    mAdapter.setNewData(flags);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "3":
                mNobleIcon.setBackgroundResource(R.drawable.platinum_vip);
                mNobleName.setText("铂金VIP");
                flags.add(R.drawable.bj_xylw_icon);
                flags.add(R.drawable.vip_qqh_icon);
                flags.add(R.drawable.vip_jctx_icon);
                flags.add(R.drawable.hj_lm_icon);
                flags.add(R.drawable.bj_shlw_icon);
                flags.add(R.drawable.bj_ljb_icon);
                flags.add(R.drawable.vip_get_coin_icon);
                flags.add(R.drawable.vip_zskf_icon);
                flags.add(R.drawable.vip_fjy_icon);
                flags.add(R.drawable.vip_ftr_icon);
                flags.add(R.drawable.vip_smlw_icon_s);
                if (mAdapter != null) {
                    mAdapter.setNewData(flags);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "4":
                mNobleIcon.setBackgroundResource(R.drawable.diamond_vip);
                mNobleName.setText("钻石VIP");
                flags.add(R.drawable.zs_xylw_icon);
                flags.add(R.drawable.vip_qqh_icon);
                flags.add(R.drawable.vip_jctx_icon);
                flags.add(R.drawable.hj_lm_icon);
                flags.add(R.drawable.zs_shlw_icon);
                flags.add(R.drawable.zs_ljb_icon);
                flags.add(R.drawable.zs_zskf_icon);
                flags.add(R.drawable.zs_fjy_icon);
                flags.add(R.drawable.vip_get_coin_icon);
                flags.add(R.drawable.vip_smlw_icon_p);
                flags.add(R.drawable.vip_ftr_icon);
                if (mAdapter != null) {
                    mAdapter.setNewData(flags);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "5":
                mNobleIcon.setBackgroundResource(R.drawable.extreme_vip);
                mNobleName.setText("至尊VIP");
                flags.add(R.drawable.zz_xylw_icon);
                flags.add(R.drawable.vip_qqh_icon);
                flags.add(R.drawable.vip_jctx_icon);
                flags.add(R.drawable.hj_lm_icon);
                flags.add(R.drawable.zz_shlw_icon);
                flags.add(R.drawable.zz_ljb_icon);
                flags.add(R.drawable.zs_zskf_icon);
                flags.add(R.drawable.zs_fjy_icon);
                flags.add(R.drawable.zz_ftr_icon);
                flags.add(R.drawable.vip_get_coin_icon);
                flags.add(R.drawable.vip_smlw_icon_p);
                if (mAdapter != null) {
                    mAdapter.setNewData(flags);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_nob_customer) {
            // getFragmentManager returns null when the fragment is not attached, and the dialog is
            // then not shown.
            if (getFragmentManager() != null) {
                NobCustomerFragmentDialog dialogFragment = new NobCustomerFragmentDialog();
                dialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (id == R.id.tvBuyNobleInfo) {
            WebTransportModel info = new WebTransportModel();
            info.url = AppConfig.vipRulesUrl;
            info.title = "贵族办理规则";
            // The page opens only when the configured rules URL is non-empty; with an empty URL
            // the tap does nothing.
            if (!(info.url.isEmpty())) {
                WebActivity.start(getActivity(), info);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    @Override


    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(NobleFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Without arguments, fragmentData and agentId stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentData = bundle.getString("fragmentData");
            agentId = bundle.getString(KEY_AGENT_ID);
        }
        NBSFragmentSession.fragmentOnCreateEnd(NobleFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment", container);
        View view = inflater.inflate(R.layout.fragment_noble_layout, container, false);
        // Order matters: initView must create the views and the adapter before updateNobleLevel
        // writes to them.
        initView(view);
        initData();
        updateNobleLevel();
        NBSFragmentSession.fragmentOnCreateViewEnd(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment");
        return view;
    }

    private void initData() {
    }

    @Override
    public void onPause() {
        // The current visibility is reported to NBS before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(NobleFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume, like start and create-view, is bracketed by a begin call before super and an end
        // call after it.
        NBSFragmentSession.fragmentSessionResumeBegin(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(NobleFragment.class.getName(), "com.calrovel.live.fragment.noble.NobleFragment");
    }
}
