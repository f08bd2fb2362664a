/*
 * Provides one room page per LiveModel in anchors, each inflated from view_room_item. setData
 * swaps the list, turns anchorImageEnabled off and notifies; enableImageLoading turns it back on.
 * Because getItemPosition returns POSITION_NONE, every notify rebuilds all pages.
 */
package com.calrovel.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrovel.live.R;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private ArrayList<LiveModel> anchors = new ArrayList<>();
    //标识当前是否允许加载图片
    boolean anchorImageEnabled = true;

    public PagerAdapter(ArrayList<LiveModel> models) {
        // A null list keeps the empty list set at the field, so getCount returns 0 instead of
        // throwing.
        if (models != null) {
            anchors = models;
        }
    }

    public void setData(ArrayList<LiveModel> models) {
        if (models != null) {
            anchors = models;
        }
        anchorImageEnabled = false;
        notifyDataSetChanged();
    }

    public void enableImageLoading() {
        if (!anchorImageEnabled) {
            anchorImageEnabled = true;
        }
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_room_item, null);
        // The page's view id is its position, which destroyItem uses to find it again; page 2 gets
        // id 2.
        itemView.setId(position);
        if (anchorImageEnabled) {
            ImageView image = itemView.findViewById(R.id.anchor_img);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(container.findViewById(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
