/*
 * Binds each star-level config entry to one list row showing its level name, days, point total and
 * VIP count, with CommonAdapter handling holder creation and recycling.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renleno.living.R;
import com.calrovel.live.model.AnchorStarLevelModel;
import com.calrovel.live.utils.Utility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AnchorStarLevelAdapter extends CommonAdapter<AnchorStarLevelModel.AnchorStarConfigBean> {


    public AnchorStarLevelAdapter(Context context, int layoutId, List<AnchorStarLevelModel.AnchorStarConfigBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, AnchorStarLevelModel.AnchorStarConfigBean item, int position) {
        // The level label's id comes from com.renleno.living.R while the other three come from
        // com.calrovel.live.R, so the row layout must match ids from both resource classes.
        TextView tv_anchor_level = holder.getView(R.id.tv_anchor_level);
        TextView tv_anchor_day = holder.getView(com.calrovel.live.R.id.tv_anchor_day);
        TextView tv_anchor_rechage = holder.getView(com.calrovel.live.R.id.tv_anchor_rechage);
        TextView tv_anchor_vip = holder.getView(com.calrovel.live.R.id.tv_anchor_vip);
        tv_anchor_level.setText(item.getStarName());
        // Days get 天 and the VIP count gets 个 appended, while the point total goes through
        // Utility.abbreviateCountDecimal instead of being printed raw.
        tv_anchor_day.setText(item.getDays()+"天");
        tv_anchor_rechage.setText(Utility.abbreviateCountDecimal(item.getAll_points()));
        tv_anchor_vip.setText(item.getVip_num()+"个");
    }


}
