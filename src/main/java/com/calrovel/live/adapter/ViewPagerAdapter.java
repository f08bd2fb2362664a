/*
 * Pages a ViewPager through a fixed list of prebuilt GridViews: instantiateItem attaches the
 * GridView at a position and returns it as the page key, and destroyItem detaches the same list
 * entry, so the list order must stay stable while pages are shown.
 */
package com.calrovel.live.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * @Desc: ViewPager的通用Adapter
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<GridView> pages;

    public ViewPagerAdapter(List<GridView> pages){
        this.pages=pages;
    }

    @Override
    public int getCount()
    {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(pages.get(position));
        return pages.get(position);
    }

}
