/*
 * Shows one ranking type split into daily, weekly and monthly pages. newInstance stores the type
 * string in the arguments, and onCreate reads it into rankType. onCreateView binds the tab views
 * and the pager, then setupViewPager builds three RankDetailFragment pages from rankType and the
 * periods "daily", "week" and "month". The anonymous pageChangeListener keeps the tabs in step
 * with the pager by moving the selected state and the shape_tab_detail_rank background to the tab
 * of the current page. onClick moves the pager when a tab is tapped.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.external.rank.RankDetailFragment;

import java.util.ArrayList;

/**
 * 排行榜-列表，分日榜、周榜、月榜
 */
@NBSInstrumented
public class RankingListFragment extends BaseFragment {

    ViewPager viewPager;
    TextView todayTab, weekTab, monthTab, fourthTab; // 日榜、周榜、月榜、第四个Tab
    ImageView indicatorLine;
    RelativeLayout tabLayout;
    /**
     * Stays null when the fragment has no arguments, because the default in onCreate applies only
     * when a bundle exists.
     */
    private String rankType; // 用于接收 type
    public NBSTraceUnit _nbs_trace;

    /**
     * Receives both pager events and the direct call at the end of setupViewPager, so it is the
     * one place where tab backgrounds change.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Example: position 1 selects weekTab and gives it the shape_tab_detail_rank
            // background, while the other three tabs are cleared to transparent.
            if (position == 0) {
                todayTab.setSelected(true);
                weekTab.setSelected(false);
                monthTab.setSelected(false);
                fourthTab.setSelected(false);

                todayTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tab_detail_rank));
                weekTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                monthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                fourthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            } else if (position == 1) {
                todayTab.setSelected(false);
                weekTab.setSelected(true);
                monthTab.setSelected(false);
                fourthTab.setSelected(false);

                todayTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                weekTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tab_detail_rank));
                monthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                fourthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            } else if (position == 2) {
                todayTab.setSelected(false);
                weekTab.setSelected(false);
                monthTab.setSelected(true);
                fourthTab.setSelected(false);

                todayTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                weekTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                monthTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tab_detail_rank));
                fourthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            } else if (position == 3) {
                todayTab.setSelected(false);
                weekTab.setSelected(false);
                monthTab.setSelected(false);
                fourthTab.setSelected(true);

                todayTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                weekTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                monthTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                fourthTab.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tab_detail_rank));
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Clears the selected state on todayTab, weekTab and monthTab; backgrounds are left to
     * pageChangeListener, which runs when the pager changes page.
     */
    private void resetTabs() {
        todayTab.setSelected(false);
        weekTab.setSelected(false);
        monthTab.setSelected(false);
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();


        // Every page shares this fragment's rankType, and only the period string differs, so a
        // "family" list gets family daily, weekly and monthly pages.
        RankDetailFragment daily = RankDetailFragment.Companion.newInstance(rankType, "daily");
        RankDetailFragment weekly = RankDetailFragment.Companion.newInstance(rankType, "week");
        RankDetailFragment monthly = RankDetailFragment.Companion.newInstance(rankType, "month");

        fragments.add(daily);
        fragments.add(weekly);
        fragments.add(monthly);

        // 设置Tab的文本
        todayTab.setText(getString(R.string.str_rank_today));
        weekTab.setText(getString(R.string.str_rank_week));
        monthTab.setText(getString(R.string.str_rank_monthlyList));

        // 设置点击事件
        todayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);

        // 设置ViewPager适配器
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The listener is not attached yet, so this does not reach it; the explicit
        // onPageSelected(0) below applies the first tab's background.
        viewPager.setCurrentItem(0); // 默认选中第一个

        // 初始化状态
        todayTab.setSelected(true);
        weekTab.setSelected(false);
        monthTab.setSelected(false);

        // The listener is attached after the initial item is set, then called once by hand so the
        // first tab starts out highlighted.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(0);
    }

    /**
     * The type string passed here becomes rankType in onCreate, for example "consume" from the
     * parent screen's first tab.
     */
    public static RankingListFragment newInstance(String type) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle args = new Bundle();
        args.putString(POSITION_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Bundle key under which newInstance writes the type string and onCreate reads it back.
     */
    @SuppressLint("StaticFieldLeak")
    private static final String POSITION_KEY = "position";

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base class handles the click first, and then the tab switch runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tab_1:
                resetTabs();
                // When the page actually changes, the pager notifies pageChangeListener, which
                // redoes the selection and backgrounds; the explicit setSelected also covers
                // tapping the tab that is already current.
                viewPager.setCurrentItem(0);
                todayTab.setSelected(true);
                break;
            case R.id.tab_2:
                resetTabs();
                viewPager.setCurrentItem(1);
                weekTab.setSelected(true);
                break;
            case R.id.tab_3:
                resetTabs();
                viewPager.setCurrentItem(2);
                monthTab.setSelected(true);
                break;
            case R.id.tab_4:
                resetTabs();
                viewPager.setCurrentItem(3);
                fourthTab.setSelected(true);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracingInFragment(RankingListFragment.class.getName());
        super.onCreate(savedInstanceState);
        // 获取传入的 type 参数
        Bundle args = getArguments();
        if (args != null) {
            // getString returns "recharge" when the key is missing or maps to null, so a bundle
            // without a type falls back to that list.
            rankType = args.getString(POSITION_KEY, "recharge"); // 默认是财富榜
        }
        NBSFragmentSession.fragmentOnCreateEnd(RankingListFragment.class.getName());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBS session begin and end calls surround inflation and the pager setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment",container);
        View view = inflater.inflate(R.layout.fragment_rank_list, container, false);

        todayTab = view.findViewById(R.id.tab_1);
        weekTab = view.findViewById(R.id.tab_2);
        monthTab = view.findViewById(R.id.tab_3);
        fourthTab = view.findViewById(R.id.tab_4);
        indicatorLine = view.findViewById(R.id.iv_bottom_line);
        tabLayout = view.findViewById(R.id.L1);
        viewPager = view.findViewById(com.renleno.living.R.id.mAbSlidingTabView);

        // Runs after the views are bound and after onCreate has set rankType, because both feed
        // the page construction.
        setupViewPager();
        NBSFragmentSession.fragmentOnCreateViewEnd(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The pause is reported together with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(RankingListFragment.class.getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onResume() {
        // The begin and end hooks surround super.onResume to time the resume.
        NBSFragmentSession.fragmentSessionResumeBegin(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment");
    }

    @Override
    public void onStart() {
        // The start is reported around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RankingListFragment.class.getName(), "com.calrovel.live.fragment.RankingListFragment");
    }
}
