/*
 * Turns a finite set of pages into a looping pager: getCount reports ten copies of the real count,
 * and instantiateItem maps any position back into the real range before calling createItem.
 * startUpdate moves the attached pager off the first or last position without animation, so the
 * user never reaches an end. Subclasses supply only getRealCount and createItem.
 */
package com.calrovel.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.viewpager.widget.PagerAdapter;

import com.calrovel.live.view.CarouselViewPager;

public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

    /**
     * 获取实际的数量
     *
     * @return 实际的数量
     */
    @IntRange(from = 0)
    public abstract int getRealCount();

    /**
     * 指定最大数量的倍数，为实际数量的 10 倍
     */
    private static final int MAX_COUNT_MULTIPLIER = 10;

    /**
     * 轮播的 ViewPager，它还有一些 trick 代码需要在 Adapter 里面做
     */
    private V viewPager;

    public CarouselPagerAdapter(V v) {
        viewPager = v;
    }


    @Override
    public final int getCount() {
        long count;
        // With 0 or 1 real pages the count is left unchanged, so a single page does not loop; with
        // 3 pages the count becomes 30.
        if (getRealCount() > 1) {
            count = getRealCount() * MAX_COUNT_MULTIPLIER;
            /**
             * 上限为 Integer.MAX_VALUE。
             */
            if (count > Integer.MAX_VALUE) {
                count = Integer.MAX_VALUE;
            }
        } else {
            count = getRealCount();
        }
        return (int) count;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With 3 real pages, position 29 becomes 29 % 3 = 2, the last real page.
        return createItem(container, position % getRealCount());
    }

    /**
     * 从容器中移除当前的 Item。
     *
     * @param container 容器
     * @param position  被移除的 position
     * @param object    当前的 Item
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 位于首尾位置时跳回中间区域，以实现循环。
     *
     * @param container 容器
     */
    @Override
    public final void startUpdate(ViewGroup container) {
        if (getCount() <= 1) {
            return;
        }

        int position = viewPager.getCurrentItem();

        // With 3 real pages and a count of 30, position 0 jumps to 3 and position 29 jumps to 2; 3
        // % 3 and 29 % 3 give the same real pages as before, so the shown content does not change.
        if (position == 0) {
            int xianPosition = getRealCount();
            viewPager.setCurrentItem(xianPosition, false);
        } else if (position == getCount() - 1) {
            viewPager.setCurrentItem(getRealCount() - 1, false);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This is an identity comparison, so createItem must return the very View it added to the
        // container; destroyItem also casts the object to View to remove it.
        return view == object;
    }

    /**
     * 开发者需要实现的方法。
     *
     * @param container 容器
     * @param position  重新对 realCount 取余之后的 position，可以放心使用
     * @return 创建的 Item
     */
    public abstract Object createItem(ViewGroup container, int position);

}
