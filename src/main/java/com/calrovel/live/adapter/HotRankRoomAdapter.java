/*
 * Binds LiveModel rooms to item_hot_rank_room rows that show the host's avatar and name. A
 * non-zero plane expiry puts the row in countdown mode, with the plane icon and a CountdownView.
 * Otherwise the room's rank picks the rank text and whether a crown image is shown.
 */
package com.calrovel.live.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.view.CountdownView.CountdownView;
import com.galmeto.base.bean.live.LiveModel;

import java.util.List;

public class HotRankRoomAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {
    public HotRankRoomAdapter(@Nullable List<LiveModel> data) {
        super(R.layout.item_hot_rank_room, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LiveModel item) {
        ImageView ivHotAnchorImg = (ImageView) helper.getView(com.renleno.living.R.id.ivHotAnchorImg);
        ImageView ivAirplane = (ImageView) helper.getView(R.id.ivAirplane);
        ImageView ivHotAnchorCrown = (ImageView) helper.getView(R.id.ivHotAnchorCrown);
        TextView tvHotName = (TextView) helper.getView(com.renleno.living.R.id.tvHotName);
        TextView tvHotRank = (TextView) helper.getView(R.id.tvHotRank);
        CountdownView tvAirPlaneTime = helper.getView(R.id.tvAirPlaneTime);

        GlideHelper.loadAvatar(ivHotAnchorImg, item.getHost().getAvatar());
        tvHotName.setText(item.getHost().getUsername());

        // The crown is hidden on every bind, so only ranks 1 to 3 in the no-plane branch turn it
        // back on.
        ivHotAnchorCrown.setVisibility(View.GONE);
        if (item.getPlane_expire_time() != 0) {
            // The expiry is in epoch seconds, so the current time is converted from milliseconds.
            // An expiry 1000 seconds from now gives second = 1000, and a past expiry gives a
            // negative value that is passed on unchanged.
            long second = item.getPlane_expire_time() - System.currentTimeMillis() / 1000;
            tvAirPlaneTime.setText("剩余");
            // The room id and the holder's current adapter position go to the countdown view along
            // with the remaining seconds.
            tvAirPlaneTime.startCountdown(second, item.getAvRoomId(), helper.getAdapterPosition());
            ivAirplane.setVisibility(View.VISIBLE);
            tvAirPlaneTime.setVisibility(View.VISIBLE);
            tvHotRank.setVisibility(View.GONE);
        } else {
            ivAirplane.setVisibility(View.GONE);
            tvHotRank.setVisibility(View.VISIBLE);
            tvAirPlaneTime.setVisibility(View.GONE);
            // A rank of 0 or less shows "未上榜" with the crown hidden.
            if (item.getRank() > 0) {
                // Ranks 1 to 3 get the TOP wording and a crown. Ranks 1 and 2 have their own
                // drawables, and 3 takes the final branch.
                if (item.getRank() <= 3) {
                    tvHotRank.setText("TOP:第" + item.getRank() + "名");
                    ivHotAnchorCrown.setVisibility(View.VISIBLE);
                    if (item.getRank() == 1) {
                        ivHotAnchorCrown.setBackgroundResource(R.drawable.hot_rank_top_one);
                    } else if (item.getRank() == 2) {
                        ivHotAnchorCrown.setBackgroundResource(R.drawable.hot_rank_top_two);
                    } else {
                        ivHotAnchorCrown.setBackgroundResource(R.drawable.hot_rank_top_three);
                    }
                } else {
                    ivHotAnchorCrown.setVisibility(View.GONE);
                    // Ranks above 3 show only the plain rank text, for example "第7名" for rank 7.
                    tvHotRank.setText("第" + item.getRank() + "名");
                }
            } else {
                tvHotRank.setText("未上榜");
            }
        }
    }
}
