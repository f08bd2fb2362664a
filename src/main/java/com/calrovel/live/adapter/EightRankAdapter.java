/*
 * Binds ranking rows. The first three positions show a medal image instead of the rank number, and
 * later rows show position + 1 as text. Each row also loads the avatar through GlideHelper, shows
 * the nickname, the points with a 欢豆 suffix and time_span with a 分钟 suffix, and picks a level
 * badge from the newStar string.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.EightRankModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EightRankAdapter extends CommonAdapter<EightRankModel.RankingListBean> {


    public EightRankAdapter(Context context, int layoutId, List<EightRankModel.RankingListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, EightRankModel.RankingListBean item, int position) {
        // Both rank views are set in every branch because rows are recycled, and a reused row
        // could otherwise keep the wrong one visible.
        if (position == 0){
            holder.getView(R.id.ivRank).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvRank).setVisibility(View.GONE);
            holder.getView(R.id.ivRank).setBackgroundResource(R.drawable.eight_rank_one);
        }else if (position == 1){
            holder.getView(R.id.ivRank).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvRank).setVisibility(View.GONE);
            holder.getView(R.id.ivRank).setBackgroundResource(R.drawable.eight_rank_two);
        }else if (position == 2){
            holder.getView(R.id.ivRank).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvRank).setVisibility(View.GONE);
            holder.getView(R.id.ivRank).setBackgroundResource(R.drawable.eight_rank_three);
        }else {
            holder.getView(R.id.ivRank).setVisibility(View.GONE);
            holder.getView(R.id.tvRank).setVisibility(View.VISIBLE);
            TextView tvRank = holder.getView(R.id.tvRank);
            // Positions are zero-based, so position 3 prints "4".
            tvRank.setText(String.valueOf(position + 1));
        }

        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        GlideHelper.loadAvatar(ivAvatar, item.getAvatar());

        TextView tvName = holder.getView(R.id.tvName);
        TextView tvWealth = holder.getView(R.id.tvWealth);
        TextView tvRankDate = holder.getView(R.id.tvRankDate);
        tvName.setText(item.getNickname());
        tvWealth.setText(item.getPoints() + "欢豆");
        tvRankDate.setText(item.getTime_span() + "分钟");


        ImageView newStar = holder.getView(R.id.newStar);
        // newStar values "1" to "4" choose avatar_level_1 to avatar_level_4, and any other value
        // hides the badge. Switching on a String throws NullPointerException if newStar is null.
        switch (item.getNewStar()) {
            case "1":
                newStar.setVisibility(View.VISIBLE);
                newStar.setImageResource(R.drawable.avatar_level_1);

                break;
            case "2":
                newStar.setVisibility(View.VISIBLE);
                newStar.setImageResource(R.drawable.avatar_level_2);

                break;
            case "3":
                newStar.setVisibility(View.VISIBLE);
                newStar.setImageResource(R.drawable.avatar_level_3);

                break;
            case "4":
                newStar.setVisibility(View.VISIBLE);
                newStar.setImageResource(R.drawable.avatar_level_4);

                break;
            default:
                newStar.setVisibility(View.GONE);

                break;
        }


    }
}
