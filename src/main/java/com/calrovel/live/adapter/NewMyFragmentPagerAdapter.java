/*
 * Pages through a list of fragments on the state-saving pager base. Pages come from getItem, each
 * fragment is shown in its own transaction when instantiated, and the given fragment object is
 * hidden when destroyed instead of the base class's removal. POSITION_NONE from getItemPosition
 * makes every notifyDataSetChanged rebuild all pages.
 */
package com.calrovel.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class NewMyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public NewMyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }
    /**
     * This form leaves fragments null; getCount and getItem read it without a null check, so the
     * pager must not query it in that state.
     */
    public NewMyFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions past the end return null rather than throwing; with 3 fragments, position 3
        // returns null.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }else{
                return null;
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
