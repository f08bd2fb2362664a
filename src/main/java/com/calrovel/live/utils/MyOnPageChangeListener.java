/*
 * Moves a tab indicator under a ViewPager by animating it between fixed horizontal stops when a
 * page is selected, then reports the selected index. The page name given to the constructor does
 * two things: it picks the stop layout that initIndicator builds, and it decides where the
 * previous tab is kept. The two ranking fragments keep it in a static field; every other page
 * keeps it in the currentOffset field. initIndicator has to run before the first selection, since
 * it stores the view that onPageSelected animates. Stop n is n times stopOne, the width of one
 * slot.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.fragment.GuardianRankingControlFragment;
import com.calrovel.live.fragment.RankingListControlFragment;

/**
 * description ：ViewPager页面滑动，让指示器跳转到指定的位置
 */
@NBSInstrumented
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * 判断位置的接口
     */
    private onPageChangeListener pageListener;
    /**
     * 指示器的起始偏移量
     */
    private int currentOffset = 0;
    /**
     * 各个位置的偏移量、滑块原宽度及滑块宽度
     */
    private int stopOne, stopTwo, stopThree, itemWidth, baseOffset;
    /**
     * 当前页面名称
     */
    private String pageName = "";
    /**
     * 滑动块
     */
    private View targetView;
    /**
     * 当前上下文
     */
    private Activity activity;

    /**
     * @param targetView 滑动块
     * @param activity   当前页面
     */
    public void initIndicator(ImageView targetView, Activity activity) {
        this.targetView = targetView;
        // itemWidth keeps the view's layout width from before it is overwritten below.
        itemWidth = this.targetView.getLayoutParams().width;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int Width = displayMetrics.widthPixels;//获取宽度
        this.activity = activity;
        // Widths are screen pixels. For HomeFragment on a 1080 px screen at density 3, 88 dp is
        // 264 px, so stopOne is (1080 - 264) / 3 = 272, stopTwo 544 and stopThree 816. A name with
        // no case leaves the stops as they were, which is 0 on a fresh instance.
        switch (pageName) {
            case "HomeFragment":
                stopOne = (Width - ScreenUtils.dipToPx(activity, 88)) / 3;
                stopTwo = stopOne * 2;
                stopThree = stopOne * 3;
                baseOffset = stopOne;
                break;
            case "MainActivity":
                // stopThree is not set in this case or the next, so it keeps its prior value,
                // which is 0 on a fresh instance.
                stopOne = Width / 3;
                stopTwo = stopOne * 2;
                baseOffset = stopOne;
                break;
            case "DemoTabActivity":
                stopOne = Width / 3;
                stopTwo = stopOne * 2;
                baseOffset = stopOne;
                break;
            case "FollewOrFansActivity":
                // Integer division drops the remainder, so 1081 px gives stopOne 540 and stopTwo
                // 1080.
                stopOne = Width / 2;
                stopTwo = stopOne * 2;
                baseOffset = stopOne;
                break;
            case "RankingListControlFragment":
                // Four slots: 1080 px gives 270, 540 and 810.
                stopOne = Width / 4;
                stopTwo = stopOne * 2;
                stopThree = stopOne * 3;
                baseOffset = stopOne;
                break;
            case "GuardianRankingControlFragment":
                // Three tabs (日/周/总), three equal slots.
                stopOne = Width / 3;
                stopTwo = stopOne * 2;
                stopThree = stopOne * 3;
                baseOffset = stopOne;
                break;
        }
        // The indicator is resized to one slot, so it spans one tab.
        this.targetView.getLayoutParams().width = baseOffset;
        //确定滑块的偏移量
        Matrix mMatrix = new Matrix();
        // Shifts the drawn image right by one slot inside the view.
        mMatrix.postTranslate(baseOffset, 0);
        targetView.setImageMatrix(mMatrix);
    }

    /**
     * @param pageName 页面名称
     * @param listener 页面index接口
     */
    public MyOnPageChangeListener(String pageName, onPageChangeListener listener) {
        // pageName is set only here and is read by the switches in initIndicator and
        // onPageSelected, which match it exactly, case included.
        this.pageName = pageName;
        this.pageListener = listener;
    }

    /**
     * Scroll state and partial offsets are ignored, so the indicator moves only on selection
     * instead of following a drag.
     */
    @Override
    public void
    onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面选中时移动指示器
     *
     * @param selectedPosition 选中的页面
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        NBSActionInstrumentation.onPageSelectedEnter(selectedPosition, this);
        // The previous tab is read from a static field on the two ranking fragments. Every other
        // page uses 0, so its animation starts at currentOffset, the stop of the last selected
        // tab.
        int position;
        switch (pageName) {
            case "RankingListControlFragment":
                position = RankingListControlFragment.currentPosition;
                break;
            case "GuardianRankingControlFragment":
                position = GuardianRankingControlFragment.currentTab;
                break;
            default:
                position = 0;
                break;
        }
        // Animates from the previous tab's stop to the selected tab's stop, in pixels. On a 1080
        // px ranking page, going from tab 1 to tab 3 runs from 270 to 810. An index outside 0 to 3
        // on either side leaves animation null, so nothing moves.
        Animation animation = null;
        switch (selectedPosition) {
            case 0:
                // currentOffset is changed only for non-ranking pages, so on the ranking pages it
                // stays 0, which is tab 0's stop.
                if (position == 0)
                    animation = new TranslateAnimation(currentOffset, 0, 0, 0);
                else if (position == 1) {
                    animation = new TranslateAnimation(stopOne, 0, 0, 0);
                } else if (position == 2) {
                    animation = new TranslateAnimation(stopTwo, 0, 0, 0);
                } else if (position == 3) {
                    animation = new TranslateAnimation(stopThree, 0, 0, 0);
                }
                break;
            case 1:
                if (position == 0)
                    animation = new TranslateAnimation(currentOffset, stopOne, 0, 0);
                else if (position == 1) {
                    animation = new TranslateAnimation(stopOne, stopOne, 0, 0);
                } else if (position == 2) {
                    animation = new TranslateAnimation(stopTwo, stopOne, 0, 0);
                } else if (position == 3) {
                    animation = new TranslateAnimation(stopThree, stopOne, 0, 0);
                }
                break;
            case 2:
                if (position == 0)
                    animation = new TranslateAnimation(currentOffset, stopTwo, 0, 0);
                else if (position == 1) {
                    animation = new TranslateAnimation(stopOne, stopTwo, 0, 0);
                } else if (position == 2) {
                    animation = new TranslateAnimation(stopTwo, stopTwo, 0, 0);
                } else if (position == 3) {
                    animation = new TranslateAnimation(stopThree, stopTwo, 0, 0);
                }
                break;
            case 3:
                if (position == 0)
                    animation = new TranslateAnimation(currentOffset, stopThree, 0, 0);
                else if (position == 1) {
                    animation = new TranslateAnimation(stopOne, stopThree, 0, 0);
                } else if (position == 2) {
                    animation = new TranslateAnimation(stopTwo, stopThree, 0, 0);
                } else if (position == 3) {
                    animation = new TranslateAnimation(stopThree, stopThree, 0, 0);
                }
                break;
            default:
                break;
        }
        // Stores the start point for the next selection. Ranking pages keep the index in the
        // fragment's static field, which every listener for that page shares. Other pages keep the
        // pixel stop, and only when an animation was built.
        switch (pageName) {
            case "RankingListControlFragment":
                RankingListControlFragment.currentPosition = selectedPosition;
                break;
            case "GuardianRankingControlFragment":
                GuardianRankingControlFragment.currentTab = selectedPosition;
                break;
            default:
                if (null != animation)
                    currentOffset = selectedPosition == 1 ? stopOne : selectedPosition == 2 ? stopTwo : selectedPosition == 3 ? stopThree : 0;
                break;
        }
        if (null != animation) {
            // fillAfter keeps the view drawn at the end point after the 500 ms run. The animation
            // does not move the view's layout position, which is why the start point is tracked
            // separately.
            animation.setFillAfter(true);
            animation.setDuration(500);
            targetView.startAnimation(animation);
        }
        // Only the listed names notify the listener; MainActivity and unmatched names get no
        // callback. The callback runs after the animation has started.
        switch (pageName) {
            case "HomeFragment":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            case "DemoTabActivity":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            case "RankingListFragment":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            case "FollewOrFansActivity":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            case "RankingListControlFragment":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            case "GuardianRankingControlFragment":
                if (null != pageListener) pageListener.onPageChanged(selectedPosition);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public interface onPageChangeListener {
        void onPageChanged(int index);
    }
}
