/*
 * Hosts the ranking home screen: four tabs above a ViewPager whose pages are RankingListFragment
 * instances built with the types "consume", "recharge", "spend" and "family", in that order.
 * onCreateView first adjusts the status bar, then binds the views and calls setupViewPager.
 * setupViewPager creates the pages, labels the tabs, registers click handlers and attaches a
 * MyOnPageChangeListener that drives the indicator image. onPageChanged is the callback this
 * fragment hands to that listener and marks the tab for a position. A tab click resets all tabs,
 * feeds the position to the listener and the pager, and selects the tapped tab; the back button
 * finishes the hosting activity.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.utils.MyOnPageChangeListener;

import java.util.ArrayList;

//排行榜-主页
@NBSInstrumented
public class RankingListControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener {

    ViewPager viewPager;
    ImageView backButton;
    TextView anchorTab, wealthTab, luckTab, guildTab;
    ImageView indicatorLine;
    RelativeLayout tabLayout;
    /**
     * Created in setupViewPager; onClick relies on it already existing, and it does, because the
     * click handlers are attached in that same method.
     */
    private MyOnPageChangeListener pageChangeListener;
    public static @SuppressLint("StaticFieldLeak") int currentPosition;
    public NBSTraceUnit _nbs_trace;

    /**
     * Clears the selection on all four tabs and resets their text to white; each tab click calls
     * it before marking a single tab.
     */
    private void resetTabSelection() {
        anchorTab.setSelected(false);
        wealthTab.setSelected(false);
        luckTab.setSelected(false);
        guildTab.setSelected(false);
        anchorTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        wealthTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        luckTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        guildTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The list order sets the page index, so page 0 through 3 lines up with tab_1 through
        // tab_4 in onClick and onPageChanged.
        RankingListFragment anchorRanking = RankingListFragment.newInstance("consume");
        RankingListFragment wealthRanking = RankingListFragment.newInstance("recharge");
        RankingListFragment luckRanking = RankingListFragment.newInstance("spend");
        RankingListFragment guildRanking = RankingListFragment.newInstance("family");
        fragments.add(anchorRanking);
        fragments.add(wealthRanking);
        fragments.add(luckRanking);
        fragments.add(guildRanking);

        anchorTab.setText("主播榜");
        wealthTab.setText("财富榜");
        luckTab.setText("幸运榜");
        guildTab.setText("公会榜");

        // This fragment's onClick handles all five views, and tells them apart by their ids.
        anchorTab.setOnClickListener(this);
        wealthTab.setOnClickListener(this);
        luckTab.setOnClickListener(this);
        guildTab.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // This fragment is passed as the callback target, and initIndicator gives the listener the
        // indicator image and the activity.
        pageChangeListener = new MyOnPageChangeListener("RankingListControlFragment", this);
        pageChangeListener.initIndicator(indicatorLine, getActivity());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The pager listener is not attached yet at this point, so the initial selection is pushed
        // to it by hand on the next line.
        viewPager.setCurrentItem(0);
        pageChangeListener.onPageSelected(0);
        anchorTab.setSelected(true);
        wealthTab.setSelected(false);
        luckTab.setSelected(false);
        guildTab.setSelected(false);
        // The listener is added last, so the setup calls above do not reach it through the pager.
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment",container);
        // On Lollipop and later the layout extends under the status bar, which is painted
        // color_000000; on KitKat the window gets the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_000000));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Inflation comes after the window setup, so the layout is drawn under the chosen status
        // bar mode.
        View view = inflater.inflate(R.layout.fragment_rank_list_control, container, false);

        // The back button and pager ids come from the com.renleno.living resource class.
        backButton = view.findViewById(com.renleno.living.R.id.btnBack);
        anchorTab = view.findViewById(R.id.tab_1);
        wealthTab = view.findViewById(R.id.tab_2);
        luckTab = view.findViewById(R.id.tab_3);
        guildTab = view.findViewById(R.id.tab_4);
        indicatorLine = view.findViewById(R.id.iv_bottom_line);
        tabLayout = view.findViewById(R.id.L1);
        viewPager = view.findViewById(com.renleno.living.R.id.mAbSlidingTabView);

        // setupViewPager dereferences every view bound above, so it must run after the
        // findViewById calls.
        setupViewPager();
        NBSFragmentSession.fragmentOnCreateViewEnd(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment");
        return view;
    }


    @Override
    public void onPageChanged(int position) {

        // Changes only the selected state, not the text colour; a position outside 0 to 3 leaves
        // the tabs as they are.
        if (position == 0) {
            anchorTab.setSelected(true);
            wealthTab.setSelected(false);
            luckTab.setSelected(false);
            guildTab.setSelected(false);

        } else if (position == 1) {
            anchorTab.setSelected(false);
            wealthTab.setSelected(true);
            luckTab.setSelected(false);
            guildTab.setSelected(false);
        } else if (position == 2) {
            anchorTab.setSelected(false);
            wealthTab.setSelected(false);
            luckTab.setSelected(true);
            guildTab.setSelected(false);
        }else if (position == 3) {
            anchorTab.setSelected(false);
            wealthTab.setSelected(false);
            luckTab.setSelected(false);
            guildTab.setSelected(true);
        }
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base class handles the click first, and then the tab switch runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tab_1:
                resetTabSelection();
                // ViewPager reports onPageSelected only when the page actually changes, so this
                // direct call makes the indicator respond even when the current tab is tapped;
                // when the page does change, the listener gets the position a second time from the
                // pager.
                pageChangeListener.onPageSelected(0);  // 手动调用 pageChangeListener
                viewPager.setCurrentItem(0);
                anchorTab.setSelected(true);
                break;
            case R.id.tab_2:
                resetTabSelection();
                pageChangeListener.onPageSelected(1);  // 手动调用 pageChangeListener
                viewPager.setCurrentItem(1);
                wealthTab.setSelected(true);
                break;
            case R.id.tab_3:
                resetTabSelection();
                pageChangeListener.onPageSelected(2);  // 手动调用 pageChangeListener
                viewPager.setCurrentItem(2);
                luckTab.setSelected(true);
                break;
            case R.id.tab_4:
                resetTabSelection();
                pageChangeListener.onPageSelected(3);  // 手动调用 pageChangeListener
                viewPager.setCurrentItem(3);
                guildTab.setSelected(true);
                break;
            case com.renleno.living.R.id.btnBack:
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tracing starts before super.onCreate so the creation step is covered.
        NBSTraceEngine.startTracingInFragment(RankingListControlFragment.class.getName());

        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RankingListControlFragment.class.getName());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The pause is reported together with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(RankingListControlFragment.class.getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onResume() {
        // The begin and end hooks surround super.onResume to time the resume.
        NBSFragmentSession.fragmentSessionResumeBegin(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment");
    }

    @Override
    public void onStart() {
        // The start is reported around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RankingListControlFragment.class.getName(), "com.calrovel.live.fragment.RankingListControlFragment");
    }
}
