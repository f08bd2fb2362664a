/*
 * Shows one ranking day split into three hour slots, each a page holding an
 * EightRnakHoursDetailsFragment for the same date and host id with slot "0", "1" or "2". A
 * MagicIndicator tab strip built in initNavigator is bound to the ViewPager, and tapping a tab
 * switches pages. When the date is "today" the tab for the current hour opens. For any other date
 * the first tab opens and the parent EightRankDayFragmentDialog is told through onNotToday. The
 * parent must be that dialog type, because notifyParentFragment and forwardAnchorSelf cast to it.
 */
package com.calrovel.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.model.EightRankModel;
import com.calrovel.live.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 天排行榜  小时排行榜Fragment
 */

public class EightRankHoursFragment extends BaseFragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_HOST_ID = "hostid";
    /**
     * 小时排行榜选项卡
     */
    MagicIndicator magicIndicator;

    /**
     * 小时排行榜ViewPager
     */
    ViewPager viewPager;

    /**
     * 时段排行日期
     */
    private String date;

    /**
     * 时段主播ID
     */
    private String hostId;

    /**
     * Tab labels; the index of each label equals the slot string passed to the details fragment on
     * that page.
     */
    private String[] hourRanges = new String[]{" 0- 8点", " 8-16点", "16-24点"};

    /**
     * 选择打开的选项卡
     * 0:0-8点，1:8-16点，2:16-24点
     */
    private int selectedTab = 0;

    /**
     * 创建一个小时排行榜Fragment
     */
    public static EightRankHoursFragment newInstance(String date, String hostid) {
        // The date is stored under the "position" key and the host id under "hostid"; onCreate
        // reads both back.
        EightRankHoursFragment fragment = new EightRankHoursFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POSITION, date);
        args.putString(ARG_HOST_ID, hostid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化小时选项卡
     */
    private void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.8f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return hourRanges.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(hourRanges[index]);

                // Converts 13 sp to pixels for the tab text; the 50 of side padding below is in
                // raw pixels.
                titleView.setTextSize(ScreenUtils.sp2px(context, 13));
                titleView.setPadding(50, 0, 50, 0);

                titleView.setTextColor(Color.parseColor("#FD4F6F"));

                titleView.setClipColor(Color.WHITE);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a rounded bar almost as tall as the tab. At 3x density, 33 dp is 99 px and
                // the offset is 3 px, so the line is 99 - 2*3 = 93 px with a radius of 46.5, which
                // gives a pill shape.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float lineheight = ScreenUtils.dip2px(context, 33);
                float yoffset = UIUtil.dip2px(context, 1d);
                float line = lineheight - 2 * yoffset;
                indicator.setLineHeight(line);
                indicator.setRoundRadius(line / 2);
                indicator.setYOffset(yoffset);
                indicator.setColors(Color.parseColor("#FF3065"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void setupPages() {
        // For "today" the tab follows the current hour: 0-7 gives tab 0, 8-15 tab 1 and 16-23 tab
        // 2, so at 14:00 tab 1 opens.
        int justHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if ("today".equals(date)) {
            if (justHour >= 0 && justHour < 8) {
                selectedTab = 0;

            } else if (justHour >= 8 && justHour < 16) {
                selectedTab = 1;

            } else if (justHour >= 16 && justHour < 24) {
                selectedTab = 2;
            }

        } else {
            // Any date other than "today" (including a null date) opens the first tab and tells
            // the parent dialog.
            notifyParentFragment();
            selectedTab = 0;
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        // All three pages get the same date and host id and differ only in the slot string "0",
        // "1" or "2".
        EightRnakHoursDetailsFragment hourFragment_0 = EightRnakHoursDetailsFragment.newInstance(date, "0", hostId);
        EightRnakHoursDetailsFragment hourFragment_1 = EightRnakHoursDetailsFragment.newInstance(date, "1", hostId);
        EightRnakHoursDetailsFragment hourFragment_2 = EightRnakHoursDetailsFragment.newInstance(date, "2", hostId);

        fragments.add(hourFragment_0);
        fragments.add(hourFragment_1);
        fragments.add(hourFragment_2);

        initNavigator();

        // Uses the child fragment manager, so the pages are nested inside this fragment; the
        // pre-selected tab is applied after the adapter is set.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * The cast throws ClassCastException if the parent is any other fragment type; without a
     * parent nothing is sent.
     */
    private void notifyParentFragment() {
        if (getParentFragment() != null) {
            ((EightRankDayFragmentDialog) getParentFragment()).onNotToday();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            date = args.getString(ARG_POSITION);
            hostId = args.getString(ARG_HOST_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_eight_hours, container, false);
        magicIndicator = view.findViewById(R.id.tabDate);
        viewPager = view.findViewById(R.id.vpHoursPage);
        setupPages();
        return view;
    }

    /**
     * Passes the anchor's own ranking data up to the parent dialog; without a parent the data is
     * dropped.
     */
    public void forwardAnchorSelf(EightRankModel.AnchorSelfBean userSelfData) {
        if (getParentFragment() != null) {
            ((EightRankDayFragmentDialog) getParentFragment()).setAnchorSelf(userSelfData);
        }
    }
}
