/*
 * Shows a rank-rise notice as a dialog. The caller stores a rank, a points gap and a type code
 * through setRankData. onCreateView then inflates the layout, binds its views and calls
 * updateContent, which picks the backgrounds and wording from that type code. Type "1" uses the
 * anchor wording and backgrounds with the 欢豆 unit, and type "2" uses the user wording and
 * alternate backgrounds with the 欢币 unit. The fields are read only while the view is built, so
 * setRankData has to run before the view is created for its values to appear.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;

/**
 * 排名上升
 */
@NBSInstrumented
public class RankGoupFragment extends DialogFragment implements View.OnClickListener {

    TextView titleText;
    TextView rankText;
    TextView distanceText;
    RelativeLayout rankLayout;
    /**
     * Set by setRankData and read by updateContent; if setRankData is never called, rank stays 0
     * and the two strings stay null.
     */
    private int rank;
    /**
     * Concatenated into the text as it is, so the caller passes it already formatted.
     */
    private String pointsGap;
    /**
     * Only "1" and "2" change the view; any other value, including null, leaves the inflated
     * layout unchanged.
     */
    private String rankType;
    ImageView closeButton;
    public NBSTraceUnit _nbs_trace;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The NBS session begin and end calls bracket view creation, with the end call placed just
        // before the view is returned.
        NBSFragmentSession.fragmentOnCreateViewBegin(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment",container);
        View view = inflater.inflate(R.layout.fragment_dialog_rank_goup, container, false);

        titleText = view.findViewById(R.id.tv_charm_rankinfo);
        rankText = view.findViewById(R.id.tv_charm_rank);
        distanceText = view.findViewById(R.id.tv_charm_points);
        rankLayout = view.findViewById(R.id.rl_rank);
        // The close icon's id comes from the com.renleno.living resource class rather than this
        // package's R.
        closeButton = view.findViewById(com.renleno.living.R.id.iv_close);

        // Lets the back key cancel the dialog; onCreate sets the same flag.
        setCancelable(true);
        // 设置关闭按钮点击事件
        closeButton.setOnClickListener(this);

        // 更新布局内容（根据 rankType 显示不同的信息）
        updateContent();
        NBSFragmentSession.fragmentOnCreateViewEnd(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment");
        return view;
    }


    // 更新内容的方法
    private void updateContent() {
        // The null guard stops equals from being called on a missing type.
        if (rankType != null) {
            // 判断 rankType 类型
            if (rankType.equals("1")) {
                rankLayout.setBackgroundResource(R.drawable.anchor_charm_bg);
                titleText.setText("主播排名上升到");
                rankText.setText("第" + rank + "名");
                rankText.setBackgroundResource(R.drawable.anchor_charm_rank_bg);
                distanceText.setText("距离上一名还差" + pointsGap + "欢豆");
            } else if (rankType.equals("2")) {
                rankLayout.setBackgroundResource(R.drawable.anchor_charm_bg1);
                titleText.setText("您的排名上升到");
                rankText.setText("第" + rank + "名");
                rankText.setBackgroundResource(R.drawable.anchor_charm_rank_bg1);
                distanceText.setText("距离上一名还差" + pointsGap + "欢币");
            }
        }
    }

    // 设置 rank、pointsGap 和 rankType 数据
    public void setRankData(int rank, String pointsGap, String rankType) {
        // Only stores the values and does not touch any views, so calling it after the dialog is
        // showing does not change what it displays.
        this.rank = rank;
        this.pointsGap = pointsGap;
        this.rankType = rankType;
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view that registers this listener, so any click dismisses
        // the dialog.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation step falls inside it.
        NBSTraceEngine.startTracingInFragment(RankGoupFragment.class.getName());
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // 使用 TranslucentNoTitle 主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle);
        NBSFragmentSession.fragmentOnCreateEnd(RankGoupFragment.class.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The pause is reported together with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(RankGoupFragment.class.getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onResume() {
        // The begin and end hooks surround super.onResume so the resume is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment");
    }

    @Override
    public void onStart() {
        // The start is reported before and after super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RankGoupFragment.class.getName(), "com.calrovel.live.fragment.RankGoupFragment");
    }
}
