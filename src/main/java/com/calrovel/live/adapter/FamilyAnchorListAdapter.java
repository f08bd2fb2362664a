/*
 * Binds family anchor rows with the avatar, the nickname and the numval formatted to two decimals
 * by Utility.formatCountTwoDecimals, plus a role icon chosen by list position.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calrovel.live.R;
import com.calrovel.live.model.RankingListModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FamilyAnchorListAdapter extends CommonAdapter<RankingListModel> {

    public FamilyAnchorListAdapter(Context context, int layoutId, List<RankingListModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RankingListModel model, int position) {
        String avatar = model.getAvatar();
        ImageView iconImg = holder.getView(R.id.iv_family_anchor_img);
        GlideHelper.loadAvatar(iconImg, avatar);
        holder.setText(R.id.tv_family_anchor_name, model.getNickname());
        holder.setText(R.id.tv_family_anchor_coin, Utility.formatCountTwoDecimals(model.getNumval()));
        // Only index 1, the second row, gets the family_host icon; every other index, including 0,
        // gets family_member.
        if (position == 1) {
            holder.setBackgroundRes(R.id.iv_family_list_icon, R.drawable.family_host);
        } else {
            holder.setBackgroundRes(R.id.iv_family_list_icon, R.drawable.family_member);

        }
    }
}
