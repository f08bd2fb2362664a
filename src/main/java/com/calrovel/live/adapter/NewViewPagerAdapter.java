/*
 * Shows a list of RecyclerViews as pager pages: each page view is its own key object, added to the
 * container on instantiate, removed on destroy and matched by identity. A null list counts as zero
 * pages.
 */
package com.calrovel.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NewViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public List<RecyclerView> pages;

    public NewViewPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page view must not already have a parent; ViewGroup.addView throws
        // IllegalStateException if it does.
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
