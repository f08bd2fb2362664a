/*
 * Adapter for an effectively endless strip of splash items. It reports Integer.MAX_VALUE items,
 * inflates item_splash for each holder and binds nothing per position, so every row shows the
 * layout as inflated. The constructor records the screen width from ScreenUtils.
 */
package com.calrovel.live.view.scrollview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder> {
    private int screenWidth;

    public SplashAdapter(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Left empty, so the position never changes what a recycled holder shows.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView background;

        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the item_bg image so it can be reached without another lookup.
            background = itemView.findViewById(R.id.item_bg);
        }
    }
}
